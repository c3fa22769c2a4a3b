/*
 * Launches whatever activity the manifest declares as the launcher and checks where it leads. On
 * first run it shows three guide pages, whose last button opens the company info screen; on a
 * later run it goes straight to login. The launcher class comes from the package's launch intent,
 * so the test does not depend on its name.
 */
package com.mirevik.android.dc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.mirevik.android.dc.R;
import com.mirevik.android.dc.TestReset;
import com.mirevik.android.dc.model.UserConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MypagerActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void reset() {
        TestReset.all();
    }

    private Activity launch() throws Exception {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // The launch intent is handed to the build, so the activity starts as it would from the
        // home screen.
        return Robolectric.buildActivity(launcher, launch).setup().get();
    }

    @Test
    public void firstRunShowsTheGuidePagesAndReachesCompanyInfo() throws Exception {
        Activity pager = launch();
        ViewPager viewPager = (ViewPager) pager.findViewById(R.id.vp);
        assertEquals(3, viewPager.getAdapter().getCount());

        // Moving to page 2, the last of three, gives dot 2 the focused drawable and leaves dot 0
        // normal.
        viewPager.setCurrentItem(2);
        assertEquals(R.drawable.dot_focused,
                shadowOf(pager.findViewById(R.id.v_dot2).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.dot_normal,
                shadowOf(pager.findViewById(R.id.v_dot0).getBackground()).getCreatedFromResId());

        // button1 is looked up inside the pager, so it is the button on the page now shown.
        viewPager.findViewById(R.id.button1).performClick();
        Intent next = shadowOf(pager).getNextStartedActivity();
        assertEquals(CompanyInfoActivity.class.getName(), next.getComponent().getClassName());
        // The guide finishes itself as it opens the info screen.
        assertTrue(pager.isFinishing());

        Activity info = Robolectric.buildActivity(CompanyInfoActivity.class, next).setup().get();
        assertTrue(info.findViewById(R.id.btn_agree).isShown());
    }

    @Test
    public void laterStartLandsOnLogin() throws Exception {
        // The first-run flag is cleared and saved before the reset, and the flag survives it, so
        // this launch goes to login.
        UserConfig.getInstance(context).setFirstIn(false);
        UserConfig.getInstance(context).save(context);
        TestReset.all();

        Activity pager = launch();
        Intent next = shadowOf(pager).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(pager.isFinishing());
    }
}
