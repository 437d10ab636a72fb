/*
 * Lists the stored push messages of the current family from a local database and pages through
 * them in a pull-to-refresh list. The fragment registers itself with Notifier, and each incoming
 * message schedules a UI update one second later. The background tasks share the pageIndex and
 * messages fields with the fragment: they change the page, rerun loadMessages and hand the list to
 * the adapter on the UI thread. The header count and the clear action both work from
 * queryMessages, which reads every row of the family without paging.
 */
package com.synolor.wmi.app.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.synolor.wmi.app.FragmentBase;
import com.synolor.wmi.app.R;
import com.synolor.wmi.app.adapter.MessageAdapter;
import com.synolor.wmi.app.model.MessageEntity;
import com.synolor.wmi.app.state.AppState;
import com.synolor.wmi.app.ui.fragmentactivity.MainFragmentActivity;
import com.synolor.wmi.app.utils.androidpn.Notifier;

import java.util.ArrayList;
import java.util.List;

public class MessageFragment extends FragmentBase implements Notifier.MessageListener {
	Context context;
	public final int modeNone = 0;
	public final int modeSingle = 1;
	/**
	 * A final field with a constant initializer is a constant expression, which is what lets
	 * onActivityResult use it as a case label.
	 */
	public final int requestNewMessage = 2;

	@ViewInject(R.id.listView)
	PullToRefreshListView listView;
	MessageAdapter adapter;
	List<MessageEntity> messages;
	DbUtils dbUtils;

	@ViewInject(R.id.null_data)
	RelativeLayout nullDataLayout;
	@ViewInject(R.id.tip_text)
	private TextView tipText;
	@ViewInject(R.id.button)
	private Button button;

	/**
	 * The query limit is pageSize times pageIndex, so every load rereads from the first row and
	 * the list grows by one page each time.
	 */
	int pageSize = 10;
	int pageIndex = 1;

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.fragment_message1,
				container, false);
		ViewUtils.inject(this, view);
		System.out.println("MessageFragment onCreateView");
		context = getActivity();

		messages = new ArrayList<MessageEntity>();
		// Opens the database named MessageEntity at version 1; every query in this class goes
		// through this dbUtils.
		DbUtils.DaoConfig daoConfig = new DbUtils.DaoConfig(context);
		daoConfig.setDbName("MessageEntity");
		daoConfig.setDbVersion(1);
		dbUtils = DbUtils.create(daoConfig);
		// The listener slot is static, so it holds only the newest instance; onDestroyView clears
		// it.
		Notifier.messageListener = this;
		loadMessages();
		setupListView();
		return view;
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		final String messageTitle = "消息";
		// queryMessages runs twice here, and a failed query shows a count of 0 instead of
		// throwing.
		setupDoubleImageHeader("", messageTitle
				+ "("
				+ (queryMessages() != null ? queryMessages().size() : 0)
				+ ")", "清空", R.drawable.menu_left, 1,
				new MessageHeaderBackListener(this),
				new MessageHeaderClearListener(this));
	}

	final void clearMessages() {
		try {
			// Deletes only the current family's rows. If it throws DbException, the remaining UI
			// steps are skipped and the list stays as it was.
			dbUtils.deleteAll(queryMessages());
			((MainFragmentActivity) context).refreshUnreadCount();
			headerLayout.setLeftTextView("消息" + "(0)");
			messages.clear();
			adapter.setMessages(messages);
			nullDataLayout.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			tipText.setText("暂无数据");
			button.setVisibility(View.GONE);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	final void loadMessages() {
		try {
			// Reads rows whose family_id matches the current family, ordered by create_date and
			// capped at pageSize times pageIndex; with pageIndex 3 the cap is 30.
			final List<MessageEntity> list = dbUtils
					.findAll(Selector
							.from(MessageEntity.class)
							.where("family_id", "=",
									AppState.family.getFamilyId())
							.limit(pageSize * pageIndex)
							.orderBy("create_date", true));
			// On a null result or a DbException, messages keeps its previous list.
			if (list != null) {
				messages = list;
			}

		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	private void setupListView() {
		if (messages.size() == 0) {
			nullDataLayout.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			tipText.setText("暂无数据");
			button.setVisibility(View.GONE);
		} else {
			nullDataLayout.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}
		adapter = new MessageAdapter(context, messages);
		// Mode BOTH enables pulling from both the top and the bottom of the list.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new MessageRefreshListener(this));
		listView.setOnItemClickListener(new MessageItemClickListener(this));
	}

	@Override
	public void onResume() {
		super.onResume();
		// adapter is null until setupListView has run in onCreateView.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onDestroyView() {
		// Clears the static slot only if it still points here, so a newer instance's registration
		// survives.
		if (Notifier.messageListener == this) {
			Notifier.messageListener = null;
		}
		super.onDestroyView();
	}

	@Override
	public void onMessageReceived(final MessageEntity message) {
		// new Handler() binds to the calling thread's Looper, so this callback has to arrive on a
		// thread that has one.
		new Handler().postDelayed(new MessageUpdateRunnable(this), 1000);
	}

	class RefreshTask extends AsyncTask<Void, Void, String> {

		@Override
		protected String doInBackground(final Void... params) {
			return refreshInBackground(params);
		}

		@Override
		protected void onPostExecute(final String result) {
			finishRefresh(result);
		}

		/**
		 * Runs on a worker thread and resets to the first page. The one-second sleep holds the
		 * refresh indicator before onPostExecute runs.
		 */
		protected String refreshInBackground(final Void... params) {
			pageIndex = 1;
			loadMessages();
			try {
				Thread.sleep(1000);
			} catch (final InterruptedException e) {
			}
			return null;
		}

		/**
		 * Runs on the UI thread and pushes the reloaded list to the adapter before ending the
		 * refresh animation.
		 */
		protected void finishRefresh(final String result) {
			adapter.setMessages(messages);
			listView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}

	class LoadMoreTask extends AsyncTask<Void, Void, String> {

		@Override
		protected String doInBackground(final Void... params) {
			return loadMoreInBackground(params);
		}

		@Override
		protected void onPostExecute(final String result) {
			finishLoadMore(result);
		}

		protected String loadMoreInBackground(final Void... params) {
			// Raises the cap by one page, for example from 10 to 20 rows when pageIndex goes from
			// 1 to 2.
			pageIndex += 1;
			loadMessages();
			try {
				Thread.sleep(1000);
			} catch (final InterruptedException e) {
			}
			return null;
		}

		protected void finishLoadMore(final String result) {
			adapter.setMessages(messages);
			listView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}

	public List<MessageEntity> queryMessages() {
		// Returns null when the query throws, so callers must check before calling size().
		List<MessageEntity> msg = null;
		try {
			msg = dbUtils.findAll(Selector.from(MessageEntity.class).where(
					"family_id", "=", AppState.family.getFamilyId()));
		} catch (final DbException e) {
			e.printStackTrace();
		}
		return msg;
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode,
			final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case requestNewMessage:
			if (resultCode == Activity.RESULT_OK) {
				// Unlike onActivityCreated, this has no null check on queryMessages.
				headerLayout.setLeftTextView("消息" + "("
						+ queryMessages().size() + ")");
				loadMessages();
				adapter.setMessages(messages);
			}
			break;
		default:
			break;
		}
	}
}
