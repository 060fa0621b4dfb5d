/*
 * A FrameView whose visible area is the rectangle spanned by four control points. setPoints stores
 * the points, derives the bounds, a clip path, the paints and the center, so it must run before
 * draw, getBounds or containsPoint use the bounds. draw clips to that path, draws the inherited
 * frame, then adds an outline or an overlay bitmap chosen by the global Mode.current and
 * FilmStripView.orientation values.
 */
package collage2;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.net.Uri;

import com.km.fotogrids.view.ControlPoint;
import com.km.phototimes.view.FilmStripView;
import com.km.phototimes.view.FrameView;

import java.util.List;

public class CropFrame extends FrameView {

    /**
     * Built only in setPoints; moving a control point afterwards does not change it until
     * setPoints runs again.
     */
    public RectF bounds;
    public ControlPoint leftPoint,rightPoint,topPoint,bottomPoint;
    private Path clipPath;
    private Paint strokePaint;
    private Paint borderPaint;
    private Paint fillPaint;
    /**
     * With a radius of 0 the clip path is a plain rectangle.
     */
    private float cornerRadius = 0f;
    private String year = "2015";
    private float strokeWidth = 10f;
    private float offsetX,offsetY;
    private Uri uri;

    public CropFrame(Bitmap bitmap, Resources res) {
        super(bitmap, res);
    }


    private void updateBounds(){
        // Takes x from the left and right points and y from the top and bottom ones; points at x
        // 10 and 110, y 20 and 220 give a 100 by 200 rectangle.
        this.bounds = new RectF(leftPoint.x, topPoint.y, rightPoint.x, bottomPoint.y);
    }
    private void updateClipPath(){
        this.clipPath = new Path();
        clipPath.addRoundRect(this.bounds, cornerRadius,cornerRadius, Path.Direction.CW);
    }

    private void initBorderPaint() {
        borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.BLUE);
        borderPaint.setStrokeWidth(2);

        // Sets the inherited center to the middle of the bounds, (60, 120) for the example
        // rectangle.
        centerX = bounds.centerX();
        centerY = bounds.centerY();
    }
    private void initHighlightPaint() {
        fillPaint = new Paint();
        fillPaint.setColor(Color.WHITE);


        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setColor(Color.WHITE);
    }


    @Override
    public void draw(Canvas canvas) {
        // The save and matching restore keep the clip from affecting anything drawn on this canvas
        // afterwards.
        canvas.save();

        // Null until setPoints runs, in which case drawing is not clipped.
        if(clipPath != null) {
            canvas.clipPath(clipPath);
        }

        super.draw(canvas);

        // Mode 222 draws a 10-pixel white outline along the bounds.
        if (Mode.current == 222)
            canvas.drawRect(bounds, strokePaint);

        if (FilmStripView.orientation == 22) {
            // A null source rectangle stretches the whole bitmap to fill the bounds; orientations
            // other than 22 and 21 draw no overlay.
            if (Mode.current == 111)
                canvas.drawBitmap(FilmStripView.rotatedSquareBitmap, null, bounds, strokePaint);
        } else if (FilmStripView.orientation == 21) {
            if (Mode.current == 111)
                canvas.drawBitmap(FilmStripView.squareBitmap, null, bounds, strokePaint);
        }


        canvas.restore();
    }

    public RectF getBounds(){
        return this.bounds;
    }

    public boolean containsPoint(float x,float y){
        // RectF.contains counts the left and top edges as inside but not the right and bottom
        // ones.
        if (bounds.contains(x,y))
            return true;
        else
            return false;
    }

    public void setPoints(Resources resources, List<ControlPoint> points, float offsetX, float offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        // The list must hold at least four points in the order left, top, right, bottom; a shorter
        // list throws.
        this.leftPoint = points.get(0);
        this.topPoint = points.get(1);
        this.rightPoint = points.get(2);
        this.bottomPoint = points.get(3);
        updateBounds();
        updateClipPath();

        initBorderPaint();
        initHighlightPaint();

    }

    public void setUri(Uri uri){
        this.uri = uri;
    }
}
