package com.ralrovik.teleport.ui;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ralrovik.teleport.R;
import com.ralrovik.teleport.dialog_fragmnets.ProgressDialogFragment;

/**
 * What the toolbar screens share: the progress dialog, the support menu with Up, and support's
 * call and chat (a screen with its own call/chat buttons opens those from the support item).
 */
public class BaseActivity extends AppCompatActivity {
    private static final int REQUEST_CALL_PERMISSION = 101;
    private ProgressDialogFragment progressDialogFragment;

    public void showProgress() {
        dismissProgress();
        progressDialogFragment = ProgressDialogFragment.newInstance(R.string.please_wait);
        progressDialogFragment.show(getSupportFragmentManager(), "progress_dialog");
    }

    /**
     * Safe to call twice, before any showProgress, and after the host has finished.
     */
    public void dismissProgress() {
        if (progressDialogFragment != null) {
            progressDialogFragment.dismissAllowingStateLoss();
            progressDialogFragment = null;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.chat_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        if (item.getItemId() == R.id.action_support) {
            // Screens without their own call/chat buttons offer the two here.
            new AlertDialog.Builder(this)
                    .setTitle(R.string.support)
                    .setItems(new String[]{getString(R.string.call), getString(R.string.chat)}, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == 1) {
                                startChat();
                            } else if (checkCallPermission()) {
                                launchCallFragment();
                            }
                        }
                    })
                    .show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * True when calls may be made; otherwise asks for the permission and answers false.
     */
    public boolean checkCallPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE},
                REQUEST_CALL_PERMISSION);
        return false;
    }

    public void launchCallFragment() {
        startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + getString(R.string.support_number))));
    }

    public void startChat() {
        startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse(getString(R.string.support_chat_address))));
    }
}
