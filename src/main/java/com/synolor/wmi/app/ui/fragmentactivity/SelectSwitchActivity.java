/*
 * Offers the main air switches, those whose isMain is "1", from
 * MainFragmentActivity.airSwitchItems as a plain text list. A row click is handled by
 * SelectSwitchItemClickListener.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import android.content.Context;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.synolor.wmi.app.BaseActivity;
import com.synolor.wmi.app.R;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_select)
public class SelectSwitchActivity extends BaseActivity {
	Context context;
	@ViewInject(R.id.content_list)
	private ListView listView;
	/**
	 * names and switchIds are filled together, so index i in one matches index i in the other. The
	 * list rows are built from names.
	 */
	List<String> names = new ArrayList<String>();
	List<String> switchIds = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtils.customTagPrefix = "xUtilsSample";
		LogUtils.allowI = false;
		ViewUtils.inject(this);
		context = this;
		setupLeftTextHeader("关联智能空开", "");
		// When the shared list is null, both lists stay empty and the screen shows no rows.
		if (MainFragmentActivity.airSwitchItems != null) {
			for (int i = 0; i < MainFragmentActivity.airSwitchItems.size(); i++) {
				if (MainFragmentActivity.airSwitchItems.get(i).getIsMain()
						.equals("1")) {
					names.add(MainFragmentActivity.airSwitchItems.get(i)
							.getName());
					switchIds
							.add(MainFragmentActivity.airSwitchItems.get(i)
									.getSwitchId());
				}
			}
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
				R.layout.listdialog_item, names);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new SelectSwitchItemClickListener(this));
	}

}
