// Report RPCs of the WMI server stand-in (WmiServer): the electricity a family, the branches (switches) of
// an energy router and the appliances of a family used, month by month over a year or day by day over a
// month, each figure set against the same period a year earlier. It answers from the daily readings it
// holds per family, switch (a router's branch) and appliance id: uploaded with
// evcpUpAndCountService.switchUploadElec or seeded with read(...); a family's figures add those of the switches
// of the router bound to it. A period with no readings comes back empty.
package com.synolor.wmi.stub;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static com.synolor.wmi.stub.WmiServer.str;

public class Reports {
	/** id (familyId, switchId or homeDeviceId) -> day -> kWh */
	private final Map<String, Map<LocalDate, BigDecimal>> readings = new ConcurrentHashMap<>();
	private final WmiServer server;

	Reports(WmiServer server) {
		this.server = server;
		// (loginName, switchId, day yyyy-MM-dd, kWh)
		server.on("evcpUpAndCountService.switchUploadElec", p -> {
			server.routers.switchOf(str(p, 1));
			read(str(p, 1), str(p, 2), Double.parseDouble(str(p, 3)));
			return true;
		});
		// (loginName, id, start, end): "yyyy-01".."yyyy-12" month by month, "yyyy-MM-01".."yyyy-MM-dd" day by day
		server.on("mobileReportService.reportForFamilyForYear", p -> byPeriod(str(p, 1), str(p, 2), str(p, 3)));
		server.on("mobileReportService.reportForFamilyForMonth", p -> byPeriod(str(p, 1), str(p, 2), str(p, 3)));
		server.on("mobileReportService.reportForRouterForYear", p -> byItem(branches(str(p, 1)), str(p, 2), str(p, 3)));
		server.on("mobileReportService.reportForRouterForMonth", p -> byItem(branches(str(p, 1)), str(p, 2), str(p, 3)));
		server.on("mobileReportService.reportForEquipForYear", p -> byItem(appliances(str(p, 1)), str(p, 2), str(p, 3)));
		server.on("mobileReportService.reportForEquipForMonth", p -> byItem(appliances(str(p, 1)), str(p, 2), str(p, 3)));
		server.on("evcpUpAndCountService.deviceCountDayElec", p -> usage(str(p, 1), str(p, 2), str(p, 3)));
		server.on("evcpUpAndCountService.deviceCountMonthElec", p -> usage(str(p, 1), str(p, 2), str(p, 3)));
		server.on("evcpUpAndCountService.familyCountDayElec", p -> usage(str(p, 1), str(p, 2), str(p, 3)));
		server.on("evcpUpAndCountService.familyCountMonthElec", p -> usage(str(p, 1), str(p, 2), str(p, 3)));
	}

	/** Adds a reading of kWh on a day (yyyy-MM-dd) for a family, switch or appliance id. */
	public void read(String id, String day, double kWh) {
		readings.computeIfAbsent(id, k -> new ConcurrentHashMap<>())
				.merge(LocalDate.parse(day), BigDecimal.valueOf(kWh), BigDecimal::add);
	}

	/** kWh read for the id this month so far. */
	String thisMonth(String id) {
		LocalDate today = LocalDate.now();
		return kWh(used(id, today.withDayOfMonth(1), today)).toPlainString();
	}

	/** kWh read for the id today. */
	String today(String id) {
		return kWh(used(id, LocalDate.now(), LocalDate.now())).toPlainString();
	}

	/** One detail per period (name: the month or day number). */
	private JsonObject byPeriod(String id, String start, String end) {
		List<LocalDate[]> periods = periods(start, end);
		List<JsonObject> details = new ArrayList<>();
		boolean read = false;
		for (LocalDate[] period : periods) {
			read |= used(id, period[0], period[1]) != null;
			int number = start.length() == 7 ? period[0].getMonthValue() : period[0].getDayOfMonth();
			details.add(detail(String.valueOf(number), id, period[0], period[1]));
		}
		return report(read ? details : new ArrayList<>(), periods.size());
	}

	/** One detail per id (id -> name) with readings over the whole range. */
	private JsonObject byItem(Map<String, String> names, String start, String end) {
		List<LocalDate[]> periods = periods(start, end);
		LocalDate from = periods.get(0)[0];
		LocalDate to = periods.get(periods.size() - 1)[1];
		List<JsonObject> details = new ArrayList<>();
		for (Map.Entry<String, String> item : names.entrySet()) {
			if (used(item.getKey(), from, to) != null) {
				details.add(detail(item.getValue(), item.getKey(), from, to));
			}
		}
		return report(details, periods.size());
	}

	/** WmiFamilyReportDetailDto: name, value, increase and increaseRange against a year earlier. */
	private JsonObject detail(String name, String id, LocalDate from, LocalDate to) {
		BigDecimal value = kWh(used(id, from, to));
		BigDecimal before = kWh(used(id, from.minusYears(1), to.plusDays(1).minusYears(1).minusDays(1)));
		JsonObject detail = new JsonObject();
		detail.addProperty("name", name);
		detail.addProperty("value", value);
		detail.addProperty("increase", value.subtract(before));
		detail.addProperty("increaseRange", range(value, before));
		return detail;
	}

	/** WmiFamilyReportDto: totals of the details (average per period, maximum detail); empty without any. */
	private static JsonObject report(List<JsonObject> details, int periods) {
		JsonObject report = new JsonObject();
		report.addProperty("empty", details.isEmpty());
		if (details.isEmpty()) {
			return report;
		}
		BigDecimal total = BigDecimal.ZERO;
		BigDecimal before = BigDecimal.ZERO;
		BigDecimal max = BigDecimal.ZERO;
		StringBuilder labels = new StringBuilder();
		for (JsonObject detail : details) {
			BigDecimal value = detail.get("value").getAsBigDecimal();
			total = total.add(value);
			before = before.add(value.subtract(detail.get("increase").getAsBigDecimal()));
			max = max.max(value);
			labels.append(labels.length() == 0 ? "" : ",").append(detail.get("name").getAsString());
		}
		report.addProperty("totalPower", total);
		report.addProperty("increase", total.subtract(before));
		report.addProperty("increaseRange", range(total, before));
		report.addProperty("avgPower", total.divide(BigDecimal.valueOf(periods), 2, RoundingMode.HALF_UP));
		report.addProperty("maxValue", max);
		report.addProperty("xLabels", labels.toString());
		report.add("reportDetailList", WmiServer.list(details));
		return report;
	}

	/** UsageItem per period: electricity, time, and the appliance's serial number and name; none without readings. */
	private JsonObject usage(String id, String start, String end) {
		List<JsonObject> items = new ArrayList<>();
		boolean read = false;
		JsonObject device = server.homeDevices.device(id);
		for (LocalDate[] period : periods(start, end)) {
			BigDecimal used = used(id, period[0], period[1]);
			read |= used != null;
			JsonObject item = new JsonObject();
			item.addProperty("electricity", kWh(used).toPlainString());
			item.addProperty("time", start.length() == 7 ? YearMonth.from(period[0]).toString() : period[0].toString());
			if (device != null) {
				item.addProperty("homeDeviceSerialNo", device.get("homeDeviceSerialNo").getAsString());
				item.addProperty("homeDeviceName", device.get("name").getAsString());
			}
			items.add(item);
		}
		return WmiServer.list(read ? items : new ArrayList<>());
	}

	private Map<String, String> branches(String serialNo) {
		Map<String, String> names = new LinkedHashMap<>();
		for (JsonObject item : server.routers.switchesOfRouter(serialNo)) {
			names.put(item.get("switchId").getAsString(), item.get("name").getAsString());
		}
		return names;
	}

	private Map<String, String> appliances(String familyId) {
		Map<String, String> names = new LinkedHashMap<>();
		for (JsonObject device : server.homeDevices.inFamily(familyId)) {
			names.put(device.get("homeDeviceId").getAsString(), device.get("name").getAsString());
		}
		return names;
	}

	/** Each month ("yyyy-MM") or day ("yyyy-MM-dd") from start to end, as {first day, last day}. */
	private static List<LocalDate[]> periods(String start, String end) {
		List<LocalDate[]> periods = new ArrayList<>();
		if (start.length() == 7) {
			for (YearMonth m = YearMonth.parse(start); !m.isAfter(YearMonth.parse(end)); m = m.plusMonths(1)) {
				periods.add(new LocalDate[] {m.atDay(1), m.atEndOfMonth()});
			}
		} else {
			for (LocalDate d = LocalDate.parse(start); !d.isAfter(LocalDate.parse(end)); d = d.plusDays(1)) {
				periods.add(new LocalDate[] {d, d});
			}
		}
		return periods;
	}

	/** kWh read for the id (a family: with its router's switches) from..to (both included), or null when nothing was read then. */
	private BigDecimal used(String id, LocalDate from, LocalDate to) {
		BigDecimal sum = null;
		for (Map.Entry<LocalDate, BigDecimal> reading : readings.getOrDefault(id, new ConcurrentHashMap<>()).entrySet()) {
			if (!reading.getKey().isBefore(from) && !reading.getKey().isAfter(to)) {
				sum = sum == null ? reading.getValue() : sum.add(reading.getValue());
			}
		}
		for (JsonObject item : server.routers.switchesOf(id)) {
			BigDecimal branch = used(item.get("switchId").getAsString(), from, to);
			if (branch != null) {
				sum = sum == null ? branch : sum.add(branch);
			}
		}
		return sum;
	}

	private static BigDecimal kWh(BigDecimal used) {
		return used == null ? BigDecimal.ZERO : used;
	}

	/** The change as a fraction of the earlier figure (0 when nothing was used then). */
	private static BigDecimal range(BigDecimal now, BigDecimal before) {
		return before.signum() == 0 ? BigDecimal.ZERO : now.subtract(before).divide(before, 4, RoundingMode.HALF_UP);
	}
}
