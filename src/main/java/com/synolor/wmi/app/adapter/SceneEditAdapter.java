/*
 * List adapter for the steps of a scene, drawn as a timeline whose rows alternate sides. Each side
 * shows a device icon, name and operation type name. The delete buttons get position-bound
 * listeners that reach into this adapter's items, handler and waitDialog, call the scenario
 * service, and then call removeItem. SceneEditHandler is built with this adapter and dismisses the
 * same waitDialog when a reply arrives. The adapter, both listeners and the handler therefore
 * share state through package-visible fields.
 */
package com.synolor.wmi.app.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synolor.wmi.app.R;
import com.synolor.wmi.app.model.WmiScenarioDetailDto;
import com.synolor.wmi.app.myview.RoundImageView;
import com.synolor.wmi.app.pubclass.WaitDialog;
import com.synolor.wmi.app.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 情景编辑适配器
 * 
 * */
public class SceneEditAdapter extends BaseAdapter {

	/**
	 * Read directly by the delete listeners to get a step's id. Both the constructor and setItems
	 * replace it.
	 */
	List<WmiScenarioDetailDto> items = new ArrayList<WmiScenarioDetailDto>();
	
	/**
	 * Created during field initialisation with Handler's no-argument constructor. It binds to the
	 * Looper of the thread that builds the adapter, so that thread must have one.
	 */
	final Handler handler = new SceneEditHandler(this);

	Context context;

	/**
	 * Shown by the delete listeners. It is dismissed by them when the request throws, or by
	 * SceneEditHandler when a reply comes.
	 */
	WaitDialog waitDialog;
	
	public SceneEditAdapter(Context context, List<WmiScenarioDetailDto> items) {
		super();
		this.context = context;
		this.items = items;
		waitDialog = new WaitDialog(context);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final SceneEditViewHolder holder;
		if (convertView == null) {
			holder = new SceneEditViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.scene_edit_item, null);
			holder.axisImage = (ImageView) convertView
					.findViewById(R.id.scene_axis);
			holder.leftLayout = (RelativeLayout)convertView.findViewById(R.id.rl_left);
			holder.leftIcon = (RoundImageView) convertView
					.findViewById(R.id.homeDevice_icon_left);
			holder.leftName = (TextView) convertView.findViewById(R.id.name_left);
			holder.leftOptType = (TextView) convertView.findViewById(R.id.optType_left);
			holder.leftDeleteButton = (ImageView) convertView
					.findViewById(R.id.scene_delete_left);
			holder.rightLayout = (RelativeLayout)convertView.findViewById(R.id.rl_right);
			holder.rightIcon = (RoundImageView) convertView
					.findViewById(R.id.homeDevice_icon_right);
			holder.rightName = (TextView) convertView.findViewById(R.id.name_right);
			holder.rightOptType = (TextView) convertView.findViewById(R.id.optType_right);
			holder.rightDeleteButton = (ImageView) convertView
					.findViewById(R.id.scene_delete_right);
			convertView.setTag(holder);
		} else {
			holder = (SceneEditViewHolder) convertView.getTag();
		}
		
		// Position 0 goes on the left, 1 on the right, 2 on the left, and so on. The other half is
		// set GONE so a recycled row shows only one side.
		if (position % 2 == 0) {
			holder.leftLayout.setVisibility(View.VISIBLE);
			holder.rightLayout.setVisibility(View.GONE);
			// The type is a numeric string, parsed and reduced by one before the icon lookup, so
			// type "3" looks up index 2. A non-numeric value makes parseInt throw. A null type
			// leaves the icon from the row's earlier use.
			if (items.get(position).getHomeDeviceType() != null)
				holder.leftIcon
						.setImageResource(DateUtils.getDeviceIcon(Integer.parseInt(items
								.get(position).getHomeDeviceType())-1));
			holder.leftName.setText(items.get(position)
					.getName());
			holder.leftOptType.setText(items.get(position).getOptTypeName());
		} else {
			holder.leftLayout.setVisibility(View.GONE);
			holder.rightLayout.setVisibility(View.VISIBLE);
			if (items.get(position).getHomeDeviceType() != null)
				holder.rightIcon
						.setImageResource(DateUtils.getDeviceIcon(Integer.parseInt(items
								.get(position).getHomeDeviceType())-1));
			holder.rightName.setText(items.get(position)
					.getName());
			holder.rightOptType.setText(items.get(position).getOptTypeName());
		}
		// Both buttons get fresh listeners on every bind, including the hidden side's, so each one
		// holds the current position.
		holder.leftDeleteButton
				.setOnClickListener(new SceneDeleteLeftListener(this, position));
		holder.rightDeleteButton
				.setOnClickListener(new SceneDeleteRightListener(this,
						position));
		return convertView;
	}

	public final class SceneEditViewHolder {
		public ImageView axisImage;
		public RelativeLayout leftLayout;
		public RoundImageView leftIcon;
		public TextView leftName;
		public TextView leftOptType;
		public ImageView leftDeleteButton;
		public RelativeLayout rightLayout;
		public RoundImageView rightIcon;
		public TextView rightName;
		public TextView rightOptType;
		public ImageView rightDeleteButton;
	}

	public void setItems(List<WmiScenarioDetailDto> items) {
		this.items = items;
		this.notifyDataSetChanged();
	}
	
	public List<WmiScenarioDetailDto> getItems() {
		return items;
	}

	public void addItem(WmiScenarioDetailDto item) {
		items.add(item);
		this.notifyDataSetChanged();
	}

	/**
	 * The delete listeners call this right after sending their request, before any reply arrives.
	 */
	public void removeItem(int position) {
		items.remove(position);
		this.notifyDataSetChanged();
	}
}
