// Stand-in for Play Core's review-flow ResultReceiver (obfuscated): completes the flow task when the dialog reports back.
package ca;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

public class c_2 extends ResultReceiver {
    public final fa.i_2 a;

    public c_2(Handler handler, fa.i_2 completionSource) {
        super(handler);
        a = completionSource;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        a.b(null);
    }
}
