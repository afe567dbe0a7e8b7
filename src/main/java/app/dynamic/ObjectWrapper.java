package app.dynamic;

import android.os.IBinder;
import android.os.IInterface;

import binder.BaseStub;

public interface ObjectWrapper extends IInterface {


  public abstract static class Stub extends BaseStub implements ObjectWrapper {
    
    public Stub() {
      // This descriptor must match the one used by ObjectWrapperProxy.
      super("com.google.android.gms.dynamic.IObjectWrapper");
    }

    /**
     * Cast an {@link IBinder} to an {@link ObjectWrapper} or a {@link ObjectWrapperProxy} 
     *
     * @param obj The {@link IBinder} to be cast.
     * @return {@code null} if the argument is {@code null}, the original object if it implements the
     *     {@link ObjectWrapper} interface, or a {@link ObjectWrapperProxy} wrapping the object.
     */
    public static ObjectWrapper asInterface(IBinder obj) {
      if (obj == null) {
        return null;
      } else {
        // A binder in the same process returns its local object, which is used directly; any other
        // binder is wrapped in a proxy.
        IInterface iInterface =
            obj.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
        if (iInterface instanceof ObjectWrapper) {
          return (ObjectWrapper) iInterface;
        } else {
          return new ObjectWrapperProxy(obj);
        }
      }
    }
  }
}
