/*
 * Hosts three child fragments in a ViewPager with a TabPageIndicator tab strip, and sets up a
 * header with two image buttons and their listeners. The view is built once and cached in
 * rootView, so the pager, adapter and child fragments survive the host's view being recreated. On
 * every resume the adapter is told its data changed. A result with request code 1 and OK status
 * reloads data in the first two child fragments. The fragments, pageTitles and pageRefreshed
 * arrays share one index per page.
 */
package com.synolor.wmi.app.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.synolor.wmi.app.FragmentBase;
import com.synolor.wmi.app.R;
import com.synolor.wmi.app.myview.viewpagerindicator.TabPageIndicator;

public class EquipmentFragment extends FragmentBase{
	@ViewInject(R.id.pager)
	ViewPager pager;
	
	@ViewInject(R.id.indicator)
	TabPageIndicator indicator;//FragmentActivity.类似tab的"头标"显示

	TabEquipmentTotallFragment totalFragment;
	TabEquipmentFragment deviceFragment;
	TabEquipmentTypeFragment typeFragment;
	FragmentPagerAdapter pagerAdapter;
	Context context;
	public View rootView;
	private static final String[] pageTitles = new String[] { "电器列表", "按空开分类", "按类型分类" };//为每个页面定义不同的标题

	Fragment[] fragments = new Fragment[3];
	/**
	 * One flag per page, at the same index as the fragments array; instantiateItem clears a flag
	 * once it has acted on it.
	 */
	boolean[] pageRefreshed = new boolean[3];//标记某个页面是否需要重新加载
	@ViewInject(R.id.scrollView)
	private ScrollView scrollView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A reused view may still be attached to its previous container, and Android rejects
		// adding a view that already has a parent, so it is detached first.
		if (rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		} else {
			rootView = inflater.inflate(R.layout.fragment_equipment, null);
			this.setupViews(rootView);
		}
		return rootView;
	}

	private void setupViews(View view) {
		// The annotated fields, including pager and indicator, are bound here against the cached
		// root view, so this must run before they are used below.
		ViewUtils.inject(this, rootView);
		context = getActivity();
		System.out.println("EquipmentFragment0 onCreateView");

		totalFragment = new TabEquipmentTotallFragment();
		deviceFragment = new TabEquipmentFragment();
		fragments[0] = totalFragment;
		fragments[1] = deviceFragment;
		typeFragment = new TabEquipmentTypeFragment();
		fragments[2] = typeFragment;
		// The child fragment manager makes the pages belong to this fragment rather than to the
		// activity.
		pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), fragments);
		pager.setAdapter(pagerAdapter);//adapter的主要用途就是给ViewPager提供fragment
		indicator.setViewPager(pager);
		indicator.setOnPageChangeListener(new EquipmentPageChangeListener(this));
	}

	@Override
	public void onResume() {
		super.onResume();
		System.out.println("onResume");
		// Together with getItemPosition returning POSITION_NONE, this makes ViewPager rebuild all
		// pages each time the fragment resumes.
		pagerAdapter.notifyDataSetChanged();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setupDoubleImageHeader("", "电器", "",
				R.drawable.menu_left, R.drawable.fragment_add,
				new EquipmentHeaderBackListener(this),
				new EquipmentHeaderAddListener(this));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 0:
			break;
		case 1:
			// -1 is Activity.RESULT_OK, so data is reloaded only when the started screen reports
			// success.
			if(resultCode==-1){
				totalFragment.loadDevices();
				deviceFragment.loadRoutes();
				if(totalFragment.deviceAdapter!=null){
					totalFragment.deviceAdapter.notifyDataSetChanged();
				}
				deviceFragment.routeAdapter.notifyDataSetChanged();
			}
			break;
		}
	}

	class TabPagerAdapter extends FragmentPagerAdapter {
		Fragment[] fragments;
		FragmentManager fragmentManager;

		public TabPagerAdapter(FragmentManager fm, Fragment[] fragments) {
			super(fm);
			this.fragmentManager = fm; 
			this.fragments = fragments;
		}

		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}
		
		@Override
		public Fragment getItem(int position) {
			// getCount returns fragments.length, so position is already 0 to 2 and the modulo
			// leaves it unchanged; for example, 2 % 3 = 2.
			return fragments[position % fragments.length];
		}

		@Override //配合PatgerAdapter某页面刷新数据
		public Object instantiateItem(ViewGroup container, int position) {
			Fragment fragment = (Fragment) super.instantiateItem(container,
					position);
			String tag = fragment.getTag();
			// When the page's flag is set, the fragment the base class found or created is swapped
			// for the array entry in one transaction. The swap reuses the old tag, so the base
			// class's tag lookup finds the replacement next time. The flag is then cleared so the
			// swap happens once per request.
			if (pageRefreshed[position % pageRefreshed.length]) {
				FragmentTransaction ft = fragmentManager.beginTransaction();
				ft.remove(fragment);
				fragment = fragments[position % fragments.length];
				ft.add(container.getId(), fragment, tag);
				ft.attach(fragment);
				ft.commit();
				pageRefreshed[position % pageRefreshed.length] = false;
			}
			return fragment;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return pageTitles[position % pageTitles.length]; // 为FragmentActivity.类似tab的"头标"设置内容
		}

		@Override
		public int getCount() {
			return fragments.length;
		}
	}

}
