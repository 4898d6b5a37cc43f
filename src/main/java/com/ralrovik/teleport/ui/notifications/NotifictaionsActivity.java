/*
 * Hosts the notification screens. A list fragment and a detail fragment are each created once,
 * kept by tag, and swapped into container_fragment. The list is the root and is never added to the
 * back stack. Opening the detail adds one back stack entry, so Back returns to the list. The
 * toolbar shows an up arrow. The support menu item opens a floating menu whose call button needs
 * call permission and whose chat button starts a chat. Fragments drive title changes and
 * navigation through OnNotificationFragmentInteractionListener.
 */
package com.ralrovik.teleport.ui.notifications;

import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.ralrovik.teleport.R;
import com.ralrovik.teleport.pojo.Notification;
import com.ralrovik.teleport.ui.BaseActivity;
import com.ralrovik.teleport.ui.notifications.notification_detail.NotificationDetailFragment;
import com.ralrovik.teleport.ui.notifications.notification_list.NotificationListFragment;
import com.ralrovik.teleport.util.CommonUtils;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import java.util.Hashtable;

public class NotifictaionsActivity extends BaseActivity implements OnNotificationFragmentInteractionListener, View.OnClickListener {
    private final String mNotificationListFragmentTag   = "tag_fragment_notification_list";
    private final String mNotificationDetailFragmentTag = "tag_fragment_notification_detail";

    /**
     * Maps each tag to a single fragment instance that is reused every time that tag is launched.
     */
    private final Hashtable<String, Fragment> mNotificationFragmentStack = new Hashtable<>();
    private Fragment                          mActiveFragment;
    private ActionBar actionBar;

    private FloatingActionMenu fabMenu;
    private FloatingActionButton fabCall;
    private FloatingActionButton fabChat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);

        setUpToolbar();

        initNotificationFragments();
        // launchFragment reads mActiveFragment and not the tag, so it must be set first.
        mActiveFragment = mNotificationFragmentStack.get(mNotificationListFragmentTag);
        launchFragment(mNotificationListFragmentTag);

        fabMenu = findViewById(R.id.fabMenu);
        fabCall = findViewById(R.id.fabCall);
        fabCall.setOnClickListener(this);
        fabChat = findViewById(R.id.fabChat);
        fabChat.setOnClickListener(this);
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_support) {
            startSupport();
            return true;
        }else {
            return super.onOptionsItemSelected(item);
        }
    }

    private void startSupport(){
        // If the menu button is hidden, it is shown first. In both cases the menu ends up open.
        if (fabMenu.isMenuButtonHidden()) {
            fabMenu.showMenuButton(true);
            fabMenu.open(true);
        } else {
            fabMenu.open(true);
        }
    }

    private void launchFragment(String tag) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.container_fragment, mActiveFragment, tag);
        // Only screens other than the list go on the back stack. For example, list then detail
        // leaves one entry, and Back pops to the list.
        if (!tag.equals(mNotificationListFragmentTag)) {
            ft.addToBackStack(null);
        }
        ft.commit();
    }

    private void launchNotificationDetailFragment(String tag, Notification notification) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        mActiveFragment = mNotificationFragmentStack.get(tag);
        Bundle bundle = new Bundle();
        // The detail fragment receives its notification under the "notification" argument key. A
        // new Bundle replaces the previous one each time.
        bundle.putParcelable("notification", notification);
        mActiveFragment.setArguments(bundle);
        ft.replace(R.id.container_fragment, mActiveFragment, tag);
        if (!tag.equals(mNotificationListFragmentTag)) {
            ft.addToBackStack(null);
        }
        ft.commit();
    }

    private void initNotificationFragments() {
        mNotificationFragmentStack.put(mNotificationListFragmentTag, new NotificationListFragment());
        mNotificationFragmentStack.put(mNotificationDetailFragmentTag, new NotificationDetailFragment());
    }

    private void setUpToolbar(){
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void setToolbarTitle(String title) {
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    @Override
    public void replaceFragment(String tag) {
        // Sets the fragment to show before launchFragment, which reads it.
        mActiveFragment = mNotificationFragmentStack.get(tag);
        launchFragment(tag);
    }

    @Override
    public void replaceFragment(String tag, Notification notification) {
        launchNotificationDetailFragment(tag, notification);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fabCall:
                // checkCallPermission, launchCallFragment and startChat are inherited, not
                // declared in this class.
                if (checkCallPermission()) {
                    launchCallFragment();
                } else {
                    // Without permission the user gets a toast and no call is started.
                    CommonUtils.showToast(this, "Allow Call permission from Settings, to make a call");
                }
                break;
            case R.id.fabChat:
                startChat();
                break;
            default:
        }
    }
}
