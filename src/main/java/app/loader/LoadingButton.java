/*
 * A text button that swaps its label for a spinning ProgressArcDrawable while loading.
 * setIsLoading(true) saves the label, creates the drawable if needed, blanks the text and detaches
 * the click listener. setIsLoading(false) restores the saved label once and reattaches the
 * remembered listener. While loading, onDraw draws the loader on each pass, and onSizeChanged
 * recenters an existing drawable.
 */
package app.loader;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

public abstract class LoadingButton extends AppCompatTextView {

    public int loaderColor;
    public String originalText;
    public boolean loading;
    public View.OnClickListener clickListener;
    public ProgressArcDrawable loaderDrawable;
    public Canvas canvas;

    public LoadingButton(Context context, AttributeSet attrs) {

        super(context, attrs);
    }

    /**
     * The first call builds a loader on a square the height of the view, centered horizontally and
     * inset 29 px on each side, and starts it without drawing, so canvas may be null then. Later
     * calls draw it. For example, a 300x100 view gives sidePadding 100 and bounds (129, 29, 171,
     * 71), a 42x42 square.
     */
    public final void drawLoader(@SuppressWarnings("NullableProblems") Canvas canvas) {

        if (loaderDrawable == null) {

            final int loaderSize = getHeight();
            final int padding = 29;
            final int sidePadding = (getWidth() - loaderSize) / 2;

            loaderDrawable = new ProgressArcDrawable(loaderColor, 7);

            loaderDrawable.setBounds(
               sidePadding + padding,
               padding,
               getWidth() - sidePadding - padding,
               getHeight() - padding
            );

            loaderDrawable.start();
        }

        else {

            loaderDrawable.draw(canvas);
        }
    }

    @Override
    public final void onDraw(@SuppressWarnings("NullableProblems") Canvas canvas) {

        super.onDraw(canvas);

        // Kept so setIsLoading can pass a canvas to drawLoader, which there only creates the
        // drawable; it is drawn in onDraw.
        this.canvas = canvas;

        String text = "";

        if (loading) {

            drawLoader(canvas);
        }

        else {

            // When not loading and no label is saved, return before setText so a label set
            // elsewhere is not blanked.
            if (originalText == null || originalText.length() == 0) return;

            text = originalText;
        }

        // While loading, text is still the empty string here, which keeps the label hidden behind
        // the loader.
        setText(text);
    }

    @Override
    public final void onSizeChanged (int w, int h, int oldW, int oldH) {

        // Only an existing drawable is resized, because a new one gets its bounds in drawLoader.
        if (loaderDrawable == null) return;

        final int loaderSize = getHeight();
        final int padding = 29;
        final int sidePadding = (getWidth() - loaderSize) / 2;

        loaderDrawable.setBounds(
           sidePadding + padding,
           padding,
           getWidth() - sidePadding - padding,
           getHeight() - padding
        );
    }

    public void setIsLoading(boolean state) {

        this.loading = state;

        if (state) {

            originalText = getText().toString();
            // canvas is null before the first onDraw, but drawLoader only touches it when the
            // drawable already exists, which this check rules out.
            if (loaderDrawable == null) drawLoader(canvas);
            setText("");
            // Passing null clears the view's listener without losing clickListener, because the
            // override below stores only non-null listeners.
            setOnClickListener(null);
        }

        else {

            if (originalText != null && originalText.length() != 0) {

                setText(originalText);
                // Restored once, so a label set later is not overwritten on the next draw.
                originalText = null;
            }

            if (clickListener != null) {

                setOnClickListener(clickListener);
            }
        }
    }

    public void setLoaderColor(int color) {

        this.loaderColor = color;
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {

        // Remembering each non-null listener lets setIsLoading(false) reattach it after loading
        // removed it.
        if (listener != null) {

            this.clickListener = listener;
        }

        super.setOnClickListener(listener);
    }
}
