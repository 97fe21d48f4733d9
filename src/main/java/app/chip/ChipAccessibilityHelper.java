/*
 * Exposes a Chip to accessibility services as virtual views, where index 0 is the chip body and
 * index 1 is its close icon. getVisibleVirtualViews decides which indices exist, adding 1 only
 * when every check on the chip passes. onPopulateNodeForVirtualView then fills each node's
 * description, bounds, actions and enabled state according to that index.
 */
package app.chip;

import nodeinfo.AccessibilityActionConstants;
import nodeinfo.AccessibilityNodeWrapper;

import touchhelper.VirtualViewHelper;

import android.text.TextUtils;
import android.view.accessibility.AccessibilityNodeInfo;

import com.google.android.material.chip.Chip;

import java.util.ArrayList;

public final class ChipAccessibilityHelper extends VirtualViewHelper {

    public final Chip chip;

    public ChipAccessibilityHelper(final Chip chip, final Chip host) {

        super(host);

        this.chip = chip;
    }

    @Override
    public final void getVisibleVirtualViews(final ArrayList list) {

        // Index 0 is always listed, so the chip body is reported even when no close icon is
        // exposed.
        list.add(0);

        if (chip.c() && null != chip.e && chip.e.closeIconVisible && chip.h != null) {

            list.add(1);
        }
    }

    @Override
    public final void onPopulateNodeForVirtualView(final int index, final AccessibilityNodeWrapper node) {

        final AccessibilityNodeInfo info = node.info;

        // Any index other than 1 is handled as the chip body.
        if (index == 1) {

            final CharSequence closeIconDescription = chip.getCloseIconContentDescription();

            /* Without a close icon description, build one from the chip's text */
            if (closeIconDescription != null) {

                info.setContentDescription(closeIconDescription);
            }

            else {

                CharSequence text = chip.getText();

                /* Use an empty string when the chip has no text */
                if (TextUtils.isEmpty(text)) {

                    text = "";
                }

                // The string resource is formatted with the chip's text, and trim removes
                // whitespace left at either end, as when the text is empty.
                info.setContentDescription(chip.getContext().getString(2131820676, text).trim());
            }

            info.setBoundsInParent(Chip.a(chip));
            // Only the close icon node gets a click action, and it mirrors the chip's enabled
            // state.
            node.addAction(AccessibilityActionConstants.ACTION_CLICK);
            info.setEnabled(chip.isEnabled());
        }

        else {

            // The body node gets an empty content description rather than the chip's text.
            info.setContentDescription("");
            info.setBoundsInParent(Chip.w);
        }
    }
}
