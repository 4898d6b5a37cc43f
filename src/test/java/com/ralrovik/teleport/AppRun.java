package com.ralrovik.teleport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/**
 * The README's start command (not part of the test suite): launches the manifest's launcher activity
 * under Robolectric with the real manifest and resources, lets the splash time run out, prints each
 * activity that comes up and saves a PNG of each screen in target/screens/. With -Dapp.user and
 * -Dapp.password it then logs in with them through the backend that base_url names, and with
 * -Dapp.open it taps that dashboard entry.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRun {
    private int screens;

    @Test
    public void start() throws IOException {
        AppTestSupport.allowMedia();
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        Activity activity = show(launch);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        activity = show(shadowOf(activity).getNextStartedActivity());

        String user = System.getProperty("app.user");
        if (user != null && activity.findViewById(R.id.btLogin) != null) {
            ((TextView) activity.findViewById(R.id.etUserName)).setText(user);
            ((TextView) activity.findViewById(R.id.etPassword)).setText(System.getProperty("app.password", ""));
            activity.findViewById(R.id.btLogin).performClick();
            Activity from = activity;
            AppTestSupport.waitFor("the login reply", () -> from.isFinishing()
                    || shadowOf(from).peekNextStartedActivity() != null);
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next == null) {
                save(from, "login-refused");
                return;
            }
            activity = show(next);
        }
        // -Dapp.open=tvCourier (say): taps that entry of the dashboard and shows the screen it opens.
        String open = System.getProperty("app.open");
        if (open != null) {
            activity.findViewById(activity.getResources().getIdentifier(open, "id", pkg)).performClick();
            show(shadowOf(activity).getNextStartedActivity());
        }
    }

    private Activity show(Intent intent) throws IOException {
        Activity activity = Robolectric.buildActivity(activityClass(intent), intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Activity: " + activity.getClass().getName());
        save(activity, activity.getClass().getSimpleName());
        return activity;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private void save(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, String.format("%02d-%s.png", ++screens, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + file.getPath());
    }
}
