/*
 * Supplies a Chip view's outline by delegating to the chip's ChipShapeDrawable, so the outline
 * follows the drawable's shape.
 */
package app.chip;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.chip.Chip;

public final class ChipOutlineProvider extends ViewOutlineProvider {

    public final Chip chip;

    public ChipOutlineProvider(final Chip chip) {

        super();

        this.chip = chip;
    }

    @Override
    public final void getOutline(final View view, final Outline outline) {

        final ChipShapeDrawable chip = this.chip.e;

        if (chip != null) {

            chip.getOutline(outline);
        }

        else {

            // With no drawable, a fully transparent outline is set, so the view casts no shadow.
            outline.setAlpha(0.0f);
        }
    }
}
