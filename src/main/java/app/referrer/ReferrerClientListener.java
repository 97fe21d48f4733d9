/*
 * Once the Play install-referrer connection is ready, reads the referral string, has
 * ReferrerTracker parse it, and reports the install under googlePlay. It then closes the
 * connection.
 */
package app.referrer;

import android.os.RemoteException;

import app.ui.ReferrerTracker;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;

/**
 * Reads the Play install referrer once the connection is up and reports it.
 */
public final class ReferrerClientListener implements InstallReferrerStateListener {
    public final ReferrerTracker tracker;
    public final InstallReferrerClient client;
    public final int kind;
    public final boolean retried;

    public ReferrerClientListener(ReferrerTracker tracker, InstallReferrerClient client, int kind, boolean retried) {
        this.tracker = tracker;
        this.client = client;
        this.kind = kind;
        this.retried = retried;
    }

    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        // On any setup code but OK, nothing is read and the connection is left open.
        if (responseCode != InstallReferrerClient.InstallReferrerResponse.OK)
            return;
        try {
            String referrer = client.getInstallReferrer().getInstallReferrer();
            // A null referrer is passed as an empty string, so the parser always gets text.
            tracker.reportInstall("googlePlay", ReferrerTracker.parseReferrer(tracker, referrer == null ? "" : referrer));
        } catch (RemoteException ignored) {
        }
        // Reached after a successful read or a RemoteException, so the connection is ended in both
        // cases.
        client.endConnection();
    }

    @Override
    public void onInstallReferrerServiceDisconnected() {
    }
}
