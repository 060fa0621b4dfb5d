/*
 * A custom view that builds a collage from several parts: a centred background bitmap, photo
 * stickers in frames, text and sticker layers in a separate drawings list, and freehand strokes,
 * all drawn under a clip rectangle and a zoom about the view centre. Touches go one of three ways.
 * In freehand mode they build a drawing tool from the stored tool settings and push each finished
 * stroke onto an undo stack. On a selected sticker's corner they resize that sticker. Otherwise
 * they go to a GestureTouchHandler, which calls back into this view through the TouchCallback
 * methods to find, select, transform and drag objects. A sticker dragged and released over another
 * sticker's frame swaps photos with it. The StickerListener must be set before any object is
 * touched, because the callbacks call it without a null check.
 */
package com.km.photogridbuilder.facebookcover.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.km.fotogrids.view.ControlPoint;
import com.km.photogridbuilder.facebookcover.view.GestureTouchHandler.TouchCallback;
import com.km.photogridbuilder.facebookcover.view.GestureTouchHandler.TouchState;
import com.km.photogridbuilder.path.TextLayer;

import java.util.ArrayList;
import java.util.List;

import collage.Layer;
import collage.Sticker;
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

public class StickerView extends View implements TouchCallback {
    public Paint brushPaint;
    public boolean guidesEnabled;
    /**
     * Last touch position in resize mode. It is set on DOWN and after each MOVE, so each MOVE
     * applies only the movement since the previous event.
     */
    int lastX;
    int lastY;
    /**
     * Padding last applied to all stickers. setBlockPadding adds only the change from this value
     * to each sticker's own padding.
     */
    private int blockPadding;
    private int cornerAngle;
    private Bitmap bitmap;
    private ArrayList<Layer> layers = new ArrayList<>();
    /**
     * Photo stickers in draw order. Later entries draw over earlier ones and are hit-tested first.
     * They are held as Object but cast to Sticker when drawn, swapped, resized and released.
     */
    private ArrayList<Object> stickers = new ArrayList<>();
    /**
     * TextLayer and StickerLayer items. They are drawn above every sticker and searched before the
     * stickers in findObjectAt.
     */
    private ArrayList<Object> drawings = new ArrayList<>();
    private Context context;

    /**
     * Sticker whose corner handles findControlPointAt tests. It is set and cleared by the touch
     * callbacks.
     */
    private Sticker selectedSticker;
    /**
     * Set by onObjectDrag and used up on the next UP, which swaps it with the sticker under the
     * finger.
     */
    private Sticker draggedSticker;

    private GestureTouchHandler touchHandler = new GestureTouchHandler(this);
    /**
     * Copy of the latest touch state from the handler, read by drawGuides.
     */
    private TouchState touchState = new TouchState();
    private boolean guidesFlag = true;
    /**
     * Bit 1 turns on rotation, and bit 2 chooses per-axis scaling over uniform scaling in
     * applyObjectBounds. The value 1 gives rotation with uniform scale.
     */
    private int flags = 1;
    private Paint guidePaint = new Paint();

    private StickerListener longClickListener;

    /**
     * Corner handle hit on the last DOWN, or null. handleResize moves it.
     */
    private ControlPoint selectedPoint;
    private boolean resizeMode = false;
    /**
     * Finished strokes. onDraw draws only undoStack, so undo hides the latest stroke by moving it
     * here and redo moves it back.
     */
    private ArrayList<DrawingObject> redoStack = new ArrayList<>();
    private List<DrawingObject> undoStack = new ArrayList<>();
    /**
     * Stroke in progress between DOWN and UP in freehand mode, null otherwise.
     */
    private DrawingObject drawingTool;
    /**
     * These settings are copied from the template passed to setDrawingObject and given to each new
     * tool on DOWN.
     */
    private int drawingColor;
    private int drawingStyle;
    private int drawingType;
    private float drawingScale;
    private int drawColor = Color.WHITE;
    private int brushSize = 10;
    private boolean freeHandDrawMode;
    /**
     * Drawing is clipped to this rectangle in view coordinates before the zoom is applied. It
     * starts empty, so only the view background shows until setFrameClipRect is called.
     */
    private RectF clipRect = new RectF();
    /**
     * Smallest frame width and height, in pixels, that a resize may leave.
     */
    private float minWidth = 50;
    private float minHeight = 50;
    private BitmapDrawable texture;
    /**
     * Zoom applied about the view centre to everything except the texture.
     */
    private float scaleFactor = 1;
    boolean is3DEnabled = false;

    /**
     * Only this constructor stores context. Views built through the others pass a null context to
     * PlainBrushTool.
     */
    public StickerView(Context context) {
        this(context, null);
        this.context = context;
        // Only the one-argument constructor paints a black background; the others keep the
        // default.
        setBackgroundColor(Color.BLACK);
    }

    public StickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initBrush();
    }

    /**
     * The bounds are the view rectangle shrunk about its centre by 1/scaleFactor. They are
     * computed only when setTexture runs, from the size and zoom at that time. For a 400x400 view
     * with scaleFactor 2, the bounds run from 100,100 to 300,300.
     */
    private void updateTextureBounds() {
        if (texture != null) {
            RectF textureRect = new RectF(0, 0, getWidth(), getHeight());
            Matrix rectMatrix = new Matrix();
            rectMatrix.postScale(1 / scaleFactor, 1 / scaleFactor, textureRect.centerX(), textureRect.centerY());
            rectMatrix.mapRect(textureRect);
            texture.setBounds((int) textureRect.left, (int) textureRect.top, (int) textureRect.right, (int) textureRect.bottom);
        }
    }

    /**
     * onDraw calls this before it applies the zoom, so the tiled texture is not scaled.
     */
    private void drawTexture(Canvas canvas) {
        if (texture != null) {
            texture.draw(canvas);
        }
    }

    /**
     * Tests the selected sticker's corners in the order top-left, top-right, bottom-left,
     * bottom-right and returns the first hit, so where handles overlap the earlier one wins. It
     * returns null when there is no selection or no hit.
     */
    private ControlPoint findControlPointAt(MotionEvent event) {
        ControlPoint current = null;
        if (selectedSticker != null) {
            if (selectedSticker.topLeft.hitTest(event.getX(), event.getY())) {
                current = selectedSticker.topLeft;
            } else if (selectedSticker.topRight.hitTest(event.getX(), event.getY())) {
                current = selectedSticker.topRight;
            } else if (selectedSticker.bottomLeft.hitTest(event.getX(), event.getY())) {
                current = selectedSticker.bottomLeft;
            } else if (selectedSticker.bottomRight.hitTest(event.getX(), event.getY())) {
                current = selectedSticker.bottomRight;
            }
        }
        return current;
    }

    /**
     * This runs on every touch event outside freehand mode, before resize and gesture handling. On
     * DOWN away from the selected sticker's corners, every sticker is deselected and resizeMode
     * ends; onObjectTouched ignores a null object, so no listener is called. On DOWN on a corner,
     * resizeMode turns on. On UP, a dragged sticker swaps photos with the sticker whose frame
     * holds the release point.
     */
    private void handleDownAndUp(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            selectedPoint = findControlPointAt(event);
            if (selectedPoint == null) {
                resizeMode = false;
                deselectAll();
                onObjectTouched(null, null);
            } else {
                resizeMode = true;
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            if (draggedSticker != null) {
                swapWithStickerAt(draggedSticker, (int) event.getX(), (int) event.getY());
                draggedSticker = null;
            }
        }
    }

    /**
     * Runs after handleDownAndUp for the same event, so the DOWN that turned on resize mode also
     * records the start position here. Each MOVE shifts the corner by the delta since the last
     * event, as its moveMode allows, and rebuilds the sticker. Always returns true, so the gesture
     * handler gets nothing until a DOWN away from the corners ends resize mode.
     */
    private boolean handleResize(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = (int) event.getX();
                lastY = (int) event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (selectedPoint != null && selectedSticker != null) {
                    selectedPoint.moveByMode((event.getX() - lastX), (event.getY() - lastY));
                    selectedSticker.applyTransform();
                    // undo the move when the sticker would overlap another one or get too small
                    if (overlapsOthers(selectedSticker)) {
                        selectedPoint.moveByMode(-(event.getX() - lastX), -(event.getY() - lastY));
                        selectedSticker.applyTransform();
                    }
                }
                // Updated even after a rejected move, so the next delta starts from the current
                // finger position and the corner does not jump.
                lastX = (int) event.getX();
                lastY = (int) event.getY();
                break;
        }
        invalidate();
        return true;
    }

    /**
     * Round joins and caps, with the current brushSize and drawColor. setBrushSize and
     * setDrawColor keep this paint in step afterwards.
     */
    private void initBrush() {
        brushPaint = new Paint();
        brushPaint.setStrokeWidth(brushSize);
        brushPaint.setAntiAlias(true);
        brushPaint.setDither(true);
        brushPaint.setStyle(Paint.Style.STROKE);
        brushPaint.setStrokeJoin(Paint.Join.ROUND);
        brushPaint.setStrokeCap(Paint.Cap.ROUND);
        brushPaint.setColor(drawColor);
    }

    /**
     * True if b's bounds meet any other sticker's bounds, or if b is under 50 pixels wide or tall.
     * The size test sits inside the loop, so it only applies while the list has at least one
     * element.
     */
    private boolean overlapsOthers(Sticker b) {
        for (Sticker a : (ArrayList<Sticker>) (ArrayList) stickers) {
            if ((b != a && RectF.intersects(a.bounds, b.bounds)) || b.bounds.width() < minWidth || b.bounds.height() < minHeight) {
                return true;
            }
        }
        return false;
    }

    /**
     * Scales the photo to cover the frame about the frame centre. For a 200x100 frame and a
     * 400x400 bitmap, the scale is 0.5, since 0.5*400=200 already covers the height of 100. For a
     * 200x300 frame, 0.5*400=200 falls short of 300, so the scale becomes 300/400=0.75.
     */
    private void fitStickerToFrame(Resources res, Sticker st) {
        RectF r = st.getFrame();
        float bitmapWidth = st.getBitmap().getWidth();
        float bitmapHeight = st.getBitmap().getHeight();
        float scale = r.width() / bitmapWidth;
        if (scale * bitmapHeight < r.height()) {
            scale = r.height() / bitmapHeight;
        }
        st.resized = true;
        st.scaleAt(res, r.centerX(), r.centerY(), scale);
    }

    /**
     * While a touch is active, draws a circle at each of up to two touch points, with radius 40
     * times the reported touch size, and a line joining them when there are two.
     */
    private void drawGuides(Canvas canvas) {
        if (touchState.isActive()) {
            guidePaint.setColor(Color.GREEN);
            guidePaint.setStrokeWidth(1f);
            guidePaint.setStyle(Paint.Style.STROKE);
            guidePaint.setAntiAlias(true);
            float[] xs = touchState.getXs();
            float[] ys = touchState.getYs();
            float[] ss = touchState.getSizes();
            int count = Math.min(touchState.getCount(), 2);
            for (int i = 0; i < count; i++) {
                float x = xs[i];
                float y = ys[i];
                float size = ss[i] * 20 * 2;
                canvas.drawCircle(x, y, size, guidePaint);
            }
            if (count == 2) {
                guidePaint.setStrokeWidth(2f);
                canvas.drawLine(xs[0], ys[0], xs[1], ys[1], guidePaint);
            }
        }
    }

    /**
     * Resets only the recorded base. Stickers keep their padding, so the next setBlockPadding adds
     * the full new value to each.
     */
    public void resetBlockPadding() {
        this.blockPadding = 0;
    }

    @Override
    public void onObjectTouched(Object st, TouchState ts) {
        if (st != null) {
            if (st instanceof Sticker) {
                selectedSticker = (Sticker) st;
                longClickListener.onObjectSelected(st, ts);
            } else {
                selectedSticker = null;
                longClickListener.onObjectCleared(st, ts);
            }
        }
    }

    @Override
    public void applyObjectBounds(Object st, StickerLayer.Transformer transformer) {
        float centerX = 0;
        float centerY = 0;
        boolean updateScale = false;
        float size = 0;
        boolean updateScaleXY = false;
        float width = 0;
        float height = 0;
        float rotation = 0;
        boolean updateAngle = false;
        if (st instanceof TextLayer) {
            TextLayer text = (TextLayer) st;
            centerX = text.getCenterX();
            centerY = text.getCenterY();
            updateScale = ((flags & 2) == 0);
            size = (text.getWidth() + text.getHeight()) / 2;
            updateScaleXY = ((flags & 2) != 0);
            width = text.getWidth();
            height = text.getHeight();
            updateAngle = ((flags & 1) != 0);
            rotation = text.getAngle();
        } else if (st instanceof StickerLayer) {
            StickerLayer item = (StickerLayer) st;
            centerX = item.getCenterX();
            centerY = item.getCenterY();
            updateScale = ((flags & 2) == 0);
            size = (item.getWidth() + item.getHeight()) / 2;
            updateScaleXY = ((flags & 2) != 0);
            width = item.getWidth();
            height = item.getHeight();
            updateAngle = ((flags & 1) != 0);
            rotation = item.getAngle();
        } else if (st instanceof Sticker) {
            Sticker item = (Sticker) st;
            centerX = item.getCenterX();
            centerY = item.getCenterY();
            updateScale = ((flags & 2) == 0);
            size = (item.getWidth() + item.getHeight()) / 2;
            updateScaleXY = ((flags & 2) != 0);
            width = item.getWidth();
            height = item.getHeight();
            updateAngle = ((flags & 1) != 0);
            rotation = item.getAngle();
        } else {
            return;
        }
        transformer.apply(centerX, centerY, updateScale, size, updateScaleXY, width, height, updateAngle, rotation);
    }

    @Override
    public Object findObjectAt(TouchState touchState) {
        Object st = null;
        float x = touchState.getX();
        float y = touchState.getY();
        for (int i = drawings.size() - 1; i >= 0; i--) {
            Object item = drawings.get(i);
            if (item instanceof TextLayer) {
                TextLayer text = (TextLayer) item;
                if (text.hitTest(x, y)) {
                    st = item;
                    break;
                }
            } else if (item instanceof StickerLayer) {
                StickerLayer layer = (StickerLayer) item;
                if (layer.hitTest(x, y)) {
                    st = item;
                    break;
                }
            }
        }
        if (st == null) {
            for (int i = stickers.size() - 1; i >= 0; i--) {
                Object object = stickers.get(i);
                if (object instanceof Sticker) {
                    Sticker sticker = (Sticker) object;
                    if (sticker.containsPoint(x, y)) {
                        st = object;
                        break;
                    }
                }
            }
        }
        return st;
    }

    @Override
    public void onObjectDown(Object st, TouchState ts) {
        touchState.update(ts);
        Log.e("lp", "selecte object");
        invalidate();
    }

    @Override
    public void onObjectMoved(Object st, TouchState ts) {
        if (st instanceof Sticker) {
            selectedSticker = (Sticker) st;
        } else {
            selectedSticker = null;
        }
        longClickListener.onObjectCleared(selectedSticker, ts);
    }

    @Override
    public boolean onObjectDrag(Object st, StickerLayer.Transformer transformer, TouchState ts) {
        touchState.update(ts);
        boolean applied = false;
        if (st instanceof Sticker) {
            Sticker sticker = (Sticker) st;
            draggedSticker = sticker;
            applied = sticker.drag(transformer);
        } else if (st instanceof StickerLayer) {
            StickerLayer layer = (StickerLayer) st;
            applied = layer.drag(transformer);
        }
        invalidate();
        return applied;
    }

    public void deselectAll() {
        for (Sticker sticker : (ArrayList<Sticker>) (ArrayList) stickers) {
            sticker.setSelected(false);
        }
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getBlockPadding() {
        return blockPadding;
    }

    public int getCornerAngle() {
        return cornerAngle;
    }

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
     * Renders the whole view, with its clip, texture and zoom, into a view-sized bitmap, then
     * crops the area where the background bitmap is centred. A background bitmap no larger than
     * the view must be set. For a 1080x1200 view and a 1000x800 bitmap, the crop starts at 40,200.
     */
    public Bitmap getSavedBitmap() {
        Bitmap finalBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(finalBitmap);
        draw(canvas);
        return Bitmap.createBitmap(finalBitmap, getWidth() / 2 - bitmap.getWidth() / 2, getHeight() / 2 - bitmap.getHeight() / 2, bitmap.getWidth(), bitmap.getHeight());
    }

    @Deprecated
    public int getStickersCount() {
        return stickers.size();
    }

    public void removeDrawing(Object st) {
        drawings.remove(st);
        invalidate();
    }

    /**
     * Swaps a with the first other sticker in list order whose frame contains x,y. Does nothing if
     * no frame contains the point.
     */
    public void swapWithStickerAt(Sticker a, int x, int y) {
        for (int i = 0; i < stickers.size(); i++) {
            if (a != stickers.get(i) && ((Sticker) stickers.get(i)).getFrame().contains(x, y)) {
                swapStickers(a, (Sticker) stickers.get(i));
                break;
            }
        }
    }

    /**
     * Bitmaps and their uris are exchanged, not frames. Each sticker is then refitted to its own
     * frame.
     */
    public void swapStickers(Sticker a, Sticker b) {
        Bitmap aBitmap = a.getBitmap();
        Bitmap bBitmap = b.getBitmap();
        android.net.Uri aUri = a.getUri();
        a.setUri(b.getUri());
        b.setUri(aUri);
        a.setBitmap(bBitmap);
        fitStickerToFrame(getResources(), a);
        b.setBitmap(aBitmap);
        fitStickerToFrame(getResources(), b);
        invalidate();
    }

    /**
     * A Sticker is appended. Anything else is inserted before the first background sticker, or
     * before the last element if there is none, or appended to an empty list, and it gets a Layer
     * with a 50x50 icon. For example, [A, B, Bg] becomes [A, B, st, Bg], and [A, B] becomes [A,
     * st, B].
     */
    public void addSticker(Object st) {
        if (!(st instanceof Sticker)) {
            Layer layer = new Layer();
            for (int i = 0; i < stickers.size(); i++) {
                if (((Sticker) stickers.get(i)).isBackground() || stickers.size() == i + 1) {
                    stickers.add(i, st);
                    break;
                }
            }
            if (stickers.size() == 0) {
                stickers.add(st);
            }
            // The index is one less than the current layer count, or 0 when there are none. It is
            // read before the new layer is added.
            layer.setIndex(getLayers().size() == 0 ? 0 : getLayers().size() - 1);
            Bitmap icon = Bitmap.createScaledBitmap(((Sticker) st).getBitmap(), 50, 50, true);
            layer.setIcon(icon);
            getLayers().add(layer);
        } else {
            stickers.add(st);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Releases every sticker and recycles the background bitmap, so the view needs new content
        // if it is attached again.
        super.onDetachedFromWindow();
        if (stickers.size() > 0) {
            for (Object sticker : stickers)
                ((Sticker) sticker).release();
            // Emptied, not dropped, so drawing and adding still work if the view is attached again.
            stickers.clear();
        }
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
        System.gc();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        canvas.clipRect(clipRect);
        Log.e("lp", "clip rect " + clipRect.bottom);
        Log.e("lp", "view height " + canvas.getHeight());
        drawTexture(canvas);
        canvas.save();
        // Zoom about the canvas centre; everything drawn after this point is scaled.
        canvas.scale(scaleFactor, scaleFactor, canvas.getWidth() / 2, canvas.getHeight() / 2);
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, getWidth() / 2 - bitmap.getWidth() / 2, getHeight() / 2 - bitmap.getHeight() / 2, null);
        }

        int count = stickers.size();
        for (int i = 0; i < count; i++)
            ((Sticker) stickers.get(i)).draw(canvas);
        for (int i = 0; i < drawings.size(); i++) {
            if (drawings.get(i) instanceof TextLayer)
                ((TextLayer) drawings.get(i)).draw(canvas);
            else
                ((StickerLayer) drawings.get(i)).draw(canvas);
        }
        for (DrawingObject drawing : undoStack) {
            drawing.draw(canvas);
        }
        if (drawingTool != null) {
            drawingTool.draw(canvas);
        }
        if (guidesFlag) {
            drawGuides(canvas);
        }
        // The two restores match the clip save and the zoom save, so the canvas state is the same
        // when onDraw returns.
        canvas.restore();
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (freeHandDrawMode) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // DOWN makes a new tool from drawingType. Types that need a style, scale or
                    // cap return early after their own setup; the rest share the colour, size and
                    // DOWN steps below. An unknown type leaves drawingTool as it was.
                    if (drawingType == ToolType.PEN) {
                        drawingTool = new PenTool();
                    } else if (drawingType == ToolType.ARC) {
                        drawingTool = new ArcTool();
                    } else if (drawingType == ToolType.CURVE_2) {
                        drawingTool = new RainbowCurveTool();
                    } else if (drawingType == ToolType.DASHED_LINE) {
                        drawingTool = new DashedLineTool();
                    } else if (drawingType == ToolType.GRID) {
                        drawingTool = new GridTool(getWidth(), getHeight());
                    } else if (drawingType == ToolType.CIRCLE_2) {
                        drawingTool = new RingsTool(getWidth(), getHeight());
                    } else if (drawingType == ToolType.BRUSH) {
                        drawingTool = new BrushTool();
                        drawingTool.setColor(drawingColor);
                        drawingTool.setSize(brushSize);
                        drawingTool.setScale(drawingScale);
                        drawingTool.onTouch(ev);
                        invalidate();
                        return true;
                    } else if (drawingType == ToolType.CIRCLE) {
                        drawingTool = new CircleTool();
                    } else if (drawingType == ToolType.ARROW) {
                        drawingTool = new ArrowTool();
                    } else if (drawingType == ToolType.RECT) {
                        drawingTool = new RectTool();
                    } else if (drawingType == ToolType.OVAL) {
                        drawingTool = new OvalTool();
                    } else if (drawingType == ToolType.ARROW_2) {
                        drawingTool = new FilledArrowTool();
                    } else if (drawingType == ToolType.CURVE) {
                        drawingTool = new CurveTool();
                    } else if (drawingType == ToolType.LINE) {
                        drawingTool = new LineTool();
                        drawingTool.setColor(drawingColor);
                        drawingTool.setSize(brushSize);
                        drawingTool.setStyle(drawingStyle);
                        drawingTool.onTouch(ev);
                        invalidate();
                        return true;
                    } else if (drawingType == ToolType.ARROW_3) {
                        drawingTool = new DoubleArrowTool();
                        drawingTool.setColor(drawingColor);
                        drawingTool.setSize(brushSize);
                        drawingTool.setStyle(drawingStyle);
                        drawingTool.onTouch(ev);
                        invalidate();
                        return true;
                    } else if (drawingType == ToolType.ERASER) {
                        drawingTool = new EraserTool();
                        drawingTool.setColor(drawingColor);
                        drawingTool.setSize(brushSize);
                        drawingTool.setStyle(drawingStyle);
                        drawingTool.onTouch(ev);
                        invalidate();
                        return true;
                    } else if (drawingType == ToolType.ERASER_2) {
                        drawingTool = new HighlighterTool();
                        drawingTool.setColor(drawingColor);
                        drawingTool.setSize(brushSize);
                        drawingTool.setStyle(drawingStyle);
                        drawingTool.onTouch(ev);
                        invalidate();
                        return true;
                    } else if (drawingType == ToolType.BRUSH_2) {
                        drawingTool = new PlainBrushTool(context);
                        drawingTool.setColor(drawingColor);
                        drawingTool.setSize(brushSize);
                        drawingTool.setStyle(drawingStyle);
                        drawingTool.setCap(Paint.Cap.ROUND);
                        drawingTool.onTouch(ev);
                        invalidate();
                        return true;
                    } else {
                        break;
                    }
                    drawingTool.setColor(drawingColor);
                    drawingTool.setSize(brushSize);
                    drawingTool.onTouch(ev);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // A MOVE with no tool, for example after an unknown type on DOWN, is ignored.
                    if (drawingTool != null) {
                        drawingTool.onTouch(ev);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (drawingTool != null) {
                        // The finished tool is pushed onto the undo stack before it gets the UP
                        // event. It is then drawn from there on every frame. A new stroke ends
                        // what redo could give back.
                        undoStack.add(drawingTool);
                        redoStack.clear();
                        drawingTool.onTouch(ev);
                        drawingTool = null;
                    }
                    break;
            }
            invalidate();
            return true;
        }
        // On a DOWN this may turn resizeMode on or off, which decides the branch below for this
        // very event.
        handleDownAndUp(ev);
        if (resizeMode) {
            return handleResize(ev);
        }
        return touchHandler.handleTouch(ev);
    }

    /**
     * Does not redraw. Items must be TextLayer or StickerLayer for onDraw.
     */
    public void addDrawing(Object st) {
        drawings.add(st);
    }

    public boolean is3DEnabled() {
        return is3DEnabled;
    }

    /**
     * Passes the flag to every current sticker. Stickers added later are not updated here.
     */
    public void set3DEnabled(boolean is3DEnable) {
        int count = stickers.size();
        for (int i = 0; i < count; i++)
            ((Sticker) stickers.get(i)).set3D(is3DEnable);
        is3DEnabled = is3DEnable;
        invalidate();
    }

    /**
     * The previous bitmap is recycled before the new one is stored, so a caller must not keep
     * using the old one.
     */
    public void setBitmap(Bitmap bitmap) {
        if (this.bitmap != null) {
            this.bitmap.recycle();
            this.bitmap = null;
            System.gc();
        }
        this.bitmap = bitmap;
        invalidate();
    }

    /**
     * Applies the change to each sticker's own padding, which keeps their differences. Going from
     * 10 to 15 gives a change of 5, so a sticker at 12 moves to 17.
     */
    public void setBlockPadding(int padding) {
        int diff = padding - blockPadding;
        Log.e("pad", diff + " " + padding + " " + blockPadding);
        for (int i = 0; i < stickers.size(); i++) {
            if (stickers.get(i) instanceof Sticker) {
                int newPadding = ((Sticker) stickers.get(i)).getPadding() + diff;
                ((Sticker) stickers.get(i)).setPadding(newPadding);
            }
        }
        this.blockPadding = padding;
    }

    /**
     * This is also the size given to the next freehand tool. setDrawingObject overwrites it from
     * its template.
     */
    public void setBrushSize(int progress) {
        this.brushSize = progress;
        brushPaint.setStrokeWidth(progress);
        invalidate();
    }

    /**
     * Works like setBlockPadding. Going from 0 to 10 adds 10 to each sticker's own corner angle.
     */
    public void setCornerAngle(int corner) {
        int diff = corner - cornerAngle;
        for (int i = 0; i < stickers.size(); i++) {
            if (stickers.get(i) instanceof Sticker) {
                float newAngle = ((Sticker) stickers.get(i)).getCornerAngle() + diff;
                ((Sticker) stickers.get(i)).setCornerAngle(newAngle);
            }
        }
        cornerAngle = corner;
    }

    public void setDrawColor(int color) {
        drawColor = color;
        brushPaint.setColor(color);
        invalidate();
    }

    /**
     * Copies the template's colour, size, scale, style and type, then drops it, so the template is
     * never drawn. A new tool is built from these settings on each DOWN.
     */
    public void setDrawingObject(Object drawingObj) {
        drawingTool = (DrawingObject) drawingObj;
        drawingColor = drawingTool.getColor();
        brushSize = drawingTool.getSize();
        drawingScale = drawingTool.getScale();
        drawingStyle = drawingTool.getStyle();
        drawingType = drawingTool.getType();
        drawingTool = null;
    }

    /**
     * Keeps the caller's RectF rather than a copy, so later changes to it alter the clip at the
     * next draw. No redraw is requested.
     */
    public void setFrameClipRect(RectF clipRect) {
        this.clipRect = clipRect;
    }

    public void setFreHandDrawMode(boolean freeHandDrawMode) {
        this.freeHandDrawMode = freeHandDrawMode;
    }

    public void setLayers(ArrayList<Layer> layers) {
        this.layers = layers;
    }

    public void setOnLongClickListener(StickerListener listener) {
        longClickListener = listener;
    }

    public void setResizeMode(boolean enabled) {
        resizeMode = enabled;
    }

    /**
     * Does not redraw or recompute the texture bounds. The zoom takes effect at the next draw, and
     * the bounds at the next setTexture.
     */
    public void setScaleFactor(float scale) {
        scaleFactor = scale;
    }

    /**
     * Tiles the bitmap in both directions over the bounds from updateTextureBounds. Those bounds
     * use the view size, so this needs the view to be laid out.
     */
    public void setTexture(Bitmap texture) {
        this.texture = new BitmapDrawable(getResources(), texture);
        this.texture.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        updateTextureBounds();
    }

    /**
     * Uses the same cover scale as fitStickerToFrame on the last sticker, but about the given
     * point and without marking it resized. The sticker list must not be empty.
     */
    public void fitLastSticker(Context context, float x, float y, RectF br) {
        Resources res = context.getResources();
        if (stickers.get(stickers.size() - 1) instanceof Sticker) {
            RectF r = ((Sticker) stickers.get(stickers.size() - 1)).getFrame();
            float bitmapWidth = ((Sticker) stickers.get(stickers.size() - 1)).getBitmap().getWidth();
            float bitmapHeight = ((Sticker) stickers.get(stickers.size() - 1)).getBitmap().getHeight();
            float scale = r.width() / bitmapWidth;
            if (scale * bitmapHeight < r.height()) {
                scale = r.height() / bitmapHeight;
            }
            ((Sticker) stickers.get(stickers.size() - 1)).scaleAt(res, x, y, scale);
        }
    }

    /**
     * point holds x then y. With last false, the first StickerLayer that is a background or the
     * final drawing picks its predecessor, or itself when it is first, and that layer gets scaleAt
     * with factor 1 at the point. With last true, only the final drawing does, and only when it is
     * a StickerLayer.
     */
    public void fitDrawing(Context context, boolean last, int[] point) {
        Resources res = context.getResources();
        float x;
        float y;
        if (!last) {
            for (int i = 0; i < drawings.size(); i++) {
                if (drawings.get(i) instanceof StickerLayer) {
                    if (((StickerLayer) drawings.get(i)).isBackground() || drawings.size() == i + 1) {
                        // the layer just before the background (or the first one)
                        StickerLayer st = (StickerLayer) drawings.get(i - 1 == -1 ? i : i - 1);
                        x = point[0];
                        y = point[1];
                        st.scaleAt(res, x, y, 1);
                        break;
                    }
                }
            }

        } else {
            if (!(drawings.get(drawings.size() - 1) instanceof StickerLayer)) {
                return;
            }
            StickerLayer st = (StickerLayer) drawings.get(drawings.size() - 1);
            x = point[0];
            y = point[1];
            st.scaleAt(res, x, y, 1);
        }
    }

    /**
     * Receives selection changes from the touch callbacks. onObjectCleared also receives the
     * current Sticker after a move.
     */
    public interface StickerListener {
        public void onObjectSelected(Object st, TouchState ts);

        public void onObjectCleared(Object st, TouchState ts);

    }

    /**
     * Moves the most recently undone stroke back so it is drawn again. Does nothing when there is
     * nothing to redo.
     */
    public void redo() {
        if (redoStack.size() > 0) {
            undoStack.add(redoStack.remove(redoStack.size() - 1));
            invalidate();
        }
    }

    /**
     * Hides the latest finished stroke by moving it to the redo stack. Does nothing when there is
     * no stroke.
     */
    public void undo() {
        if (undoStack.size() > 0) {
            redoStack.add(undoStack.remove(undoStack.size() - 1));
            invalidate();
        }
    }

    /**
     * Replaces the list rather than emptying it, so a list got earlier from getImages keeps the
     * old stickers. No redraw is requested.
     */
    public void clearStickers() {
        stickers = new ArrayList<>();
    }
}
