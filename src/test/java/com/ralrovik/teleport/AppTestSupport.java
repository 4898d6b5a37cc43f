package com.ralrovik.teleport;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ralrovik.teleport.stub.StubBackend;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.net.BindException;
import java.util.function.BooleanSupplier;

/**
 * What the app's tests share: the stub backend on the port the app's base_url names, waiting for
 * replies on the main looper, and following the app from one screen to the next.
 */
public final class AppTestSupport {
    private static StubBackend backend;

    private AppTestSupport() {
    }

    /** The stub backend of this test run, started on first use on the port base_url names. */
    public static synchronized StubBackend backend() {
        if (backend == null) {
            try {
                backend = new StubBackend(Integer.getInteger("stub.port", 8089));
                backend.start();
            } catch (BindException e) {
                throw new IllegalStateException("Port taken: stop the stub backend started by hand", e);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return backend;
    }

    /** Lets the host's MediaPlayer take the splash video (Robolectric plays no real media). */
    public static void allowMedia() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
    }

    /** Runs the main looper until condition holds, as Retrofit answers there; fails after ten seconds. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("Timed out waiting for " + what);
    }

    /** The activity that from started next, resumed, checked to be of type. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity was started from " + from.getClass().getSimpleName(), intent);
        if (!type.getName().equals(intent.getComponent().getClassName())) {
            fail("expected " + type.getSimpleName() + " but " + intent.getComponent().getClassName() + " started");
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        view.performClick();
    }
}
