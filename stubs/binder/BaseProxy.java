// Stand-in for Play services' internal base Binder proxy (zza): the remote side of an AIDL interface.
package binder;

import android.os.IBinder;
import android.os.IInterface;

public class BaseProxy implements IInterface {
    private final IBinder remote;
    private final String descriptor;

    protected BaseProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() { return remote; }

    public String getInterfaceDescriptor() { return descriptor; }
}
