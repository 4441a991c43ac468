// Stand-in for Play Core's ReviewInfo: the ticket a review request gives for launching the review flow.
package com.google.android.play.core.review;

public final class ReviewInfo {

    ReviewInfo() {
    }
}
