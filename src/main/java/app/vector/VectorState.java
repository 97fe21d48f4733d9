/*
 * Holds every drawing setting of a vector drawable, namely shape, listener, tints, transform,
 * padding, clip and paint style, so VectorDrawable instances can be created from one state. The
 * copy constructor duplicates a state for a new holder, and newDrawable builds a drawable over
 * this state already flagged as mutated.
 */
package app.vector;

import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import app.listener.VectorListener;

// Constant state shared between VectorDrawable instances
public class VectorState extends Drawable.ConstantState {
    public Shape shape;

    public VectorListener listener;

    public float elevation = 0;
    public ColorStateList fillTint = null;
    public ColorStateList strokeTint = null;
    public PorterDuff.Mode tintMode  = PorterDuff.Mode.SRC_IN;
    public ColorStateList tintList = null;
    public ColorStateList backgroundTint = null;
    public Rect clipBounds = null;
    /**
     * With these defaults a fresh state draws untransformed and fully opaque: scales of 1, no
     * translation or rotation, alpha 255 and zero padding.
     */
    public float scaleX = 1;
    public float scaleY = 1;
    public int alpha = 255;
    public float translateX = 0;
    public float translateY = 0;
    public float rotation = 0;
    public int paddingLeft = 0;
    public int paddingTop = 0;
    public int paddingRight = 0;
    public int paddingBottom = 0;
    public boolean autoMirror = false;
    public Paint.Style paintStyle = Paint.Style.FILL_AND_STROKE;

    /**
     * Every field is copied, but only clipBounds gets a new object; shape, listener and the
     * ColorStateList tints are shared by reference with the source.
     */
    public VectorState(VectorState vectorState) {
        super();
        shape = vectorState.shape;
        listener = vectorState.listener;
        elevation = vectorState.elevation;
        fillTint = vectorState.fillTint;
        strokeTint = vectorState.strokeTint;
        tintMode = vectorState.tintMode;
        backgroundTint = vectorState.backgroundTint;
        alpha = vectorState.alpha;
        scaleX = vectorState.scaleX;
        paddingRight = vectorState.paddingRight;
        paddingLeft = vectorState.paddingLeft;
        autoMirror = vectorState.autoMirror;
        scaleY = vectorState.scaleY;
        translateX = vectorState.translateX;
        translateY = vectorState.translateY;
        rotation = vectorState.rotation;
        paddingTop = vectorState.paddingTop;
        paddingBottom = vectorState.paddingBottom;
        tintList = vectorState.tintList;
        paintStyle = vectorState.paintStyle;

        // A null source clipBounds leaves this one null, as its initializer already set it.
        if (vectorState.clipBounds != null)
            clipBounds = new Rect(vectorState.clipBounds);

    }

    /**
     * Every other field keeps its declared default, and no listener is attached.
     */
    public VectorState(Shape shape) {
        super();
        this.shape = shape;
        this.listener = null;
    }

    @Override
    public Drawable newDrawable() {
        VectorDrawable newDrawable = new VectorDrawable(this);
        newDrawable.mutated = true;
        return newDrawable;
    }

    @Override
    public final int getChangingConfigurations() {
        // A mask of 0 declares that no configuration change affects this state.
        return 0;
    }
}
