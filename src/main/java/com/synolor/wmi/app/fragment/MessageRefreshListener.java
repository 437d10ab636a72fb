/*
 * Two-way pull listener for MessageFragment's list. Pulling down executes a new RefreshTask and
 * pulling up executes a new LoadMoreTask, both inner classes of the fragment, with one instance
 * per gesture.
 */
package com.synolor.wmi.app.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class MessageRefreshListener implements PullToRefreshBase.OnRefreshListener2 {

	final MessageFragment fragment;

	MessageRefreshListener(MessageFragment messagefragment)
	{
		super();
		fragment = messagefragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshview)
	{
		fragment.new RefreshTask().execute(new Void[0]);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshview)
	{
		fragment.new LoadMoreTask().execute(new Void[0]);
	}
}
