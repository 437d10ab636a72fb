/*
 * Opens MessageContentActivity on one of two stored messages, passed as the serializable
 * "messageEntity" extra, and checks that it shows that message's content. The message is then
 * deleted through the header button and the dialog's positive button; only the other row remains
 * and the screen finishes. No sign-in or main screen is needed, so the test builds on
 * MessageTestCase directly.
 */
package com.synolor.wmi.app.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.synolor.wmi.app.R;
import com.synolor.wmi.app.model.MessageEntity;
import com.synolor.wmi.app.ui.fragmentactivity.MessageContentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class DeleteMessageTest extends MessageTestCase {

	@Test
	public void deletesTheShownMessageAfterConfirming() throws Exception {
		MessageEntity gone = save("F1", "过载告警", 1);
		save("F1", "系统通知", 2);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageContentActivity.class)
				.putExtra("messageEntity", gone);
		MessageContentActivity activity = Robolectric.buildActivity(MessageContentActivity.class, intent).setup().get();
		// save() sets the content to the title followed by "的内容", so this is the text the screen
		// must show.
		assertEquals("过载告警的内容", ((TextView) activity.findViewById(R.id.message_content)).getText().toString());

		activity.findViewById(R.id.header_layout_rightview_container).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Lets queued main-looper work run before the database and the finishing state are read.
		shadowOf(activity.getMainLooper()).idle();

		assertEquals(1, stored("F1").size());
		assertEquals("系统通知", stored("F1").get(0).getTitle());
		assertTrue(activity.isFinishing());
	}
}
