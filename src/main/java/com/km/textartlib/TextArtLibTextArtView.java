/*
 * Renders the text-art preview and holds the text-art screen's settings. The curve angle is the
 * only setting that changes drawing: setting it redraws the view, and onDraw builds an arc from
 * the text's measured width. The font, style, seek-bar and shadow values are plain stored numbers
 * that the screen writes and later reads back.
 */
package com.km.textartlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The text-art preview: a TextView that can also draw its text along an arc, and that keeps the
 * choices made on the text-art screen so that they can be restored on its next start.
 */
public class TextArtLibTextArtView extends TextView {

    private int curvingAngle;
    private int selectedFontPosition;
    private int selectedStylePosition;
    private int textSizeSeekBarValue;
    private int curveSeekBarValue;
    private int mShadowColor;
    /**
     * Reset and reused by every curved draw, so no Path is allocated per frame.
     */
    private final Path arc = new Path();

    public TextArtLibTextArtView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Draws the text straight when the angle is 0; otherwise along an arc of that many degrees
     * (-360..360) whose length is the text's width: bulging up for a positive angle, down for a
     * negative one, centred in the view.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // Empty text takes the normal path, so the radius is never computed from a zero width.
        if (curvingAngle == 0 || getText().length() == 0) {
            super.onDraw(canvas);
            return;
        }
        String text = getText().toString();
        TextPaint paint = getPaint();
        // The text colour is copied onto the paint because drawTextOnPath draws with this paint
        // directly, outside the TextView's own drawing.
        paint.setColor(getCurrentTextColor());
        float width = paint.measureText(text);
        float sweep = Math.abs(curvingAngle);
        // The arc's length equals the text width: for 300 px of text at 90 degrees, the radius is
        // 300 / (pi/2), about 191 px.
        float radius = (float) (width / Math.toRadians(sweep));
        float cx = getWidth() / 2f;
        // The arc with the text above it is centred in the view: half the arc's height lies
        // between the circle's centre and the middle of the arc.
        float half = (float) (radius * (1 + Math.cos(Math.toRadians(sweep / 2))) / 2);
        // Middle is the vertical centre moved down by half the text size, because text on a path
        // sits above the path.
        float middle = getHeight() / 2f + paint.getTextSize() / 2f;
        // For a positive angle the circle's centre lies below middle, so the arc is the top of the
        // circle; a 191 px radius at 90 degrees puts it about 163 px below.
        float cy = curvingAngle > 0 ? middle + half : middle - half;
        RectF circle = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        arc.reset();
        // Both arcs run left to right so the text reads upright: the top arc goes from -135 to -45
        // degrees for 90, and the bottom arc from 135 back to 45 with a negative sweep.
        if (curvingAngle > 0) arc.addArc(circle, -90 - sweep / 2, sweep);
        else arc.addArc(circle, 90 + sweep / 2, -sweep);
        canvas.drawTextOnPath(text, arc, 0, 0, paint);
    }

    public void setCurvingAngle(int curvingAngle) {
        this.curvingAngle = curvingAngle;
        invalidate();
    }

    public int getCurvingAngle() {
        return curvingAngle;
    }

    public void setSelectedFontPosition(int position) {
        selectedFontPosition = position;
    }

    public int getSelectedFontPosition() {
        return selectedFontPosition;
    }

    public void setSelectedStylePosition(int position) {
        selectedStylePosition = position;
    }

    public int getSelectedStylePosition() {
        return selectedStylePosition;
    }

    /** The path of the font the view was created with; it is given Typefaces only, so null. */
    public String getInitialFontName() {
        return null;
    }

    public void setTextSizeSeekBarValue(int value) {
        textSizeSeekBarValue = value;
    }

    public int getTextSizeSeekBarValue() {
        return textSizeSeekBarValue;
    }

    public void setCurveSeekBarValue(int value) {
        curveSeekBarValue = value;
    }

    public int getCurveSeekBarValue() {
        return curveSeekBarValue;
    }

    public void setmShadowColor(int color) {
        mShadowColor = color;
    }

    public int getmShadowColor() {
        return mShadowColor;
    }
}
