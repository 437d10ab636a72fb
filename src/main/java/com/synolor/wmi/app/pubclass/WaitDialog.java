/*
 * Sets up a Dialog with no title bar from the wait layout and keeps its content and message views
 * in public fields. All four show methods only call show, and all the dismiss, hide and close
 * methods only call dismiss, so the names within each group are interchangeable.
 */
package com.synolor.wmi.app.pubclass;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.synolor.wmi.app.R;

/**
 * The loading spinner shown while a request runs; callers name its show and dismiss in several
 * ways.
 */
public class WaitDialog extends Dialog {
	/**
	 * Looked up after setContentView; callers can change the message through messageText directly.
	 */
	public View contentView;
	public TextView messageText;

	public WaitDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_wait);
		contentView = findViewById(R.id.wait_dialog_content);
		messageText = (TextView) findViewById(R.id.wait_dialog_message);
		// Touches outside do not close it; key events go to a KeyBlockListener holding this
		// dialog.
		setCanceledOnTouchOutside(false);
		setOnKeyListener(new KeyBlockListener(this));
	}

	public void showDialog() {
		show();
	}

	public void showLoading() {
		show();
	}

	public void showWait() {
		show();
	}

	public void showWaiting() {
		show();
	}

	public void dismissDialog() {
		dismiss();
	}

	public void dismissLoading() {
		dismiss();
	}

	public void dismissWait() {
		dismiss();
	}

	public void dismissWaiting() {
		dismiss();
	}

	public void hideLoading() {
		dismiss();
	}

	public void hideWait() {
		dismiss();
	}

	public void hideWaiting() {
		dismiss();
	}

	public void closeDialog() {
		dismiss();
	}
}
