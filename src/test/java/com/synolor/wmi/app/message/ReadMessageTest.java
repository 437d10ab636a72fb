/*
 * With two unread messages stored, opening one from the message tab starts MessageContentActivity
 * with it as the "messageEntity" extra. Only that row is marked read, and the badge drops from 2
 * to 1.
 */
package com.synolor.wmi.app.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.synolor.wmi.app.fragment.MessageFragment;
import com.synolor.wmi.app.model.MessageEntity;
import com.synolor.wmi.app.ui.fragmentactivity.MessageContentActivity;

import org.junit.Test;

public class ReadMessageTest extends MainTestCase {

	@Test
	public void readingMarksTheMessageReadAndOpensIt() throws Exception {
		openApp();
		save(familyId, "过载告警", 1);
		save(familyId, "系统通知", 2);
		MessageFragment fragment = openMessages();
		// The rows were saved after the main screen opened, so pausing and resuming it makes the
		// badge reflect them.
		controller.pause().resume();
		assertEquals("2", badge());

		// Position 1 counts the list's header view, so the click selects the first row, the newer
		// message.
		listOf(fragment).getRefreshableView().performItemClick(null, 1, 1);

		Intent opened = shadowOf(main).getNextStartedActivity();
		assertEquals(MessageContentActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("系统通知", ((MessageEntity) opened.getSerializableExtra("messageEntity")).getTitle());
		for (MessageEntity m : stored(familyId)) {
			assertEquals(m.getTitle().equals("系统通知") ? 1 : 0, m.getRead_flag());
		}
		controller.pause().resume();
		assertEquals("1", badge());
	}
}
