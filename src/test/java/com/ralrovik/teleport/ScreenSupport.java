/*
 * Helpers for Robolectric tests that drive the app's screens. They fill the route and location
 * fields through the places search screen and the map picker, and hand each screen's result back
 * to the form that started it. They also find dialog fragments by tag, read snackbars and text
 * views, and look up orders and jobs in the backend's store. Most steps idle the main looper after
 * a click so that posted work, such as a dialog being shown, has run before anything is read.
 */
package com.ralrovik.teleport;

import static com.ralrovik.teleport.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.Manifest;
import android.app.*;
import android.content.Intent;
import android.os.Looper;
import android.view.*;
import android.widget.*;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ralrovik.teleport.stub.Store;
import com.schibstedspain.leku.LocationPickerActivity;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import java.time.Duration;

/** Driving the app's screens in tests: pickers, dialogs, snackbars, texts, and what the stub backend stored. */
final class ScreenSupport {
    /**
     * The ids Android gives an AlertDialog's positive, negative and neutral buttons, for use with
     * press.
     */
    static final int POSITIVE = android.R.id.button1, NEGATIVE = android.R.id.button2, NEUTRAL = android.R.id.button3;
    /**
     * The flags expected on an intent that starts a screen as the root of a new task with the back
     * stack cleared.
     */
    static final int HOME = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
    static final String MALL = "Dubai Mall, Financial Centre Road, Downtown Dubai", SOUK = "Gold Souk, Sikkat Al Khail Street, Deira";

    private ScreenSupport() {
    }

    static void saveAddress(Store.Customer customer, String name, int status) {
        // The format reuses its arguments by position: %2$s%1$d builds the id from the name
        // followed by the customer id, so "home" for customer 7 gives id "home7". Gson reads the
        // unquoted keys and single-quoted values because fromJson parses leniently.
        backend().store.addresses.add(new Gson().fromJson(String.format("{customer_id: %d, id: '%2$s%1$d', name: '%2$s',"
                + " phone: '5550122', address: 'Al Quoz', city: 'Dubai', state: 'Dubai', landmark: 'Mall', pincode: '12', status: %3$d}",
                customer.id, name, status), JsonObject.class));
    }

    static JsonObject lastOrder() {
        // The newest order is the one appended last; this throws when the store holds no orders.
        return backend().store.orders.get(backend().store.orders.size() - 1);
    }

    static JsonObject jobOf(JsonObject order) {
        // Matches on JsonElement equality, so a string "5" does not match a number 5; gives null
        // when no job carries the order's OrderID.
        return backend().store.jobs.stream().filter(job -> job.get("OrderID").equals(order.get("OrderID"))).findFirst().orElse(null);
    }

    /** From through the Places search screen (typing search), to through the map picker (typing picked). */
    static void pickRoute(Activity form, String search, String picked) {
        click(form, R.id.tvFromLocation);
        // The screen is built from the intent the form started for a result, only peeked at so
        // that answer can still take it off the queue.
        AutocompleteActivity searchScreen = startedForResult(form, AutocompleteActivity.class);
        type(searchScreen, android.R.id.edit, search);
        ListView suggestions = searchScreen.findViewById(android.R.id.list);
        waitFor("suggestions", () -> suggestions.getAdapter().getCount() == 1);
        suggestions.performItemClick(null, 0, 0);
        answer(form, searchScreen);
        click(form, R.id.ivToLocation);
        LocationPickerActivity picker = startedForResult(form, LocationPickerActivity.class);
        type(picker, android.R.id.edit, picked);
        click(picker, android.R.id.button1);
        // The result is handed on only once the picker is finishing, which answer also asserts.
        waitFor("geocoding", picker::isFinishing);
        answer(form, picker);
    }

    /** The toolbar's support item opens the call/chat menu; call (permission granted) dials, chat starts a chat. */
    static void supportMenuCallsAndChats(Activity screen) {
        shadowOf(screen).clickMenuItem(R.id.action_support);
        // A second of looper time lets the menu's posted and delayed work run before isOpened is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(((FloatingActionMenu) screen.findViewById(R.id.fabMenu)).isOpened());
        // Granted before the call button is clicked, so the dial path is taken rather than a
        // permission request.
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(screen, R.id.fabCall);
        assertEquals(Intent.ACTION_CALL, shadowOf(screen).getNextStartedActivity().getAction());
        click(screen, R.id.fabChat);
        assertEquals(Intent.ACTION_SENDTO, shadowOf(screen).getNextStartedActivity().getAction());
    }

    static <T extends Activity> T startedForResult(Activity from, Class<T> type) {
        return Robolectric.buildActivity(type, shadowOf(from).peekNextStartedActivityForResult().intent).setup().get();
    }

    static void answer(Activity from, Activity picker) {
        assertTrue(picker.isFinishing());
        // Takes the queued request for a result, then drops the plain started-activity entry the
        // same start also recorded, so a later getNextStartedActivity sees only newer starts.
        Intent request = shadowOf(from).getNextStartedActivityForResult().intent;
        shadowOf(from).getNextStartedActivity();
        // Delivers the picker's result code and data to the form as onActivityResult would get
        // them, with the request code of the original start.
        shadowOf(from).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    static DialogFragment dialog(FragmentActivity activity, String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        // The idle lets a pending show transaction commit first; gives null if no fragment has the
        // tag.
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    static void choose(FragmentActivity activity, int opener, String tag, int position) {
        click(activity, opener);
        ((AlertDialog) dialog(activity, tag).getDialog()).getListView().performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The newest snackbar's text on clMain, once one still showing from an earlier screen has made way for it. */
    static String snackbar(Activity activity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        ViewGroup main = activity.findViewById(R.id.clMain);
        // The newest snackbar is the last child added to clMain; this fails if that child has no
        // snackbar_text.
        return text(main.getChildAt(main.getChildCount() - 1), R.id.snackbar_text);
    }

    static Dialog latestDialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    static void press(Dialog dialog, int button) {
        dialog.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void layOut(View view) {
        // A fixed 1080 by 1920 layout pass makes a RecyclerView bind its visible rows, so
        // findViewByPosition and getChildAt can return them.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    static boolean visible(Activity activity, int id) {
        View view = activity.findViewById(id);
        // False both when the view is missing and when it is invisible or gone.
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        // Throws if id is not found under root or is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String message(Dialog dialog) {
        return text(dialog.getWindow().getDecorView(), android.R.id.message);
    }
}
