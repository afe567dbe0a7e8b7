/*
 * Wraps a remote IBinder and pairs it with the IObjectWrapper interface descriptor string; it adds
 * no methods of its own.
 */
package app.dynamic;

import android.os.IBinder;

import binder.BaseProxy;

public final class ObjectWrapperProxy extends BaseProxy implements ObjectWrapper {
  public ObjectWrapperProxy(IBinder remote) {
    super(remote, "com.google.android.gms.dynamic.IObjectWrapper");
  }
}
