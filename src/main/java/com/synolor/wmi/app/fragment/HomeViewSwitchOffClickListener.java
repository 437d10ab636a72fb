/*
 * Switch-off button for one switch of HomeViewFragment. A tap builds a confirmation AlertDialog
 * that names the switch from airSwitchItems. Its positive button goes to HomeViewConfirmListener
 * and its negative button to HomeViewCancelListener, and both reach the fragment through this
 * listener.
 */
package com.synolor.wmi.app.fragment;

import android.app.AlertDialog;
import android.view.View;

import com.synolor.wmi.app.R;

class HomeViewSwitchOffClickListener implements View.OnClickListener {

	/**
	 * Index into fragment.airSwitchItems, read only when the dialog text is built.
	 */
	private final int position;
	/**
	 * Package-visible, because both dialog button listeners read listener.fragment.
	 */
	final HomeViewFragment fragment;

	/**
	 * The position is captured here. airSwitchItems must still hold that index when the dialog is
	 * built.
	 */
	HomeViewSwitchOffClickListener(HomeViewFragment homeviewfragment, int i)
	{
		super();
		fragment = homeviewfragment;
		position = i;
	}

	@Override
	public void onClick(View view)
	{
		(new AlertDialog.Builder(fragment.context)).setTitle("\u662F\u5426\u8DF3\u95F8\uFF1F").setMessage((new StringBuilder("\u60A8\u786E\u5B9A\u5173\u95ED")).append(fragment.airSwitchItems.get(position).getName()).append("\u8FD9\u4E00\u8DEF\u7684\u667A\u80FD\u5F00\u5173\u5417\uFF1F").toString()).setIcon(R.drawable.ic_launcher).setPositiveButton("\u786E\u5B9A", new HomeViewConfirmListener(this)).setNegativeButton("\u53D6\u6D88", new HomeViewCancelListener(this)).create().show();
	}
}
