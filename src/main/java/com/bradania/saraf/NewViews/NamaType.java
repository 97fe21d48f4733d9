/*
 * Types text into a TextView one character at a time: animateText resets the state and schedules a
 * self-reposting Handler tick that reveals one more character every mDelay milliseconds.
 */
package com.bradania.saraf.NewViews;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

public class NamaType extends TextView {

    private CharSequence mText;
    private int mIndex;
    private long mDelay = 500;

    public NamaType(Context context) {
        super(context);
    }

    public NamaType(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private Handler mHandler = new Handler();
    // Shows one more character of mText on each tick until the whole text is visible
    private Runnable characterAdder = new Runnable() {
        @Override
        public void run() {
            // For "abc" the ticks show "", "a", "ab" and "abc"; mIndex is then 4, so reposting
            // stops after length plus one ticks.
            setText(mText.subSequence(0, mIndex++));
            if(mIndex <= mText.length()) {
                mHandler.postDelayed(characterAdder, mDelay);
            }
        }
    };

    public void animateText(CharSequence text) {
        mText = text;
        mIndex = 0;

        setText("");
        // Drops a pending tick from an earlier call so only one chain advances mIndex.
        mHandler.removeCallbacks(characterAdder);
        mHandler.postDelayed(characterAdder, mDelay);
    }

    public void setCharacterDelay(long millis) {
        mDelay = millis;
    }

}
