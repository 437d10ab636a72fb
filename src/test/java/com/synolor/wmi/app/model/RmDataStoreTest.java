/*
 * Checks how xUtils stores remote-control data: RmAcCustomData rows kept one per device under
 * homeDeviceId, and a single RmTvData row. Each test opens a named version-1 database on the test
 * application and works through DbUtils save, find, update, order and delete.
 */
package com.synolor.wmi.app.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RmDataStoreTest {

	private DbUtils open(String name) {
		DbUtils.DaoConfig config = new DbUtils.DaoConfig(RuntimeEnvironment.getApplication());
		config.setDbName(name);
		config.setDbVersion(1);
		return DbUtils.create(config);
	}

	private RmAcCustomData find(DbUtils db, String homeDeviceId) throws DbException {
		// findFirst gives null when no row matches, which the first assertion relies on.
		return db.findFirst(Selector.from(RmAcCustomData.class).where("homeDeviceId", "=", homeDeviceId));
	}

	/** As RmAcCustomActivity.saveCustomData: first save inserts under the device id, later ones update. */
	@Test
	public void customAcCodesAreKeptPerDevice() throws DbException {
		DbUtils db = open("RmAcCustomData");
		assertNull(find(db, "dev-1"));
		for (String id : new String[] {"dev-1", "dev-2"}) {
			RmAcCustomData data = new RmAcCustomData();
			data.setHomeDeviceId(id);
			data.setBtn_ac_power("on-" + id);
			data.setTemperature(Arrays.asList(26, 1));
			db.save(data);
		}

		RmAcCustomData data = find(db, "dev-2");
		assertEquals("on-dev-2", data.getBtn_ac_power());
		// The temperature list set before saving comes back null, so it is not stored with the
		// row.
		assertNull(data.getTemperature());
		data.setBtn_ac_power1("off-dev-2");
		db.update(data);
		assertEquals("off-dev-2", find(db, "dev-2").getBtn_ac_power1());
		// The update changed only dev-2; dev-1 still has no power1 value.
		assertNull(find(db, "dev-1").getBtn_ac_power1());

		// orderBy with true sorts descending, so dev-2 comes before dev-1.
		List<RmAcCustomData> all = db.findAll(Selector.from(RmAcCustomData.class).orderBy("homeDeviceId", true));
		assertEquals("dev-2", all.get(0).getHomeDeviceId());
		assertEquals("dev-1", all.get(1).getHomeDeviceId());

		try {
			// Saving another row with the same homeDeviceId must throw, so the column holds unique
			// values.
			db.save(data);
			fail("a second row with the same homeDeviceId");
		} catch (DbException expected) {
		}

		db.delete(data);
		assertNull(find(db, "dev-2"));
		// Deleting dev-2 leaves dev-1's row as it was.
		assertEquals("on-dev-1", find(db, "dev-1").getBtn_ac_power());
	}

	/** As RmTvActivity.onCreate: the single row with id 1 is made on first run and found afterwards. */
	@Test
	public void tvRowIsCreatedOnceAndUpdated() throws DbException {
		DbUtils db = open("RmTvData");
		assertNull(db.findFirst(Selector.from(RmTvData.class)));
		RmTvData tvData = new RmTvData();
		tvData.setId(1);
		// The table is created before the first save; the empty lookup above found no row.
		db.createTableIfNotExist(RmTvData.class);
		db.save(tvData);

		tvData.setBtn_tv_power("tv-power");
		db.update(tvData);
		RmTvData stored = db.findFirst(Selector.from(RmTvData.class));
		// The row saved with id 1 is the one read back after the update.
		assertEquals(1, stored.getId());
		assertEquals("tv-power", stored.getBtn_tv_power());
	}
}
