/*
 * Main screen. It hosts three tab fragments (wallpaper grid, more apps, settings) in one container
 * and switches between them through NavigationListener. It also runs an in-app update check on
 * creation and again on resume. On first creation the fragments are added under tags, and after
 * recreation they are looked up by those tags so the restored instances are reused. Back must be
 * pressed twice within two seconds to exit, which the handler, reset runnable and exitPending flag
 * implement together. The update flow's outcome comes back through onActivityResult.
 */
package com.Huawei.Honor.View20.Stock.Wallpapers.moreapps;

import app.moreapps.MoreAppFragment;
import app.settings.SettingsFragment;
import app.wallpapers.WallpaperGridFragment;

import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.Huawei.Honor.View20.Stock.Wallpapers.R;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.model.AppUpdateType;

import kotlin.jvm.internal.Ref;

public final class ViewHomeActivity extends AppCompatActivity {
    /**
     * Replaced on every checkForUpdates call; onResume checks it for null before use.
     */
    public AppUpdateManager appUpdateManager;
    /**
     * Bound to the main looper, so the reset runnable runs on the UI thread, the same thread as
     * onBackPressed.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable exitResetRunnable;

    /**
     * True during the two seconds after a first Back press.
     */
    public boolean exitPending;

    {
        // Created in an instance initializer so the lambda can clear this activity's field.
        exitResetRunnable = () -> {
            exitPending = false;
        };
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2000 is the request code passed to startUpdateFlowForResult, so only results from that flow are
        // handled.
        if (requestCode != 2000) {
            return;
        }
        String msg;
        // Result 1 reruns the check and shows no toast. Codes other than -1, 0 and 1 show "Update
        // Failed".
        if (resultCode != -1) {
            if (resultCode != 0) {
                if (resultCode == 1) {
                    // Starting the check again may launch the immediate flow once more.
                    checkForUpdates(this);
                    return;
                }
                msg = "Update Failed";
            } else {
                msg = "Update CANCELED";
            }
        } else {
            msg = "Update SUCCESS";
        }
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onBackPressed() {
        if (exitPending) {
            AppExit.exit();
        } else {
            exitPending = true;
            Toast.makeText(this, "Press Back again to Exit", Toast.LENGTH_SHORT).show();
            // After 2000 ms the runnable clears exitPending, closing the window, so a later press
            // starts over with the toast.
            handler.postDelayed(exitResetRunnable, 2000);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity_view);
        ActionBar ab = this.getSupportActionBar();
        // getSupportActionBar returns null when the theme provides no action bar.
        if (ab != null) {
            ab.hide();
        }
        // New instances are made even on recreation. The restored ones replace them below whenever
        // saved state exists.
        WallpaperGridFragment homeFragment = new WallpaperGridFragment();
        MoreAppFragment moreAppsFragment = new MoreAppFragment();
        SettingsFragment settingsFragment = new SettingsFragment();
        BottomNavigationView navigationView = (BottomNavigationView) findViewById(R.id.navigationView);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Holds the fragment that NavigationListener hides on the next switch. It starts at
        // home, the one added without a hide call.
        Ref.ObjectRef<Fragment> currentFragment = new Ref.ObjectRef<>();

        currentFragment.element = homeFragment;

        // After a recreation, such as a rotation, the manager has restored the three fragments
        // under their tags. They are reused, and the one not hidden stays current.
        if (savedInstanceState != null) {
            homeFragment = (WallpaperGridFragment) fragmentManager.findFragmentByTag("1");
            moreAppsFragment = (MoreAppFragment) fragmentManager.findFragmentByTag("2");
            settingsFragment = (SettingsFragment) fragmentManager.findFragmentByTag("3");
            // More apps is checked first, then settings, and home is current when both are hidden.
            // Example: after a rotation on the settings tab, more apps is hidden and settings is
            // not, so settings becomes current.
            currentFragment.element = !moreAppsFragment.isHidden() ? moreAppsFragment : !settingsFragment.isHidden() ? settingsFragment : homeFragment;
        } else {
            FragmentTransaction settingsTransaction = fragmentManager.beginTransaction();
            // Settings and more-apps are added first, each followed by hide. Home is added last without
            // it. Tags "3", "2" and "1" keep the three apart.
            settingsTransaction.add(R.id.nav_host_fragment, settingsFragment, "3");
            settingsTransaction.hide(settingsFragment);
            // The three commits run in the order committed, so home, added last, ends up the one
            // visible fragment.
            settingsTransaction.commit();

            FragmentTransaction moreAppsTransaction = fragmentManager.beginTransaction();
            moreAppsTransaction.add(R.id.nav_host_fragment, moreAppsFragment, "2");
            moreAppsTransaction.hide(moreAppsFragment);
            moreAppsTransaction.commit();

            FragmentTransaction homeTransaction = fragmentManager.beginTransaction();
            homeTransaction.add(R.id.nav_host_fragment, homeFragment, "1");
            homeTransaction.commit();
        }

        // Gets the possibly restored fragments and the shared Ref, so switches after a rotation
        // hide the right fragment.
        navigationView.setOnNavigationItemSelectedListener(new NavigationListener(fragmentManager, currentFragment, homeFragment, moreAppsFragment, settingsFragment));
        // Runs on every creation, including recreation after a rotation.
        checkForUpdates(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (appUpdateManager != null) {
            Task<AppUpdateInfo> appUpdateTask = appUpdateManager.getAppUpdateInfo();
            if (appUpdateTask != null) {
                // Only a success listener is attached; a failed info request leaves the screen as
                // it is.
                appUpdateTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new OnSuccessListener<AppUpdateInfo>() {
                    @Override
                    public void onSuccess(AppUpdateInfo appUpdateInfo) {
                        // Status 3 starts the flow again with the same immediate mode and request
                        // code 2000 used in checkForUpdates.
                        if (appUpdateInfo.updateAvailability() == 3) {
                            ViewHomeActivity activity = ViewHomeActivity.this;
                            AppUpdateManager manager = activity.appUpdateManager;
                            if (manager != null) {
                                try {
                                    // Unlike checkForUpdates, this path does not ask whether an
                                    // immediate update is allowed before starting.
                                    manager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, activity, 2000);
                                } catch (IntentSender.SendIntentException e) {
                                    Log.e("Update", "Update flow failed", e);
                                }
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Creates a fresh update manager, stores it for onResume and the callbacks, then requests
     * update info. The decision runs on the main thread once the info arrives.
     */
    public final void checkForUpdates(Context context) {
        appUpdateManager = AppUpdateManagerFactory.create(context);
        Task<AppUpdateInfo> appUpdateTask = appUpdateManager != null ? appUpdateManager.getAppUpdateInfo() : null;
        Log.d("Update", "Checking for updates");
        if (appUpdateTask != null) {
            appUpdateTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new OnSuccessListener<AppUpdateInfo>() {
                @Override
                public void onSuccess(AppUpdateInfo appUpdateInfo) {
                    // Starts the flow when the status is 2, or when it is 3 and an immediate
                    // update is allowed. Everything else only logs.
                    if (appUpdateInfo.updateAvailability() != 2 && (appUpdateInfo.updateAvailability() != 3 || !appUpdateInfo.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE)))) {
                        Log.d("Update", "No Update available");
                    } else {
                        Log.d("Update", "Update available");
                        ViewHomeActivity activity = ViewHomeActivity.this;
                        try {
                            // Reads the field when the callback runs, so a manager from a later
                            // checkForUpdates call is the one used.
                            activity.appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, activity, 2000);
                        } catch (IntentSender.SendIntentException e) {
                            Log.e("Update", "Update flow failed", e);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a pending reset so the runnable never runs after the activity is destroyed.
        handler.removeCallbacks(exitResetRunnable);
    }
}
