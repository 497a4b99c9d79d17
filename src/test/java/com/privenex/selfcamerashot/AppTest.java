package com.privenex.selfcamerashot;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;

import com.privenex.selfcamerashot.prefs.SettingsHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

/**
 * What the tests share: the app started as the host starts it, with its permissions granted.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    private final List<ActivityController<?>> mStarted = new ArrayList<>();

    @Before
    public void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void stopAll() throws Exception {
        for (ActivityController<?> controller : mStarted) {
            controller.pause().stop().destroy();
        }
        ShadowAudioRecord.clearSource();
        // SettingsHelper keeps its first instance; the next test's App gets a new one.
        Field instance = SettingsHelper.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    protected CameraActivity launch() {
        ActivityController<CameraActivity> controller = Robolectric.buildActivity(CameraActivity.class).setup();
        mStarted.add(controller);
        return controller.get();
    }

    protected static File[] photos() {
        File[] files = App.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        return files == null ? new File[0] : files;
    }

    /** Lets background work finish, then runs what it posted to the main thread. */
    protected static void finishBackground() throws InterruptedException {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        while (pool.getCompletedTaskCount() < pool.getTaskCount()) {
            Thread.sleep(5);
        }
        idle(Duration.ZERO);
    }

    /** Runs the main thread's work due within the given time. */
    protected static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** Runs the main thread, a second of its clock per step, until the condition holds. */
    protected static boolean idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle(Duration.ofSeconds(1));
        }
        return condition.getAsBoolean();
    }
}
