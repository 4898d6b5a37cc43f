/*
 * Shows the about screen: onCreate sets the layout, then installs the layout's toolbar as the
 * action bar and turns on its up arrow.
 */
package com.ralrovik.teleport.ui.about;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.ralrovik.teleport.R;
import com.ralrovik.teleport.ui.BaseActivity;

public class AboutActivity extends BaseActivity {
    private ActionBar actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        setUpToolbar();
    }

    private void setUpToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        // getSupportActionBar can return null, so the up arrow is turned on only when a bar is
        // present.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }
}
