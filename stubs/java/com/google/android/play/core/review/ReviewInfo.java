/*
 * Stand-in for Play Core in-app review (com.google.android.play.core): the review flow finishes at once; launches are
 * counted so that a run can see them.
 */
package com.google.android.play.core.review;

public class ReviewInfo {
    @Override
    public String toString() {
        return "ReviewInfo{isNoOp=false}";
    }
}
