/*
 * Stand-in for Play Core in-app review (com.google.android.play.core): the review flow finishes at once; launches are
 * counted so that a run can see them.
 */
package com.google.android.play.core.review;

import android.app.Activity;
import com.google.android.play.core.tasks.Task;
import java.util.concurrent.atomic.AtomicInteger;

public class ReviewManager {
    public static final AtomicInteger launches = new AtomicInteger();

    public Task<ReviewInfo> requestReviewFlow() {
        return new Task<>(new ReviewInfo());
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo info) {
        launches.incrementAndGet();
        return new Task<>(null);
    }
}
