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
    public final Ref.ObjectRef<Fragment> currentFragment;

    public final Fragment moreAppsFragment;

    public final Fragment settingsFragment;

    public final FragmentManager fragmentManager;

    public final Fragment wallpapersFragment;

    public NavigationListener(FragmentManager fragmentManager, Ref.ObjectRef<Fragment> ref, Fragment wallpapersFragment, Fragment moreAppsFragment, Fragment settingsFragment) {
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
                FragmentTransaction transcation = fragmentManager.beginTransaction();
                // Selecting the tab already current passes the same fragment to both hide and show.
                transcation.hide(currentFragment.element);
                transcation.show(moreAppsFragment);
                transcation.commit();
                // Updated after commit, so the next switch acts on the fragment just shown.
                currentFragment.element = moreAppsFragment;
                break;
            case R.id.setting:
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.hide(currentFragment.element);
                transaction.show(settingsFragment);
                transaction.commit();
                currentFragment.element = settingsFragment;
                break;
            case R.id.home:
                FragmentTransaction transaction1 = fragmentManager.beginTransaction();
                transaction1.hide(currentFragment.element);
                transaction1.show(wallpapersFragment);
                transaction1.commit();

                currentFragment.element = wallpapersFragment;
                break;
        }
        return true;
    }
}
