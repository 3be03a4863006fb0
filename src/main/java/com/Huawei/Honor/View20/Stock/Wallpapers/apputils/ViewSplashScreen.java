/*
 * Activity that opens ViewHomeActivity straight away and finishes, setting no layout of its own.
 */
package com.Huawei.Honor.View20.Stock.Wallpapers.apputils;

import android.content.Intent;
import android.os.Bundle;

import com.Huawei.Honor.View20.Stock.Wallpapers.moreapps.ViewHomeActivity;

import androidx.appcompat.app.AppCompatActivity;

public final class ViewSplashScreen extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, ViewHomeActivity.class);
        this.startActivity(intent);
        // Finishing removes this activity from the task, so Back from the home screen does not
        // come back here.
        this.finish();
    }
}
