/*
 * Robolectric tests of the shared activity frame: title bar text, the back-to-menu button, which
 * frame parts each screen hides, and the redirect to login for screens that need a user. setUp
 * resets singletons and installs an empty User. logIn fills in a code and a name so that those
 * screens stay open.
 */
package com.mirevik.android.common.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.mirevik.android.dc.R;
import com.mirevik.android.dc.TestReset;
import com.mirevik.android.dc.activity.LoginActivity;
import com.mirevik.android.dc.activity.MenuActivity;
import com.mirevik.android.dc.activity.bizquery.StatisticsActivity;
import com.mirevik.android.dc.activity.more.SysSettingsActivity;
import com.mirevik.android.dc.model.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Before
    public void setUp() {
        TestReset.all();
        BaseActivity.currentUser = new User();
    }

    /**
     * A user code and name make screens that need a user accept the current one.
     */
    private static void logIn() {
        BaseActivity.currentUser.setUserCode("1001");
        BaseActivity.currentUser.setUserName("张三");
    }

    @Test
    public void frameShowsTitleAndBackOpensMenuAndFinishes() {
        // SysSettings is not one of the screens that need a user: it stays open without one.
        SysSettingsActivity activity = Robolectric.setupActivity(SysSettingsActivity.class);
        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(R.string.title_system_settings),
                ((TextView) activity.findViewById(R.id.base_titlebar_text)).getText().toString());

        activity.findViewById(R.id.button_back_menu).performClick();

        // getNextStartedActivity pops the intent the click recorded; back must start MenuActivity
        // and finish this screen.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MenuActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void screensHideTheFramePartsTheyAskFor() {
        logIn();
        StatisticsActivity statistics = Robolectric.setupActivity(StatisticsActivity.class);
        // INVISIBLE keeps the save button's space in the bar, whereas the menu's GONE bar takes no
        // space at all.
        assertEquals(View.INVISIBLE, statistics.findViewById(R.id.button_right_save).getVisibility());
        assertEquals(View.VISIBLE, statistics.findViewById(R.id.common_title_bar).getVisibility());

        MenuActivity menu = Robolectric.setupActivity(MenuActivity.class);
        assertEquals(View.GONE, menu.findViewById(R.id.common_title_bar).getVisibility());

        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        assertEquals(View.INVISIBLE, login.findViewById(R.id.button_back_menu).getVisibility());
    }

    @Test
    public void screenNeedingUserRedirectsToLoginWhenNobodyIsLoggedIn() {
        // No logIn here, so currentUser is the empty User from setUp.
        StatisticsActivity activity = Robolectric.setupActivity(StatisticsActivity.class);

        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.message_login_timeout), ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The flags are compared for equality, so any extra flag on the login intent fails the
        // test.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, next.getFlags());
    }
}
