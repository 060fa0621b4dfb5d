/*
 * Adapts StickerView for the grid editors. initGrid fits the background into the screen and
 * records the fitted area in frameRect. setPathList turns each cell path into an add button placed
 * at a point inside that cell. onDraw refreshes which buttons and borders show before the base
 * drawing runs. Photos in cells are PhotoPathItems flagged as in-cell; they stay behind other
 * items and swap only when dropped outside their own cell. The two listener setters cross over:
 * OnTapListener is wired to the base's button-click hook, and OnButtonClickListener to the base's
 * tap hook.
 */
package com.km.photogridbuilder.freegrids;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;

import com.km.photogridbuilder.objects.AddButton;
import com.km.photogridbuilder.objects.ImageObject;
import com.km.photogridbuilder.objects.StickerView;
import com.km.photogridbuilder.path.PathItemActions.PathItemCallback;
import com.km.photogridbuilder.path.PhotoPathItem;

import java.util.ArrayList;
import java.util.List;

import collage.StickerLayer.TouchState;

/**
 * The grid editors' canvas: objects/StickerView (items, add buttons, cell paths, texture, freehand
 * drawing, undo/redo, multi-touch) under the names the editors call. A cell shows its add button
 * while no photo sits in it; a tapped add button reports its 1-based cell, a tapped item itself.
 */
public class FreeGridsView extends StickerView {
    /** The background fitted and centred in the screen: the cells' frame. */
    public RectF frameRect = new RectF();
    /** True while the view is drawn for saving: no add buttons. */
    public boolean captureMode;

    public FreeGridsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initGrid(int frameType, Bitmap addPhotoIcon, Point screenSize) {
        // The base's current bitmap is read just after this call and taken as the background to
        // fit.
        setPageInfo(0, addPhotoIcon, screenSize);
        Bitmap background = getBitmap();
        // The smaller ratio is used, so the whole background fits. For example, a 1080 x 1920
        // screen and a 540 x 540 background give min(2, 3.56) = 2: a 1080 x 1080 frame whose top
        // is at 420.
        float scale = Math.min((float) screenSize.x / background.getWidth(), (float) screenSize.y / background.getHeight());
        float w = background.getWidth() * scale, h = background.getHeight() * scale;
        frameRect.set((screenSize.x - w) / 2, (screenSize.y - h) / 2, (screenSize.x + w) / 2, (screenSize.y + h) / 2);
    }

    public void setBackgroundImage(Bitmap bitmap) {
        setBackgroundBitmap(bitmap);
    }

    /** The cells, in order; one add button is built at a point inside each. */
    @Override
    public void setPathList(List<Path> paths) {
        super.setPathList(paths);
        ArrayList<PointF> points = new ArrayList<>();
        // One point per path, in the same order, so button i belongs to cell i.
        for (Path path : paths) points.add(pointInside(path));
        setAddButtonList(points);
        // Buttons are rebuilt from page 0 every time the paths change.
        createAddButtons(0);
    }

    public void setFrameType(int frameType) {
        // Only asks for a redraw.
        invalidate();
    }

    public void addImage(Object item) { addItem(item); }
    public void removeImage(Object item) { removeItem(item); }
    public void clearImages() { clearItems(); }

    /** Clips the last added item to path and makes it cover rect; with nulls it is placed free. */
    public void fitImage(Context context, RectF rect, Path path) {
        // Needs at least one added item; an empty list throws IndexOutOfBoundsException. Only a
        // PhotoPathItem takes the path; any other item is just fitted.
        Object last = getImages().get(getImages().size() - 1);
        if (last instanceof PhotoPathItem) ((PhotoPathItem) last).setPath(path);
        fitLastItem(context, rect);
    }

    /** Puts the last added item at full size with its top-left corner at xy. */
    public void placeImage(Context context, boolean isForeground, int[] xy) {
        // The last item must be an ImageObject, or the cast throws.
        ImageObject item = (ImageObject) getImages().get(getImages().size() - 1);
        Bitmap bitmap = item.getBitmap();
        // place takes a centre, so half the bitmap size is added to the corner. For example, a 200
        // x 100 bitmap at xy (10, 20) is centred at (110, 70) with scale 1.
        item.place(context.getResources(), xy[0] + bitmap.getWidth() / 2f, xy[1] + bitmap.getHeight() / 2f, 1);
    }

    public void setCellFilled(int index) {
        // The index counts from 0 into the button list; indexes past its end are ignored.
        if (index < addButtons.size()) hideButton(index);
    }

    public interface OnTapListener {
        void onTap(int buttonType, int which);
    }

    public interface OnButtonClickListener {
        void onButtonClick(Object item, PathItemCallback callback, int buttonType);
    }

    public void setOnTapListener(final OnTapListener listener) {
        // The base's button-click hook drives the tap listener; page and position pass straight
        // through as buttonType and which.
        super.setOnButtonClickListener((page, position) -> listener.onTap(page, position));
    }

    public void setOnButtonClickListener(final OnButtonClickListener listener) {
        // The base's tap hook drives the button-click listener. Taps on empty canvas (a null item)
        // are dropped, and buttonType is always 0.
        super.setOnTapListener((item, touchState) -> {
            if (item == null) return;
            // The coordinates are copied into finals, so the callback keeps this tap point even if
            // touchState is reused afterwards.
            final float x = touchState.getX(), y = touchState.getY();
            listener.onButtonClick(item, new PathItemCallback() {
                @Override public float getX() { return x; }
                @Override public float getY() { return y; }
            }, 0);
        });
    }

    /** Only a photo in a cell, dropped outside its own cell, trades places with another cell's photo. */
    @Override
    public void swapStickerAt(ImageObject sticker, int x, int y) {
        // For a photo that has a path, containsPoint is PhotoPathItem's cell-area test. A drop
        // inside the photo's own cell therefore never swaps.
        if (isInCell(sticker) && !sticker.containsPoint(x, y)) super.swapStickerAt(sticker, x, y);
    }

    /** Photos in cells keep their place under the stickers and text. */
    @Override
    public void bringToFront(Object item, TouchState touchState) {
        // A cell photo is passed on as null, while free items are passed as themselves.
        super.bringToFront(isInCell(item) ? null : item, touchState);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Recomputed on every draw, so a change to captureMode takes effect at the next
        // invalidate.
        hideButtons = captureMode;
        // A button hides while an in-cell item holds its exact Path object. The match is by
        // reference, so an equal copy of the path does not count.
        for (AddButton button : addButtons) button.hidden = isFilled(button.getPath());
        // A filled cell's border is drawn with its photo, under the items that came later.
        for (Object item : getImages()) {
            // Items that are not in a cell get their border cleared on every draw.
            if (item instanceof PhotoPathItem) ((PhotoPathItem) item).setBorder(isInCell(item) ? getBorderPaint() : null);
        }
        super.onDraw(canvas);
    }

    private boolean isFilled(Path path) {
        for (Object item : getImages()) {
            // The cast is guarded by isInCell, which checks the type first.
            if (isInCell(item) && ((PhotoPathItem) item).getPath() == path) return true;
        }
        return false;
    }

    private static boolean isInCell(Object item) {
        return item instanceof PhotoPathItem && ((PhotoPathItem) item).isInCell();
    }

    /** The point of the path's grid (16 x 16 over its bounds) nearest the bounds' centre. */
    private static PointF pointInside(Path path) {
        RectF bounds = new RectF();
        path.computeBounds(bounds, true);
        Region region = new Region();
        // The region is limited to the path's bounds, with the bounds cast to ints.
        region.setPath(path, new Region((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom));
        // Starts at the bounds' centre. The centre is kept if it already lies inside the path, or
        // if no grid point does.
        PointF best = new PointF(bounds.centerX(), bounds.centerY());
        float bestDistance = Float.MAX_VALUE;
        // The outer condition ends the search at once when the centre is inside. Otherwise all 17
        // x 17 points are tried, both edges included.
        for (int i = 0; i <= 16 && !region.contains((int) bounds.centerX(), (int) bounds.centerY()); i++) {
            for (int j = 0; j <= 16; j++) {
                // Example: bounds from 0 to 160 wide give x=80 at i=8, the centre column.
                float x = bounds.left + bounds.width() * i / 16, y = bounds.top + bounds.height() * j / 16;
                float d = (x - bounds.centerX()) * (x - bounds.centerX()) + (y - bounds.centerY()) * (y - bounds.centerY());
                // Squared distance is enough to compare points. On a tie, the first point found is
                // kept.
                if (d < bestDistance && region.contains((int) x, (int) y)) {
                    bestDistance = d;
                    best.set(x, y);
                }
            }
        }
        return best;
    }
}
