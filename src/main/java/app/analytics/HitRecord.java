/*
 * A mutable record with two shapes chosen by constructor. Kind 0 carries a resource spec, bytes
 * and a container. Kind 1 mirrors a MeasurementEvent with name, origin, params bundle and
 * timestamp. fromHit and toHit convert between kind 1 and MeasurementEvent, and toString formats
 * only kind 1.
 */
package app.analytics;

import android.os.Bundle;

import java.io.Serializable;

import app.measurement.EventParams;
import app.measurement.MeasurementEvent;

public final class HitRecord {
    public long timestamp;
    public Object params;
    public Serializable name;
    public Object origin;
    public final int kind;

    public HitRecord(ResourceSpec spec, byte[] bytes, ResourceContainer container, long timestamp) {
        kind = 0;
        this.origin = spec;
        this.name = bytes;
        this.params = container;
        this.timestamp = timestamp;
    }

    /**
     * Converts the event's params to a Bundle and yields a kind-1 record.
     */
    public static HitRecord fromHit(MeasurementEvent hit) {
        String name = hit.name;
        Bundle bundle = hit.params.toBundle();
        HitRecord result = new HitRecord();
        result.name = name;
        result.origin = hit.origin;
        result.params = bundle;
        result.timestamp = hit.timestamp;
        return result;
    }

    @Override
    public final String toString() {
        switch (kind) {
            case 1:
                String string = String.valueOf(((Bundle) this.params));
                return "origin=" + ((String) this.origin) + ",name=" + ((String) this.name) + ",params=" + string;
            default:
                return super.toString();
        }
    }

    /**
     * Assumes the kind-1 shape; on a kind-0 record the casts throw ClassCastException.
     */
    public MeasurementEvent toHit() {
        // Copies into a new Bundle so the event does not hold the record's own params object.
        Bundle copy = new Bundle((Bundle) this.params);
        EventParams params = new EventParams(copy);
        String origin = (String) this.origin;
        long timestamp = this.timestamp;
        String name = (String) this.name;
        return new MeasurementEvent(name, params, origin, timestamp);
    }

    public HitRecord() {
        this.kind = 1;
    }
}
