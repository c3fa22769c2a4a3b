/*
 * Tests the first-start flow against the ReplacementServer. Agreeing on CompanyInfoActivity wipes
 * settings and the database and opens RegisterActivity. LoginActivity also sends a device the
 * server doesn't know to RegisterActivity. Registration first downloads sites, which sets the
 * base-data update time. A site is then picked through SelectSiteActivityForReg, whose result is
 * fed back by hand. After the SIM and device type are entered, the register request goes out and
 * the flow returns to login. A device the server already knows keeps the server's site, not the
 * one picked.
 */
package com.mirevik.android.dc.activity;

import static com.mirevik.android.dc.activity.ScreenWait.assertStarts;
import static com.mirevik.android.dc.TestWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.ListView;
import android.widget.TextView;

import com.mirevik.android.common.widget.EditTextLayout;
import com.mirevik.android.dc.R;
import com.mirevik.android.dc.TestReset;
import com.mirevik.android.dc.dao.DaoFactory;
import com.mirevik.android.dc.dao.UserDao;
import com.mirevik.android.dc.model.User;
import com.mirevik.android.dc.model.UserConfig;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.ReplacementServer;

/** Company info agreement and device registration, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

	ReplacementServer server;
	Application app;
	UserConfig config;

	@Before
	public void setUp() {
		// Resets shared settings and data so that each test starts as a first run.
		TestReset.all();
		server = ReplacementServer.startForTests();
		app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		config = UserConfig.getInstance(app);
	}

	/**
	 * Sets the IMEI the app reads from the telephony service, which decides what the server
	 * answers.
	 */
	void setImei(String imei) {
		shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId(imei);
	}

	@Test
	public void agreeingResetsSettingsAndDatabaseAndOpensRegistration() {
		// A non-zero update time and an inserted user, which creates the database file, give the
		// agree step something to wipe.
		config.setBaseDataUpdateTime(1700000000000L);
		User user = new User();
		user.setUserCode("1001");
		((UserDao) DaoFactory.getInstance(app).getDao(7)).insert(user);
		assertTrue(app.getDatabasePath("datacollection.db").exists());

		CompanyInfoActivity info = Robolectric.buildActivity(CompanyInfoActivity.class).setup().get();
		info.findViewById(R.id.btn_agree).performClick();
		assertStarts(RegisterActivity.class, shadowOf(app).getNextStartedActivity());
		assertTrue(info.isFinishing());
		// Agreeing clears the first-start flag, sets the check-item flag, zeroes the update time
		// and deletes the database file.
		assertFalse(config.isFirstIn());
		assertTrue(config.isCheckItem());
		assertEquals(0, config.getBaseDataUpdateTime());
		assertFalse(app.getDatabasePath("datacollection.db").exists());
	}

	@Test
	public void firstStartRegistersTheDeviceToThePickedSite() {
		setImei("860000000000099"); // not known to the server yet
		Robolectric.buildActivity(LoginActivity.class).setup();
		assertStarts(RegisterActivity.class, shadowOf(app).getNextStartedActivity());
		// Login must start registration exactly once for an unknown device.
		assertNull("registration opened once", shadowOf(app).getNextStartedActivity());

		// registration first fetches the sites it offers
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		// The site download is finished when the base-data update time becomes non-zero. Picking a
		// site before then would find no sites.
		waitFor(() -> config.getBaseDataUpdateTime() != 0);
		register.findViewById(R.id.layout_register_site).performClick();
		Intent pick = shadowOf(app).getNextStartedActivity();
		assertStarts(SelectSiteActivityForReg.class, pick);

		SelectSiteActivityForReg select = Robolectric.buildActivity(SelectSiteActivityForReg.class, pick).setup().get();
		((EditTextLayout) select.findViewById(R.id.layout_site)).setText("二号");
		select.findViewById(R.id.button_search).performClick();
		ListView sites = (ListView) select.findViewById(R.id.table_site).findViewById(R.id.listview_content);
		// The search for "二号" must narrow the table to one site before row 0 is tapped.
		waitFor(() -> sites.getAdapter().getCount() == 1);
		sites.performItemClick(null, 0, 0);
		assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
		// Robolectric doesn't deliver results between separately built activities. The picker's
		// result intent is handed back to RegisterActivity against the intent that started the
		// picker.
		shadowOf(register).receiveResult(pick, Activity.RESULT_OK, shadowOf(select).getResultIntent());

		((EditTextLayout) register.findViewById(R.id.layout_register_sim)).setText("13900000099");
		register.findViewById(R.id.layout_device_type).performClick();
		ShadowLooper.idleMainLooper();
		// Item 1 of the device-type dialog is stored as 1 in getPdeoneOrphone, which is checked
		// below.
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		ShadowLooper.idleMainLooper();
		register.findViewById(R.id.button_register).performClick();
		waitFor(() -> register.isFinishing());
		assertStarts(LoginActivity.class, shadowOf(app).getNextStartedActivity());

		// The first register request carries the IMEI, the picked site code and the typed SIM.
		Map<String, String> sent = server.received("/DataCollectionInterface/register.action").get(0);
		assertEquals("860000000000099", sent.get("imei"));
		assertEquals("S002", sent.get("siteCode"));
		assertEquals("13900000099", sent.get("sim"));
		assertEquals(1, config.getPdeoneOrphone());
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// Login shows the registered site as code/name and the SIM saved by registration.
		assertEquals("S002/二号网点", ((TextView) login.findViewById(R.id.textview_site_code)).getText().toString());
		assertEquals("13900000099", ((TextView) login.findViewById(R.id.textview_sim)).getText().toString());
	}

	@Test
	public void registeringAKnownDeviceIsAnsweredAlreadyRegistered() {
		setImei("860000000000001"); // registered at S001 on the server
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		// Pressing register before a site is picked only shows the pick-a-site toast.
		register.findViewById(R.id.button_register).performClick();
		assertEquals(app.getString(R.string.message_select_register_site), ShadowToast.getTextOfLatestToast());

		waitFor(() -> config.getBaseDataUpdateTime() != 0);
		register.findViewById(R.id.layout_register_site).performClick();
		// The picker is bypassed with a result carrying site_code and site_name extras.
		Intent picked = new Intent().putExtra("site_code", "S003").putExtra("site_name", "三号网点");
		shadowOf(register).receiveResult(shadowOf(app).getNextStartedActivity(), Activity.RESULT_OK, picked);
		register.findViewById(R.id.button_register).performClick();
		// The screen finishes before the already-registered toast is checked. The config then
		// holds the server's site S001, not the picked S003, and is marked registered.
		waitFor(() -> register.isFinishing());
		waitFor(() -> "该设备已经注册".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, config.getIsRegister());
		assertEquals("S001", config.getRegisterSiteCode());
	}
}
