/*
 * Bottom-navigation handler for three tabs. It shares a mutable Ref with ViewHomeActivity that
 * holds the visible fragment. Each tab switch hides that fragment, shows the target and records
 * the target in the Ref. The activity adds all three fragments before installing this listener, so
 * show and hide act on fragments already in the manager.
 */
package com.Huawei.Honor.View20.Stock.Wallpapers.moreapps;

import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.Huawei.Honor.View20.Stock.Wallpapers.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import kotlin.jvm.internal.Ref;

/**
 * Switches tabs by hiding the current fragment and showing the target in one committed
 * transaction.
 */
public final class NavigationListener implements BottomNavigationView.OnNavigationItemSelectedListener {
    /**
     * Shared with the activity, which sets the starting value, so both sides see the same current
     * tab across switches.
     */
    public final Ref.ObjectRef<Fragment> currentFragment;

    public final Fragment moreAppsFragment;

    public final Fragment settingsFragment;

    public final FragmentManager fragmentManager;

    public final Fragment wallpapersFragment;

    /**
     * Argument order differs from field order: wallpapers, then more apps, then settings.
     */
    public NavigationListener(FragmentManager fragmentManager, Ref.ObjectRef<Fragment> ref, Fragment wallpapersFragment, Fragment moreAppsFragment, Fragment settingsFragment) {
        this.fragmentManager = fragmentManager;
        this.currentFragment = ref;
        this.wallpapersFragment = wallpapersFragment;
        this.moreAppsFragment = moreAppsFragment;
        this.settingsFragment = settingsFragment;
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem it) {
        // Ids other than the three tabs change nothing, yet the method still returns true, which
        // marks the tapped item as selected.
        switch (it.getItemId()) {

            case R.id.moreApps:
                FragmentTransaction moreAppsTransaction = fragmentManager.beginTransaction();
                // Selecting the tab already current passes the same fragment to both hide and show.
                moreAppsTransaction.hide(currentFragment.element);
                moreAppsTransaction.show(moreAppsFragment);
                // commit schedules the transaction instead of running it immediately.
                moreAppsTransaction.commit();
                // Updated after commit, so the next switch acts on the fragment just shown.
                currentFragment.element = moreAppsFragment;
                break;
            // Same steps as the more-apps case, aimed at the settings fragment.
            case R.id.setting:
                FragmentTransaction settingsTransaction = fragmentManager.beginTransaction();
                settingsTransaction.hide(currentFragment.element);
                settingsTransaction.show(settingsFragment);
                settingsTransaction.commit();
                currentFragment.element = settingsFragment;
                break;
            // Home targets the wallpapers fragment. Tapping home while it is current hides and
            // shows that same fragment.
            case R.id.home:
                FragmentTransaction homeTransaction = fragmentManager.beginTransaction();
                homeTransaction.hide(currentFragment.element);
                homeTransaction.show(wallpapersFragment);
                homeTransaction.commit();

                currentFragment.element = wallpapersFragment;
                break;
        }
        return true;
    }
}
