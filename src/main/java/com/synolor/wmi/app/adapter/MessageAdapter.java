package com.synolor.wmi.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.synolor.wmi.app.R;
import com.synolor.wmi.app.model.MessageEntity;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends BaseAdapter {

	final int viewTypeUnread = 0;
	final int viewTypeRead = 1;
	private List<MessageEntity> messages = new ArrayList<MessageEntity>();
	Context context;

	public MessageAdapter(Context cx,List<MessageEntity> list) {
		this.context = cx;
		this.messages = list;
	}


	public int getCount() {
		return messages.size();
	}

	public Object getItem(int i) {
		return messages.get(i);
	}

	public long getItemId(int i) {
		return i;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		MessageViewHolder holder;

		if (convertView == null) {
			holder = new MessageViewHolder();
			// Inflating with a null parent drops the item layout's root LayoutParams.
			convertView = LayoutInflater.from(context).inflate(R.layout.message_adapter_item, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.title_message);
			holder.contentView = (TextView) convertView.findViewById(R.id.content_message);
			holder.timeView = (TextView) convertView.findViewById(R.id.time_message);
			holder.unreadView = (TextView) convertView.findViewById(R.id.red_message);
			holder.iconView = (ImageView) convertView.findViewById(R.id.ic_message);

			convertView.setTag(holder);
		} else {
			holder = (MessageViewHolder) convertView.getTag();
		}
		holder.titleView.setText(messages.get(position).getTitle());
		/**根据open_type值：
		 * message_switch_ic_message_switch:开关
		 * message_warn_ic_message_warn:报警
		 **/
		if(messages.get(position).getOpen_type().equals("3")){ //开关
			holder.titleView.setBackgroundResource(R.color.message_switch);
			holder.iconView.setImageResource(R.drawable.ic_message_switch);
		}else if(messages.get(position).getOpen_type().equals("1")){//警告
			holder.titleView.setBackgroundResource(R.color.message_warn);
			holder.iconView.setImageResource(R.drawable.ic_message_warn);
		}else if(messages.get(position).getOpen_type().equals("4")){//电量
			holder.titleView.setBackgroundResource(R.color.message_electricity);
			holder.iconView.setImageResource(R.drawable.ic_message_electricity);
		}
		// Only 0 shows the red unread marker. Every other value hides it.
		if(messages.get(position).getRead_flag() == 0){ //0:未读，1:已读
			holder.unreadView.setVisibility(View.VISIBLE);
		}else {
			holder.unreadView.setVisibility(View.GONE);
		}
		
		holder.contentView.setText(messages.get(position).getContent());
		
		holder.timeView.setText(messages.get(position).getCreate_date()); //取自创建时间
		
		return convertView;
	}
	
	public void setMessages(List<MessageEntity> messages) {
		this.messages = messages;
		notifyDataSetChanged();
	}
	
	public void addMessage(MessageEntity item) {
		// addMessage and removeMessage change the caller's list in place. removeMessage throws if
		// the index is out of range.
		this.messages.add(item);
		notifyDataSetChanged();
	}
	public void removeMessage(int index) {
		this.messages.remove(index);
		notifyDataSetChanged();
	}

	public final class MessageViewHolder {
		public TextView titleView;
		public TextView contentView;
		public TextView timeView;
		public TextView unreadView;
		public ImageView iconView;
	}

}
