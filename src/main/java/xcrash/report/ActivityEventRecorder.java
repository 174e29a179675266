/*
 * One shared recorder, registered by SYMonitorCrash.init; each lifecycle callback apart from
 * save-instance-state adds a numbered, timed step through record, and readers get the page last
 * resumed or a copy of the steps, all under the instance's lock.
 */
package xcrash.report;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Records the app's activity lifecycle steps (the pages the player went through) for crash and error reports.
 * Keeps the last MAX_PAGES steps.
 */
public class ActivityEventRecorder implements Application.ActivityLifecycleCallbacks {
    private static final int MAX_PAGES = 30;
    private static final ActivityEventRecorder INSTANCE = new ActivityEventRecorder();

    private final List<PageInfo> pages = new ArrayList<>();
    /**
     * order keeps counting across trimmed steps, so after 40 steps the oldest kept one is number
     * 11.
     */
    private int order;
    private String currentPage = "";

    public static ActivityEventRecorder getInstance() {
        return INSTANCE;
    }

    /** The activity last resumed; "" before any. */
    public synchronized String getCurrentPageName(Context context) {
        return currentPage;
    }

    /** The recorded steps, oldest first (a copy). */
    public synchronized List<PageInfo> getPageInfoList() {
        // A copy, so callers can iterate while new steps are added.
        return new ArrayList<>(pages);
    }

    private synchronized void record(Activity activity, String step) {
        PageInfo info = new PageInfo();
        info.setOrder(++order);
        info.setStep(step);
        info.setTime(System.currentTimeMillis());
        info.setName(activity.getClass().getName());
        pages.add(info);
        // The list grows by one, then drops its oldest entry once it passes MAX_PAGES, holding at
        // most 30.
        if (pages.size() > MAX_PAGES) {
            pages.remove(0);
        }
        // Only onResume changes the current page; a later pause or stop of that activity leaves
        // it.
        if ("onResume".equals(step)) {
            currentPage = info.getName();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        record(activity, "onCreate");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        record(activity, "onStart");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        record(activity, "onResume");
    }

    @Override
    public void onActivityPaused(Activity activity) {
        record(activity, "onPause");
    }

    @Override
    public void onActivityStopped(Activity activity) {
        record(activity, "onStop");
    }

    /**
     * Saving instance state is not recorded as a step.
     */
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        record(activity, "onDestroy");
    }
}
