package com.synolor.wmi.app.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.synolor.wmi.app.R;

/**
 * The "learning" dialog of the remote screens. Its cancel button, and cancelling it with the back
 * key, tell the callback to stop learning.
 */
public class BasicDialogFragment extends DialogFragment {
	public DialogCallback callback;

	/** style is a DialogFragment style (1 = STYLE_NO_TITLE). */
	public static BasicDialogFragment newInstance(int style) {
		BasicDialogFragment fragment = new BasicDialogFragment();
		fragment.setStyle(style, 0);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_basic, container, false);
		view.findViewById(R.id.basic_dialog_cancel).setOnClickListener(
				new BasicDialogClickListener(this));
		return view;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		if (callback != null) {
			callback.onCancel();
		}
	}

	public interface DialogCallback {
		void onCancel();
	}
}
