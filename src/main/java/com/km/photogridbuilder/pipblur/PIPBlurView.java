/*
 * Gives FreeGridsView the names the PIP editor uses. Most methods forward one-to-one. Default
 * methods bridge the two listener interfaces onto the base listeners. isSaving is copied into
 * captureMode at the start of every draw.
 */
package com.km.photogridbuilder.pipblur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.km.photogridbuilder.freegrids.FreeGridsView;
import com.km.photogridbuilder.path.PathItemActions.PathItemCallback;

import java.util.ArrayList;

import frame.FrameAssets;

/** The PIP editor's canvas: the grid editors' view under the names the PIP editor calls. */
public class PIPBlurView extends FreeGridsView {
    /** True while the view is drawn for saving (captureMode). */
    public boolean isSaving;

    public PIPBlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnItemOptionsListener extends FreeGridsView.OnButtonClickListener {
        void showItemOptions(Object item, PathItemCallback callback, int index);

        /**
         * Implementers write only showItemOptions. As index, it receives the base's buttonType,
         * which FreeGridsView always sends as 0.
         */
        default void onButtonClick(Object item, PathItemCallback callback, int buttonType) {
            showItemOptions(item, callback, buttonType);
        }
    }

    public interface OnAddPhotoListener extends FreeGridsView.OnTapListener {
        void onAddPhotoRequested(int pathId, int buttonNumber);

        /**
         * The base's page and position arrive as pathId and buttonNumber.
         */
        default void onTap(int buttonType, int which) {
            onAddPhotoRequested(buttonType, which);
        }
    }

    public void resetContent() { clearImages(); }
    public void fitLastImage(Context context, RectF bounds, Path path) { fitImage(context, bounds, path); }
    public void assignPathIndex(int index) { setCellFilled(index); }
    public void placeLastImage(Context context, boolean isForeground, int[] xy) { placeImage(context, isForeground, xy); }
    public Path getPath(int index) { return getAddButtonPath(index); }
    public void setFrame(int frameId) { setFrameType(frameId); }
    public void setFrameBitmap(Bitmap bitmap) { setBackgroundImage(bitmap); }
    public void initFrame(int frameId, Bitmap addIcon, Point screen) { initGrid(frameId, addIcon, screen); }

    /** A point of the frame's 480 x 480 space on the screen, placed as FrameAssets places the cells. */
    public PointF toScreenPoint(Point screen, float x, float y) {
        return FrameAssets.toScreen(screen.x, screen.y, x, y);
    }

    /** The add buttons go at these points, one a cell. */
    @Override
    public void setAddButtonList(ArrayList<PointF> points) {
        // Building buttons here means points set directly, not through setPathList, also get their
        // buttons.
        super.setAddButtonList(points);
        createAddButtons(0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Copied before the base draw reads captureMode, so setting isSaving before a capture
        // hides the add buttons.
        captureMode = isSaving;
        super.onDraw(canvas);
    }
}
