/*
 * Binds a list of payment records to list-view rows, one row per payment. getView inflates the row
 * layout only when no recycled view is passed in, and caches the row's text views in a
 * BillViewHolder stored as the view's tag. It then parses the payment's creation timestamp and
 * writes year-month, full date, weekday, time, status and amount into those views. addPayment
 * appends to the same list the adapter reads from and calls notifyDataSetChanged so the list
 * redraws.
 */
package com.synolor.wmi.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synolor.wmi.app.R;
import com.synolor.wmi.app.model.HerPaymentDto;
import com.synolor.wmi.app.utils.DateUtils;

import java.util.Date;
import java.util.List;

public class HistoricalBillAdapter extends BaseAdapter{
	private Context context;
	public List<HerPaymentDto> payments;
	public static int count;
	
	public HistoricalBillAdapter(Context context,List<HerPaymentDto> payments){
		this.context = context;
		this.payments = payments;
	}

	@Override
	public int getCount() {
		return payments.size();
	}
	@Override
	public Object getItem(int position) {
		return payments.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so a given payment's id changes if rows are inserted before
		// it.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BillViewHolder viewHolder;
		// A null convertView means no row can be recycled; otherwise the holder saved with setTag
		// is reused and findViewById is skipped.
		if (convertView == null) {
			viewHolder = new BillViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.historicalbill_item, parent, false);
			viewHolder.yearMonth = (TextView) convertView.findViewById(R.id.time_yy_MM);
			viewHolder.yearMonthDay = (TextView) convertView.findViewById(R.id.time_yy_MM_dd);
			viewHolder.weekDay = (TextView) convertView.findViewById(R.id.time_week);
			viewHolder.time = (TextView) convertView.findViewById(R.id.time_HH_mm_ss);
			viewHolder.status = (TextView)convertView.findViewById(R.id.isok);
			viewHolder.amountPaid = (TextView)convertView.findViewById(R.id.amountPaid);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (BillViewHolder) convertView.getTag();
		}
		String dateStr = "yyyy-MM-dd HH:mm:ss";
		// createDate is parsed with the pattern yyyy-MM-dd HH:mm:ss, and the resulting Date feeds
		// every formatted field below.
		Date date = DateUtils.parse(dateStr, payments.get(position).getCreateDate());
		
		String yearMonthStr = "yyyy年-MM月";
		String yearMonthDay = "yyyy年-MM月-dd日";
		String time = "HH:mm:ss";
		
		String yearMonth = DateUtils.format(yearMonthStr, date);
		String yearMonthDays = DateUtils.format(yearMonthDay, date);
		String times = DateUtils.format(time, date);
		// The weekday is found by formatting the date back to yyyy-MM-dd and passing that string
		// to DateUtils.getWeekDay.
		String weekDay = DateUtils.getWeekDay(DateUtils.format("yyyy-MM-dd", date));
		viewHolder.yearMonth.setText(yearMonth);
		viewHolder.yearMonthDay.setText(yearMonthDays);
		viewHolder.weekDay.setText(weekDay);
		viewHolder.time.setText(times);
		// "0" shows the payment-succeeded label and "1" the payment-failed label; getIsSuccess
		// must be non-null or equals throws.
		if (payments.get(position).getIsSuccess().equals("0")) {
			viewHolder.status.setText("支付成功");
		}else if (payments.get(position).getIsSuccess().equals("1")) {
			viewHolder.status.setText("支付失败");
		}
		// The amount is shown followed by the yuan unit character.
		viewHolder.amountPaid.setText(payments.get(position).getAmountPaid()+"元");
		return convertView;
	}

	class BillViewHolder{
		TextView yearMonth;
		TextView yearMonthDay;
		TextView weekDay;
		TextView time;
		TextView status;
		TextView amountPaid;
	}
	
	/**
	 * Appends to the shared list and notifies, so the new payment appears as the last row.
	 */
	public void addPayment(HerPaymentDto hpd) {
		this.payments.add(hpd);
		notifyDataSetChanged();
	}
	
}
