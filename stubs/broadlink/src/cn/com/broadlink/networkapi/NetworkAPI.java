/*
 * Simulates the Broadlink LAN with static state shared by every instance: the device list, the
 * queue of pressed remote keys and studyWindowMs. Devices are found by MAC ignoring case; one not
 * joined or offline is left out of probes and refused by pairing and commands with OFFLINE.
 * Easy-config joins every device at once.
 */
package cn.com.broadlink.networkapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Arrays;
import java.util.List;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Stand-in for the Broadlink SDK's NetworkAPI (LAN probe, pairing, Wi-Fi easy-config, device
 * commands). It simulates a LAN: an RM infrared box (10002) and an SP mini plug (10024) on line,
 * and one of each waiting for Wi-Fi set-up. Replies are JSON strings with an int "code" (0 = ok).
 */
public class NetworkAPI {

    public static final int OFFLINE = -1007;
    public static final int NO_CODE_YET = -1010;
    public static final int STUDY_TIMEOUT = -1011;
    public static final int FAILED = -1;

    /** How long an RM box listens for a remote key after "study". */
    public static long studyWindowMs = 30000;

    private static final List<Device> LAN = Arrays.asList(
            new Device("b4:43:0d:38:1a:01", 10002, true),
            new Device("b4:43:0d:5c:2b:02", 10024, true),
            new Device("b4:43:0d:38:1a:03", 10002, false),
            new Device("b4:43:0d:5c:2b:04", 10024, false));

    private static final Queue<String> pressed = new ConcurrentLinkedQueue<String>();

    /** A simulated device; tests read and set its public fields. */
    public static class Device {
        public final String mac;
        public final int type;
        public boolean joined;
        public boolean online = true;
        public int status;
        public String lastSent;
        boolean paired;
        long onSince;
        long studyStart;
        String learned;

        Device(String mac, int type, boolean joined) {
            this.mac = mac;
            this.type = type;
            this.joined = joined;
        }

        boolean reachable() {
            return joined && online;
        }

        int id() {
            return mac.hashCode() & 0xffff;
        }

        String key() {
            return UUID.nameUUIDFromBytes(mac.getBytes()).toString().replace("-", "");
        }
    }

    public static Device device(String mac) {
        for (Device d : LAN) {
            if (d.mac.equalsIgnoreCase(mac))
                return d;
        }
        return null;
    }

    /** A key pressed on a remote pointed at the RM box: learned by the current or next study. */
    public static void pressKey(String hex) {
        pressed.add(hex);
    }

    /** Probe: the devices that answer on the LAN. */
    public synchronized String c(String json) {
        JsonArray list = new JsonArray();
        for (int i = 0; i < LAN.size(); i++) {
            Device d = LAN.get(i);
            if (!d.reachable())
                continue;
            JsonObject o = new JsonObject();
            o.addProperty("mac", d.mac);
            o.addProperty("type", d.type);
            o.addProperty("name", d.type == 10024 ? "SPmini" : "RM2");
            o.addProperty("lanaddr", "192.168.1." + (100 + i));
            o.addProperty("password", d.id() * 7919L);
            o.addProperty("subdevice", 0);
            o.addProperty("lantime", 0);
            o.addProperty("lock", false);
            if (d.paired) {
                o.addProperty("id", d.id());
                o.addProperty("key", d.key());
            }
            list.add(o);
        }
        JsonObject r = reply(0, "success");
        r.add("list", list);
        return r.toString();
    }

    /** Pair: gives the device's id and key. */
    public synchronized String a(String json, int count) {
        Device d = device(JsonParser.parseString(json).getAsJsonObject().get("mac").getAsString());
        if (d == null || !d.reachable())
            return reply(OFFLINE, "device offline").toString();
        d.paired = true;
        JsonObject r = reply(0, "success");
        r.addProperty("id", d.id());
        r.addProperty("key", d.key());
        return r.toString();
    }

    /** Wi-Fi easy-config: the devices waiting for set-up join the LAN. */
    public synchronized String b(String json) {
        JsonObject o = JsonParser.parseString(json).getAsJsonObject();
        if (!o.has("ssid") || o.get("ssid").getAsString().trim().length() == 0)
            return reply(FAILED, "ssid is empty").toString();
        for (Device d : LAN)
            d.joined = true;
        return reply(0, "success").toString();
    }

    /** Net state of a device: "local" when it answers on the LAN. */
    public synchronized String b(String devJson, int type) {
        Device d = device(JsonParser.parseString(devJson).getAsJsonObject().get("mac").getAsString());
        JsonObject r = reply(0, "success");
        r.addProperty("netstate", d != null && d.reachable() ? "local" : "offline");
        return r.toString();
    }

    /** A command to one device; the reply carries response.<action>. */
    public synchronized String b(String devJson, String cmdJson) {
        Device d = device(JsonParser.parseString(devJson).getAsJsonObject().get("mac").getAsString());
        if (d == null || !d.reachable())
            return reply(OFFLINE, "device offline").toString();
        JsonObject cmd = JsonParser.parseString(cmdJson).getAsJsonObject();
        String command = cmd.get("command").getAsString();
        boolean sp = d.type == 10024;
        long now = System.currentTimeMillis();
        JsonObject res = new JsonObject();
        String action;
        if (command.equals("description")) {
            action = "description";
            res.addProperty("model", sp ? "SPmini" : "RM2");
            res.addProperty("category", sp ? "SP" : "RM");
            res.addProperty("company", "Broadlink");
        } else if (sp && command.equals("control")) {
            action = "spmini_control_res_t";
            int status = cmd.getAsJsonObject("spmini_control_req_t").get("status").getAsInt();
            if (status == 1 && d.status == 0)
                d.onSince = now;
            d.status = status;
            res.addProperty("status", status);
        } else if (sp && command.equals("refresh")) {
            action = "spmini_refresh_res_t";
            // On time counts from the last off-to-on switch: 3725 s gives hour 1, minute 2, second
            // 5; an off plug reports 0.
            long on = d.status == 1 ? (now - d.onSince) / 1000 : 0;
            JsonObject t = new JsonObject();
            t.addProperty("hour", on / 3600);
            t.addProperty("minute", on / 60 % 60);
            t.addProperty("second", on % 60);
            JsonObject time = new JsonObject();
            time.add("spmini_time_info_t", t);
            res.addProperty("status", d.status);
            res.add("time", time);
        } else if (!sp && command.equals("study")) {
            action = "rm_study_res_t";
            d.studyStart = now;
            d.learned = pressed.poll();
        } else if (!sp && command.equals("code")) {
            action = "rm_code_res_t";
            // A key pressed after study is picked up by a later code call while the window is
            // open; with the 30000 ms window, a code call 31 s after study with nothing learned
            // gives STUDY_TIMEOUT, and earlier ones NO_CODE_YET.
            boolean listening = now - d.studyStart < studyWindowMs;
            if (d.learned == null && listening)
                d.learned = pressed.poll();
            if (d.learned == null)
                return listening ? reply(NO_CODE_YET, "no code yet").toString()
                        : reply(STUDY_TIMEOUT, "study timed out").toString();
            res.addProperty("data", d.learned);
        } else if (!sp && command.equals("send")) {
            action = "rm_send_res_t";
            JsonObject req = cmd.getAsJsonObject("rm_send_req_t");
            if (req == null || !req.has("data"))
                return reply(FAILED, "no data to send").toString();
            d.lastSent = req.get("data").getAsString();
        } else {
            return reply(FAILED, "unsupported command").toString();
        }
        JsonObject response = new JsonObject();
        response.add(action, res);
        JsonObject r = reply(0, "success");
        r.add("response", response);
        return r.toString();
    }

    /** Cancels easy-config; set-up here completes at once, so nothing is pending. */
    public void a() {
    }

    /** Stops easy-config; as a(). */
    public void stop() {
    }

    private static JsonObject reply(int code, String msg) {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        r.addProperty("msg", msg);
        return r;
    }
}
