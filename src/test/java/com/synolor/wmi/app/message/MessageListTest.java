/*
 * Stores twelve messages for the family and one for another family, and checks that the message
 * tab pages them ten at a time, newest first. Pulling up loads the remaining two, and pulling down
 * reloads the first page of ten.
 */
package com.synolor.wmi.app.message;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.synolor.wmi.app.R;
import com.synolor.wmi.app.fragment.MessageFragment;

import org.junit.Test;

public class MessageListTest extends MainTestCase {

	@Test
	public void listsTheFamilysMessagesTenAPageNewestFirst() throws Exception {
		openApp();
		for (int i = 1; i <= 12; i++) {
			save(familyId, "消息" + i, i);
		}
		save("other-family", "别家的消息", 30);

		MessageFragment fragment = openMessages();
		assertEquals(10, shown(fragment).size());
		// save()'s minute argument sets the create time, so "消息12", saved at minute 12, is the
		// newest message.
		assertEquals("消息12", shown(fragment).get(0));
		// The header counts all twelve messages of the family, not only the ten shown.
		assertEquals("消息(12)", ((TextView) fragment.getView().findViewById(R.id.header_left_text)).getText().toString());

		pull(listOf(fragment), false);
		waitFor(() -> shown(fragment).size() == 12);
		assertEquals("消息1", shown(fragment).get(11));

		pull(listOf(fragment), true);
		waitFor(() -> shown(fragment).size() == 10);
	}
}
