/*
 * Drives ScanResultActivity with scanned text in its "result" extra and checks three kinds of
 * text: a share code taken from the other user's QR screen, a "BIND_DEVICE:" prefix followed by a
 * router serial, and any other text. The screen answers asynchronously, so each test polls with
 * waitFor. Outcomes are read from the tip text, the latest toast, AppState.family and the server's
 * records.
 */
package com.synolor.wmi.app.family;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.synolor.wmi.app.R;
import com.synolor.wmi.app.state.AppState;
import com.synolor.wmi.app.ui.fragmentactivity.ScanResultActivity;
import com.synolor.wmi.app.ui.fragmentactivity.ShareFamilyCodeActivity;
import com.synolor.wmi.stub.Routers;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** A scanned code joins a shared family once, binds a router, or is only shown. */
public class ScanResultTest extends FamilyTestCase {

	private static ScanResultActivity scanned(String text) {
		return open(ScanResultActivity.class, new Intent().putExtra("result", text));
	}

	private static String tip(ScanResultActivity scan) {
		return ((TextView) scan.findViewById(R.id.tip_text)).getText().toString();
	}

	/** The other user shows the QR code of their family face to face. */
	private String codeShownByOther(String familyId) {
		// The QR screen is opened under OTHER's prefix. The prefix is set back to LOGIN before
		// returning, so the scan that follows runs as the signed-in user.
		AppState.familyPrefix = OTHER;
		open(ShareFamilyCodeActivity.class, new Intent().putExtra("family", family(familyId)));
		// The share code exists on the server only after the QR screen's request completes, hence
		// the wait before reading it.
		waitFor(() -> server.families.shareCode(familyId) != null);
		AppState.familyPrefix = LOGIN;
		return server.families.shareCode(familyId);
	}

	@Test
	public void shareCodeJoinsTheFamilyOnce() {
		String id = server.families.addFamily(OTHER, "爸妈家");
		String code = codeShownByOther(id);
		ScanResultActivity scan = scanned(code);
		waitFor(() -> "爸妈家家庭共享成功".equals(tip(scan)));
		assertEquals("爸妈家", AppState.family.getName());
		assertEquals("1", AppState.family.getShareFlag());

		// Scanning the same code a second time must fail with the invalid-or-expired toast, so a
		// share code is accepted only once.
		ScanResultActivity again = scanned(code);
		waitFor(() -> "分享失败".equals(tip(again)));
		assertEquals("共享码无效或已过期", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void bindCodeBindsTheRouterToTheCurrentFamily() {
		String id = server.families.addFamily(LOGIN, "我的家");
		AppState.family = family(id);
		// The router is bound to the family held in AppState.family, which is set just above to
		// the owner's view of the new family.
		ScanResultActivity scan = scanned("BIND_DEVICE:" + Routers.SERIALS[0]);
		waitFor(() -> "绑定成功".equals(tip(scan)));
		assertEquals(Routers.SERIALS[0], server.routers.serialOf(id));
	}

	@Test
	public void otherTextIsOnlyShown() {
		ScanResultActivity scan = scanned("http://example.com/abc");
		assertEquals("http://example.com/abc", ((TextView) scan.findViewById(R.id.scan_result)).getText().toString());
	}
}
