/*
 * Font-loading callback that dispatches on kind. With kind 0 the target is a Chip, and a retrieved
 * font makes it re-set its text, request layout and redraw, while a failure is ignored. With any
 * other kind the target is a ChipStateRef. There, an asynchronous result or any failure marks the
 * ref dirty and, if holderRef still yields a holder, refreshes it as a ChipShapeDrawable.
 */
package app.chip;

import android.graphics.Typeface;

import com.google.android.material.chip.Chip;

import fonts.FontCallback;

import textstate.ChipStateHolder;
import textstate.ChipStateRef;

public final class ChipCallbackAdapter extends FontCallback {

    public final int kind;
    public final Object target;

    public ChipCallbackAdapter(final int kind, final Object target) {

        super(0);

        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onFontRetrieved(final Typeface typeface, final boolean fontResolvedSync) {

        switch (kind) {

            case 0: {

                final Chip target = (Chip) this.target;
                // The text comes from the drawable when it draws the text itself, otherwise from
                // the view, and setting it again makes the chip pick up the new typeface.
                final CharSequence text = target.e.drawsText ? target.e.text : target.getText();
                target.setText(text);
                target.requestLayout();
                target.invalidate();
                break;
            }

            default: {

                // A font resolved synchronously is skipped, so only a later asynchronous arrival
                // refreshes the holder.
                if (!fontResolvedSync) {

                    final ChipStateRef target = (ChipStateRef) this.target;
                    target.dirty = true;

                    final ChipStateHolder holder = (ChipStateHolder) target.holderRef.get();

                    if (holder != null) {

                        // The holder must be a ChipShapeDrawable, since any other ChipStateHolder
                        // makes this cast throw ClassCastException.
                        final ChipShapeDrawable chip = (ChipShapeDrawable) holder;
                        chip.onTextSizeChange();
                        chip.invalidateSelf();
                    }
                }

                break;
            }
        }
    }

    @Override
    public final void onFontRetrievalFailed(final int reason) {

        switch (kind) {

            case 0: {

                // Kind 0 ignores failures, leaving the chip with its current text and typeface.
                break;
            }

            default: {

                final ChipStateRef target = (ChipStateRef) this.target;
                // Unlike retrieval, a failure refreshes whether or not it was synchronous.
                target.dirty = true;

                final ChipStateHolder holder = (ChipStateHolder) target.holderRef.get();

                if (holder != null) {

                    final ChipShapeDrawable chip = (ChipShapeDrawable) holder;
                    chip.onTextSizeChange();
                    chip.invalidateSelf();
                }

                break;
            }
        }
    }
}
