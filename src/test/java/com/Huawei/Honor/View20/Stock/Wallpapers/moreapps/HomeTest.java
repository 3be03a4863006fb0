/*
 * Robolectric tests of the home activity. They cover the splash handoff and the bottom-navigation
 * tabs, whose fragments are tagged "1" for home, "2" for more apps and "3" for settings and are
 * shown or hidden rather than replaced. They also cover recreation, the two-press back exit,
 * update-result toasts and the content of each tab. Every test starts from the activity that
 * openHome sets up, with the main looper idled so posted work has already run.
 */
package com.Huawei.Honor.View20.Stock.Wallpapers.moreapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.Process;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Huawei.Honor.View20.Stock.Wallpapers.R;
import com.Huawei.Honor.View20.Stock.Wallpapers.apputils.ViewSplashScreen;
import com.Huawei.Honor.View20.Stock.Wallpapers.wallpaperfullscreen.ViewFullScreenWallpaper;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private ViewHomeActivity home;

    @Before
    public void openHome() {
        home = Robolectric.setupActivity(ViewHomeActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Switches to a tab and returns the RecyclerView of its fragment. */
    private RecyclerView tab(int item, String tag) {
        ((BottomNavigationView) home.findViewById(R.id.navigationView)).setSelectedItemId(item);
        // Selecting the item runs the navigation listener. Idling lets the fragment transaction
        // commit before the tagged fragment is looked up; requireView throws if that fragment has
        // no view yet.
        shadowOf(Looper.getMainLooper()).idle();
        return home.getSupportFragmentManager().findFragmentByTag(tag).requireView().findViewById(R.id.recyclerView);
    }

    private TextView text(RecyclerView list, int position, int id) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, which would
        // fail here.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void splashOpensHomeAndFinishes() {
        ViewSplashScreen splash = Robolectric.setupActivity(ViewSplashScreen.class);
        // Setting up the splash is enough: by then it has started home and is finishing.
        assertEquals(ViewHomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void navigationShowsTheChosenTabAndHidesTheLastOne() {
        FragmentManager fragments = home.getSupportFragmentManager();
        assertFalse(fragments.findFragmentByTag("1").isHidden());
        tab(R.id.setting, "3");
        assertTrue(fragments.findFragmentByTag("1").isHidden());
        assertFalse(fragments.findFragmentByTag("3").isHidden());
        tab(R.id.moreApps, "2");
        assertTrue(fragments.findFragmentByTag("3").isHidden());
        assertFalse(fragments.findFragmentByTag("2").isHidden());
    }

    @Test
    public void rotationKeepsOneFragmentPerTabAndTheShownTab() {
        // A controller of its own is needed for recreate; the activity from openHome is not used.
        ActivityController<ViewHomeActivity> controller = Robolectric.buildActivity(ViewHomeActivity.class).setup();
        home = controller.get();
        tab(R.id.setting, "3");
        // After recreation exactly three fragments exist, so restored fragments are not added a
        // second time, and the settings tab is still the one shown.
        home = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        FragmentManager fragments = home.getSupportFragmentManager();
        assertEquals(3, fragments.getFragments().size());
        assertFalse(fragments.findFragmentByTag("3").isHidden());
        tab(R.id.home, "1");
        assertTrue(fragments.findFragmentByTag("3").isHidden());
        assertFalse(fragments.findFragmentByTag("1").isHidden());
    }

    @Test
    public void backArmsForTwoSecondsAndASecondPressExits() {
        home.onBackPressed();
        assertEquals("Press Back again to Exit", ShadowToast.getTextOfLatestToast());
        assertTrue(home.exitPending);
        // Two seconds of looper time clear the pending flag without ending the process.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertFalse(home.exitPending);
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        // The first press re-arms the exit, and the second, inside the window, kills the app's own
        // process.
        home.onBackPressed();
        home.onBackPressed();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void updateFlowResultsAreToasted() {
        // Only request code 2000 shows a toast. RESULT_OK, RESULT_CANCELED and any other code
        // (here 2) each give a message, and 1999 adds none, which leaves the count at 3.
        home.onActivityResult(2000, Activity.RESULT_OK, null);
        assertEquals("Update SUCCESS", ShadowToast.getTextOfLatestToast());
        home.onActivityResult(2000, Activity.RESULT_CANCELED, null);
        assertEquals("Update CANCELED", ShadowToast.getTextOfLatestToast());
        home.onActivityResult(2000, 2, null);
        assertEquals("Update Failed", ShadowToast.getTextOfLatestToast());
        home.onActivityResult(1999, Activity.RESULT_OK, null);
        assertEquals(3, ShadowToast.shownToastCount());
    }

    @Test
    public void gridShowsEveryWallpaperAndATapOpensTheViewerThere() {
        RecyclerView grid = tab(R.id.home, "1");
        // Four items, one per id in WallpaperRepository's list.
        assertEquals(4, grid.getAdapter().getItemCount());
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent viewer = shadowOf(home).getNextStartedActivity();
        assertEquals(ViewFullScreenWallpaper.class.getName(), viewer.getComponent().getClassName());
        // The -1 default tells a missing extra apart from position 0.
        assertEquals(1, viewer.getIntExtra("wallpaperPosition", -1));
    }

    @Test
    public void moreAppsListsTheAssetAndOpensTheStoreOnlyOnline() {
        RecyclerView apps = tab(R.id.moreApps, "2");
        assertEquals(2, apps.getAdapter().getItemCount());
        assertEquals("Camera", text(apps, 0, R.id.app_name).getText().toString());
        assertEquals("Notes", text(apps, 1, R.id.app_name).getText().toString());

        ConnectivityManager connectivity = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the tap only shows the network_error toast and starts nothing.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        apps.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.app_icon).performClick();
        assertEquals(home.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(home).getNextStartedActivity());

        // A connected Wi-Fi network lets the same tap open the store page for the second app's
        // package.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        apps.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.app_icon).performClick();
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.notes", store.getDataString());
    }

    @Test
    public void settingsRowsFlipThePreferencesTheViewerReads() {
        RecyclerView settings = tab(R.id.setting, "3");
        assertEquals(4, settings.getAdapter().getItemCount());
        // Fresh preferences read as Off; the storage and version rows show the asserted text.
        assertEquals("Off", text(settings, 0, R.id.description).getText().toString());
        assertEquals("Internal Storage/Pictures/Wallpapers", text(settings, 2, R.id.description).getText().toString());
        assertEquals("1.0", text(settings, 3, R.id.description).getText().toString());

        // Rows 0 and 1 flip to On, while the tap on row 3 changes nothing. Idling lets the changed
        // rows rebind.
        settings.findViewHolderForAdapterPosition(0).itemView.performClick();
        settings.findViewHolderForAdapterPosition(1).itemView.performClick();
        settings.findViewHolderForAdapterPosition(3).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("On", text(settings, 0, R.id.description).getText().toString());
        assertEquals("On", text(settings, 1, R.id.description).getText().toString());
        assertEquals("1.0", text(settings, 3, R.id.description).getText().toString());
        assertTrue(home.getSharedPreferences("wallpaperScale", Context.MODE_PRIVATE).getBoolean("wallpaperScaleKey", false));

        // A viewer opened after the flips vibrates for the asserted 80 ms, so it reads the
        // vibration preference that row 0 set.
        ViewFullScreenWallpaper viewer = Robolectric.setupActivity(ViewFullScreenWallpaper.class);
        viewer.vibrateIfEnabled();
        assertEquals(80, shadowOf(viewer.getVibrator()).getMilliseconds());
    }
}
