/*
 * Hosts a photo-grid canvas: a centered background bitmap, a list of stickers and a list of
 * overlays (TextLayer or Transformable), all drawn under a shared zoom, with freehand
 * DrawingObject strokes drawn over them inside a clip rect. In freehand mode, touches feed the
 * tool chosen through setDrawingObject. Otherwise they pass through handleSelectionTouch, then to
 * corner-handle resizing when a ControlPoint was pressed, and otherwise to GestureHandler, which
 * calls back through the ObjectCanvas methods to find, select and transform objects. Finished
 * strokes form a pair of undo and redo lists. Most methods cast stickers entries to Sticker.
 */
package com.km.fotogrids.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import drawing.ToolType;
import drawing.ArcTool;
import drawing.ArrowTool;
import drawing.FilledArrowTool;
import drawing.DoubleArrowTool;
import drawing.BrushTool;
import drawing.PlainBrushTool;
import drawing.CircleTool;
import drawing.RingsTool;
import drawing.CurveTool;
import drawing.RainbowCurveTool;
import drawing.DashedLineTool;
import drawing.DrawingObject;
import drawing.EraserTool;
import drawing.HighlighterTool;
import drawing.GridTool;
import drawing.LineTool;
import drawing.OvalTool;
import drawing.PenTool;
import drawing.RectTool;
import sticker.Layer;
import sticker.Sticker;

public class StickerView extends View implements GestureHandler.ObjectCanvas {

    private OnStickerLongClickListener longClickListener;

    private Context context;

    private Bitmap background;

    private Sticker selectedSticker;

    private ArrayList<Layer> layers = new ArrayList<>();
    /**
     * Drawn in list order, so later entries paint over earlier ones; findObjectAt searches from
     * the end to match that stacking.
     */
    private ArrayList<Object> stickers = new ArrayList<>();
    /**
     * Drawn after stickers and searched before them, so an overlay is both on top and hit first.
     */
    private ArrayList<Object> overlays = new ArrayList<>();

    private GestureHandler gestureHandler = new GestureHandler(this);
    private GestureHandler.TouchState touchState = new GestureHandler.TouchState();
    private boolean showTouchPoints = true;
    /**
     * Bit 1 enables rotation, and bit 2 switches gestures from uniform scaling to separate width
     * and height scaling in getTransform; the start value 0x0001 allows rotation with uniform
     * scale.
     */
    private int flags = 0x0001;

    public Paint pathPaint;
    private Paint pointPaint = new Paint();   // for touch points display

    private int blockPadding;
    private int cornerAngle;

    public boolean locked;

    private boolean freeHandDrawMode;

    private ControlPoint activeControlPoint;

    private boolean resizeMode = false;


    /**
     * Tool receiving the stroke in progress; it is null between strokes and also after
     * setDrawingObject, which uses it only to read settings.
     */
    private DrawingObject currentDrawing;

    private ArrayList<DrawingObject> undoneDrawings = new ArrayList<>();
    /**
     * Finished strokes, oldest first; undo moves the last one onto undoneDrawings and redo moves
     * it back.
     */
    private List<DrawingObject> drawingHistory = new ArrayList<>();
    public  Path drawPath = new Path();
    private int drawColor = Color.WHITE;
    private int brushSize=10;

    /**
     * These settings are copied from the template in setDrawingObject and applied to each new tool
     * at ACTION_DOWN; drawingStyle is what gets passed to setColor.
     */
    private int drawingType;
    private int drawingStyle;
    private float drawingParam;
    private int drawingWidth;
    /**
     * Clips everything onDraw paints and, inset by 15 pixels on each side, sets the texture
     * bounds.
     */
    private RectF frameClipRect = new RectF();

    /**
     * Set by applyTransform while a sticker is being moved, and consumed on the next ACTION_UP to
     * swap images.
     */
    private Sticker draggedSticker;

    /**
     * Lower limits on a sticker's bounds while resizing; a handle move that goes below either one
     * is undone by handleResizeTouch.
     */
    private float minWidth = 50;
    private float minHeight = 50;


    /**
     * Zoom applied around the view center to the background, stickers and overlays, but not to
     * freehand strokes or touch markers.
     */
    private float scaleFactor=1.0f;
    boolean is3DEnabled=false;


    private BitmapDrawable textureDrawable;

    /**
     * Each constructor level calls setLayerType; only this one-argument form also paints the view
     * black.
     */
    public StickerView(Context context) {
        this(context, null);
        this.context = context;
        this.setLayerType(LAYER_TYPE_SOFTWARE, null);

        setBackgroundColor(Color.BLACK);
    }

    public StickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
        this.setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * Both shorter constructors chain into this one, so initPaint runs, and pathPaint exists, on
     * every construction path.
     */
    public StickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.setLayerType(LAYER_TYPE_SOFTWARE, null);
        initPaint();
    }


    /**
     * The texture tiles in both directions and is sized from frameClipRect at this moment, so
     * setFrameClipRect should be called first; setting a new clip rect later does not move the
     * texture.
     */
    public void setTexture(Bitmap bitmap) {
        this.textureDrawable = new BitmapDrawable(getResources(), bitmap);
        this.textureDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        updateTextureBounds();
    }

    private void updateTextureBounds() {
        if (textureDrawable != null) {
            // Example: a clip rect of (0,0,500,400) gives texture bounds (15,15,485,385); the
            // float edges are truncated to int before the inset is applied.
            textureDrawable.setBounds(
                    (int) frameClipRect.left + 15,
                    (int) frameClipRect.top  + 15,
                    (int) frameClipRect.right - 15,
                    (int) frameClipRect.bottom - 15
            );
        }
    }

    private void drawTexture(Canvas canvas) {
        if (textureDrawable != null) {
            textureDrawable.draw(canvas);
        }
    }



    /**
     * Handles are tested in the fixed order top-left, top-right, bottom-left, bottom-right, so
     * where two handle boxes overlap the earlier one wins; with no selected sticker the result is
     * null.
     */
    private ControlPoint findTouchedControlPoint(MotionEvent e) {
        if (selectedSticker != null) {
            // Check all four control points for touch
            if (selectedSticker.topLeftPoint.hitTest(e.getX(), e.getY())) {
                return selectedSticker.topLeftPoint;
            }
            if (selectedSticker.topRightPoint.hitTest(e.getX(), e.getY())) {
                return selectedSticker.topRightPoint;
            }
            if (selectedSticker.bottomLeftPoint.hitTest(e.getX(), e.getY())) {
                return selectedSticker.bottomLeftPoint;
            }
            if (selectedSticker.bottomRightPoint.hitTest(e.getX(), e.getY())) {
                return selectedSticker.bottomRightPoint;
            }
        }
        return null; // Return null if no control point was touched
    }

    /**
     * A down-press away from every control point ends resize mode, clears all sticker selection
     * and reports null to the listener. On release, a sticker dragged through applyTransform
     * trades its image with the sticker under the finger.
     */
    private void handleSelectionTouch(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activeControlPoint = findTouchedControlPoint(event);
            if (activeControlPoint != null) {
                resizeMode = true;
            }else{
                resizeMode = false;
                clearSelection();
                deselectObject(null, null);
            }
        }
        // Swap the dragged sticker with the one under the finger
        else if (event.getAction() == MotionEvent.ACTION_UP) {
            if (draggedSticker != null) {
                swapWithStickerAt(draggedSticker, (int)event.getX(), (int)event.getY());
                draggedSticker = null;
            }
        }
    }


    int lastX, lastY;

    /**
     * Moves the active handle by the finger's travel since the last event and recomputes the
     * sticker's bounds. If those bounds then overlap another sticker or fall under the minimum
     * size, it moves the handle back by the same amount. On ACTION_MOVE it requires
     * activeControlPoint and selectedSticker to be non-null, and it consumes every event.
     */
    private boolean handleResizeTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = (int)event.getX();
                lastY = (int)event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: lastX 100 and a move to x 112.7 shift the handle by 12.7, subject to
                // its axisLock; lastX then becomes 112, since positions are stored truncated to
                // int.
                activeControlPoint.move(event.getX() - lastX, event.getY() - lastY);
                selectedSticker.updateBounds();

                if (isOverlapping(selectedSticker)) {
                    // The reverse move uses the same deltas under the same axisLock, so the handle
                    // returns to where it was before this event.
                    activeControlPoint.move(-(event.getX() - lastX), -(event.getY() - lastY));
                    selectedSticker.updateBounds();
                }

                lastX = (int)event.getX();
                lastY = (int)event.getY();
                break;
        }

        this.invalidate();
        return true;
    }

    // Initialize paint for drawing
    private void initPaint() {
        pathPaint = new Paint();
        pathPaint.setStrokeWidth(brushSize);
        pathPaint.setAntiAlias(true);
        pathPaint.setDither(true);
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeJoin(Paint.Join.ROUND);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
        pathPaint.setColor(drawColor);
    }


    /**
     * Because && binds tighter than ||, a sticker is rejected if its bounds intersect any other
     * sticker's, or if it is narrower than minWidth or shorter than minHeight; for example, bounds
     * 40 wide fail even when nothing intersects. The size test sits inside the loop, so with an
     * empty stickers list the result is false whatever the size.
     */
    private boolean isOverlapping(Sticker newSticker) {
        // Check against all other stickers, and against the minimum size

        for (Object object : stickers) {
            Sticker existingSticker = (Sticker) object;
            // Skip the sticker being moved
            if (newSticker != existingSticker && RectF.intersects(existingSticker.bounds, newSticker.bounds)
                    || newSticker.bounds.width() < minWidth || newSticker.bounds.height() < minHeight) {
                return true;  // Found an overlap
            }
        }
        return false;
    }

    /**
     * Picks the larger of the width and height ratios so the bitmap covers the sticker's bounds,
     * then scales about the center of those bounds. Example: bounds 200x300 and a 400x400 bitmap
     * give scaleX 0.5; 400*0.5=200 is below 300, so the scale becomes 300/400=0.75.
     */
    private void fitSticker(Resources res, Sticker mainSticker) {
        RectF bounds = mainSticker.getBounds();
        float bitmapWidth = mainSticker.getBitmap().getWidth();
        float bitmapHeight = mainSticker.getBitmap().getHeight();

        float scaleX = bounds.width() / bitmapWidth;

        float scale = bitmapHeight * scaleX < bounds.height() ? bounds.height() / bitmapHeight : scaleX;

        mainSticker.needsRefit = true;

        mainSticker.scaleAt(res,bounds.centerX(), bounds.centerY(), scale);
    }

    private void drawTouchPoints(Canvas canvas) {
        if (this.touchState.hasTouchPoints()) {
            this.pointPaint.setColor(Color.GREEN);
            this.pointPaint.setStrokeWidth(1);
            this.pointPaint.setStyle(Paint.Style.STROKE);
            this.pointPaint.setAntiAlias(true);

            float[] xs = touchState.getXs();
            float[] ys = touchState.getYs();
            float[] radii = touchState.getRadii();
            // Only the first two touches are marked, even when more fingers are down.
            int count = Math.min(touchState.getCount(), 2);
            for (int i = 0; i < count; i++) {
                // The circle radius is the reported touch radius times 40, so a radius of 0.5
                // draws a 20-pixel circle.
                canvas.drawCircle(xs[i], ys[i], radii[i] * 20 * 2, this.pointPaint);
            }

            if (count == 2) {
                this.pointPaint.setStrokeWidth(2);
                canvas.drawLine(xs[0], ys[0], xs[1], ys[1], this.pointPaint);     // draws a line between the two touch points
            }
        }
    }

    /**
     * Reports the partner's current center, size and angle to GestureHandler so it can derive new
     * transforms. TextLayer is tested before Transformable, and Transformable before Sticker, so
     * an object matching several types takes the first branch; any other type leaves
     * transformation untouched.
     */
    @Override
    public void getTransform(Object transformPartner, Transformable.Transformation transformation) {
        float x, y, w, h, angle;
        boolean updateScale;
        boolean updateScaleXY;
        boolean updateAngle;
        float scale;

        if (transformPartner instanceof TextLayer) {
            TextLayer text = (TextLayer)transformPartner;
            x = text.getCenterX();
            y = text.getCenterY();
            // With the default flags 0x0001, updateScale is true, updateScaleXY is false and
            // updateAngle is true, so gestures rotate and scale uniformly around the average of
            // width and height; for example, 200x100 gives a scale of 150.
            updateScale = (this.flags & 2) == 0;
            scale = (text.getWidth() + text.getHeight()) / 2.0f;
            updateScaleXY = (this.flags & 2) != 0;
            w = text.getWidth();
            h = text.getHeight();
            updateAngle = (this.flags & 1) != 0;
            angle = text.getAngle();
        }
        else if (transformPartner instanceof Transformable) {
            Transformable transBox = (Transformable)transformPartner;
            x = transBox.getCenterX();
            y = transBox.getCenterY();
            updateScale = (this.flags & 2) == 0;
            scale = (transBox.getWidth() + transBox.getHeight()) / 2.0f;
            updateScaleXY = (this.flags & 2) != 0;
            w = transBox.getWidth();
            h = transBox.getHeight();
            updateAngle = (this.flags & 1) != 0;
            angle = transBox.getAngle();
        }
        else if (transformPartner instanceof Sticker) {
            Sticker sticker = (Sticker) transformPartner;
            x = sticker.getCenterX();
            y = sticker.getCenterY();
            updateScale = (this.flags & 2) == 0;
            scale = (sticker.getWidth() + sticker.getHeight()) / 2.0f;
            updateScaleXY = (this.flags & 2) != 0;
            w = sticker.getWidth();
            h = sticker.getHeight();
            updateAngle = (this.flags & 1) != 0;
            angle = sticker.getAngle();
        }
        else {
            return;
        }

        transformation.setTransform(x, y, updateScale, scale, updateScaleXY, w, h, updateAngle, angle);
    }

    /**
     * Copies the touch state so the touch markers in onDraw follow the fingers even when no object
     * is transformed.
     */
    @Override
    public void updateTouchState(Object transformPartner, GestureHandler.TouchState touchState) {
        this.touchState.copyFrom(touchState);
        Log.e("lp","selecte object");
        this.invalidate();

    }


    /**
     * Requires setOnLongClickListener to have been called; a non-Sticker selection sets
     * selectedSticker to null, which turns off handle hit-testing.
     */
    @Override
    public void selectObject(Object transformPartner, GestureHandler.TouchState touchState) {
        this.selectedSticker = transformPartner instanceof Sticker ? (Sticker) transformPartner : null;
        longClickListener.onObjectSelected(transformPartner, touchState);
    }

    /**
     * Sticker is checked before Transformable here, the reverse of getTransform. Moving a sticker
     * records it in draggedSticker, so the next ACTION_UP swaps its image with whichever sticker
     * lies under the finger. The view is redrawn whatever the result, and an unmatched type
     * returns false.
     */
    @Override
    public boolean applyTransform(Object transformPartner, Transformable.Transformation transformation, GestureHandler.TouchState touchState) {
        this.touchState.copyFrom(touchState);
        boolean result = false;
        if (transformPartner instanceof TextLayer) {
            result = ((TextLayer)transformPartner).applyTransformation(transformation);
        }
        else if (transformPartner instanceof Sticker) {
            Sticker sticker = (Sticker)transformPartner;
            this.draggedSticker = sticker;
            result = sticker.applyTransformation(transformation);
        }
        else if (transformPartner instanceof Transformable) {
            Transformable transBox = (Transformable)transformPartner;
            result = transBox.applyTransformation(transformation);
        }
        this.invalidate();
        return result;
    }


    /**
     * Returns the topmost hit: overlays from last to first, then stickers from last to first,
     * mirroring the draw order in onDraw. The test uses the raw touch coordinates, without
     * dividing out scaleFactor.
     */
    @Override
    public Object findObjectAt(GestureHandler.TouchState touchState) {
        float x = touchState.getX();
        float y = touchState.getY();

        for(int i=overlays.size()-1;i>=0;i--) {
            Object transformPartner = overlays.get(i);
            // overlays are on top of stickers
            if (transformPartner instanceof TextLayer) {
                if (((TextLayer)transformPartner).containsPoint(x, y))
                    return transformPartner;
            }
            else if (transformPartner instanceof Transformable) {
                Transformable transBox = (Transformable)transformPartner;
                if (transBox.containsPoint(x, y))
                    return transformPartner;
            }
        }

        for(int i=stickers.size()-1;i>=0;i--) {
            Object transformPartner = stickers.get(i);
            if (transformPartner instanceof Sticker) {
                Sticker sticker = (Sticker)transformPartner;
                if (sticker.isPointInside(x, y))
                    return transformPartner;
            }
        }
        return null;
    }

    /**
     * handleSelectionTouch calls this with null on a press away from every handle; like
     * selectObject, it needs the listener to be set.
     */
    @Override
    public void deselectObject(Object item, GestureHandler.TouchState touchState) {
        this.selectedSticker = item instanceof Sticker ? (Sticker) item : null;
        longClickListener.onObjectPressed(item,touchState);
    }

    /**
     * Casts every entry to Sticker and leaves selectedSticker unchanged.
     */
    public void clearSelection() {
        for (Object object : stickers) {
            ((Sticker) object).setSelected(false);
        }
    }

    public Bitmap getBitmap() {
        return background;
    }

    public int getBlockPadding() {
        return blockPadding;
    }

    public int getCornerAngle() {
        return cornerAngle;
    }

    /**
     * Returns the live list itself, so changes made by callers affect drawing and hit-testing;
     * after clearStickers swaps in a new list, a reference returned earlier no longer matches.
     */
    public ArrayList<Object> getImages() {
        return stickers;
    }


    public ArrayList<Layer> getLayers() {
        return layers;
    }


    public int getLayersCount() {
        return layers.size();
    }


    /**
     * Renders the whole view, including zoom, clip and strokes, into a view-sized bitmap, then
     * crops the background-sized rectangle centered in the view, where onDraw places the
     * background. Example: a 1080x1920 view and an 800x800 background give a crop starting at
     * (140,560). A background bitmap must be set.
     */
    public Bitmap getSavedBitmap() {
        Bitmap returnedBitmap = Bitmap.createBitmap(this.getWidth(), this.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        draw(canvas);

        return Bitmap.createBitmap(returnedBitmap,
                this.getWidth() / 2 - background.getWidth() / 2,
                this.getHeight() / 2 - background.getHeight() / 2,
                background.getWidth(), background.getHeight());
    }


    @Deprecated
    public int getStickersCount() {
        return stickers.size();
    }

    public void removeOverlay(Object overlay) {
        overlays.remove(overlay);
        invalidate();
    }

    /**
     * Checks stickers in list order and swaps with the first other sticker whose bounds contain
     * the point; a point over no other sticker changes nothing.
     */
    public void swapWithStickerAt(Sticker sticker, int x, int y) {
        for(int i=0;i<stickers.size();i++) {
            if (sticker != stickers.get(i) && ((Sticker) stickers.get(i)).getBounds().contains(x, y)) {
                // found it
                swapStickers(sticker, (Sticker) stickers.get(i));
                break;
            }
        }
    }

    /**
     * Exchanges bitmaps and URIs, then refits each sticker so that its new bitmap covers its own
     * unchanged bounds.
     */
    public void swapStickers(Sticker s1, Sticker s2) {
        Bitmap tempBitmap = s1.getBitmap();
        Uri tempUri = s1.getUri();
        s1.setBitmap(s2.getBitmap());
        s1.setUri(s2.getUri());
        fitSticker(getResources(), s1);
        s2.setBitmap(tempBitmap);
        s2.setUri(tempUri);
        fitSticker(getResources(), s2);
        invalidate();
    }

    /**
     * A Sticker is simply appended and gets no Layer entry.
     */
    public void addSticker(final Object object) {
        if (!(object instanceof Sticker)) {
                Layer layer=new Layer();
                // Insert before the first background sticker, or before the last one
                for (int i = 0; i <stickers.size(); i++) {
                    if (((Sticker) stickers.get(i)).isBackground() || stickers.size() == (i + 1)) {
                        stickers.add(i, object);
                        break;
                    }
                }
                // The loop above never runs on an empty list, so this line adds the first entry.
                if (stickers.size() == 0) {
                    stickers.add(object);
                }
                // The position is the layer count before adding, minus one, or 0 when there are no
                // layers; for example, with 3 layers the new layer gets position 2.
                layer.setPosition(getLayers().size() != 0 ? getLayers().size() - 1 : 0);
                layer.setThumbnail(Bitmap.createScaledBitmap(((Sticker) object).getBitmap(), 50, 50, true));
                getLayers().add(layer);

        } else {

                stickers.add(object);
        }
    }

    /**
     * Recycles every sticker's resources and the background, and sets background to null so onDraw
     * skips it; after reattaching, the view needs new stickers and a new setBitmap call.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (stickers.size() > 0) {
            for (Object sticker : stickers)
                ((Sticker)sticker).recycle();
            // Emptied, not dropped, so drawing and adding still work if the view is attached again.
            stickers.clear();
        }

        if (background != null) {
            background.recycle();
            background = null;
        }

        System.gc();
    }

    /**
     * The outer save and restore keep the frame clip; the inner pair limits the zoom to the
     * background, stickers and overlays. The texture, freehand strokes, drawPath and touch markers
     * are therefore drawn unzoomed but still clipped.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        canvas.clipRect(frameClipRect);
        drawTexture(canvas);
        canvas.save();
        // The pivot is the canvas center, the same point the background is centered on, so zooming
        // keeps the background centered.
        canvas.scale(scaleFactor, scaleFactor, canvas.getWidth() / 2, canvas.getHeight() / 2);
        if (background != null) {
            canvas.drawBitmap( background, this.getWidth() / 2 - background.getWidth() / 2,this.getHeight() / 2 - background.getHeight() / 2, null);
        }

        int stickerCount = stickers.size();
        for (int i = 0; i < stickerCount; i++) {
            ((Sticker)stickers.get(i)).draw(canvas);
        }
        // Any overlay that is not a TextLayer is drawn as a Transformable.
        for (int i = 0; i < overlays.size(); i++) {
            if (overlays.get(i) instanceof TextLayer) {
                ((TextLayer)overlays.get(i)).draw(canvas);
            }
            else {
                ((Transformable)overlays.get(i)).draw(canvas);
            }
        }
        canvas.restore();
        for (DrawingObject drawingObject : drawingHistory) {
            drawingObject.draw(canvas);
        }
        if (currentDrawing != null) {
            currentDrawing.draw(canvas);
        }

        canvas.drawPath(drawPath, pathPaint);
        if(showTouchPoints)
            drawTouchPoints(canvas);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // In freehand mode every event is consumed and goes to the current tool; ACTION_DOWN
        // builds a fresh tool from drawingType and the copied settings.
        if (freeHandDrawMode) {
            switch (e.getAction()) {
                case MotionEvent.ACTION_DOWN:


                    // Tools in this outer chain get only color and brush size. BRUSH also gets
                    // drawingParam, and the inner chain (LINE, ARROW3, ERASER, ERASER2) also gets
                    // drawingWidth and returns early.
                    if (drawingType ==ToolType.PEN) {
                        currentDrawing = new PenTool();
                    } else if (drawingType == ToolType.ARC) {
                        currentDrawing = new ArcTool();
                    }else if (drawingType == ToolType.CURVE2) {
                        currentDrawing = new RainbowCurveTool();
                    } else if (drawingType == ToolType.DASHED_LINE) {
                        currentDrawing = new DashedLineTool();
                    }else if (drawingType == ToolType.GRID) {
                        // GRID and CIRCLE2 tools are sized to the view.
                        currentDrawing = new GridTool(getWidth(),getHeight());
                    }else if (drawingType == ToolType.CIRCLE2) {
                        currentDrawing = new RingsTool(getWidth(),getHeight());
                    }else if (drawingType == ToolType.BRUSH) {
                        currentDrawing = new BrushTool();
                        currentDrawing.setColor(drawingStyle);
                        currentDrawing.setBrushSize(brushSize);
                        currentDrawing.setParam(drawingParam);
                        currentDrawing.onTouch(e);
                        break;
                    }
                    else if (drawingType == ToolType.CIRCLE) {
                        currentDrawing = new CircleTool();
                    } else if (drawingType == ToolType.ARROW) {
                        currentDrawing = new ArrowTool();
                    } else if (drawingType == ToolType.RECT) {
                        currentDrawing = new RectTool();
                    } else if (drawingType == ToolType.OVAL) {
                        currentDrawing = new OvalTool();
                    } else if (drawingType == ToolType.ARROW2) {
                        currentDrawing = new FilledArrowTool();
                    } else if (drawingType == ToolType.CURVE) {
                        currentDrawing = new CurveTool();
                    } else {
                        if (drawingType == ToolType.LINE) {
                            currentDrawing = new LineTool();
                        } else if (drawingType ==ToolType.ARROW3) {
                            currentDrawing = new DoubleArrowTool();
                        }else if (drawingType == ToolType.ERASER) {
                            currentDrawing = new EraserTool();
                        }else if (drawingType == ToolType.ERASER2) {
                            currentDrawing = new HighlighterTool();
                        }else {
                            // For a type not matched above, only BRUSH2 builds a tool, with a
                            // width and a round cap; any other type starts no new stroke.
                            if (drawingType == ToolType.BRUSH2) {
                                currentDrawing = new PlainBrushTool(context);
                                currentDrawing.setColor(drawingStyle);
                                currentDrawing.setBrushSize(brushSize);
                                currentDrawing.setWidth(drawingWidth);
                                currentDrawing.setCap(Paint.Cap.ROUND);
                                currentDrawing.onTouch(e);
                            }
                            invalidate();
                            return true;
                        }
                        currentDrawing.setColor(drawingStyle);
                        currentDrawing.setBrushSize(brushSize);
                        currentDrawing.setWidth(drawingWidth);
                        currentDrawing.onTouch(e);
                        invalidate();
                        return true;
                    }
                    currentDrawing.setColor(drawingStyle);
                    currentDrawing.setBrushSize(brushSize);
                    currentDrawing.onTouch(e);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (currentDrawing != null) {
                        currentDrawing.onTouch(e);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (currentDrawing != null) {
                        // The stroke joins the history before it receives its final event, and
                        // then currentDrawing is cleared so the next ACTION_DOWN starts a new
                        // object.
                        drawingHistory.add(currentDrawing);
                        currentDrawing.onTouch(e);
                        currentDrawing = null;
                    }

                    break;
            }
            invalidate();
            return true;
        }else{
            handleSelectionTouch(e);
            // handleSelectionTouch runs first so that an ACTION_DOWN on a control point turns
            // resizeMode on before this check, and one away from every control point turns it off.
            if (resizeMode) {
                return handleResizeTouch(e);
            }
            // Only with no active handle do touches reach GestureHandler, which moves, scales and
            // rotates objects through the ObjectCanvas callbacks.
            return gestureHandler.onTouchEvent(e);
        }
    }

    public void addOverlay(Object overlay) {
        // Unlike removeOverlay, this does not request a redraw.
        overlays.add(overlay);
    }

    public boolean is3DEnabledState() {
        return is3DEnabled;
    }



    /**
     * Applies the flag to every sticker present now; stickers added later are not changed here.
     */
    public void set3DEnabled(boolean set3DEnabled) {
        int stickerCount = stickers.size();
        for (int i = 0; i < stickerCount; i++) {
            ((Sticker)stickers.get(i)).set3DEnabled(set3DEnabled);
        }
        this.is3DEnabled = set3DEnabled;
        invalidate();
    }

    /**
     * Recycles the previous background before storing the new one, so passing the bitmap already
     * held leaves a recycled bitmap in place, and the old bitmap must not be used again
     * afterwards.
     */
    public void setBitmap(Bitmap background) {
        if (this.background != null) {
            this.background.recycle();
            this.background = null;
            System.gc();
        }
        this.background = background;
        invalidate();
    }

    /**
     * Adds only the change from the previous value to each sticker, so differences between
     * stickers are kept. Example: going from 10 to 14 adds 4, so a sticker with padding 12 gets
     * 16.
     */
    public void setBlockPadding(int blockPadding) {
        int paddingDiff = blockPadding-this.blockPadding;

        Log.e("pad",paddingDiff+" "+blockPadding+" "+this.blockPadding);
        for(int i=0;i<stickers.size();i++){
            if(stickers.get(i) instanceof Sticker) {
                int newPadding = paddingDiff+((Sticker) stickers.get(i)).getPadding();
                ((Sticker) stickers.get(i)).setPadding(newPadding);
            }
        }
        this.blockPadding = blockPadding;
    }

    /**
     * Changes pathPaint for drawPath and the brushSize given to tools created at the next
     * ACTION_DOWN.
     */
    public void setBrushSize(int size) {
        brushSize = size;
        pathPaint.setStrokeWidth(size);
        invalidate();
    }

    /**
     * Like setBlockPadding, this adds only the change; going from 0 to 15 turns a sticker angle of
     * 5 into 20.
     */
    public void setCornerAngle(int angle) {
        int cornerAngleDiff = angle-this.cornerAngle;

        for(int i=0;i<stickers.size();i++){
            if(stickers.get(i) instanceof Sticker) {
                float  newAngle = cornerAngleDiff + ((Sticker) stickers.get(i)).getCornerAngle();
                ((Sticker) stickers.get(i)).setCornerAngle(newAngle);
            }
        }
        this.cornerAngle = angle;
    }

    /**
     * Only pathPaint uses drawColor; freehand tools take their color from drawingStyle, which is
     * set through setDrawingObject.
     */
    public void setDrawColor(int color) {
        drawColor = color;
        pathPaint.setColor(color);
        invalidate();
    }

    /**
     * Treats the argument as a template: copies its color, brush size, param, width and type, then
     * drops it, so nothing is drawn until the next ACTION_DOWN creates a new tool of that type. A
     * non-DrawingObject argument throws ClassCastException.
     */
    public void setDrawingObject(Object object) {
        currentDrawing = (DrawingObject) object;
        drawingStyle = currentDrawing.getColor();
        brushSize = currentDrawing.getBrushSize();
        drawingParam = currentDrawing.getParam();
        drawingWidth = currentDrawing.getWidth();
        drawingType = currentDrawing.getType();
        currentDrawing = null;
    }

    public void setFrameClipRect(RectF clipRect) {
        // Stores the caller's RectF itself, so later changes to it move the clip; the texture
        // bounds are not recalculated.
        frameClipRect = clipRect;
    }

    public void setFreHandDrawMode(boolean freeHand) {
        this.freeHandDrawMode = freeHand;
    }

    public void setLayers(ArrayList<Layer> layers) {
        this.layers = layers;
    }

    public void setOnLongClickListener(OnStickerLongClickListener onStickerLongClickListener) {
        this.longClickListener = onStickerLongClickListener;
    }

    public void setResizeMode(boolean resizeMode) {
        // Can force handle resizing on, but onTouchEvent resets it on the next ACTION_DOWN
        // according to whether a handle was hit.
        this.resizeMode = resizeMode;
    }

    public void setScaleFactor(float scaleFactor) {
        // Takes effect on the next draw, since no invalidate is requested here.
        this.scaleFactor = scaleFactor;
    }


    /**
     * Scales the last entry by the same cover ratio as fitSticker, but about the point
     * (screenWidth, screenHeight) rather than its own center; the stickers list must not be empty.
     */
    public void fitLastSticker(Context context, float screenWidth, float screenHeight, RectF maxRefRect) {
        Resources res = context.getResources();
        if (stickers.get(stickers.size()-1) instanceof Sticker) {
            RectF bounds = ((Sticker)stickers.get(stickers.size()-1)).getBounds();
            float bitmapWidth = ((Sticker)stickers.get(stickers.size()-1)).getBitmap().getWidth();
            float bitmapHeight = ((Sticker)stickers.get(stickers.size()-1)).getBitmap().getHeight();
            float scaleX = bounds.width() / bitmapWidth;
            float scale = bitmapHeight * scaleX < bounds.height() ? bounds.height() / bitmapHeight : scaleX;

            ((Sticker)stickers.get(stickers.size()-1)).scaleAt(res,screenWidth, screenHeight, scale);
        }

    }

    /**
     * Rescales at factor 1 about (xy[0], xy[1]). In background mode, the rescale happens only when
     * a background Transformable is the last overlay, and it applies to the overlay before it, or
     * to that overlay itself at index 0. In foreground mode the last overlay is used, which
     * requires a non-empty list.
     */
    public void adjustOverlay(Context context, boolean isForeground, int[] xy) {
        Resources res = context.getResources();
        int length = overlays.size();
        Transformable afterBgLayer;

        if (!isForeground) {
            // Rescale the overlay just below a background overlay that is last in the list
            int i=0;
            while(i<overlays.size()) {
                if(overlays.get(i) instanceof Transformable) {
                    if(((Transformable)overlays.get(i)).isBackground() && overlays.size() == i+1 ) {
                        afterBgLayer = (Transformable)overlays.get(i!=0 ? i-1 : i);
                        afterBgLayer.scaleAt(res, xy[0], xy[1], 1);
                        break;
                    }
                }
                i++;
            }
        } else if (overlays.get(length-1) instanceof Transformable) {
            Transformable transBox = (Transformable)overlays.get(length-1);
            transBox.scaleAt(res, xy[0], xy[1], 1);
        }

    }

    /**
     * Reapplies the most recently undone stroke, and does nothing when there is none.
     */
    public void redo() {
        if (undoneDrawings.size() > 0) {
            drawingHistory.add(undoneDrawings.remove(undoneDrawings.size() - 1));
            invalidate();
        }
    }

    /**
     * Moves the newest stroke off the history so onDraw no longer paints it; does nothing on an
     * empty history.
     */
    public void undo() {
        if (drawingHistory.size() > 0) {
            undoneDrawings.add(drawingHistory.remove(drawingHistory.size() - 1));
            invalidate();
        }
    }

    /**
     * onObjectSelected comes from selectObject and onObjectPressed from deselectObject, including
     * the null report for a press away from every handle.
     */
    public interface OnStickerLongClickListener {
     void onObjectSelected(Object item, GestureHandler.TouchState touchState);
     void onObjectPressed(Object item, GestureHandler.TouchState touchState);
    }

    public void clearStickers() {
        // Replaces the list without recycling the stickers' bitmaps and without changing layers;
        // lists returned earlier by getImages keep the old entries.
        stickers = new ArrayList<>();
    }
}
