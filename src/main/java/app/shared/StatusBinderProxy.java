/*
 * Final BinderProxy subclass that adds no behavior of its own and passes the binder, interface
 * descriptor and request code straight to the superclass.
 */
package app.shared;

import android.os.IBinder;

import app.analytics.BinderProxy;

public final class StatusBinderProxy extends BinderProxy {
    public StatusBinderProxy(IBinder binder, String interfaceDescriptor, int requestCode) {
        super(binder, interfaceDescriptor, requestCode);
    }
}
