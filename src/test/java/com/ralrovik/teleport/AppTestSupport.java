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

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralrovik.teleport.app_prefs.GlobalPreferManager;
import com.ralrovik.teleport.stub.Store;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.BindException;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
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

    /** A new customer of the stub backend, logged in on the device as LoginFragment leaves it. */
    public static Store.Customer loggedIn(String name) {
        Store.Customer customer = backend().store.addCustomer(name + System.nanoTime(), name + System.nanoTime() + "@mail.test",
                "5550100", "secret");
        GlobalPreferManager.setString("token", customer.token);
        GlobalPreferManager.setString("user_name", customer.username);
        GlobalPreferManager.setString("email", customer.email);
        GlobalPreferManager.setString("mobile_num", customer.mobileNumber);
        GlobalPreferManager.setBoolean("is_login", true);
        return customer;
    }

    /** Posts a form to a stub backend route, as the app or the other side of the business would. */
    public static JsonObject post(int port, String route, String... pairs) {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < pairs.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(pairs[i]).append('=')
                    .append(URLEncoder.encode(pairs[i + 1], StandardCharsets.UTF_8));
        }
        HttpRequest request = HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + port + "/" + route + "/"))
                .header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString(form.toString())).build();
        try {
            String body = HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString()).body();
            return new JsonParser().parse(body).getAsJsonObject();
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Points the app's backend client at a port nothing listens on, until the next test's app starts. */
    public static void backendUnreachable() {
        try {
            Field client = TeleportApp.class.getDeclaredField("client");
            client.setAccessible(true);
            client.set(null, TeleportApp.getClient().newBuilder().baseUrl("http://127.0.0.1:1/").build());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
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

    /** Lets every backend request in flight come back, and runs its reply on the main looper. */
    public static void settle() {
        Dispatcher calls = ((OkHttpClient) TeleportApp.getClient().callFactory()).dispatcher();
        waitFor("the replies", () -> calls.runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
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
