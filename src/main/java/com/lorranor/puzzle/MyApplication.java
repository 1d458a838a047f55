package com.lorranor.puzzle;

import android.app.Application;
import android.content.pm.PackageManager;

public class MyApplication extends Application {
    // The build's channel, from the manifest's CHANNEL meta-data; the terms and privacy pages pick
    // their page by it.
    public static String sChannel;

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            sChannel = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA)
                    .metaData.getString("CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
