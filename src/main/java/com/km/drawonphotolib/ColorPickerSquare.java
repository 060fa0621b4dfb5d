/*
 * Draws the saturation/brightness square for one hue: a top-to-bottom white-to-black gradient
 * multiplied by a left-to-right gradient from white to the pure hue. The top right is the pure hue
 * and the whole bottom row is black. setHue changes only hsv[0] and invalidates, and onDraw
 * rebuilds the hue gradient on each draw.
 */
package com.km.drawonphotolib;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.graphics.Shader.TileMode;
import android.util.AttributeSet;
import android.view.View;

public class ColorPickerSquare extends View {
    /**
     * Saturation and value stay at 1, so HSVToColor gives the fully saturated hue.
     */
    final float[] hsv = {1f, 1f, 1f};
    Shader brightnessShader;
    Paint paint;

    public ColorPickerSquare(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColorPickerSquare(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (paint == null) {
            paint = new Paint();
            // Built once, on the first draw, from the height measured at that time.
            brightnessShader = new LinearGradient(0, 0, 0, this.getMeasuredHeight(), Color.WHITE, Color.BLACK, TileMode.CLAMP);
        }

        int rgb = Color.HSVToColor(hsv);
        Shader hueShader = new LinearGradient(0, 0, this.getMeasuredWidth(), 0, Color.WHITE, rgb, TileMode.CLAMP);
        ComposeShader squareShader = new ComposeShader(brightnessShader, hueShader, PorterDuff.Mode.MULTIPLY);
        paint.setShader(squareShader);

        canvas.drawRect(0, 0, this.getMeasuredWidth(), this.getMeasuredHeight(), paint);
    }

    public void setHue(float hue) {
        hsv[0] = hue;
        invalidate();
    }

}
