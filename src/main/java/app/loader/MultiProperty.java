package app.loader;

import android.graphics.PointF;
import android.graphics.Rect;
import android.util.Property;
import android.view.View;

import transition.PointEvaluatorState;
import transition.ViewCompatHelper;

/**
 * One Property for several targets, chosen by propertyId: 0 and 1 are ProgressArcDrawable angle
 * and arc, 2 and 3 corners of a PointEvaluatorState, 4 to 6 View corners or position, 7 a float
 * through ViewCompatHelper.impl, anything else clip bounds. The object must match the id.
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

            // Ids 2 to 6 return null, so animators for them need explicit start values.
            case 2:
                return null;

            case 3:
                return null;

            case 4:
                return null;

            case 5:
                return null;

            case 6:
                return null;

            case 7:
                return ViewCompatHelper.impl.getFloatValue((View) object);

            default:
                return ((View) object).getClipBounds();
        }
    }

    @Override
    public final void set(Object object, Object value) {

        switch (propertyId) {

            case 0:

                ProgressArcDrawable progressArcDrawable = (ProgressArcDrawable) object;
                progressArcDrawable.angle = (float) value;
                // Invalidating makes the next frame draw the new value.
                progressArcDrawable.invalidateSelf();
                break;

            case 1:

                progressArcDrawable = (ProgressArcDrawable) object;
                progressArcDrawable.arc = (float) value;
                progressArcDrawable.invalidateSelf();
                break;

            case 2: {

                // Each corner bumps its own counter and bounds are written only when the counts
                // match. Top-left first gives 1 against 0 and waits; bottom-right then gives 1
                // against 1, applies, and resets both.
                final PointEvaluatorState state = (PointEvaluatorState) object;
                final PointF point = (PointF) value;
                state.left = Math.round(point.x);
                state.top = Math.round(point.y);

                // Bounds are applied once both corners have been updated
                if (++state.topLeftCount == state.bottomRightCount) {

                    ViewCompatHelper.setLeftTopRightBottom(state.view, state.left, state.top, state.right, state.bottom);
                    state.topLeftCount = 0;
                    state.bottomRightCount = 0;
                }

                break;
            }

            case 3: {

                final PointEvaluatorState state = (PointEvaluatorState) object;
                final PointF point = (PointF) value;
                state.right = Math.round(point.x);
                state.bottom = Math.round(point.y);

                // Bounds are applied once both corners have been updated
                if (state.topLeftCount == ++state.bottomRightCount) {

                    ViewCompatHelper.setLeftTopRightBottom(state.view, state.left, state.top, state.right, state.bottom);
                    state.topLeftCount = 0;
                    state.bottomRightCount = 0;
                }

                break;
            }

            case 4: {

                final View view = (View) object;
                final PointF point = (PointF) value;
                // Moves only the bottom-right corner; left and top stay.
                ViewCompatHelper.setLeftTopRightBottom(view, view.getLeft(), view.getTop(), Math.round(point.x), Math.round(point.y));
                break;
            }

            case 5: {

                final View view = (View) object;
                final PointF point = (PointF) value;
                // Moves only the top-left corner; right and bottom stay.
                ViewCompatHelper.setLeftTopRightBottom(view, Math.round(point.x), Math.round(point.y), view.getRight(), view.getBottom());
                break;
            }

            case 6: {

                final View view = (View) object;
                final PointF point = (PointF) value;
                final int left = Math.round(point.x);
                final int top = Math.round(point.y);
                // Moves the view while keeping its size. Width 100 at point (10, 20) gives left 10
                // and right 110.
                ViewCompatHelper.setLeftTopRightBottom(view, left, top, view.getWidth() + left, view.getHeight() + top);
                break;
            }

            case 7:

                ViewCompatHelper.impl.setFloatValue((View) object, (float) value);
                break;

            // Every id above 7 lands here and expects a Rect.
            default:

                ((View) object).setClipBounds((Rect) value);
                break;
        }
    }
}
