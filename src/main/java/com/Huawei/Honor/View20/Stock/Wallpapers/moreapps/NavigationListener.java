package com.Huawei.Honor.View20.Stock.Wallpapers.moreapps;

import android.view.MenuItem;

import com.Huawei.Honor.View20.Stock.Wallpapers.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import d.m.b.a_2;
import d.m.b.c0;
import d.m.b.m;

import f.h.b.e_2;

/**
 * Switches tabs by passing the current fragment to k and the target to d in one committed
 * transaction.
 */
public final class NavigationListener implements BottomNavigationView.OnNavigationItemSelectedListener {
    public final e_2   currentFragment;

    public final m   moreAppsFragment;

    public final m   settingsFragment;

    public final c0 fragmentManager;

    public final m   wallpapersFragment;

    public NavigationListener(c0 fragmentManager, e_2 ref, m wallpapersFragment, m moreAppsFragment, m settingsFragment) {
        this.fragmentManager = fragmentManager;
        this.currentFragment = ref;
        this.wallpapersFragment = wallpapersFragment;
        this.moreAppsFragment = moreAppsFragment;
        this.settingsFragment = settingsFragment;
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem it) {
        // With no default case, unknown ids change nothing, yet true is still returned.
        switch (it.getItemId()) {

            case R.id.moreApps:
                a_2 transcation = new a_2(fragmentManager);
                // Selecting the tab already current passes the same fragment to both k and d.
                transcation.k((m) currentFragment.d);
                transcation.d(moreAppsFragment);
                transcation.c();
                // Updated after commit, so the next switch acts on the fragment just passed to d.
                currentFragment.d = moreAppsFragment;
                break;
            case R.id.setting:
                a_2 transaction = new a_2(fragmentManager);
                transaction.k((m) currentFragment.d);
                transaction.d(settingsFragment);
                transaction.c();
                currentFragment.d = settingsFragment;
                break;
            case R.id.home:
                a_2 transaction1 = new a_2(fragmentManager);
                transaction1.k((m) currentFragment.d);
                transaction1.d(wallpapersFragment);
                transaction1.c();

                currentFragment.d = wallpapersFragment;
                break;
        }
        return true;
    }
}
