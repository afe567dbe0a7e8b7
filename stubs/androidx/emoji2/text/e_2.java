// Stand-in for an R8 merged-lambda Runnable R8 placed in emoji2's package: Firebase In-App Messaging telling one developer listener (on its executor) that a message was dismissed or clicked.
package androidx.emoji2.text;

public final class e_2 implements Runnable {
    private final Object entry;
    private final ad.h_2 message;
    private final Object detail;

    /** A dismiss listener entry (its listener is field b). */
    public e_2(wc.j_2.c_2 entry, ad.h_2 message, com.google.firebase.inappmessaging.e_2.b_2 dismissType) {
        this.entry = entry;
        this.message = message;
        this.detail = dismissType;
    }

    /** A click listener entry (its listener is field b). */
    public e_2(wc.j_2.a_2 entry, ad.h_2 message, ad.a_2 action) {
        this.entry = entry;
        this.message = message;
        this.detail = action;
    }

    @Override
    public void run() {
        if (entry instanceof wc.j_2.c_2) {
            ((wc.j_2.c_2) entry).b.messageDismissed(message);
        } else {
            ((wc.j_2.a_2) entry).b.messageClicked(message, (ad.a_2) detail);
        }
    }
}
