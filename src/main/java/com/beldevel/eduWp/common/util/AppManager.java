/*
 * Keeps one shared stack of live activities in an eagerly built singleton, so any code can finish
 * a single activity, all activities of one class, or all of them.
 */
package com.beldevel.eduWp.common.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * The stack of open activities: BaseActivity adds itself on create and removes itself on close.
 */
public class AppManager {
    private static final AppManager instance = new AppManager();
    private final Stack<Activity> stack = new Stack<>();

    public static AppManager getAppManager() {
        return instance;
    }

    /**
     * Returns the live stack itself, so changes made through it change the manager's state.
     */
    public Stack<Activity> getStack() {
        return stack;
    }

    public void addActivity(Activity activity) {
        stack.add(activity);
    }

    /** Removes the activity from the stack and finishes it if it is still running. */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            stack.remove(activity);
            // Skips finish for an activity that is already closing.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /** Finishes every open activity of the given class. */
    public void finishActivity(Class<?> cls) {
        // Loops over a copy because finishActivity removes entries from the stack while the loop
        // runs. The class must match exactly, so subclasses stay open.
        for (Activity activity : new ArrayList<>(stack)) {
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    public void finishAllActivity() {
        for (Activity activity : new ArrayList<>(stack)) {
            finishActivity(activity);
        }
        stack.clear();
    }
}
