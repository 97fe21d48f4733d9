/*
 * Lets ObjectAnimator drive ProgressArcDrawable fields through the Property interface. get boxes
 * the selected float. set unboxes the animated value, stores it and invalidates the drawable so it
 * redraws.
 */
package app.loader;

import android.util.Property;

/**
 * One Property for several targets, chosen by propertyId: 0 and 1 are ProgressArcDrawable angle
 * and arc. The object must match the id.
 */
public final class MultiProperty extends Property {

    public final int propertyId;

    public MultiProperty(Class type, String name, int propertyId) {

        super(type, name);

        this.propertyId = propertyId;
    }

    @Override
    public final Object get(Object object) {

        switch (propertyId) {

            case 0:
                return ((ProgressArcDrawable) object).angle;

            case 1:
                return ((ProgressArcDrawable) object).arc;

        }

        // Any other id reads as null, and set ignores it.
        return null;
    }

    @Override
    public final void set(Object object, Object value) {

        switch (propertyId) {

            case 0:

                ProgressArcDrawable progressArcDrawable = (ProgressArcDrawable) object;
                // The value must be a Float, because the cast unboxes it and throws on null or on
                // any other type.
                progressArcDrawable.angle = (float) value;
                progressArcDrawable.invalidateSelf();
                break;

            case 1:

                progressArcDrawable = (ProgressArcDrawable) object;
                progressArcDrawable.arc = (float) value;
                progressArcDrawable.invalidateSelf();
                break;

        }
    }
}
