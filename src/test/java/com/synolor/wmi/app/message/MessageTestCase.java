/*
 * Base class for the message tests. Before each test it gives AppState a SpUtil on the test
 * application and opens the xUtils database named "MessageEntity"; save() writes rows to it and
 * stored() reads them back.
 */
package com.synolor.wmi.app.message;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.synolor.wmi.app.ServerTestCase;
import com.synolor.wmi.app.model.MessageEntity;
import com.synolor.wmi.app.state.AppState;
import com.synolor.wmi.app.utils.SpUtil;
import com.synolor.wmi.stub.Routers;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The app's message database ("MessageEntity") and rows stored in it. */
abstract class MessageTestCase extends ServerTestCase {
	/**
	 * Every saved row uses the first serial in Routers.SERIALS, the same router the push tests
	 * send for.
	 */
	static final String ROUTER = Routers.SERIALS[0];
	DbUtils db;

	@Before
	public void openDb() {
		AppState.spUtil = new SpUtil(RuntimeEnvironment.getApplication());
		DbUtils.DaoConfig config = new DbUtils.DaoConfig(RuntimeEnvironment.getApplication());
		config.setDbName("MessageEntity");
		db = DbUtils.create(config);
	}

	MessageEntity save(String family, String title, int minute) throws DbException {
		MessageEntity m = new MessageEntity();
		m.setFamily_id(family);
		m.setTitle(title);
		m.setContent(title + "的内容");
		m.setRouterSerialNo(ROUTER);
		m.setSwitchNo("1");
		m.setOpen_type("3");
		// The minute becomes the two-digit minutes of the create time, so 7 gives 10:07:00 on a
		// fixed day, and a larger minute means a newer message.
		m.setCreate_date(String.format("2024-05-01 10:%02d:00", minute));
		// saveBindingId stores the row and sets its generated id on the entity that is returned.
		db.saveBindingId(m);
		return m;
	}

	List<MessageEntity> stored(String family) {
		try {
			return db.findAll(Selector.from(MessageEntity.class).where("family_id", "=", family));
		} catch (DbException e) {
			// Database failures become assertion failures, so callers need no throws clause.
			throw new AssertionError(e);
		}
	}
}
