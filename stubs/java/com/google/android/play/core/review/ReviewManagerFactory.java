/*
 * Stand-in for Play Core in-app review (com.google.android.play.core): the review flow finishes at once; launches are
 * counted so that a run can see them.
 */
package com.google.android.play.core.review;

import android.content.Context;

public class ReviewManagerFactory {
    public static ReviewManager create(Context context) {
        return new ReviewManager();
    }
}
