package com.ralrovik.teleport;

import static com.ralrovik.teleport.AppTestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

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

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Before
    public void setUp() {
        AppTestSupport.allowMedia();
    }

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
}
