/*
 * Robolectric tests of the full-screen wallpaper viewer. They drive its CircleMenu with synthetic
 * taps to share, download and set wallpapers, and they check the rating counter, the storage check
 * and the scheduled ad task. Async tasks run inline and a shadow keeps the suggested wallpaper
 * size, so results can be read right after the looper is idled. Each test starts from a viewer
 * opened at position 1.
 */
package com.Huawei.Honor.View20.Stock.Wallpapers.wallpaperfullscreen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.widget.TextView;

import com.Huawei.Honor.View20.Stock.Wallpapers.R;
import com.hitomi.cmlibrary.CircleMenu;

import kotlin.Unit;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import unnamed.FullScreenWallpaperTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowWallpaperManager;

/**
 * Registers DesiredSize for every test here, so the viewer's WallpaperManager calls reach it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ViewerTest.DesiredSize.class)
public class ViewerTest {
    /** Robolectric's WallpaperManager keeps no suggested size; a device reports it back. */
    @Implements(WallpaperManager.class)
    public static class DesiredSize extends ShadowWallpaperManager {
        private int width;
        private int height;

        @Implementation
        protected void suggestDesiredDimensions(int width, int height) {
            this.width = width;
            this.height = height;
        }

        @Implementation
        protected int getDesiredMinimumWidth() {
            return width;
        }

        @Implementation
        protected int getDesiredMinimumHeight() {
            return height;
        }
    }

    /**
     * Only the first two bytes of each written file or stream are compared with this array.
     */
    private static final byte[] JPEG = {(byte) 0xFF, (byte) 0xD8};

    private ViewFullScreenWallpaper viewer;

    @Before
    public void openViewer() {
        // Runnable::run makes AsyncTask background work execute on the calling thread, so that
        // work has finished by the test's next check.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Position 1 is the second wallpaper; the download test expects the file numbered 02 for
        // it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewFullScreenWallpaper.class).putExtra("wallpaperPosition", 1);
        viewer = Robolectric.buildActivity(ViewFullScreenWallpaper.class, intent).setup().get();
    }

    private void idle(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void tap(CircleMenu menu, double x, double y) {
        // A down and an up at one point, sent straight to the menu, so the coordinates are in the
        // menu's own space.
        menu.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, (float) x, (float) y, 0));
        menu.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, (float) x, (float) y, 0));
    }

    /** Opens the menu and taps option k of the five that SDK 35 gets. */
    private void pick(int k) {
        CircleMenu menu = viewer.getCircleMenu();
        tap(menu, menu.r, menu.s);
        idle(500);
        assertEquals(2, menu.status);
        // The five options are tapped 72 degrees apart. k = 0 gives -90 degrees, a point 3 * d_5
        // above (r, s) because y grows downward; k = 1 gives -18 degrees, up and to the right.
        double angle = Math.toRadians(-90 + 72.0 * k);
        tap(menu, menu.r + 3 * menu.d_5 * Math.cos(angle), menu.s + 3 * menu.d_5 * Math.sin(angle));
        // Two seconds of looper time let the picked option's work and any delayed callbacks run
        // before results are read.
        idle(2000);
    }

    private String snackbar() {
        TextView text = viewer.findViewById(R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    private int ratingCount() {
        return viewer.getSharedPreferences("Show_ratting_Dialog", Context.MODE_PRIVATE).getInt("Show_ratting_Dialog_Key", 0);
    }

    @Test
    public void opensAtTheTappedWallpaperAndBackClosesTheMenu() {
        assertEquals(1, viewer.getViewPager().getCurrentItem());
        assertEquals(4, viewer.getViewPager().getAdapter().getItemCount());
        CircleMenu menu = viewer.getCircleMenu();
        tap(menu, menu.r, menu.s);
        idle(500);
        assertEquals(2, menu.status);
        // Back with the menu open is expected to move status to 16 and finish the activity.
        viewer.onBackPressed();
        idle(500);
        assertEquals(16, menu.status);
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void shareStartsAChooserWithTheJpeg() throws Exception {
        pick(0);
        // Share is started for result with request code 2000, as a chooser wrapping an intent
        // whose stream URI has the authority package + ".provider". The image is first written
        // under the app's external files directory.
        ShadowActivity.IntentForResult result = shadowOf(viewer).getNextStartedActivityForResult();
        assertEquals(2000, result.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, result.intent.getAction());
        Intent share = result.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(viewer.getPackageName() + ".provider", stream.getAuthority());
        File file = new File(viewer.getExternalFilesDir(null), "Wallpapers/temporary.jpg");
        assertArrayEquals(JPEG, Arrays.copyOf(Files.readAllBytes(file.toPath()), 2));
        // The share itself counts once before the chooser opens.
        assertEquals(1, ratingCount());
    }

    @Test
    public void downloadWritesTheNumberedJpeg() throws Exception {
        pick(1);
        // The download is inserted into MediaStore's primary external images collection, and the
        // test reads its first row.
        Uri images = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
        try (Cursor saved = viewer.getContentResolver().query(images, null, null, null, null)) {
            assertTrue(saved.moveToFirst());
            assertEquals("Wallpapers_02.jpg", saved.getString(saved.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME)));
            assertEquals("Pictures/Wallpapers", saved.getString(saved.getColumnIndexOrThrow(MediaStore.MediaColumns.RELATIVE_PATH)));
            Uri image = ContentUris.withAppendedId(images, saved.getLong(saved.getColumnIndexOrThrow(MediaStore.MediaColumns._ID)));
            try (InputStream in = viewer.getContentResolver().openInputStream(image)) {
                assertArrayEquals(JPEG, in.readNBytes(2));
            }
        }
        // The snackbar shows the relative path and file name behind an "Internal Storage/" prefix.
        assertEquals("Internal Storage/Pictures/Wallpapers/Wallpapers_02.jpg", snackbar());
        // A finished download counts towards the rating.
        assertEquals(1, ratingCount());
    }

    @Test
    public void setsBothHomeOrLockThroughTheWallpaperManager() {
        // The same manager is kept across the re-opened viewers, so each later check compares
        // against the bitmaps held before; option 2 sets both screens.
        WallpaperManager manager = WallpaperManager.getInstance(viewer);
        pick(2);
        Bitmap home = shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM);
        Bitmap lock = shadowOf(manager).getBitmap(WallpaperManager.FLAG_LOCK);
        assertNotNull(home);
        assertNotNull(lock);
        assertEquals(viewer.getString(R.string.set_success_home_and_lock_screen), snackbar());
        assertTrue(viewer.getWallpaperSet());

        openViewer();
        // Option 3 replaces only the home bitmap and leaves the lock bitmap as the same object;
        // option 4 then replaces the lock bitmap.
        pick(3);
        assertNotSame(home, shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertSame(lock, shadowOf(manager).getBitmap(WallpaperManager.FLAG_LOCK));
        assertEquals(viewer.getString(R.string.set_success_home_screen), snackbar());

        openViewer();
        pick(4);
        assertNotSame(lock, shadowOf(manager).getBitmap(WallpaperManager.FLAG_LOCK));
        assertEquals(viewer.getString(R.string.set_success_lock_screen), snackbar());
    }

    @Test
    public void scrollingHomeWallpaperKeepsTheImageProportions() {
        // commit writes the value before the pick, so the viewer reads true for scrolling.
        viewer.getSharedPreferences("wallpaperScale", Context.MODE_PRIVATE).edit().putBoolean("wallpaperScaleKey", true).commit();
        pick(3);
        Bitmap home = shadowOf(WallpaperManager.getInstance(viewer)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        // Twice the screen width, with the height keeping the image's ratio. For a width of 320
        // pixels, the bitmap would be 640 wide and 640 * 480 / 270 = 1137 high after integer
        // division.
        int width = 2 * viewer.getResources().getDisplayMetrics().widthPixels;
        assertEquals(width, home.getWidth());
        // The bundled wallpapers are 270 x 480.
        assertEquals(width * 480 / 270, home.getHeight());
        assertEquals(viewer.getString(R.string.set_success_home_screen), snackbar());
    }

    @Test
    public void eachSetOrShareResultCountsTowardsTheRating() {
        // Two cancelled results with different request codes each add one, so the result code does
        // not stop the count.
        viewer.onActivityResult(101, Activity.RESULT_CANCELED, null);
        viewer.onActivityResult(2000, Activity.RESULT_CANCELED, null);
        assertEquals(2, ratingCount());
    }

    @Test
    public void storageCheckRunsAtOnceWithoutPermissionAndRefusesTooLittleSpace() {
        boolean[] ran = {false};
        // No storage permission has been granted at this point, and the action runs straight away.
        // Unit.INSTANCE is what a Kotlin () -> Unit lambda must return when written in Java.
        ViewFullScreenWallpaper.runWithPermission(viewer, () -> {
            ran[0] = true;
            return Unit.INSTANCE;
        });
        assertTrue(ran[0]);

        ran[0] = false;
        shadowOf(viewer.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // External storage reports 100 blocks, with 10 free and 10 available. With the permissions
        // granted, this gives the not-enough-space dialog, the action does not run and PERMISSION
        // is stored as true.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 10, 10);
        ViewFullScreenWallpaper.runWithPermission(viewer, () -> {
            ran[0] = true;
            return Unit.INSTANCE;
        });
        assertFalse(ran[0]);
        assertEquals(viewer.getString(R.string.not_enough_title), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertTrue(viewer.getSharedPreferences("PERMISSION", Context.MODE_PRIVATE).getBoolean("PERMISSIONKEY", false));
    }

    @Test
    public void ratingCheckShowsEitherAnInterstitialOrTheReview() {
        // The counter is preset to 8. The XOR below accepts either branch, but not both and not
        // neither.
        viewer.getSharedPreferences("Show_ratting_Dialog", Context.MODE_PRIVATE).edit().putInt("Show_ratting_Dialog_Key", 8).commit();
        viewer.checkAndShowRating();
        assertFalse(viewer.getAdAllowed());
        // The interstitial counts one ad; the review resets the counter to 1.
        assertTrue(viewer.getAdCount() == 1 ^ ratingCount() == 1);
    }

    @Test
    public void scheduledAdTaskShowsTheAdAndClearsTheFlag() {
        // The flag is set by hand so that the task's clearing of it can be seen; run is called
        // directly, so the task runs synchronously on this thread.
        viewer.adScheduled = true;
        new FullScreenWallpaperTask(1, new ViewFullScreenWallpaper.ShowAdTask(viewer)).run();
        assertFalse(viewer.adScheduled);
    }
}
