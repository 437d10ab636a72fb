// Stand-in for support-v4's FragmentTabHost (absent in r7): a TabHost whose tabs each show a fragment
// in the container given to setup(); a tab change detaches the shown fragment and adds or attaches the tab's.
package android.support.v4.app;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TabHost;

import java.util.ArrayList;

public class FragmentTabHost extends TabHost implements TabHost.OnTabChangeListener, TabHost.TabContentFactory {
	private static final class TabInfo {
		final String tag;
		final Class<?> clss;
		final Bundle args;
		Fragment fragment;

		TabInfo(String tag, Class<?> clss, Bundle args) {
			this.tag = tag;
			this.clss = clss;
			this.args = args;
		}
	}

	private final ArrayList<TabInfo> tabs = new ArrayList<TabInfo>();
	private Context context;
	private FragmentManager manager;
	private int containerId;
	private TabInfo current;

	public FragmentTabHost(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setup(Context context, FragmentManager manager, int containerId) {
		this.context = context;
		this.manager = manager;
		this.containerId = containerId;
		setup();
		setOnTabChangedListener(this);
	}

	public void addTab(TabHost.TabSpec tabSpec, Class<?> clss, Bundle args) {
		tabSpec.setContent(this);
		tabs.add(new TabInfo(tabSpec.getTag(), clss, args));
		addTab(tabSpec);
	}

	@Override
	public View createTabContent(String tag) {
		return new View(context);
	}

	@Override
	public void onTabChanged(String tabId) {
		for (TabInfo tab : tabs) {
			if (!tab.tag.equals(tabId))
				continue;
			FragmentTransaction ft = manager.beginTransaction();
			if (current != null)
				ft.detach(current.fragment);
			if (tab.fragment == null)
				tab.fragment = manager.findFragmentByTag(tabId);
			if (tab.fragment == null) {
				tab.fragment = Fragment.instantiate(context, tab.clss.getName(), tab.args);
				ft.add(containerId, tab.fragment, tabId);
			} else {
				ft.attach(tab.fragment);
			}
			ft.commit();
			current = tab;
		}
	}
}
