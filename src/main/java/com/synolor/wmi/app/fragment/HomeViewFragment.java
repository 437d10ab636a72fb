/*
 * Displays the readings and on/off state of one air switch, chosen by index into static lists,
 * plus a horizontal list of the devices on it. onCreateView binds the views and then calls
 * updateView with the stored position. updateView can be called again with another index to redraw
 * everything, and it rereads AppState.stateDataList, MainFragmentActivity.airSwitchItems and
 * MainFragmentActivity.homeDevices each time. The state list and the switch list are read with the
 * same index, so their orders must match. queryDeviceState sends a switch-service request for the
 * switch at the current position, passing a handler built around this fragment.
 */
package com.synolor.wmi.app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.synolor.wmi.app.R;
import com.synolor.wmi.app.adapter.HomeDeviceAdapter;
import com.synolor.wmi.app.model.AirSwitchItem;
import com.synolor.wmi.app.model.HomeDevice;
import com.synolor.wmi.app.model.StateData;
import com.synolor.wmi.app.myview.HorizontalListView;
import com.synolor.wmi.app.pubclass.RemoteLearnController;
import com.synolor.wmi.app.pubclass.WaitDialog;
import com.synolor.wmi.app.service.api.ApiException;
import com.synolor.wmi.app.service.api.ApiHolder;
import com.synolor.wmi.app.state.AppState;
import com.synolor.wmi.app.ui.fragmentactivity.MainFragmentActivity;
import com.synolor.wmi.app.utils.SpUtil;
import com.synolor.wmi.app.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 *  设备状态显示
 */
public class HomeViewFragment extends Fragment{
	
	Context context;
	public StateCallback listener;

	public TextView currentText;//电流
	public TextView voltageText;//电压
	public TextView powerText;//功率
	public TextView meterNumText;//电度数
	public TextView temperatureText;//温度
	public TextView leakageText;//漏电电流
	public TextView switchStateText;//开关状态
	public LinearLayout msgLayout;//pc，dc消息提示布局
	
	List<StateData> stateDataList;
	RemoteLearnController dataLoader;
	WaitDialog waitDialog;
	
	TimerTask refreshTask;
	Timer timer;

	
	//HomeView 
	private LayoutInflater inflater;
    private HorizontalListView deviceListView;// 更多电器
    private ImageView rightArrow;//左右箭头
    private ImageView leftArrow;
    ImageView switchOnView;//开
    ImageView switchOffView;//关
	
	private HomeDeviceAdapter deviceAdapter;// 设备列表
	List<HomeDevice> homeDevices = new ArrayList<HomeDevice>();// 计量设备集合
	List<AirSwitchItem> airSwitchItems = new ArrayList<AirSwitchItem>();// 空开集合
	/**
	 * Index shared by airSwitchItems and stateDataList; updateView overwrites it, and
	 * queryDeviceState reads it.
	 */
	int position=0;//空开位置
	final Handler handler = new HomeViewHandler(this);
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_homeview, container, false);
		ViewUtils.inject(this,view);
		
		context = this.getActivity();
		waitDialog = new WaitDialog(context);

        // updateView reads the msgIsShown preference through AppState.spUtil, so it is created
        // here before the first updateView call if nothing has set it yet.
        if(AppState.spUtil==null) {
        	AppState.spUtil = new SpUtil(context);
        }
        
		currentText = (TextView)view.findViewById(R.id.current);
		voltageText = (TextView)view.findViewById(R.id.voltage);
		powerText = (TextView)view.findViewById(R.id.power);
		meterNumText = (TextView)view.findViewById(R.id.meterNum);
		temperatureText = (TextView)view.findViewById(R.id.temperature);
		leakageText = (TextView)view.findViewById(R.id.leakageCurrent);
		

		switchStateText = (TextView)view.findViewById(R.id.switch_state);
		
		switchOnView = (ImageView)view.findViewById(R.id.home_switch_on);
	    switchOffView = (ImageView) view.findViewById(R.id.home_switch_off);
	     
		//homeView
		rightArrow = (ImageView)view.findViewById(R.id.right);
		leftArrow = (ImageView)view.findViewById(R.id.left);
		deviceListView = (HorizontalListView) view.findViewById(R.id.listView);
		msgLayout = (LinearLayout)view.findViewById(R.id.ll_msg);
		
		// First draw, using the stored position (0 by default); the views must already be bound
		// above.
		updateView(position);

	     
	    return view;
	}
	
	public void updateView(int position){
		this.position = position;
		
		if(AppState.stateDataList!=null){
			// If AppState has no list yet, the previously held list is kept.
			stateDataList = AppState.stateDataList;
		}
		
		// With a non-empty switch list, the devices come from the switch at position, so position
		// must be a valid index into it; otherwise the flat device list is used. A switch whose
		// device list is null leaves homeDevices as it was.
		if(MainFragmentActivity.airSwitchItems != null && MainFragmentActivity.airSwitchItems.size()!=0){
            airSwitchItems = MainFragmentActivity.airSwitchItems;
            if (airSwitchItems.get(position).getHomeDeviceList().getList() != null) {
                homeDevices = airSwitchItems.get(position).getHomeDeviceList().getList();
            }
        }else{
        	if(MainFragmentActivity.homeDevices!=null){
        		homeDevices =  MainFragmentActivity.homeDevices;
        	}
        }
		
		/*********************PC,DC提示消息面板显示******************************/
		if(AppState.spUtil.getBoolean("msgIsShown",true)){
			// The message panel stays visible unless msgIsShown has been stored as false; with no
			// stored value it defaults to shown.
			msgLayout.setVisibility(View.VISIBLE);
		}else{
			msgLayout.setVisibility(View.GONE);
		}
		
		//状态数据属于当前路由器时显示
        if(AppState.stateDataList!=null && airSwitchItems.size()!=0 && AppState.stateDataList.get(position).getDeviceId().equals(AppState.family
                .getRouterSerialNo())){
	        // Reached only when state data exists, switches exist, and the state entry at position
	        // belongs to the current family's router. A non-empty isMain decides the picture: a
	        // main switch with status 1 shows on, and a branch switch (isMain 0) shows off
	        // whatever its status. For example, isMain 0 with status 1 shows off. Pairs such as
	        // isMain 1 with status 2 match neither test and leave the views as they were.
	        if(!StringUtils.isEmpty(airSwitchItems.get(position).getIsMain())){ // 1为总空开,0为支空开
	            if(airSwitchItems.get(position).getIsMain().equals("1") && stateDataList.get(position).getSwitchStatus().equals("1")){//总开-----0为关,1为开
	                        switchOnView.setVisibility(View.VISIBLE);
	                        switchOffView.setVisibility(View.INVISIBLE);
	                        switchStateText.setText("开");
	              } else if(airSwitchItems.get(position).getIsMain().equals("0") || stateDataList.get(position).getSwitchStatus().equals("0")){
	                        switchOnView.setVisibility(View.INVISIBLE);
	                        switchOffView.setVisibility(View.VISIBLE);
	                        switchStateText.setText("关");
	         	} 
	        }else{
	                // With no isMain value, the status alone decides: 1 is on, 0 is off, and any
	                // other value leaves the views unchanged.
	                if(stateDataList.get(position).getSwitchStatus().equals("1")){
	                    switchOnView.setVisibility(View.VISIBLE);
	                    switchOffView.setVisibility(View.INVISIBLE);
	                    switchStateText.setText("开");
	                }else if(stateDataList.get(position).getSwitchStatus().equals("0")){
	                    switchOnView.setVisibility(View.INVISIBLE);
	                    switchOffView.setVisibility(View.VISIBLE);
	                    switchStateText.setText("关");
	                }
	          }
	        // Each reading falls back to -- when its string is empty, so a blank field never shows
	        // as an empty label.
	        if(!stateDataList.get(position).getCurrent().equals("")){
	            currentText.setText(stateDataList.get(position).getCurrent());
	        }else{
	            currentText.setText("--");
	        }
	        if(!stateDataList.get(position).getVoltage().equals("")){
	            voltageText.setText(stateDataList.get(position).getVoltage());
	        }else{
	            voltageText.setText("--");
	        }
	        if(!stateDataList.get(position).getPower().equals("")){
	            powerText.setText(stateDataList.get(position).getPower());
	        }else{
	            powerText.setText("--");
	        }
	        if(!stateDataList.get(position).getMeterNum().equals("")){
	            meterNumText.setText(stateDataList.get(position).getMeterNum());
	        }else{
	            meterNumText.setText("--");
	        }
	        if(!stateDataList.get(position).getTemperature().equals("")){
	            temperatureText.setText(stateDataList.get(position).getTemperature());
	        }else{
	            temperatureText.setText("--");
	        }
	        if(!stateDataList.get(position).getLeakageCurrent().equals("")){
	            leakageText.setText(stateDataList.get(position).getLeakageCurrent());
	        }else{
	            leakageText.setText("--");
	        }
	        }else{//未同步
	            // Missing state or state from another router is shown as off, with every reading
	            // blanked to --.
	            switchOffView.setVisibility(View.VISIBLE);
	            switchOnView.setVisibility(View.INVISIBLE);
	            switchStateText.setText("关");
	            currentText.setText("--");
	            voltageText.setText("--");
	            powerText.setText("--");
	            meterNumText.setText("--");
	            temperatureText.setText("--");
	            leakageText.setText("--");
	        }
		
		/*-------------------------开关点击处理-----------------------------------*/
		switchOnView.setOnClickListener(new HomeViewSwitchOffClickListener(this,position));
		
		/*----------------------主页面下方更多电器list显示--------------------------*/
		if (deviceAdapter == null) {
            // The adapter is created once and reused; later calls only replace its device list
            // through setDevices.
            deviceAdapter = new HomeDeviceAdapter(context, homeDevices);
        }
        deviceListView.setAdapter(deviceAdapter);
		// The add button appears only for a main switch (isMain equal to 1), and the
		// constant-first equals also copes with a null isMain.
		if(airSwitchItems.size()!=0 && "1".equals(airSwitchItems.get(position).getIsMain())){
			deviceAdapter.setShowAddButton(true);
		}else{
			deviceAdapter.setShowAddButton(false);
		}
        deviceAdapter.setDevices(homeDevices);
        
        /**
         * 设置动画
         * 0.1f, 1.0f：动画从透明度为0.1开始到透明度为1.0结束，  
         * 时间持续500ms，无限重复，每次重复反向播放
         */
        AlphaAnimation animation = new AlphaAnimation(0.1f, 1.0f);  
        animation.setDuration(500);  
        animation.setRepeatCount(-1);  
        animation.setRepeatMode(Animation.REVERSE);
        
        // The arrows get the pulsing animation and the current device count, which changes with
        // the selected switch.
        deviceListView.setArrowViews(leftArrow,rightArrow,animation,homeDevices.size(),5);//动画效果显示箭头
        
		deviceListView.setOnTouchListener(new HomeViewTouchListener(this));//拖动
		// The touch and item-click listeners are replaced on every call, and the item listener
		// carries the current position.
		deviceListView.setOnItemClickListener(new HomeViewItemClickListener(this,position));

	}
	//查询设备状态
	final void queryDeviceState() {
		// The dialog is dismissed here only when the call throws ApiException. The switch number
		// is read from the static switch list at position, so that list must be non-empty.
		waitDialog.showDialog();
		try {
			ApiHolder.getSwitchService().setSwitch(handler, AppState.familyPrefix, AppState.family.getRouterSerialNo(),
					MainFragmentActivity.airSwitchItems.get(position).getSwitchNo(), AppState.sessionToken);
		} catch (ApiException e1) {
			e1.printStackTrace();
			waitDialog.dismissDialog();
		}
	}

	/**
	 * Single completion hook; the public listener field is typed to it.
	 */
	public interface StateCallback {
		public void onComplete();
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
}
