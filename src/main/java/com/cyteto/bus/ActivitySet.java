/*
 * Keeps one eagerly created, shared list of activities. finishAll finishes each one not already
 * finishing, so an activity added twice is finished once, and then empties the list so later
 * additions start a new group.
 */
package com.cyteto.bus;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The screens of one collage flow, so that they can be closed together.
 */
public class ActivitySet {
    private static ActivitySet activitySet = new ActivitySet();
    private List<Activity> activityList = new ArrayList<>();

    private ActivitySet() {
    }

    public static ActivitySet getInstance() {
        return activitySet;
    }

    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    public void finishAll() {
        for (Activity activity : activityList) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityList.clear();
    }
}
