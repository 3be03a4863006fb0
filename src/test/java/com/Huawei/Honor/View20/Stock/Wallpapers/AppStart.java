/*
 * Renders the home screen the way a device would reach it, starting from the splash, and writes it
 * out as a PNG. The home activity is built from the intent the splash actually started. The main
 * looper then runs in steps while real time passes, and the laid-out decor view is drawn into a
 * bitmap.
 */
package com.Huawei.Honor.View20.Stock.Wallpapers;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.Huawei.Honor.View20.Stock.Wallpapers.apputils.ViewSplashScreen;
import com.Huawei.Honor.View20.Stock.Wallpapers.moreapps.ViewHomeActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as a device would and saves a screenshot of the home screen to
 * target/screens/home.png. Not part of the default test run: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        ViewSplashScreen splash = Robolectric.setupActivity(ViewSplashScreen.class);
        ViewHomeActivity home = Robolectric.buildActivity(ViewHomeActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        // Twenty sleeps of 100 ms give about two seconds of wall time for background work; each
        // sleep is followed by running whatever that work posted to the main looper.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View decor = home.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target/screens/home.png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}
