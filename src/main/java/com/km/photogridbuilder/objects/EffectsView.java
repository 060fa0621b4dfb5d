/*
 * Holds one bitmap and draws it scaled to fit inside the view with its aspect ratio kept, centred
 * along whichever axis has spare room. setBitmap stores the bitmap and requests a redraw, and
 * onDraw works out the placement on each draw, keeping the left and top offsets in displayRect.
 */
package com.km.photogridbuilder.objects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.km.photogridbuilder.R;

public class EffectsView extends View {
    public RectF displayRect = new RectF();
    private Bitmap bitmap;
    public EffectsView(Context context) {
        this(context, null);
        setBackgroundResource(R.drawable.bg_main);
    }

    public EffectsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        setBackgroundResource(R.drawable.bg_main);
    }

    public EffectsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setBackgroundResource(R.drawable.bg_main);
    }
    /**
     * Stores the bitmap and calls invalidate so onDraw repaints with it; the return value is
     * always 0, and a null bitmap leaves only the background drawn.
     */
    public int setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.invalidate();
        return 0;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) {
            // Fit the bitmap into the view keeping its aspect ratio
            float aspectRatio = ((bitmap.getWidth() * 1.0f) / bitmap
                    .getHeight()) * 1.0f;
            // First fits to the view width: a 200x100 bitmap in a 400x600 view gets height 200 and
            // top 200, drawn at (0,200)-(400,400).
            float newheight = (getWidth() * 1.0f) / aspectRatio;
            float width = getWidth();
            displayRect.top = (getHeight() - newheight) / 2;
            displayRect.bottom = (getHeight() - newheight) / 2;
            // Too tall at full width, so fit to the height instead: a 100x200 bitmap in 400x600
            // gets width 300, left 50 and top 0.
            if (newheight > (getHeight() * 1.0f)) {
                newheight = getHeight();
                width = ((getHeight() * 1.0f) * aspectRatio);

                displayRect.left = (getWidth() - width) / 2;
                displayRect.right = (getWidth() - width) / 2;
                displayRect.top = 0;
                displayRect.bottom = 0;
                Log.e("View", getHeight() + " height : " + "newHeight" + newheight);

            }else{
                displayRect.left = 0;
            }
            Rect rect = new Rect((int) displayRect.left, (int) displayRect.top, (int) (displayRect.left + width), (int) (displayRect.top + newheight));
            canvas.drawBitmap(bitmap, null, rect, null);
        }
    }
}
