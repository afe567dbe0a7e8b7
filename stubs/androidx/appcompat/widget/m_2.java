// Stand-in for three library classes R8 merged under one name: Play Core's review manager (new m_2(client); s() requests the review flow; c is its Handler), Play Billing's broadcast manager (b context, c receiver), and Analytics' tag-script evaluator (u).
package androidx.appcompat.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.play.core.review.ReviewInfo;

import review.InAppReviewClient;

public class m_2 {
    public Object b;
    public Object c;

    /** The review manager over its service client; results come back on the main thread. */
    public m_2(InAppReviewClient client) {
        this.b = client;
        this.c = new Handler(Looper.getMainLooper());
    }

    /** The billing broadcast manager: the context and the PURCHASES_UPDATED receiver it registers. */
    public m_2(Context context, Object receiver) {
        this.b = context;
        this.c = receiver;
    }

    /** The script evaluator. */
    public m_2() {
    }

    /** requestReviewFlow. */
    public fa.l_2<ReviewInfo> s() {
        return ((InAppReviewClient) b).requestReviewFlow();
    }

    /** Evaluates a script value in a scope; plain values (all this stand-in's values) evaluate to themselves. */
    public u7.ScriptValue u(constraints.TaggedHolder scope, u7.ScriptValue value) {
        return value;
    }
}
