/*
 * A corner handle for a sticker: while visible it draws as a blue filled circle of radius 20 and
 * reports hits inside the 40-by-40 square around it, and it moves by a delta limited by moveMode.
 */
package com.km.photogridbuilder.facebookcover.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;

public class ControlPoint extends PointF {

    public boolean visible;

    private int radius = 20;

    public int moveMode = 0;
    private Paint paint = new Paint();

    public ControlPoint() {
        paint.setColor(Color.BLUE);
        paint.setStyle(Paint.Style.FILL);
    }

    public void draw(Canvas canvas) {
        if (visible) {
            canvas.drawCircle(x, y, radius, paint);
        }
    }

    /**
     * The bounds are strict and a hidden point is never hit. For a point at 100,100, a touch at
     * 119 hits and a touch at 120 does not.
     */
    public boolean hitTest(float sx, float sy) {
        if (visible && sx > x - radius && sx < x + radius && sy > y - radius && sy < y + radius) {
            return true;
        }
        return false;
    }

    // 0 moves freely, 1 only horizontally, 2 only vertically
    public void moveByMode(float dx, float dy) {
        switch (moveMode) {
            case 0:
                offset(dx, dy);
                break;
            case 1:
                offset(dx, 0);
                break;
            case 2:
                offset(0, dy);
                break;
        }
    }
}
