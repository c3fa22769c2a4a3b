package com.mirevik.android.dc;

import java.lang.reflect.Field;

/**
 * Robolectric gives each test a new application but keeps static fields: clears the app's
 * process-wide singletons so that each test starts as a fresh install.
 */
public final class TestReset {

    private TestReset() {
    }

    public static void all() {
        clear("com.mirevik.android.dc.model.UserConfig", "instance");
        clear("com.mirevik.android.dc.dao.DaoFactory", "instance");
        clear("com.mirevik.android.common.app.ActivityStack", "instance");
        clear("com.mirevik.android.common.app.ActivityStack", "activities");
        com.mirevik.android.common.app.BaseActivity.currentUser = new com.mirevik.android.dc.model.User();
        com.mirevik.android.dc.widgetprovider.WidgetProviderBig.clearUploadRequested();
        com.mirevik.android.dc.widgetprovider.WidgetProviderBig.clearLocationRequested();
    }

    static void clear(String className, String field) {
        try {
            Field f = Class.forName(className).getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
