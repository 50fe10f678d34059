package com.app.commonlibrary.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class TaskManagerTest {

    /** Records where each step ran; a task whose argument is "fail" throws, "wait" blocks on the latch. */
    static class RecordingManager extends TaskManager {
        final Map<String, Object> results = new ConcurrentHashMap<>();
        final List<String> errors = new ArrayList<>();
        final List<Thread> workerThreads = new ArrayList<>();
        final List<Thread> resultThreads = new ArrayList<>();
        final AtomicInteger runs = new AtomicInteger();
        final CountDownLatch release = new CountDownLatch(1);

        RecordingManager(int maxWorkers) {
            super(maxWorkers);
        }

        @Override
        public Object doInBackground(Object... args) {
            runs.incrementAndGet();
            synchronized (workerThreads) {
                workerThreads.add(Thread.currentThread());
            }
            if ("fail".equals(args[0])) throw new IllegalStateException("boom");
            if ("wait".equals(args[0])) {
                try {
                    release.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException ignored) {
                }
            }
            return args[0] + "!";
        }

        @Override
        public void onTaskResult(Object result, String tag) {
            resultThreads.add(Thread.currentThread());
            results.put(tag, result == null ? "null" : result);
        }

        @Override
        public void onTaskError(String tag, Object... args) {
            errors.add(tag);
        }
    }

    private static void awaitResults(RecordingManager manager, int count) throws InterruptedException {
        for (int i = 0; i < 500 && manager.results.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(count, manager.results.size());
    }

    @Test
    public void queuedTaskRunsOnWorkerAndResultsComeBackOnMainThread() throws Exception {
        RecordingManager manager = new RecordingManager(1);
        manager.execute("first", true, "a");
        // The only worker slot is taken, so this one waits in the queue until "first" finishes.
        manager.execute("second", true, "b");

        awaitResults(manager, 2);
        assertEquals("a!", manager.results.get("first"));
        assertEquals("b!", manager.results.get("second"));
        for (Thread t : manager.workerThreads) assertNotSame(Looper.getMainLooper().getThread(), t);
        for (Thread t : manager.resultThreads) assertSame(Looper.getMainLooper().getThread(), t);
    }

    @Test
    public void duplicateTagIsDroppedWhileItsTaskRuns() throws Exception {
        RecordingManager manager = new RecordingManager(Integer.MAX_VALUE);
        assertEquals("dup", manager.execute("dup", false, "wait"));
        for (int i = 0; i < 200 && manager.runs.get() == 0; i++) Thread.sleep(5);
        assertEquals("dup", manager.execute("dup", false, "wait"));
        manager.release.countDown();

        awaitResults(manager, 1);
        assertEquals(1, manager.runs.get());
        assertTrue(manager.errors.isEmpty());
    }

    @Test
    public void failingTaskReportsNullResultAndFreesItsWorker() throws Exception {
        RecordingManager manager = new RecordingManager(1);
        manager.execute("bad", true, "fail");
        awaitResults(manager, 1);
        assertEquals("null", manager.results.get("bad"));

        manager.execute("good", true, "ok");
        awaitResults(manager, 2);
        assertEquals("ok!", manager.results.get("good"));
    }

    @Test
    public void finishedWorkerWaitsInsteadOfRunningItsTaskAgain() throws Exception {
        RecordingManager manager = new RecordingManager(Integer.MAX_VALUE);
        manager.execute("once", true, "x");
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, manager.runs.get());
        assertNull(TaskScheduler.getInstance().findWorkerByTag("once"));
    }
}
