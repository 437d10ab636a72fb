/*
 * Builds an alert in two steps: the constructor keeps only the Context, and builder inflates the
 * layout, finds the title, message and two button views, and creates a Dialog with no title bar.
 * setTitle, setMsg, both button setters and show use those fields, so builder must be called
 * first. A button setter sets the text, makes the button visible and wraps the caller's listener
 * together with this alert. A button that is never set keeps the visibility the layout gives it.
 */
package com.synolor.wmi.app.pubclass;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.synolor.wmi.app.R;

/**
 * An alert with a title, a message and up to two buttons; a button runs its listener, then closes
 * the alert.
 */
public class MsgAlertDialog {
	private final Context context;
	/**
	 * Package-private so other classes in this package can reach the Dialog.
	 */
	Dialog dialog;
	private TextView titleView;
	private TextView msgView;
	private Button positiveButton;
	private Button negativeButton;

	public MsgAlertDialog(Context context) {
		this.context = context;
	}

	public MsgAlertDialog builder() {
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_msg_alert, null);
		titleView = (TextView) view.findViewById(R.id.msg_alert_title);
		msgView = (TextView) view.findViewById(R.id.msg_alert_msg);
		positiveButton = (Button) view.findViewById(R.id.msg_alert_positive);
		negativeButton = (Button) view.findViewById(R.id.msg_alert_negative);
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);
		return this;
	}

	public MsgAlertDialog setTitle(String title) {
		titleView.setText(title);
		return this;
	}

	public MsgAlertDialog setMsg(String msg) {
		msgView.setText(msg);
		return this;
	}

	/**
	 * The caller's listener is not set on the button directly; the wrapper gets this alert as
	 * well.
	 */
	public MsgAlertDialog setPositiveButton(String text, View.OnClickListener listener) {
		positiveButton.setText(text);
		positiveButton.setVisibility(View.VISIBLE);
		positiveButton.setOnClickListener(new MsgAlertPositiveListener(this, listener));
		return this;
	}

	public MsgAlertDialog setNegativeButton(String text, View.OnClickListener listener) {
		negativeButton.setText(text);
		negativeButton.setVisibility(View.VISIBLE);
		negativeButton.setOnClickListener(new MsgAlertNegativeListener(this, listener));
		return this;
	}

	public void show() {
		dialog.show();
	}
}
