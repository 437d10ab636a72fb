/*
 * Fills the home screen's top grid with one tile per switch, showing a name, a 1-based number, an
 * on/off icon, an alert dot and a selected marker. On/off state comes from AppState.stateDataList,
 * matched by meter number. The alert dot comes from AppState.warnDataList, matched by switch
 * number and by the current family's router serial. Each getView call overwrites the holder field,
 * and the prompt animation methods act on that field, so they only reach the row being bound.
 * setSwitches and setSelectedPosition do not refresh the grid.
 */
package com.synolor.wmi.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synolor.wmi.app.R;
import com.synolor.wmi.app.model.AirSwitchItem;
import com.synolor.wmi.app.model.StateData;
import com.synolor.wmi.app.state.AppState;

import java.util.List;

/**
 * 首页顶部GridView所用的adapter
 * 
 */
public class HomeTopAdapter extends BaseAdapter {

	private Context context;
	private List<AirSwitchItem> switches;
	HomeTopViewHolder holder = null;
	/**
	 * Position of the tile that shows the state marker; it starts at the first tile.
	 */
	private int selectedPosition = 0;

	/**
	 * Leaves switches null, so setSwitches must run before the grid asks for its count, or
	 * getCount throws.
	 */
	public HomeTopAdapter(Context cx) {
		this.context = cx;
	}

	public HomeTopAdapter(Context context, List<AirSwitchItem> switches) {
		this.context = context;
		this.switches = switches;
	}

	public void setSwitches(List<AirSwitchItem> switches) {
		this.switches = switches;
	}

	public int getCount() {
		return switches.size();
	}

	public Object getItem(int position) {
		return switches.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			holder = new HomeTopViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.guid_item1, parent, false);
			holder.switchView = (ImageView) convertView.findViewById(R.id.home_top_switch);
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.promptView = (ImageView) convertView.findViewById(R.id.prompt);
			holder.numberView = (TextView) convertView.findViewById(R.id.number);
			holder.stateView = (ImageView) convertView.findViewById(R.id.state);

			convertView.setTag(holder);
		} else {
			holder = (HomeTopViewHolder) convertView.getTag();
		}
		holder.nameView.setText(switches.get(position).getName());

		// 序号
		holder.numberView.setText((position + 1) + "");

		// 图标,初始化默认状态
		if (switches.get(position).getIsMain() != null && switches.get(position).getIsMain().equals("0")) { // 主开关
			// Main switches (isMain "0") start with the main off icon, which stays if no state row
			// matches.
			holder.switchView.setImageResource(R.drawable.home_switch_main_off);
			if (AppState.stateDataList != null) {
				for (StateData state : AppState.stateDataList) {
					// State rows are matched by meter number against position+1 as text, so tile 0
					// takes meter "1". The loop does not stop early, so the last matching row
					// wins.
					if (state.getMeterNo().equals((position + 1) + "")) {
						// Status "0" means off, and any other value shows the on icon.
						if (state.getSwitchStatus().equals("0")) { // 关
							holder.switchView.setImageResource(R.drawable.home_switch_main_off);
						} else { // 开
							holder.switchView.setImageResource(R.drawable.home_switch_main_on);
						}
					}
				}
			} else {
				holder.switchView.setImageResource(R.drawable.home_switch_main_off);
			}
		} else {
			// Other switches, including those with a null isMain, use the plain icons with the
			// same matching.
			holder.switchView.setImageResource(R.drawable.home_switch_off);
			if (AppState.stateDataList != null) {
				for (StateData state : AppState.stateDataList) {
					if (state.getMeterNo().equals((position + 1) + "")) {
						if (state.getSwitchStatus().equals("0")) { // 关
							holder.switchView.setImageResource(R.drawable.home_switch_off);
						} else { // 开
							holder.switchView.setImageResource(R.drawable.home_switch_on);
						}
					}
				}
			} else {
				holder.switchView.setImageResource(R.drawable.home_switch_off);
			}
		}
		// 闪烁点:该开关在当前路由器下有报警时闪烁
		if (AppState.warnDataList.size() != 0) { // 如果报警列表有数据：
			// warnDataList must not be null. Each non-matching alert before a match calls
			// hidePromptAnimation, and a match calls the show method and stops, so the dot blinks
			// exactly when some alert matches both the switch and the router.
			for (int x = 0; x < AppState.warnDataList.size(); x++) {
				if (AppState.warnDataList.get(x).getSwitchNo().equals(switches.get(position).getSwitchNo()) 
						&& AppState.warnDataList.get(x).getRouterSerialNo().equals(AppState.family.getRouterSerialNo())) {
						showPromptAnimation();
						break;// 不能return，否则不会执行下面selectedPosition的设置
				}
				hidePromptAnimation();
			}
		} else {
			hidePromptAnimation();
		}

		// 设置选中item
		if (selectedPosition == position) {
			holder.stateView.setVisibility(View.VISIBLE);
		} else {
			holder.stateView.setVisibility(View.GONE);
		}

		return convertView;
	}

	public void setSelectedPosition(int position) {
		this.selectedPosition = position;
	}

	public int getSelectedPosition() {
		return this.selectedPosition;
	}

	public void clearStates() {
		// Clearing the global list makes every tile fall back to its off icon on the refresh, and
		// it also affects every other reader of AppState.
		AppState.stateDataList = null;
		notifyDataSetChanged();

	}

	/**
	 * 显示闪烁的点
	 */
	public void showPromptAnimation() {

		// Fades between 10% and full opacity every 500 ms and reverses forever, so one full pulse
		// takes 1 s.
		AlphaAnimation anim = new AlphaAnimation(0.1f, 1.0f);
		anim.setDuration(500);
		anim.setRepeatCount(Animation.INFINITE);
		anim.setRepeatMode(Animation.REVERSE);
		holder.promptView.setBackgroundResource(R.drawable.home_switch_prompt_on);
		holder.promptView.setAnimation(anim);
		anim.start();
	}

	public void hidePromptAnimation() {
		// Both ends are full opacity, so this replaces any running pulse with a steady dot.
		AlphaAnimation anim = new AlphaAnimation(1.0f, 1.0f);
		anim.setDuration(500);
		anim.setRepeatCount(Animation.INFINITE);
		anim.setRepeatMode(Animation.REVERSE);
		holder.promptView.setBackgroundResource(R.drawable.home_switch_prompt_off);
		holder.promptView.setAnimation(anim);
		anim.start();
	}

	private class HomeTopViewHolder {
		private LinearLayout rootLayout = null;
		private ImageView switchView = null;
		private TextView nameView = null;
		private ImageView promptView = null;
		private TextView numberView = null;
		private ImageView stateView = null;
	}

}
