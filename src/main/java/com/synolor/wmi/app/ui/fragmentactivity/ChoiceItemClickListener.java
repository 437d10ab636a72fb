/*
 * Fills a TextView of EditUsersActivity with the entry picked from a list dialog. The same choices
 * array must be the one the dialog shows.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import android.content.DialogInterface;
import android.widget.TextView;

class ChoiceItemClickListener implements DialogInterface.OnClickListener {
	final EditUsersActivity owner;

	ChoiceItemClickListener(EditUsersActivity owner, TextView textView,
			String[] choices) {
		this.owner = owner;
		this.textView = textView;
		this.choices = choices;
	}
	private final TextView textView;
	private final String[] choices;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which is the tapped row's position, so it indexes choices directly. An array shorter
		// than the dialog's list would throw here.
		textView.setText(choices[which]);
		dialog.dismiss();
	}
}
