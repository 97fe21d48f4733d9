/*
 * Binder interface whose two callbacks each receive a Play services Status.
 */
package app.shared;

import android.os.IInterface;

import com.google.android.gms.common.api.Status;

public interface StatusCallback extends IInterface {
    void onPrimaryStatus(Status status);

    void onSecondaryStatus(Status status);
}
