/*
 * Shows a discovery screen with a header carrying a left image, plus four tappable entries. Each
 * entry opens its own activity through an explicit Intent built from the context stored in
 * onCreateView. xUtils binds the click handlers from the @OnClick annotations during injection, so
 * the inject call must run on the inflated view before any tap can be handled.
 */
package com.synolor.wmi.app.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.synolor.wmi.app.FragmentBase;
import com.synolor.wmi.app.R;
import com.synolor.wmi.app.ui.fragmentactivity.PowerBranchActivity;
import com.synolor.wmi.app.ui.fragmentactivity.PowerConsumptionActivity;
import com.synolor.wmi.app.ui.fragmentactivity.PowerEquipActivity;
import com.synolor.wmi.app.ui.fragmentactivity.SceneListActivity;

public class FoundFragment extends FragmentBase{
	@ViewInject(R.id.totalpower)
	 TextView totalPowerView;
	 
	@ViewInject(R.id.shuntpower)
	 TextView shuntPowerView;
	
	@ViewInject(R.id.equippower)
	 TextView equipPowerView;
	
	@ViewInject(R.id.pay)
	 TextView payView;
	
	@ViewInject(R.id.scene)
	 TextView sceneView;
	
	@ViewInject(R.id.time)
    TextView timeView;
	
	Context context;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.fragment_found, container, false);
		// Injection fills the annotated TextViews and registers the four click handlers declared
		// below.
		ViewUtils.inject(this,view);

		
		System.out.println("FoundFragment onCreateView");
		// Every handler builds its Intent from this context, so taps are only handled after this
		// view has been created.
		context=this.getActivity();

        return view;
	
	}
	

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The header gets an empty left text, the title and the left image, with a listener that
		// holds this fragment.
		this.setupLeftImageHeader("","发现", R.drawable.menu_left, new FoundHeaderBackListener(this));
	}
	@OnClick(R.id.pc)
	public void onPowerConsumptionClick(View v) {
		Intent powerConsumptionIntent = new Intent(context,PowerConsumptionActivity.class);
		startActivity(powerConsumptionIntent);
	}
	@OnClick(R.id.pb)
	public void onPowerBranchClick(View v) {
		Intent powerBrannchIntent = new Intent(context,PowerBranchActivity.class);
		startActivity(powerBrannchIntent);
	}
	@OnClick(R.id.pe)
	public void onPowerEquipClick(View v) {
		Intent powerEquipIntent = new Intent(context,PowerEquipActivity.class);
		startActivity(powerEquipIntent);
	}
	@OnClick(R.id.is)
	public void onSceneClick(View v) {
		Intent sceneIntent = new Intent(context,SceneListActivity.class);
		startActivity(sceneIntent);
	}
}
