/*
 * Declares a Binder interface whose single call, detect, can fail with RemoteException.
 */
package app.codec;

import android.os.IInterface;
import android.os.RemoteException;

import app.dynamic.ObjectWrapper;

public interface RemoteService extends IInterface {
    DetectionResult detect(final ObjectWrapper p0, final ImpressionSuppression p1) throws RemoteException;
}
