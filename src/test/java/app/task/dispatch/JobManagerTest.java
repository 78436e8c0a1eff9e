/*
 * Tests JobManager jobs made with a ThreadPolicy, a WorkHolder whose work counts runs, and a
 * listener that records success and counts down a latch. Under Robolectric the main looper is
 * paused, so the tests idle it by hand, both for UI work and for delays measured on its clock. For
 * the other work they wait on latches with real timeouts.
 */
package app.task.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import app.task.cancel.WorkHolder;
import app.task.job.Job;
import app.task.job.JobHandle;
import app.task.job.JobState;
import app.task.job.ThreadPolicy;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class JobManagerTest {

    final JobManager manager = new JobManager();
    /**
     * Shared by every job a test makes, so it counts how many works ran in all.
     */
    final AtomicInteger runs = new AtomicInteger();

    /**
     * The listener stores succeeded and counts down done, so several jobs can share one latch and
     * one result flag.
     */
    JobHandle job(ThreadPolicy policy, final CountDownLatch done, final AtomicBoolean result) {
        return manager.createJobWithListener(policy, new WorkHolder<>(runs::incrementAndGet),
                (succeeded, job) -> {
                    result.set(succeeded);
                    done.countDown();
                });
    }

    @Test
    public void startedJobRunsAndTellsItsListener() throws Exception {
        CountDownLatch done = new CountDownLatch(2);
        AtomicBoolean ok = new AtomicBoolean();
        job(ThreadPolicy.IO, done, ok).start();
        job(ThreadPolicy.UI, done, ok).start();
        // Up to 50 rounds idle the main looper and wait 100 ms, about 5 s in all, until both
        // listeners have fired.
        for (int i = 0; i < 50 && done.getCount() > 0; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            done.await(100, TimeUnit.MILLISECONDS);
        }
        assertEquals(0, done.getCount());
        assertTrue(ok.get());
        assertEquals(2, runs.get());
    }

    @Test
    public void delayedJobWaitsCancelAndCompleteStopIt() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        Job delayed = (Job) job(ThreadPolicy.Worker, done, new AtomicBoolean());
        Job cancelled = (Job) job(ThreadPolicy.IO, new CountDownLatch(1), new AtomicBoolean());
        Job completed = (Job) job(ThreadPolicy.IO, new CountDownLatch(1), new AtomicBoolean());
        // These delays are on the main looper clock, which moves only when idleFor is called.
        delayed.schedule(2000);
        cancelled.schedule(1000);
        completed.schedule(1000);
        // Cancelling right after scheduling leaves the job Pending. complete marks it Completed
        // without its work running, as runs staying 0 below shows.
        cancelled.cancel();
        completed.complete();
        assertEquals(JobState.Delayed, delayed.state);
        assertEquals(JobState.Pending, cancelled.state);
        assertEquals(JobState.Completed, completed.state);

        // At 1500 ms the two 1000 ms jobs are due, yet no work runs: runs stays 0 and the latch
        // does not fall within 300 ms.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertFalse(done.await(300, TimeUnit.MILLISECONDS));
        assertEquals(0, runs.get());
        // At 2500 ms the 2000 ms job is due; its Worker work finishes within 5 s of real time and
        // the job ends Completed.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals(1, runs.get());
        assertEquals(JobState.Completed, delayed.state);
    }

    @Test
    public void cancelledUiJobLeavesItsQueueForTheNext() throws Exception {
        Job first = (Job) job(ThreadPolicy.UI, new CountDownLatch(1), new AtomicBoolean());
        CountDownLatch done = new CountDownLatch(1);
        JobHandle next = job(ThreadPolicy.UI, done, new AtomicBoolean());
        first.start();
        // Waits up to about 1 s of real time for first to reach Started. The main looper has not
        // been idled yet, and runs ending at 1 shows that first's work never runs.
        for (int i = 0; i < 50 && first.state != JobState.Started; i++) Thread.sleep(20);
        next.start();
        // Cancelling first after next has been started must still let next run once the looper is
        // idled.
        first.cancel();
        for (int i = 0; i < 50 && done.getCount() > 0; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            done.await(100, TimeUnit.MILLISECONDS);
        }
        assertEquals(0, done.getCount());
        assertEquals(1, runs.get());
    }
}
