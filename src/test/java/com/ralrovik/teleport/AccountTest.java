/*
 * Drives LoginActivity under Robolectric through the AppTestSupport helpers (click, type, waitFor,
 * next, settle) and checks what reaches the backend's Store and the saved preferences. The tests
 * cover sign-up followed by login, refused logins and sign-ups, forms closed before their reply,
 * and Google and Facebook logins that must then give a mobile number. They also cover
 * password-reset mail. Names and emails carry a per-instance suffix so they differ from customers
 * already in the store.
 */
package com.ralrovik.teleport;

import static com.ralrovik.teleport.AppTestSupport.backend;
import static com.ralrovik.teleport.AppTestSupport.click;
import static com.ralrovik.teleport.AppTestSupport.next;
import static com.ralrovik.teleport.AppTestSupport.settle;
import static com.ralrovik.teleport.AppTestSupport.type;
import static com.ralrovik.teleport.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.facebook.FacebookActivity;
import com.google.android.gms.auth.api.signin.SignInActivity;
import com.ralrovik.teleport.app_prefs.GlobalPreferManager;
import com.ralrovik.teleport.stub.Store;
import com.ralrovik.teleport.ui.dash_board.DashBoardActivity;
import com.ralrovik.teleport.ui.login.LoginActivity;
import com.ralrovik.teleport.ui.splash.SplashScreenActivity;
import com.ralrovik.teleport.ui.update_mobile.UpdateMobileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The account jobs, from the login screen through the stub backend. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Base-36 text of the nanosecond clock; for example, 1295 gives "zz". Adding it to each name
     * keeps a sign-up from hitting "Username already exists" on a name that is already taken.
     */
    private final String suffix = Long.toString(System.nanoTime(), 36);
    private final Store store = backend().store;

    private LoginActivity loginScreen() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitFor("the device token", () -> true);
        return login;
    }

    /**
     * Opens the sign-up form, waits for its button to be created, then fills the form with the
     * fixed mobile 5550100 and password "secret" that later asserts and logins rely on.
     */
    private void signUp(LoginActivity login, String name, String email) {
        click(login, R.id.tvSignUp);
        waitFor("the sign-up form", () -> login.findViewById(R.id.btSignUp) != null);
        type(login, R.id.etUserName, name);
        type(login, R.id.etMobileNumber, "5550100");
        type(login, R.id.etEmail, email);
        type(login, R.id.etPassword, "secret");
        click(login, R.id.btSignUp);
    }

    /**
     * Only fills the form and taps; each caller waits for its own outcome.
     */
    private void logIn(LoginActivity login, String name, String password) {
        type(login, R.id.etUserName, name);
        type(login, R.id.etPassword, password);
        click(login, R.id.btLogin);
    }

    @Test
    public void signUpThenLogInOpensDashboard() {
        LoginActivity login = loginScreen();
        signUp(login, "ann" + suffix, "ann" + suffix + "@mail.test");
        waitFor("the login form again", () -> login.findViewById(R.id.btLogin) != null);

        logIn(login, "ann" + suffix, "secret");
        // The login screen finishing marks that the reply has arrived and the app has moved on to
        // the next screen.
        waitFor("the login reply", login::isFinishing);
        next(login, DashBoardActivity.class);
        // The stored token must be the one the store holds for this customer, and the password key
        // must stay empty after login.
        assertEquals(store.byUsername("ann" + suffix).token, GlobalPreferManager.getString("token", ""));
        assertEquals("ann" + suffix + "@mail.test", GlobalPreferManager.getString("email", ""));
        assertEquals("5550100", GlobalPreferManager.getString("mobile_num", ""));
        assertEquals("", GlobalPreferManager.getString("password", ""));
    }

    @Test
    public void formsLeftBeforeTheReplyDropIt() {
        store.addCustomer("eli" + suffix, "eli" + suffix + "@mail.test", "5550103", "secret");
        // Each form gets a fresh screen that is destroyed right after its tap, before any reply
        // arrives. settle is called before the next form, and any exception raised when a reply
        // reaches a destroyed screen fails the test.
        for (int form : new int[]{R.id.btLogin, R.id.btSignUp, R.id.btResetPassword}) {
            ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
            LoginActivity login = screen.get();
            waitFor("the device token", () -> true);
            if (form == R.id.btLogin) {
                logIn(login, "eli" + suffix, "wrong");
            } else if (form == R.id.btSignUp) {
                signUp(login, "fay" + suffix, "fay" + suffix + "@mail.test");
            } else {
                click(login, R.id.tvForgotPassword);
                waitFor("the form", () -> login.findViewById(R.id.btResetPassword) != null);
                type(login, R.id.etEmail, "eli" + suffix + "@mail.test");
                click(login, R.id.btResetPassword);
            }
            screen.pause().stop().destroy();
            settle();
        }
        // Of the three forms, only the sign-up leaves a record to check: fay's customer, with the
        // mobile that signUp typed.
        assertEquals("5550100", store.byUsername("fay" + suffix).mobileNumber);
    }

    @Test
    public void wrongPasswordAndTakenUsernameAreRefused() {
        store.addCustomer("cat" + suffix, "cat" + suffix + "@mail.test", "5550101", "secret");
        LoginActivity login = loginScreen();
        logIn(login, "cat" + suffix, "wrong");
        // A refused login shows a toast and leaves the screen open.
        waitFor("the refusal", () -> "Invalid username or password".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());

        // Reuses cat's username with a new email; the store must then hold no customer under that
        // email.
        signUp(login, "cat" + suffix, "other" + suffix + "@mail.test");
        waitFor("the refusal", () -> "Username already exists".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(store.byEmail("other" + suffix + "@mail.test"));
    }

    /** Signs in through the stand-in account screen the login button opened, and hands its result back. */
    private void signInThrough(LoginActivity login, Class<? extends Activity> screen, String name) {
        // The tap started an activity for a result; peeking leaves it queued while the test checks
        // its target class.
        Intent request = shadowOf(login).peekNextStartedActivityForResult().intent;
        assertEquals(screen.getName(), request.getComponent().getClassName());
        Activity account = Robolectric.buildActivity(screen, request).setup().get();
        type(account, android.R.id.text1, name);
        type(account, android.R.id.text2, name + "@mail.test");
        click(account, android.R.id.button1);
        // Returns that screen's result code and intent to the login screen, as if it had finished.
        shadowOf(login).receiveResult(request, shadowOf(account).getResultCode(), shadowOf(account).getResultIntent());
    }

    @Test
    public void socialLoginsAskForMobileNumberOnce() {
        for (int button : new int[]{R.id.tvGPlusLogin, R.id.bt_facebook}) {
            String name = (button == R.id.tvGPlusLogin ? "gina" : "fred") + suffix;
            LoginActivity login = loginScreen();
            click(login, button);
            signInThrough(login, button == R.id.tvGPlusLogin ? SignInActivity.class : FacebookActivity.class, name);
            waitFor("the login reply", login::isFinishing);
            // A new social account has no mobile number, so login leads to the update screen
            // before the dashboard.
            UpdateMobileActivity update = next(login, UpdateMobileActivity.class);
            type(update, R.id.etPhoneNumber, "5550199");
            click(update, R.id.btUpdate);
            waitFor("the update reply", update::isFinishing);
            next(update, DashBoardActivity.class);
            assertEquals("5550199", store.byEmail(name + "@mail.test").mobileNumber);
        }
        // With the login state and a mobile number now saved, a fresh splash goes straight to the
        // dashboard once its 4000 ms pass, so the number is not asked for again.
        AppTestSupport.allowMedia();
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(4000));
        next(splash, DashBoardActivity.class);
    }

    @Test
    public void forgotPasswordMailsKnownEmailsOnly() {
        store.addCustomer("dan" + suffix, "dan" + suffix + "@mail.test", "5550102", "secret");
        LoginActivity login = loginScreen();
        click(login, R.id.tvForgotPassword);
        waitFor("the form", () -> login.findViewById(R.id.btResetPassword) != null);
        // An empty email is refused on the form with the error "Invalid", and the reset count must
        // not change.
        int resets = store.passwordResets.size();
        click(login, R.id.btResetPassword);
        assertEquals("Invalid", ((TextView) login.findViewById(R.id.etEmail)).getError().toString());
        assertEquals(resets, store.passwordResets.size());

        type(login, R.id.etEmail, "dan" + suffix + "@mail.test");
        click(login, R.id.btResetPassword);
        // A known email adds exactly one reset to the store, then a toast confirms it.
        waitFor("the reply", () -> store.passwordResets.size() == resets + 1);
        waitFor("the message", () -> ShadowToast.getTextOfLatestToast().startsWith("A link to reset"));
        assertTrue(store.passwordResets.contains("dan" + suffix + "@mail.test"));
    }
}
