/*
 * Draws one line per keyline in items over a RecyclerView, as an item decoration. The view's
 * layout manager must be a CarouselLayoutManager, because the bounds come from its q field. Each
 * line lies on the x=0 or y=0 axis, depending on G0().
 */
package app.carousel;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.carousel.CarouselLayoutManager;

import f0.C;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CarouselDebugDecoration extends C {
    public final Paint strokePaint = new Paint();
    public final List items = Collections.unmodifiableList(new ArrayList<>());

    public CarouselDebugDecoration() {
        // These are only initial values; b replaces both the width and the colour on every draw.
        strokePaint.setStrokeWidth(5.0f);
        strokePaint.setColor(-65281);
    }

    @Override // f0.C
    public final void b(Canvas canvas, RecyclerView recyclerView) {
        Paint paint = this.strokePaint;
        // Stroke width is read from a dimension resource on each draw, so it follows the current
        // resources and configuration.
        paint.setStrokeWidth(recyclerView.getResources().getDimension(2131099894));
        for (Keyline keyline : (List<Keyline>) this.items) {
            keyline.getClass();
            ThreadLocal threadLocal = z.a_2.a;
            // Blend the start colour (magenta) towards the end colour (blue)
            float startWeight = 1.0F - 0.0F;
            // Each channel is start*(1-t) + end*t with t = 0, so the start colour comes back
            // unchanged: alpha 255*1 + 255*0 = 255, red 255, green 0, blue 255.
            float alphaStart = Color.alpha(-65281) * startWeight;
            float alpha = Color.alpha(-16776961) * 0.0F + alphaStart;
            float redStart = Color.red(-65281) * startWeight;
            float red = Color.red(-16776961) * 0.0F + redStart;
            float greenStart = Color.green(-65281) * startWeight;
            float green = Color.green(-16776961) * 0.0F + greenStart;
            float blueStart = Color.blue(-65281) * startWeight;
            paint.setColor(Color.argb((int) alpha, (int) red, (int) green, (int) (Color.blue(-16776961) * 0.0F + blueStart)));
            float startY;
            float stopY;
            float stopX;
            float startX;
            // When G0() holds, the line runs along x=0 from q.getEndOffset() to q.getMaxEnd().
            // Otherwise it runs along y=0 from q.getMinStart() to q.getMaxStart(). The casts throw
            // ClassCastException if any other layout manager is attached.
            if (((CarouselLayoutManager) recyclerView.getLayoutManager()).G0()) {
                startY = ((CarouselLayoutManager) recyclerView.getLayoutManager()).q.getEndOffset();
                stopY = ((CarouselLayoutManager) recyclerView.getLayoutManager()).q.getMaxEnd();
                stopX = 0.0F;
                keyline.getClass();
                startX = 0.0F;
            } else {
                startX = ((CarouselLayoutManager) recyclerView.getLayoutManager()).q.getMinStart();
                stopX = ((CarouselLayoutManager) recyclerView.getLayoutManager()).q.getMaxStart();
                stopY = 0.0F;
                keyline.getClass();
                startY = 0.0F;
            }
            canvas.drawLine(startX, startY, stopX, stopY, paint);
        }
    }
}
