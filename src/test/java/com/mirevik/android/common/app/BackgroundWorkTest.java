/*
 * Robolectric tests of background work: ThreadPool task queueing, and ProgressTask's dialog,
 * result delivery, cancel and error paths. Each test starts from TestReset.all() and a fresh
 * Activity. EchoTask blocks its worker on a latch, so a test can look at the progress dialog while
 * the task is still running. waitFor then idles the main looper until a result or toast appears.
 */
package com.mirevik.android.common.app;

import static com.mirevik.android.dc.TestWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.mirevik.android.dc.R;
import com.mirevik.android.dc.TestReset;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BackgroundWorkTest {

    private Activity activity;

    @Before
    public void setUp() {
        TestReset.all();
        activity = Robolectric.setupActivity(Activity.class);
    }

    @Test
    public void queuedTasksRunOnWorkerThreads() throws Exception {
        // Each task counts down once, so await succeeds only after all five have executed, or
        // fails after five seconds.
        final CountDownLatch done = new CountDownLatch(5);
        for (int i = 0; i < 5; i++) {
            ThreadPool.getInstance().addTask(new Task() {
                @Override
                public void execute() {
                    done.countDown();
                }
            });
        }
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }

    /** Blocks in the background until released or interrupted; an error text goes through publishProgress. */
    static class EchoTask extends ProgressTask<String, String> {
        final CountDownLatch release = new CountDownLatch(1);
        String result;

        EchoTask(Activity activity) {
            super(activity, R.string.message_task_cancel);
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Held here until the test counts down release; an interrupt ends the task with a
                // null result.
                release.await();
            } catch (InterruptedException e) {
                return null;
            }
            // Texts starting with 错误 go out as progress; the third test expects such progress to
            // be toasted and to cancel the task.
            if (params[0].startsWith("错误")) {
                publishProgress(params[0]);
            }
            return params[0];
        }

        @Override
        public void onResult(String result) {
            this.result = result;
        }
    }

    @Test
    public void progressTaskShowsDialogThenDeliversResult() throws Exception {
        final EchoTask task = new EchoTask(activity);
        task.execute("结果");
        // Taken right after execute, while the worker is still blocked on release.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        task.release.countDown();
        // waitFor idles the main looper between polls, so main-thread callbacks of the task get to
        // run.
        waitFor(() -> task.result != null);

        assertEquals("结果", task.result);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void cancellingTheDialogCancelsTheTask() throws Exception {
        final EchoTask task = new EchoTask(activity);
        task.execute("结果");
        // The task is never released here, so it can only end through this cancel.
        ShadowDialog.getLatestDialog().cancel();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertTrue(task.isCancelled());
        assertNull(task.result);
        assertEquals(activity.getString(R.string.message_task_cancel), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void errorPublishedAsProgressIsShownAndCancelsTheTask() throws Exception {
        final EchoTask task = new EchoTask(activity);
        task.execute("错误：网络不通");
        Dialog dialog = ShadowDialog.getLatestDialog();
        task.release.countDown();
        // Two toasts are expected: first the published error text, then the cancel message checked
        // below.
        waitFor(() -> ShadowToast.shownToastCount() == 2);

        assertTrue(ShadowToast.showedToast("错误：网络不通"));
        assertEquals(activity.getString(R.string.message_task_cancel), ShadowToast.getTextOfLatestToast());
        assertNull(task.result);
        assertFalse(dialog.isShowing());
    }
}
