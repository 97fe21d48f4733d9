/*
 * Draws an arc whose size follows percentage: the path is reset with the scaled radius and angles
 * 180 and 90, then a straight line closes it.
 */
package app.vector;

import app.effects.Effect;

public final class ArcEffect extends Effect{

    @Override
    public final void apply(PathBuilder path, float percentage, float radius) {
        path.reset(radius * percentage, 180f, 90f);
        // Straight cut across to the other side
        float x = (float) (radius * Math.sin(Math.toRadians(90f)) * percentage);
        float y = (float) (radius * Math.sin(Math.toRadians(0f)) * percentage);
        path.lineTo(x, y);
    }
}
