/*
 * Plays a looping, muted splash video full screen and routes the user after four seconds. A
 * logged-in user with no stored "mobile_num" goes to UpdateMobileActivity, a logged-in user with a
 * number goes to DashBoardActivity, and anyone not logged in goes to LoginActivity. The splash
 * then finishes itself, and Back presses are ignored while it shows.
 */
package com.ralrovik.teleport.ui.splash;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrovik.teleport.R;
import com.ralrovik.teleport.app_prefs.GlobalPreferManager;
import com.ralrovik.teleport.ui.dash_board.DashBoardActivity;
import com.ralrovik.teleport.ui.login.LoginActivity;
import com.ralrovik.teleport.ui.update_mobile.UpdateMobileActivity;
import com.yqritc.scalablevideoview.ScalableType;
import com.yqritc.scalablevideoview.ScalableVideoView;

import java.io.IOException;

public class SplashScreenActivity extends AppCompatActivity {


    /**
     * Delay in milliseconds before routing: 4000 ms is 4 s.
     */
    private static final int SPLASH_TIME_OUT = 4000;
    private ScalableVideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        // Lays the content out behind the status bar so the video can fill the whole screen.
        getWindow()
                .getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        videoView = findViewById(R.id.splashVideo);
        // setting data source
        try {
            videoView.setRawData(R.raw.splash_video);
            videoView.setVolume(0f, 0f);
            videoView.setLooping(true);
            // Preparation completes asynchronously, so playback and center-crop scaling start only
            // once the player is ready.
            videoView.prepare(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    videoView.start();
                    // CENTER_CROP scales the video to cover the view and crops the overflowing
                    // edges instead of letterboxing.
                    videoView.setScalableType(ScalableType.CENTER_CROP);
                    videoView.invalidate();
                }
            });
        } catch (IOException ioe) {
        }
        // The no-argument Handler binds to the looper of the thread running onCreate, the main
        // thread, so the runnable runs on the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A splash destroyed meanwhile (e.g. rotated) leaves the routing to its successor.
                if (isDestroyed()) {
                    return;
                }
                if (GlobalPreferManager.getBoolean("is_login", false)){
                    // Being logged in is not enough: TextUtils.isEmpty treats a null or empty
                    // number alike and sends the user to enter one first.
                    if (TextUtils.isEmpty(GlobalPreferManager.getString("mobile_num", ""))) {
                        startActivity(new Intent(SplashScreenActivity.this, UpdateMobileActivity.class));
                    }
                    else {
                        startActivity(new Intent(SplashScreenActivity.this, DashBoardActivity.class));
                    }
                }
                else
                    startActivity(new Intent(SplashScreenActivity.this, LoginActivity.class));
                // Finishing here removes the splash, so Back from the next screen does not return
                // to it.
                finish();
            }
        }, SPLASH_TIME_OUT);
    }

    /**
     * The empty body swallows Back, so the user cannot leave before routing happens.
     */
    @Override
    public void onBackPressed() {
    }

}
