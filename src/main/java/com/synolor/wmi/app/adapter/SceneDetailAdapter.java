/*
 * Timeline adapter for the steps of a scenario: even positions are drawn in the left half of the
 * row and odd positions in the right half, around a shared axis image. Each step's execute result
 * controls what is shown: "0" turns the axis green and hides retry, "1" turns it red and shows
 * retry, and an empty result hides the result area. The constructor takes its ExecuteListener from
 * the context, so the retry listeners created in getView report back to the hosting
 * SceneDetailActivity. setSelectedPosition picks the one row whose progress bars show while no
 * result is set. The list is the caller's own and is changed in place by addDetail, updateDetail
 * and removeDetail.
 */
package com.synolor.wmi.app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synolor.wmi.app.R;
import com.synolor.wmi.app.model.WmiScenarioDetailDto;
import com.synolor.wmi.app.myview.RoundImageView;
import com.synolor.wmi.app.ui.fragmentactivity.SceneDetailActivity;
import com.synolor.wmi.app.utils.DateUtils;
import com.synolor.wmi.app.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SceneDetailAdapter extends BaseAdapter {
	Context context;
	/**
	 * Package-visible so the retry click listeners can clear a row's result and pass the detail to
	 * the listener.
	 */
	List<WmiScenarioDetailDto> details = new ArrayList<WmiScenarioDetailDto>();
	/**
	 * -1 means no row is selected, because no list position equals -1.
	 */
	private int selectedPosition = -1;// 选中的位置
	public ExecuteListener listener;
	public interface ExecuteListener {
		public void onExecute(int position, WmiScenarioDetailDto story);
	}

	public SceneDetailAdapter(Context context,
			List<WmiScenarioDetailDto> details) {
		this.context = context;
		this.details = details;
		 // The context must be a SceneDetailActivity, or this cast throws ClassCastException.
		 this.listener=(SceneDetailActivity)context;
	}

	@Override
	public int getCount() {
		return details.size();
	}

	@Override
	public Object getItem(int position) {
		return details.get(position);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		DetailViewHolder holder = null;
		if (convertView == null) {
			holder = new DetailViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.scene_detail_item, null);
			holder.axisImage = (ImageView) convertView
					.findViewById(R.id.scene_axis);
			// The layout's own axis drawable is saved once at inflation, so a recycled row that
			// was tinted green or red can be reset when its new item has no result.
			holder.axisDefault = holder.axisImage.getDrawable();
			holder.leftContainer = (RelativeLayout) convertView
					.findViewById(R.id.rl_left);
			holder.leftResultLayout = (RelativeLayout) convertView
					.findViewById(R.id.rl_res_left);
			holder.leftDeviceIcon = (RoundImageView) convertView
					.findViewById(R.id.homeDevice_icon_left);
			holder.leftNameText = (TextView) convertView
					.findViewById(R.id.name_left);
			holder.leftOptTypeText = (TextView) convertView
					.findViewById(R.id.optType_left);
			holder.leftResultText = (TextView) convertView
					.findViewById(R.id.execute_result_left);
			holder.leftRetryButton = (ImageView) convertView
					.findViewById(R.id.re_execute_left);
			holder.leftProgress = (ProgressBar) convertView
					.findViewById(R.id.progressBar_left);

			holder.rightContainer = (RelativeLayout) convertView
					.findViewById(R.id.rl_right);
			holder.rightResultLayout = (RelativeLayout) convertView
					.findViewById(R.id.rl_res_right);
			holder.rightDeviceIcon = (RoundImageView) convertView
					.findViewById(R.id.homeDevice_icon_right);
			holder.rightNameText = (TextView) convertView
					.findViewById(R.id.name_right);
			holder.rightOptTypeText = (TextView) convertView
					.findViewById(R.id.optType_right);
			holder.rightResultText = (TextView) convertView
					.findViewById(R.id.execute_result_right);
			holder.rightRetryButton = (ImageView) convertView
					.findViewById(R.id.re_execute_right);
			holder.rightProgress = (ProgressBar) convertView
					.findViewById(R.id.progressBar_right);
			convertView.setTag(holder);
		} else {
			holder = (DetailViewHolder) convertView.getTag();
		}

		final ProgressBar progressBar_right = holder.rightProgress;
		final ProgressBar progressBar_left = holder.leftProgress;
		/**
		 * 选中的位置显示进度条，其余位置隐藏进度条
		 */
		if (selectedPosition == position) {
			holder.rightProgress.setVisibility(View.VISIBLE);
			holder.leftProgress.setVisibility(View.VISIBLE);
		} else {
			holder.rightProgress.setVisibility(View.INVISIBLE);
			holder.leftProgress.setVisibility(View.INVISIBLE);
		}
		// Parity picks the side: position 4 gives 4 % 2 = 0, so it is drawn on the left; position
		// 3 gives 1, so it is drawn on the right. The other side's container is set to GONE.
		if (position % 2 == 0) {
			holder.leftContainer.setVisibility(View.VISIBLE);
			holder.rightContainer.setVisibility(View.GONE);
			if (!StringUtils.isEmpty(details.get(position).getExecuteRes())) {
				holder.leftResultLayout.setVisibility(View.VISIBLE);
				holder.leftProgress.setVisibility(View.INVISIBLE);
				// Any other non-empty result shows the result layout but leaves its text, retry
				// button and axis image as they were.
				if (details.get(position).getExecuteRes().equals("0")) {
					holder.leftResultText.setText("执行成功");
					holder.leftRetryButton.setVisibility(View.INVISIBLE);
					holder.axisImage.setImageResource(R.drawable.scene_axis_green);
				} else if (details.get(position).getExecuteRes().equals("1")) {
					holder.leftResultText.setText("执行失败");
					holder.leftRetryButton.setVisibility(View.VISIBLE);
					holder.axisImage.setImageResource(R.drawable.scene_axis_red);
				}
			} else {
				holder.leftResultLayout.setVisibility(View.GONE);
				holder.axisImage.setImageDrawable(holder.axisDefault);
			}
			// The device type string is parsed as a number and reduced by one before the icon
			// lookup; for example "3" becomes index 2. A non-numeric value makes parseInt throw
			// NumberFormatException.
			if (!StringUtils.isEmpty(details.get(position).getHomeDeviceType()))
				holder.leftDeviceIcon.setImageResource(DateUtils
						.getDeviceTypeIcon(Integer.parseInt(details.get(position)
								.getHomeDeviceType()) - 1));
			holder.leftNameText.setText(details.get(position).getName());
			holder.leftOptTypeText.setText(details.get(position).getOptTypeName());
			// A new listener is made on every bind, so a recycled button always holds the position
			// of the row it now shows.
			holder.leftRetryButton
					.setOnClickListener(new RetryLeftClickListener(this, progressBar_right, progressBar_left, position));
		} else {
			holder.leftContainer.setVisibility(View.GONE);
			holder.rightContainer.setVisibility(View.VISIBLE);
			if (!StringUtils.isEmpty(details.get(position).getExecuteRes())) {
				holder.rightResultLayout.setVisibility(View.VISIBLE);
				holder.rightProgress.setVisibility(View.INVISIBLE);
				if (details.get(position).getExecuteRes().equals("0")) {
					holder.rightResultText.setText("执行成功");
					holder.rightRetryButton.setVisibility(View.INVISIBLE);
					holder.axisImage.setImageResource(R.drawable.scene_axis_green);
				} else if (details.get(position).getExecuteRes().equals("1")) {
					holder.rightResultText.setText("执行失败");
					holder.rightRetryButton.setVisibility(View.VISIBLE);
					holder.axisImage.setImageResource(R.drawable.scene_axis_red);
				}
			} else {
				holder.rightResultLayout.setVisibility(View.GONE);
				holder.axisImage.setImageDrawable(holder.axisDefault);
			}
			if (!StringUtils.isEmpty(details.get(position).getHomeDeviceType()))
				holder.rightDeviceIcon.setImageResource(DateUtils
						.getDeviceTypeIcon(Integer.parseInt(details.get(position)
								.getHomeDeviceType()) - 1));
			holder.rightNameText.setText(details.get(position).getName());
			holder.rightOptTypeText.setText(details.get(position).getOptTypeName());
			holder.rightRetryButton
					.setOnClickListener(new RetryRightClickListener(this, progressBar_right, progressBar_left, position));
		}
		return convertView;
	}

	public final class DetailViewHolder {
		public ImageView axisImage;
		public Drawable axisDefault;
		public RelativeLayout leftContainer;
		public RoundImageView leftDeviceIcon;
		public TextView leftNameText;
		public TextView leftOptTypeText;
		public TextView leftResultText;
		public ImageView leftRetryButton;
		public RelativeLayout leftResultLayout;
		public ProgressBar leftProgress;
		public RelativeLayout rightContainer;
		public RoundImageView rightDeviceIcon;
		public TextView rightNameText;
		public TextView rightOptTypeText;
		public TextView rightResultText;
		public RelativeLayout rightResultLayout;
		public ImageView rightRetryButton;
		public ProgressBar rightProgress;
	}

	/**
	 * Setting a position and notifying makes every visible row recheck whether its progress bars
	 * should show.
	 */
	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
		this.notifyDataSetChanged();
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

	/**
	 * Replaces the list reference itself; later add, update and remove calls act on this new list.
	 */
	public void setDetails(List<WmiScenarioDetailDto> details) {
		this.details = details;
		this.notifyDataSetChanged();
	}

	public void addDetail(WmiScenarioDetailDto detail) {
		this.details.add(detail);
		this.notifyDataSetChanged();
	}

	/**
	 * The index must be an existing position, because List.set does not grow the list.
	 */
	public void updateDetail(int index, WmiScenarioDetailDto detail) {
		this.details.set(index, detail);
		this.notifyDataSetChanged();
	}

	public void removeDetail(int position) {
		details.remove(position);
		this.notifyDataSetChanged();
	}
}
