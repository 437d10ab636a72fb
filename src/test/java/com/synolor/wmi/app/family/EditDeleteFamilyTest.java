/*
 * Opens a family's tab screen from a family record made by the inherited helper and drives its
 * header popup. Edit opens the add-or-edit screen, whose result updates the tabs; share opens the
 * share tabs; delete asks for confirmation, finishes with RESULT_OK and removes the family. The
 * info tab shows the family read-only and can ask for a router code. After a delete, the router
 * serial can be bound to a new family.
 */
package com.synolor.wmi.app.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.synolor.wmi.app.R;
import com.synolor.wmi.app.state.AppState;
import com.synolor.wmi.app.ui.fragmentactivity.AddorEditFamilyActivity;
import com.synolor.wmi.app.ui.fragmentactivity.FamilyShareTabActivity;
import com.synolor.wmi.app.ui.fragmentactivity.FamilyTabActivity;
import com.synolor.wmi.app.ui.fragmentactivity.RouterBindActivity;
import com.synolor.wmi.stub.Routers;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A family's tabs, its edit/share/delete popup, editing and deleting it. */
public class EditDeleteFamilyTest extends FamilyTestCase {

	private FamilyTabActivity tabs(String familyId) {
		// The tab screen receives the whole family record in the family extra, not just its id.
		return open(FamilyTabActivity.class, new Intent().putExtra("family", family(familyId)));
	}

	private static void popup(FamilyTabActivity tabs, int buttonId) {
		// The header's right container opens the popup, whose content view holds the edit, share
		// and delete buttons.
		tabs.findViewById(R.id.header_layout_rightview_container).performClick();
		// The popup is found as the latest one the application has shown.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(buttonId).performClick();
	}

	@Test
	public void infoTabShowsTheFamilyReadOnlyAndTextsTheRouterCode() throws Exception {
		String id = server.families.addFamily(LOGIN, "我的家");
		// The bound serial is what the info tab shows and what the code request is made for.
		server.routers.bind(id, Routers.SERIALS[2]);
		FamilyTabActivity tabs = tabs(id);
		EditText name = (EditText) tabs.findViewById(R.id.name);
		assertEquals("我的家", name.getText().toString());
		// The name field shows the name but is disabled, which is what read-only means here.
		assertFalse(name.isEnabled());
		assertEquals(Routers.SERIALS[2], ((TextView) tabs.findViewById(R.id.serialNo)).getText().toString());
		tabs.findViewById(R.id.btncode).performClick();
		waitFor(() -> "获取验证码成功".equals(ShadowToast.getTextOfLatestToast()));
		assertNotNull(server.accounts.captcha(Routers.ROUTER, LOGIN));
	}

	@Test
	public void editedFamilyIsSaved() {
		String id = server.families.addFamily(LOGIN, "我的家");
		FamilyTabActivity tabs = tabs(id);
		popup(tabs, R.id.edit_btn);
		// Peeking leaves the intent queued for next() and keeps it for the result delivered at the
		// end of the test.
		Intent intent = shadowOf(tabs).peekNextStartedActivityForResult().intent;
		AddorEditFamilyActivity edit = next(tabs, AddorEditFamilyActivity.class);
		assertEquals("我的家", ((TextView) edit.findViewById(R.id.name)).getText().toString());
		((EditText) edit.findViewById(R.id.name)).setText("老房子");
		((EditText) edit.findViewById(R.id.familyCount)).setText("");
		// The member count was cleared above, and the save still succeeds.
		clickHeaderRight(edit);
		waitFor(edit::isFinishing);
		assertEquals("家庭信息修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals("老房子", server.families.family(id).get("name").getAsString());
		// Feeding the edit result back makes the tab screen show the new name.
		shadowOf(tabs).receiveResult(intent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
		assertEquals("老房子", ((TextView) tabs.findViewById(R.id.name)).getText().toString());
	}

	@Test
	public void leavingTheEditAsksFirst() {
		String id = server.families.addFamily(LOGIN, "我的家");
		FamilyTabActivity tabs = tabs(id);
		popup(tabs, R.id.edit_btn);
		AddorEditFamilyActivity edit = next(tabs, AddorEditFamilyActivity.class);
		// The back button on the edit screen only opens a dialog; the screen finishes after the
		// positive button.
		edit.findViewById(R.id.header_layout_leftview_container).performClick();
		assertFalse(edit.isFinishing());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(edit::isFinishing);
	}

	@Test
	public void shareOpensTheShareTabs() {
		FamilyTabActivity tabs = tabs(server.families.addFamily(LOGIN, "我的家"));
		popup(tabs, R.id.share_btn);
		// The share tabs receive the same family, checked through its name.
		assertEquals("我的家", next(tabs, FamilyShareTabActivity.class).family.getName());
	}

	@Test
	public void deletedFamilyIsGoneAndFreesItsRouter() throws Exception {
		String id = server.families.addFamily(LOGIN, "我的家");
		server.routers.bind(id, Routers.SERIALS[2]);
		FamilyTabActivity tabs = tabs(id);
		popup(tabs, R.id.delete_btn);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The tab screen closes itself after the server answers, with RESULT_OK as its result
		// code.
		waitFor(tabs::isFinishing);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_OK, shadowOf(tabs).getResultCode());
		assertNull(server.families.family(id));

		// The bind is checked against the current family's id, so a new family is made current
		// first.
		AppState.family = family(server.families.addFamily(LOGIN, "新家"));
		RouterBindActivity bind = open(RouterBindActivity.class, new Intent());
		((EditText) bind.findViewById(R.id.serialNo)).setText(Routers.SERIALS[2]);
		// The router model text fills in some time after the serial is typed, and saving waits for
		// it.
		waitFor(() -> "WER-100".equals(((TextView) bind.findViewById(R.id.model)).getText().toString()));
		clickHeaderRight(bind);
		waitFor(bind::isFinishing);
		// The serial released by the delete is now bound to the new family.
		assertEquals(Routers.SERIALS[2], server.routers.serialOf(AppState.family.getFamilyId()));
	}
}
