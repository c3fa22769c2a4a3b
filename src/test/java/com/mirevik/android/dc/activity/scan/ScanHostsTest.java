/*
 * Robolectric tests for the tab host activities listed in HOSTS. For each host the test builds the
 * activity, clicks its radio buttons and checks both the current tab and the title bar text. The
 * second test first broadcasts a count of unsaved rows. It then checks that a tab switch asks for
 * confirmation, that cancelling keeps tab 0, and that after a confirmed switch the next switch no
 * longer asks. Each host is destroyed before the next one is built.
 */
package com.mirevik.android.dc.activity.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.TextView;

import com.mirevik.android.common.app.BaseActivity;
import com.mirevik.android.dc.R;
import com.mirevik.android.dc.TestReset;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The tab hosts; Robolectric's TabHost does not start the embedded screens, ScanListTest runs those. */
@RunWith(RobolectricTestRunner.class)
public class ScanHostsTest {

	/**
	 * Each row pairs a host activity with its tab titles in tab order. The array length is also
	 * the number of entries in BUTTONS that get clicked, so no row may have more than four titles.
	 */
	static final Object[][] HOSTS = {
			{ SjsmorFjsmActivity.class, new int[] { R.string.title_sjsm, R.string.title_fjsm } },
			{ DjsmorDpjsmActivity.class, new int[] { R.string.title_djsm, R.string.title_pjsm, R.string.title_dpjsm, R.string.title_ksdjsm } },
			{ ZdsmorCdjsmActivity.class, new int[] { R.string.title_zdsm, R.string.title_cdsm } },
			{ HdsmorHdczActivity.class, new int[] { R.string.title_hdfjsm, R.string.title_hddjsm, R.string.title_hdpjsm } },
			{ LcsmorWtsmActivity.class, new int[] { R.string.title_lcjsm, R.string.title_wtjsm, R.string.title_psjsm } },
			{ QsczorZcqsActivity.class, new int[] { R.string.title_ksqs, R.string.title_zcqs, R.string.title_zfqr } } };
	/**
	 * Button i selects tab i.
	 */
	static final int[] BUTTONS = { R.id.button1, R.id.button2, R.id.button3, R.id.button4 };

	@Before
	public void setUp() {
		TestReset.all();
		BaseActivity.currentUser.setUserCode("1001");
		BaseActivity.currentUser.setUserName("张三");
	}

	static void idle() {
		// Runs the tasks posted to the main looper, so clicks and broadcasts take effect before
		// the asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void assertOnTab(Activity a, int[] titles, int tab) {
		// The host's class name is the failure message, which shows which host broke.
		assertEquals(a.getClass().getSimpleName(), tab, ((TabHost) a.findViewById(R.id.tabhost)).getCurrentTab());
		assertEquals(a.getString(titles[tab]), ((TextView) a.findViewById(R.id.base_titlebar_text)).getText().toString());
	}

	static void click(Activity a, int tab) {
		a.findViewById(BUTTONS[tab]).performClick();
		idle();
	}

	@Test
	public void eachHostOpensOnItsFirstTabAndSwitchesTabs() {
		for (Object[] host : HOSTS) {
			ActivityController<? extends Activity> c = Robolectric.buildActivity((Class<? extends Activity>) host[0]).setup();
			int[] titles = (int[]) host[1];
			assertOnTab(c.get(), titles, 0);
			// Going from the last tab down to 0 makes every click change the tab, because the host
			// starts on tab 0.
			for (int tab = titles.length - 1; tab >= 0; tab--) {
				click(c.get(), tab);
				assertOnTab(c.get(), titles, tab);
			}
			c.pause().stop().destroy();
		}
	}

	@Test
	public void withUnsavedRowsATabSwitchAsksFirst() {
		for (Object[] host : HOSTS) {
			ActivityController<? extends Activity> c = Robolectric.buildActivity((Class<? extends Activity>) host[0]).setup();
			Activity a = c.get();
			int[] titles = (int[]) host[1];
			int last = titles.length - 1;
			// A count broadcast of 2 marks the host as holding unsaved rows.
			a.sendBroadcast(new Intent("com.pdeone.count").putExtra("count", 2));
			idle();

			click(a, last);
			AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals(a.getString(R.string.dialog_message_info), shadowOf(ask).getMessage());
			assertOnTab(a, titles, 0);
			// The negative answer keeps tab 0 and leaves the clicked radio button unchecked.
			ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			idle();
			assertFalse(((RadioButton) a.findViewById(BUTTONS[last])).isChecked());
			assertOnTab(a, titles, 0);

			click(a, last);
			ask = ShadowAlertDialog.getLatestAlertDialog();
			ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			idle();
			assertOnTab(a, titles, last);
			// the switch dropped the unsaved mark: the next one does not ask
			click(a, 0);
			assertOnTab(a, titles, 0);
			// The same dialog instance shows that this switch created no new alert.
			assertSame(ask, ShadowAlertDialog.getLatestAlertDialog());
			c.pause().stop().destroy();
		}
	}
}
