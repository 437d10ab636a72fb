/*
 * Broadcast receiver for MainFragment that reacts only to connectivity-change intents. It prints
 * the network, wifi, mobile and connection-type results from AppConfig to standard output. It then
 * hides the fragment's warning layout when a network is available; otherwise it shows the layout
 * with a message and clears the device states.
 */
package com.synolor.wmi.app.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.synolor.wmi.app.utils.AppConfig;

class MainNetworkReceiver extends BroadcastReceiver {

	final MainFragment fragment;

	MainNetworkReceiver(MainFragment mainfragment)
	{
		super();
		fragment = mainfragment;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		// Intents with any other action are ignored.
		if(android.net.ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()))
		{
			// Only this value decides the warning layout; the wifi, mobile and type checks below
			// are printed and nothing more.
			boolean flag = AppConfig.isNetworkAvailable(context);
			System.out.println((new StringBuilder("\u7f51\u7edc\u72b6\u6001\uFF1A")).append(flag).toString());
			System.out.println((new StringBuilder("wifi\u72b6\u6001\uFF1A")).append(AppConfig.isWifiConnected(context)).toString());
			System.out.println((new StringBuilder("\u79FB\u52A8\u7F51\u7EDC\u72B6\u6001\uFF1A")).append(AppConfig.isMobileConnected(context)).toString());
			System.out.println((new StringBuilder("\u7F51\u7EDC\u8FDE\u63A5\u7C7B\u578B\uFF1A")).append(AppConfig.getConnectedType(context)).toString());
			if(flag)
			{
				fragment.warningLayout.setVisibility(View.GONE);
				return;
			}
			fragment.warningLayout.setVisibility(View.VISIBLE);
			fragment.massageText.setText("\u65E0\u6CD5\u8FDE\u63A5\u670D\u52A1\u5668\uFF0C\u8BF7\u68C0\u67E5\u60A8\u7684\u7F51\u7EDC\u8BBE\u7F6E");
			// homeTopAdapter and homeViewFragment may be null here, so each step is skipped when
			// its member is missing.
			if(fragment.homeTopAdapter != null)
				fragment.homeTopAdapter.clearStates();
			// Redrawing the index saved by MainItemClickListener makes the home view show the
			// states just cleared.
			if(fragment.homeViewFragment != null)
				fragment.homeViewFragment.updateView(MainFragment.selectedIndex);
			return;
		}
	}
}
