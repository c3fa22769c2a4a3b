/*
 * Runs LoginActivity.checkAdminPermission on a background thread that has its own message loop.
 */
package com.mirevik.android.dc.activity;

import android.os.Looper;

final class LoginWorkerThread extends Thread {
    final LoginClickListener owner;

    LoginWorkerThread(LoginClickListener loginClickListener) {
        owner = loginClickListener;
    }

    @Override
    public final void run() {
        // prepare gives this thread a Looper, which any Handler or Toast created here needs. loop
        // then blocks and handles queued messages until the looper quits.
        Looper.prepare();
        LoginActivity.checkAdminPermission(owner.activity);
        Looper.loop();
    }
}
