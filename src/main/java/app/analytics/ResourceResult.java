/*
 * Pairs a status with a numeric source code, a hit record and a payload. describeSource maps
 * source codes 0, 1 and 2 to readable labels.
 */
package app.analytics;

import com.google.android.gms.common.api.Status;

import app.api.StatusResult;

public final class ResourceResult implements StatusResult {
    public final Status status;
    public final int source;
    public final HitRecord hit;
    public final ResourcePayload payload;

    public ResourceResult(Status status, int source, HitRecord hitRecord, ResourcePayload payload) {
        this.status = status;
        this.source = source;
        this.hit = hitRecord;
        this.payload = payload;
    }

    @Override
    public final Status getStatus() {
        return this.status;
    }

    /**
     * Any source other than 0, 1 or 2 throws IllegalStateException instead of returning a label.
     */
    public final String describeSource() {
        int source = this.source;
        if (source == 0) {
            return "Network";
        }
        if (source == 1) {
            return "Saved file on disk";
        }
        if (source != 2) {
            throw new IllegalStateException("Resource source is unknown.");
        }
        return "Default resource";
    }
}
