/*
 * Opens a scene's detail screen and checks its steps. The rows show each device and action, and
 * running the scene sets SP's status to 1 and RM's last sent code to POWER_ON. A step that failed
 * while SP was offline succeeds on retry once SP is back online.
 */
package com.synolor.wmi.app.scene;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.synolor.wmi.app.R;
import com.synolor.wmi.app.adapter.SceneDetailAdapter;
import com.synolor.wmi.app.ui.fragmentactivity.SceneDetailActivity;

import org.junit.Test;

import cn.com.broadlink.networkapi.NetworkAPI;

/** A scene's steps, run on the devices; a step that failed on an offline plug is retried. */
public class SceneDetailTest extends SceneTestCase {
	private SceneDetailAdapter steps;
	private ListView list;

	private SceneDetailActivity open() {
		SceneDetailActivity screen = detail();
		list = (ListView) screen.findViewById(R.id.listView);
		steps = (SceneDetailAdapter) list.getAdapter();
		return screen;
	}

	private String text(int position, int id) {
		// A fresh row is built on every call, so each read reflects the adapter's current results
		// rather than an earlier view.
		return ((TextView) steps.getView(position, null, list).findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheSteps() {
		open();
		// The first step is read from the left half of its row and the second from the right half
		// of its row.
		assertEquals("台灯", text(0, R.id.name_left));
		assertEquals("打开", text(0, R.id.optType_left));
		assertEquals("空调", text(1, R.id.name_right));
		assertEquals("开机", text(1, R.id.optType_right));
	}

	@Test
	public void runsEachStepOnItsDevice() {
		SceneDetailActivity screen = open();
		Button execute = (Button) screen.findViewById(R.id.execute);
		execute.performClick();
		// While the scene runs the button reads 取消; it returns to 执行 when the run ends.
		assertEquals("取消", execute.getText().toString());
		waitFor(() -> "执行成功".equals(text(1, R.id.execute_result_right)));
		assertEquals("执行成功", text(0, R.id.execute_result_left));
		assertEquals(1, NetworkAPI.device(SP).status);
		assertEquals(POWER_ON, NetworkAPI.device(RM).lastSent);
		waitFor(() -> "执行".equals(execute.getText().toString()));
	}

	@Test
	public void retriesAStepThatFailedOnAnOfflineDevice() {
		NetworkAPI.device(SP).online = false;
		SceneDetailActivity screen = open();
		screen.findViewById(R.id.execute).performClick();
		waitFor(() -> "执行失败".equals(text(0, R.id.execute_result_left)));
		View retry = steps.getView(0, null, list).findViewById(R.id.re_execute_left);
		assertEquals(View.VISIBLE, retry.getVisibility());
		assertEquals(0, NetworkAPI.device(SP).status);

		// The device comes back online before the retry, so the retry is what moves its status
		// from 0 to 1.
		NetworkAPI.device(SP).online = true;
		retry.performClick();
		waitFor(() -> "执行成功".equals(text(0, R.id.execute_result_left)));
		assertEquals(1, NetworkAPI.device(SP).status);
	}
}
