package com.braderia.assistant.persistent;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.arch.core.executor.TaskExecutor;
import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;

import com.braderia.assistant.stubs.system.AppServices;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Runs the repositories' AsyncTasks and Room's queries on one background thread of the test's, so
 * settle() can wait until every write, invalidation and LiveData refresh has been delivered.
 */
public abstract class RoomTest {

    protected Application app;
    private ExecutorService background;

    @Before
    public void setUpBackground() {
        app = RuntimeEnvironment.getApplication();
        background = Executors.newSingleThreadExecutor();
        ShadowPausedAsyncTask.overrideExecutor(background);
        Handler main = new Handler(Looper.getMainLooper());
        ArchTaskExecutor.getInstance().setDelegate(new TaskExecutor() {
            @Override
            public void executeOnDiskIO(Runnable runnable) {
                background.execute(runnable);
            }

            @Override
            public void postToMainThread(Runnable runnable) {
                main.post(runnable);
            }

            @Override
            public boolean isMainThread() {
                return Looper.getMainLooper().isCurrentThread();
            }
        });
    }

    @After
    public void tearDownBackground() {
        ArchTaskExecutor.getInstance().setDelegate(null);
        background.shutdownNow();
    }

    /**
     * Empties a database the app keeps as a singleton, so rows of earlier tests do not show.
     */
    protected void clear(RoomDatabase db) throws Exception {
        background.submit(db::clearAllTables).get(10, TimeUnit.SECONDS);
    }

    /**
     * Runs a blocking query the way the app's background code does.
     */
    protected <T> T onBackground(java.util.concurrent.Callable<T> query) throws Exception {
        return background.submit(query).get(10, TimeUnit.SECONDS);
    }

    protected void settle() throws Exception {
        for (int i = 0; i < 8; i++) {
            background.submit(() -> { }).get(10, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Runs the app for some rounds of 100 ms: its clock, its threads and the service starts it asked for. */
    protected void run(int rounds) throws Exception {
        for (int i = 0; i < rounds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            settle();
            AppServices.deliverStarts();
            Thread.sleep(5);
        }
    }

    protected void await(java.util.concurrent.Callable<Boolean> check) throws Exception {
        for (int i = 0; i < 300 && !check.call(); i++) {
            run(1);
        }
        if (!check.call()) {
            fail("the app did not get there");
        }
    }

    /**
     * What an observer of the LiveData holds once everything has settled.
     */
    protected <T> T value(LiveData<T> liveData) throws Exception {
        List<T> seen = new ArrayList<>();
        liveData.observeForever(seen::add);
        settle();
        return seen.isEmpty() ? null : liveData.getValue();
    }
}
