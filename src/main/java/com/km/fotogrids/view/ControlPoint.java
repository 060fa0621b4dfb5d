/*
 * A draggable corner handle: a PointF that draws as a blue filled circle only while visible,
 * reports hits inside a square of half-width radius, and moves either freely or along one axis.
 */
package com.km.fotogrids.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;

public class ControlPoint extends PointF {
    public boolean visible;
    private int radius = 20;
    // 0 = none, 1 = horz, 2 = vert
    public int axisLock = 0;

    private Paint paint;

    public ControlPoint() {
        paint= new Paint();
        paint.setColor(Color.BLUE);
        paint.setStyle(Paint.Style.FILL);
    }

    public void draw(Canvas canvas) {
        if (this.visible)
            canvas.drawCircle(this.x, this.y, this.radius, paint);
    }

    /**
     * Edges are exclusive and an invisible handle is never hit; for example, with the handle at
     * (100,100), a touch at x 119 hits and x 120 does not.
     */
    public boolean hitTest(float x, float y) {
        return this.visible
                && x > this.x - this.radius && x < this.x + this.radius
                && y > this.y - this.radius && y < this.y + this.radius;
    }

    public void move(float offsetX, float offsetY) {
        // Any axisLock value other than 0, 1 or 2 leaves the point where it is.
        switch (this.axisLock) {
            case 0:
                this.offset(offsetX, offsetY);
                break;
            case 1:
                this.offset(offsetX, 0);
                break;
            case 2:
                this.offset(0, offsetY);
                break;
        }
    }

    public void moveByMode(float offsetX, float offsetY) { move(offsetX, offsetY); }
}
