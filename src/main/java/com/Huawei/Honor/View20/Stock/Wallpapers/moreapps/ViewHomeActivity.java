package com.Huawei.Honor.View20.Stock.Wallpapers.moreapps;

import app.moreapps.MoreAppFragment;
import app.settings.SettingsFragment;
import app.wallpapers.WallpaperGridFragment;

import a.d.b.d.a.a.g_2;
import a.d.b.d.a.i.r;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.Huawei.Honor.View20.Stock.Wallpapers.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import d.b.c.j;
import d.b.c.x;
import d.m.b.a_2;
import d.m.b.c0;

import f.h.b.e_2;

public final class ViewHomeActivity extends j {
    public a.d.b.d.a.a.b appUpdateManager;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Clears the exit flag, ending the two-second window opened by the first Back press.
     */
    public final Runnable exitResetRunnable;

    public boolean exitPending;

    {
        exitResetRunnable = () -> {
            exitPending = false;
        };
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2000 is the request code passed to manager.b, so only results from that flow are
        // handled.
        if (requestCode != 2000) {
            return;
        }
        String msg;
        // -1 is RESULT_OK and 0 is RESULT_CANCELED. Code 1 restarts the update check, and any
        // other code shows the failure toast.
        if (resultCode != -1) {
            if (resultCode != 0) {
                if (resultCode == 1) {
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
        // A second press within 2000 ms exits. Otherwise the flag is armed and its reset
        // scheduled, and each first press posts another reset.
        if (exitPending) {
            AppExit.exit();
        } else {
            exitPending = true;
            Toast.makeText(this, "Press Back again to Exit", Toast.LENGTH_SHORT).show();
            handler.postDelayed(exitResetRunnable, 2000);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity_view);
        d.b.c.a_2 ab = this.s();
        if (ab != null) {
            x actionBar = (x) ab;
            if (!actionBar.q) {
                actionBar.q = true;
                actionBar.g(false);
            }
        }
        WallpaperGridFragment homeFragment = new WallpaperGridFragment();
        MoreAppFragment moreAppsFragment = new MoreAppFragment();
        SettingsFragment settingsFragment = new SettingsFragment();
        BottomNavigationView navigationView = (BottomNavigationView) findViewById(R.id.navigationView);
        c0 fragmentManager = n();
        // Holds the fragment that NavigationListener passes to k on the next switch. It starts at
        // home, the one added without a k call.
        e_2 currentFragment = new e_2<>();

        currentFragment.d = homeFragment;

        a_2 transaction = new a_2(fragmentManager);
        // Settings and more-apps are added first, each followed by k. Home is added last without
        // it. Tags "3", "2" and "1" keep the three apart.
        transaction.g(R.id.nav_host_fragment, settingsFragment, "3", 1);
        transaction.k(settingsFragment);
        transaction.c();

        a_2 transaction2 = new a_2(fragmentManager);
        transaction2.g(R.id.nav_host_fragment, moreAppsFragment, "2", 1);
        transaction2.k(moreAppsFragment);
        transaction2.c();

        a_2 transaction3 = new a_2(fragmentManager);
        transaction3.g(R.id.nav_host_fragment, homeFragment, "1", 1);
        transaction3.c();

        // The listener shares currentFragment and updates it on each switch.
        navigationView.setOnNavigationItemSelectedListener(new NavigationListener(fragmentManager, currentFragment, homeFragment, moreAppsFragment, settingsFragment));
        checkForUpdates(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Null until checkForUpdates has run, so onResume only re-checks an existing manager.
        if (appUpdateManager != null) {
            r<a.d.b.d.a.a.a_2> appUpdateTask = appUpdateManager.a();
            if (appUpdateTask != null) {
                appUpdateTask.c(a.d.b.d.a.i.e_2.a, new a.d.b.d.a.i.c_2() {
                    @Override
                    public void a(Object result) {
                        a.d.b.d.a.a.a_2 appUpdateInfo = (a.d.b.d.a.a.a_2) result;
                        // Status 3 starts the flow again with the same mode 1 and request code
                        // 2000 used in checkForUpdates.
                        if (appUpdateInfo.o() == 3) {
                            ViewHomeActivity activity = ViewHomeActivity.this;
                            a.d.b.d.a.a.b manager = activity.appUpdateManager;
                            if (manager != null) {
                                manager.b(appUpdateInfo, 1, activity, 2000);
                            }
                        }
                    }
                });
            }
        }
    }

    public final void checkForUpdates(Context context) {
        // Creates the shared update component once, then reuses it.
        a.d.b.d.a.a.r component;
        // The class lock ensures the component is created only once across callers.
        synchronized (a.d.b.c.a_2.class) {
            if (a.d.b.c.a_2.a_5 == null) {
                Context applicationContext = context.getApplicationContext();
                // Prefers the application context, so the static component does not hold this
                // activity.
                g_2 module = new g_2(applicationContext != null ? applicationContext : context);
                a.d.b.c.a_2.x(module, g_2.class);
                a.d.b.c.a_2.a_5 = new a.d.b.d.a.a.r(module);
            }
            component = a.d.b.c.a_2.a_5;
        }
        // The field is overwritten on each call, and onResume uses the latest value.
        appUpdateManager = component.f.a();
        r<a.d.b.d.a.a.a_2> appUpdateTask = appUpdateManager != null ? appUpdateManager.a() : null;
        Log.d("Update", "Checking for updates");
        if (appUpdateTask != null) {
            appUpdateTask.c(a.d.b.d.a.i.e_2.a, new a.d.b.d.a.i.c_2() {
                @Override
                public void a(Object result) {
                    a.d.b.d.a.a.a_2 appUpdateInfo = (a.d.b.d.a.a.a_2) result;
                    // Starts the flow when the status is 2, or when it is 3 and j(c_2.c(1)) is
                    // non-null. Everything else only logs.
                    if (appUpdateInfo.o() != 2 && (appUpdateInfo.o() != 3 || appUpdateInfo.j(a.d.b.d.a.a.c_2.c(1)) == null)) {
                        Log.d("Update", "No Update available");
                    } else {
                        Log.d("Update", "Update available");
                        ViewHomeActivity activity = ViewHomeActivity.this;
                        // Reads the field at callback time, not the manager in place when the task
                        // started.
                        activity.appUpdateManager.b(appUpdateInfo, 1, activity, 2000);
                    }
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The runnable captures this activity. Removing it keeps the main-thread handler from
        // holding the activity after destroy.
        handler.removeCallbacks(exitResetRunnable);
    }
}
