/*
 * Hosts two pages in a ViewPager driven by a TabPageIndicator: the editable family info and the
 * family's share list. It implements FamilySource, so fragments read the current family through
 * getFamily. TabAdapter serves the two instances in fragments and returns POSITION_NONE for every
 * page, so pages are rebuilt on each data change. In instantiateItem, a page whose needsRefresh
 * flag is set gets its fragment swapped for the current array entry. A RESULT_OK under request
 * code 2 replaces family with the edited one returned and shows it in the edit fragment.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.synolor.wmi.app.BaseActivity;
import com.synolor.wmi.app.R;
import com.synolor.wmi.app.fragment.TabFamilyEditFragment;
import com.synolor.wmi.app.fragment.TabFamilyShareFragment;
import com.synolor.wmi.app.model.Family;
import com.synolor.wmi.app.myview.adapter.FamilyEditPopup;
import com.synolor.wmi.app.myview.viewpagerindicator.TabPageIndicator;
import com.synolor.wmi.app.pubclass.WaitDialog;

@ContentView(R.layout.activity_homedevice_plug)
public class FamilyTabActivity extends BaseActivity implements TabFamilyShareFragment.FamilySource
{
	/**
	 * Page titles, indexed by pager position in the same order as the fragments array.
	 */
	private static final String[] titles = new String[] { "家庭信息", "共享列表" };
	
	@ViewInject(R.id.pager)
    ViewPager viewPager;
	
	@ViewInject(R.id.indicator)
    TabPageIndicator indicator;
		
	FragmentPagerAdapter pagerAdapter;
	public WaitDialog waitDialog;
	Context context;	
	/**
	 * Starts as the intent's family and is replaced by the edited family on a request-code 2
	 * result.
	 */
	public Family family;
	FamilyEditPopup familyEditPopup;
	TabFamilyEditFragment familyEditFragment;
	TabFamilyShareFragment familyShareFragment;
	
	@ViewInject(R.id.plug_content)
	private FrameLayout plugContent;
	
	@ViewInject(R.id.ll_content)
	private LinearLayout contentLayout;
	
	/**
	 * The adapter keeps this same array, so entries replaced here are what it hands out next.
	 */
	Fragment[] fragments = new Fragment[2];
	
	//通过创建临时Fragment来刷新
	boolean[] needsRefresh = new boolean[2];

    @Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		LogUtils.customTagPrefix = "xUtilsSample";// 自定义LogUtils中的TAG属性
		LogUtils.allowI = false;// 控件是否显示i级别日志
		ViewUtils.inject(this);
				
		context = this;
		waitDialog = new WaitDialog(context);
				
		// May be null if the caller passed no family; getFamily then returns null.
		family = (Family)getIntent().getSerializableExtra("family");
		
		// The header's left image uses FamilyTabHeaderListener, which receives this activity.
		setupDoubleImageHeader("家庭信息", "", "", R.drawable.menu_left, new FamilyTabHeaderListener(this));
        
        setupPager();
	}
    
    private void setupPager()
    {
    	familyEditFragment = new TabFamilyEditFragment();
    	familyShareFragment = new TabFamilyShareFragment();
	    
	    fragments[0] = familyEditFragment;
	    fragments[1] = familyShareFragment;
	    
	    // Uses the support fragment manager because both tab fragments are support fragments.
	    pagerAdapter = new TabAdapter(getSupportFragmentManager(),fragments);
		
        viewPager.setAdapter(pagerAdapter);
        indicator.setViewPager(viewPager);
        
        
        indicator.setOnPageChangeListener( new TabPageChangeListener(this));
    }
    
    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
    	super.onActivityResult(requestCode, resultCode, data);
    	
    	switch(requestCode)
    	{
    	    // Request codes 0 and 1 need no follow-up here.
    	    case 0:
    	    	
    	    	break;
    	    case 1:
    	    	
    	    	break;
    	    // Request code 2 with RESULT_OK must come with an Intent whose extras hold a Family
    	    // under "family", or this branch throws.
    	    case 2:
    	    	if(resultCode == Activity.RESULT_OK)
		    	{
		    		Bundle bundle = data.getExtras();
		    		// Replacing the field first means getFamily returns the edited family from now
		    		// on, not only the edit fragment.
		    		family = (Family)bundle.getSerializable("family");
		    		familyEditFragment.showFamily(family);
		    	}
    	    	break;
    	}
	}

    
    
    class TabAdapter extends FragmentPagerAdapter
    {
    	FragmentManager fragmentManager;
    	Fragment[] fragments;
    	
		public TabAdapter(FragmentManager fm,Fragment[] fragments) 
		{
			super(fm);
			this.fragmentManager = fm;
			this.fragments = fragments;			
		}
		
		@Override
		public CharSequence getPageTitle(int position) 
		{
		    // The modulo keeps the index inside the array; with two titles, position 2 maps to
		    // title 0.
		    return titles[position % titles.length];
		}
		
		@Override
		public int getItemPosition(Object object) {
			// Reporting every page as changed makes notifyDataSetChanged rebuild all pages through
			// instantiateItem, which is where the refresh flags are read.
			return FragmentPagerAdapter.POSITION_NONE;
		}
		
  
		@Override
		public Fragment getItem(int position) {
		    // Called only when no fragment is registered under the tag for that position yet.
		    return fragments[position % fragments.length];
	    }
		
		/**
		 * Example: with needsRefresh[0] set, the fragment found for page 0 is removed and
		 * fragments[0] is added under the same tag, then the flag is cleared so later calls return
		 * the found fragment unchanged.
		 */
		@Override  
        public Object instantiateItem(final ViewGroup container, final int position) 
        {  
            final Fragment fragment = (Fragment) super.instantiateItem(container, position);  
            final String tag = fragment.getTag();  
            
            if (needsRefresh[position % needsRefresh.length] ) 
            {  
                final FragmentTransaction ft = fragmentManager.beginTransaction();  
                ft.remove(fragment);  
                final Fragment newFragment = fragments[position % fragments.length];  
                  
                // Reusing the old tag lets later super.instantiateItem lookups find the new
                // fragment.
                ft.add(container.getId(), newFragment, tag);  
                ft.attach(newFragment);  
                ft.commit();  

                needsRefresh[position % needsRefresh.length] = false;  
                return newFragment;  
            }  
  
            return fragment;  
        } 

		@Override
		public int getCount() 
		{
		    // Always 2, the length of the array filled in setupPager.
		    return fragments.length;
		}
	}
    

	/**
	 * Required by FamilySource; returns the current value of family, including any replacement
	 * made in onActivityResult.
	 */
	@Override
	public Family getFamily() {
		return family;
	}	

}
