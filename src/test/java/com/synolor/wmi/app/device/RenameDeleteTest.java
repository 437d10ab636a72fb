/*
 * Renames a plug through the name screen opened from its sheet, checking that the field starts
 * with the current name and that the server record ends with the new one. Deletes the RM box
 * through its sheet and the confirm dialog, then checks that the server record is gone and the
 * list is down to one row.
 */
package com.synolor.wmi.app.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;

import com.synolor.wmi.app.R;
import com.synolor.wmi.app.ui.fragmentactivity.InfraredSignActivity;
import com.synolor.wmi.app.ui.fragmentactivity.RmListActivity;
import com.synolor.wmi.stub.SeniorDevices;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** A saved device renamed, and one deleted, from the smart-device list. */
public class RenameDeleteTest extends DeviceTestCase {

	@Test
	public void renamesADevice() {
		seed(SP, "书房插座", SeniorDevices.SP);
		RmListActivity list = list(1);
		sheet(list, 0, "修改名称");
		InfraredSignActivity sign = Robolectric.buildActivity(InfraredSignActivity.class,
				started(list, InfraredSignActivity.class)).setup().get();
		EditText name = (EditText) sign.findViewById(R.id.sign_comment_content);
		assertEquals("书房插座", name.getText().toString());
		name.setText("卧室插座");
		// Waiting for the screen to finish before reading the record gives the save request time
		// to reach the server.
		save(sign);
		waitFor(sign::isFinishing);
		assertEquals("卧室插座", server.seniorDevices.byMac(LOGIN, SP).get("name").getAsString());
	}

	@Test
	public void deletesADevice() {
		seed(RM, "客厅遥控", SeniorDevices.RM);
		seed(SP, "书房插座", SeniorDevices.SP);
		RmListActivity list = list(2);
		sheet(list, 0, "删除");
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		// The deletion is confirmed with the dialog's positive button.
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(server.seniorDevices.byMac(LOGIN, RM));
		ListView rows = (ListView) list.findViewById(R.id.listview);
		// The list reloads some time after the success toast, so the new count of one is awaited
		// rather than asserted at once.
		waitFor(() -> rows.getAdapter().getCount() == 1);
	}
}
