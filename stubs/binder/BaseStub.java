// Stand-in for Play services' internal base Binder stub (com.google.android.gms.internal.*.zzb): a local Binder for an AIDL interface.
package binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public class BaseStub extends Binder implements IInterface {
    protected BaseStub(String descriptor) { attachInterface(this, descriptor); }

    @Override
    public IBinder asBinder() { return this; }
}
