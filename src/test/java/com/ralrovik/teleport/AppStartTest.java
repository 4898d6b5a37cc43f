/*
 * Starts screens under Robolectric and checks where they lead: the splash's route for each stored
 * login state, the dashboard's About entry, and the support menu's call and chat choices.
 * AppTestSupport.allowMedia runs before each test.
 */
package com.ralrovik.teleport;

import static com.ralrovik.teleport.AppTestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.ralrovik.teleport.app_prefs.GlobalPreferManager;
import com.ralrovik.teleport.ui.about.AboutActivity;
import com.ralrovik.teleport.ui.dash_board.DashBoardActivity;
import com.ralrovik.teleport.ui.login.LoginActivity;
import com.ralrovik.teleport.ui.splash.SplashScreenActivity;
import com.ralrovik.teleport.ui.update_mobile.UpdateMobileActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Before
    public void setUp() {
        AppTestSupport.allowMedia();
    }

    /**
     * Advances the main looper's clock by 4000 ms so the splash's delayed step runs, then requires
     * the splash to have finished.
     */
    private SplashScreenActivity splashRunsOut() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertTrue(splash.isFinishing());
        return splash;
    }

    @Test
    public void splashRoutesByStoredLoginState() {
        LoginActivity login = next(splashRunsOut(), LoginActivity.class);
        assertEquals(View.VISIBLE, login.findViewById(R.id.btLogin).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.tvGPlusLogin).getVisibility());

        GlobalPreferManager.setBoolean("is_login", true);
        UpdateMobileActivity update = next(splashRunsOut(), UpdateMobileActivity.class);
        assertEquals(View.VISIBLE, update.findViewById(R.id.etPhoneNumber).getVisibility());

        GlobalPreferManager.setString("mobile_num", "5550123");
        next(splashRunsOut(), DashBoardActivity.class);
    }

    @Test
    public void dashboardOpensAbout() {
        DashBoardActivity dashboard = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        dashboard.findViewById(R.id.tvAbout).performClick();
        next(dashboard, AboutActivity.class);
    }

    /**
     * Taps the support menu item that BaseActivity handles, then the list entry at choice (0 for
     * call and 1 for chat, in its setItems order), and returns the activity that was started.
     */
    private static Intent chooseSupport(DashBoardActivity dashboard, int choice) {
        shadowOf(dashboard).clickMenuItem(R.id.action_support);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, choice, choice);
        return shadowOf(dashboard).getNextStartedActivity();
    }

    @Test
    public void supportCallsWithPermissionAndChats() {
        DashBoardActivity dashboard = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        // Without CALL_PHONE granted, checkCallPermission asks for it, which Robolectric records
        // as a started permission-request intent instead of a call.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", chooseSupport(dashboard, 0).getAction());
        assertEquals(Intent.ACTION_SENDTO, chooseSupport(dashboard, 1).getAction());
        // Once the permission is granted, choice 0 starts ACTION_CALL to the tel: support number.
        shadowOf(dashboard.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        Intent call = chooseSupport(dashboard, 0);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + dashboard.getString(R.string.support_number), call.getDataString());
    }
}
