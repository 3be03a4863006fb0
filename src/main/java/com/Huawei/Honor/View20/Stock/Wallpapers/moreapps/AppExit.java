package com.Huawei.Honor.View20.Stock.Wallpapers.moreapps;

import android.os.Process;

public final class AppExit {
    /**
     * Ends the app's own process.
     */
    public static void exit() {
        // Ends the process outright; no further activity lifecycle callbacks run.
        Process.killProcess(Process.myPid());
    }
}
