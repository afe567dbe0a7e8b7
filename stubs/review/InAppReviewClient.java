// Stand-in for Play Core's in-app review service client: the review flow is a no-op here.
package review;

import android.content.Context;

import com.google.android.play.core.review.ReviewInfo;

/**
 * The review manager (androidx.appcompat.widget.m_2 in the app's naming) asks this client for a
 * review flow. The answer is at once a no-op ReviewInfo, so the flow completes without showing
 * anything.
 */
public class InAppReviewClient {
    public final Context context;

    public InAppReviewClient(Context context) {
        this.context = context;
    }

    public fa.l_2<ReviewInfo> requestReviewFlow() {
        fa.l_2<ReviewInfo> task = new fa.l_2<>();
        task.f(new ReviewInfo(null, true));
        return task;
    }
}
