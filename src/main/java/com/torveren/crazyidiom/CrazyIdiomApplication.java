package com.torveren.crazyidiom;

import android.app.Application;

import com.torveren.crazyidiom.data.DatabaseManager;

/**
 * Loads the levels once, when the process starts.
 */
public class CrazyIdiomApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before any activity of this process is created.
        DatabaseManager.getInstance().load(this);
    }
}
