/*
 * Checks the scene list screen. It loads the family's scenes, and a pull-down gesture reloads them
 * after the server gains a second scene. A tap on that row starts SceneDetailActivity with the
 * scene as an extra. rows() counts only scene rows, leaving out the header and footer views the
 * pull list adds.
 */
package com.synolor.wmi.app.scene;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.synolor.wmi.app.R;
import com.synolor.wmi.app.model.WmiScenarioDto;
import com.synolor.wmi.app.ui.fragmentactivity.SceneDetailActivity;
import com.synolor.wmi.app.ui.fragmentactivity.SceneListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/** The family's scenes, pulled down to refresh; a tap opens the scene. */
public class SceneListTest extends SceneTestCase {

	@Test
	public void listsScenesAndRefreshesOnPull() {
		server.scenes.addScene(FAMILY, "回家模式");
		// visible() attaches the screen to a window, so the pull view gets a width for the touch x
		// below.
		SceneListActivity screen = Robolectric.buildActivity(SceneListActivity.class).setup().visible().get();
		PullToRefreshListView pull = (PullToRefreshListView) screen.findViewById(R.id.listView);
		ListView list = pull.getRefreshableView();
		waitFor(() -> rows(list) == 1);

		server.scenes.addScene(FAMILY, "离家模式");
		// One gesture: down at y 10, then 30 moves every 30 px up to 900, then up at 900 a second
		// after the start.
		long t = SystemClock.uptimeMillis();
		float x = pull.getWidth() / 2f;
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
		for (int y = 30; y <= 900; y += 30) {
			pull.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
		}
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, 900, 0));
		// Advances the main looper clock by a second so the pull's timed steps can run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		waitFor(() -> rows(list) == 2 && !pull.isRefreshing());

		// This is an adapter position, which counts header views; the assertion expects it to be
		// the second scene added.
		list.performItemClick(null, 2, 2);
		WmiScenarioDto opened = (WmiScenarioDto) started(screen, SceneDetailActivity.class).getSerializableExtra("wmiScenarioDto");
		assertEquals("离家模式", opened.getName());
	}

	private static int rows(ListView list) {
		// For example, with 2 scenes and one header view the adapter counts 3, and this returns 2.
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}
}
