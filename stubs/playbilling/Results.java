// Stand-in for Play Billing's empty purchases list answered with a failed query.
package playbilling;

import com.android.billingclient.api.Purchase;

import java.util.Collections;
import java.util.List;

public final class Results {
    public static final List<Purchase> EMPTY = Collections.emptyList();

    private Results() {
    }
}
