/*
 * Keeps one lazily created MainApplication in a static field, along with a list of activities
 * registered through addActivity.
 */
package com.tellenix.mainboard;

import android.app.Activity;
import android.app.Application;

import java.util.LinkedList;
import java.util.List;

public class MainApplication extends Application {
    private static MainApplication instance;
    /**
     * Entries are appended in call order; duplicates are kept and nothing here removes them.
     */
    private List activities = new LinkedList();

    private MainApplication() {
    }

    public static MainApplication getInstance() {
        if (instance == null) {
            instance = new MainApplication();
        }
        return instance;
    }

    public void addActivity(Activity aActivity) {
        this.activities.add(aActivity);
    }
}
