/*
 * Checks the settings screen: the alarm sound switch is written to preferences, stops the sound
 * service and shows as off on a freshly built screen. Clearing the cache deletes a cached avatar
 * file, and About starts its own screen. Each test builds its activity through open.
 */
package com.synolor.wmi.app.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;

import com.synolor.wmi.app.R;
import com.synolor.wmi.app.service.WarnSoundService;
import com.synolor.wmi.app.state.AppState;
import com.synolor.wmi.app.ui.fragmentactivity.AboutActivity;
import com.synolor.wmi.app.ui.fragmentactivity.SettingActivity;
import com.synolor.wmi.app.utils.CacheDirUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The alarm sound switch, clearing the cache, and the way to About. */
public class SettingActivityTest extends PersonalTestCase {

	private SettingActivity open() {
		return Robolectric.buildActivity(SettingActivity.class).setup().get();
	}

	@Test
	public void alarmSoundOffIsStoredAndStopsTheSound() {
		SettingActivity activity = open();
		CheckBox warn = activity.findViewById(R.id.warn_choice_switch);
		// With the freshly reset preferences, the switch starts on.
		assertTrue(warn.isChecked());
		warn.performClick();
		// The read defaults to true, so false shows the click really wrote the value.
		assertFalse(AppState.spUtil.getBoolean("isWarnSound", true));
		assertEquals(WarnSoundService.class.getName(),
				shadowOf(activity).getNextStoppedService().getComponent().getClassName());
		// A second screen built over the same preferences shows the switch off.
		assertFalse(((CheckBox) open().findViewById(R.id.warn_choice_switch)).isChecked());
	}

	@Test
	public void clearCacheDeletesCachedFiles() throws Exception {
		SettingActivity activity = open();
		// The file has the avatar cache name, the login plus "_user.jpg" in the "icon" cache
		// directory, which is the same name the side menu test waits for.
		File cached = new File(CacheDirUtils.getDiskCacheDir(activity, true, "icon") + LOGIN + "_user.jpg");
		// createNewFile returns true only if the file did not exist before, so its later absence
		// proves the deletion.
		assertTrue(cached.createNewFile());
		activity.findViewById(R.id.rl_clear_cache).performClick();
		assertFalse(cached.exists());
		assertEquals("清除缓存完毕", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aboutOpensAboutScreen() {
		SettingActivity activity = open();
		activity.findViewById(R.id.rl_about).performClick();
		assertEquals(AboutActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
