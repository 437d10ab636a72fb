/*
 * Stores two messages for the signed-in family and one for another family, then clears the message
 * tab through its header button and the confirm dialog. Afterwards only the family's rows are
 * gone, the empty-data view is visible and the tab's unread badge is hidden.
 */
package com.synolor.wmi.app.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import com.synolor.wmi.app.R;
import com.synolor.wmi.app.fragment.MessageFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ClearMessagesTest extends MainTestCase {

	@Test
	public void clearsAllMessagesOfTheFamilyOnly() throws Exception {
		openApp();
		save(familyId, "过载告警", 1);
		save(familyId, "系统通知", 2);
		// A row of another family checks that clearing touches only the current family.
		save("other-family", "别家的消息", 3);
		MessageFragment fragment = openMessages();

		fragment.getView().findViewById(R.id.header_layout_rightview_container).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs pending main-looper work, so the database, the empty view and the badge reflect the
		// deletion before they are read.
		shadowOf(Looper.getMainLooper()).idle();

		assertTrue(stored(familyId).isEmpty());
		assertEquals(1, stored("other-family").size());
		assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.null_data).getVisibility());
		assertEquals("", badge());
	}
}
