/*
 * A custom View for a free-form collage: photos, text and stickers are kept in one ordered list
 * and drawn over an optional background texture, with freehand drawings painted on top. Touch
 * input goes one of two ways. Normally it goes to a MultiTouchController, which calls back into
 * this view to hit-test, read and apply item transforms and raise taps. In freehand mode each
 * stroke instead builds a new DrawingObject from the settings copied by setDrawingObject. Finished
 * strokes live in a list that onDraw replays and that undo and redo shift items out of and back
 * into.
 */
package com.km.photogridbuilder.freeform;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import drawing.ToolType;

import collage.MultiTouchController;
import collage.MultiTouchController.MultiTouchListener;
import collage.MultiTouchController.TouchPointInfo;
import collage.StickerItem;
import collage.StickerItem.TransformListener;
import collage.TextItem;
import collage.ImageItem;

import drawing.ArrowTool;
import drawing.FilledArrowTool;
import drawing.DoubleArrowTool;
import drawing.CircleTool;
import drawing.RingsTool;
import drawing.CurveTool;
import drawing.RainbowCurveTool;
import drawing.DashedLineTool;
import drawing.DrawingObject;
import drawing.BrushTool;
import drawing.PlainBrushTool;
import drawing.ArcTool;
import drawing.EraserTool;
import drawing.HighlighterTool;
import drawing.GridTool;
import drawing.LineTool;
import drawing.OvalTool;
import drawing.PenTool;
import drawing.RectTool;

/**
 * The view is its own MultiTouchListener, so the controller built from it drives findItemAt,
 * applyItemTransform, transformItem, bringToFront and notifyTap below.
 */
public class StickerViewFreeCollage extends View implements MultiTouchListener {
    Context context;
    private Bitmap bitmap, frame, texture;

    /**
     * Holds ImageItem, TextItem and StickerItem objects. A later index counts as higher, both for
     * hit-testing and within each drawing pass. The transform methods cast anything else to one of
     * these three types.
     */
    private ArrayList<Object> images = new ArrayList<>();

    /**
     * Receives touch events only while freeHandDrawMode is false.
     */
    private MultiTouchController touchHandler = new MultiTouchController(this);
    /**
     * Latest touch state: transformItem and bringToFront copy into it, and drawTouchPoints reads
     * it.
     */
    private TouchPointInfo touchInfo = new TouchPointInfo();
    private boolean showTouchPoints = true;
    /** True while the activity draws the view into the bitmap it saves: on-screen markers are left out. */
    public boolean isCapturing;

    /**
     * Bit 1 lets rotation follow the gesture. Bit 2 switches from one uniform scale to separate X
     * and Y scales. With the value 1, uniform scaling and rotation are both on.
     */
    private int alignFlags = 1;

    private Paint touchPaint = new Paint();
    private OnTapListener onTapListener;

    /**
     * Recomputed in onDraw from the texture's proportions; nothing in this class reads it back.
     */
    public RectF drawRect = new RectF();

    private int drawColor = Color.WHITE;

    /**
     * Together with the four fields below, these are the settings applied to every tool created on
     * ACTION_DOWN. setDrawingObject fills all five, and setBrushSize also changes this one. Until
     * setDrawingObject runs, the other four keep Java's zero defaults.
     */
    private int brushSize = 10;
    private int brushColor;
    private float brushAlpha;
    private int brushBlur;
    private int drawMode;

    /**
     * Finished strokes, painted in order by onDraw. undo takes from the end of this list and
     * ACTION_UP appends to it.
     */
    private List<DrawingObject> redoStack = new ArrayList<>();

    /**
     * Strokes taken back by undo, the most recent last, for redo to restore.
     */
    private ArrayList<DrawingObject> undoStack;

    public boolean flagE = false;
    boolean flagF = false;

    /**
     * The stroke in progress between ACTION_DOWN and ACTION_UP, drawn above the finished ones;
     * null at other times.
     */
    private DrawingObject currentTool;


    /**
     * Chains to the three-argument constructor, which already stores the context and sets the
     * software layer, so the repeats here leave the same state.
     */
    public StickerViewFreeCollage(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
        this.context = context;
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    public StickerViewFreeCollage(Context context) {
        this(context, null);
        this.context = context;
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * Prepares pathPaint as a round-capped, round-joined, anti-aliased stroke 10 wide in white,
     * matching the brushSize and drawColor defaults.
     */
    public StickerViewFreeCollage(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        this.context = context;

        pathPaint = new Paint();
        pathPaint.setStrokeWidth(brushSize);
        pathPaint.setAntiAlias(true);
        pathPaint.setDither(true);
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeJoin(Paint.Join.ROUND);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
        pathPaint.setColor(drawColor);

        freeHandPath = new Path();
        undoStack = new ArrayList<>();
        redoStack.clear();
    }


    /**
     * Shows the gesture: one green ring per finger, for at most two fingers, and a line between
     * them when there are two. It draws nothing for a single touch.
     */
    private void drawTouchPoints(Canvas canvas) {
        if (this.touchInfo.isMultiTouch()) {
            this.touchPaint.setColor(Color.GREEN);
            this.touchPaint.setStrokeWidth(1.0f);
            this.touchPaint.setStyle(Paint.Style.STROKE);
            this.touchPaint.setAntiAlias(true);
            float[] x = this.touchInfo.getXs();
            float[] y = this.touchInfo.getYs();
            float[] pressure = this.touchInfo.getPressures();
            int numPoints = Math.min(this.touchInfo.getNumTouchPoints(), 2);
            for (int i = 0; i < numPoints; i++) {
                // The radius is 40 times the pressure; for example, a pressure of 0.5 gives a ring
                // of radius 20.
                canvas.drawCircle(x[i], y[i], (20.0f * pressure[i]) * 2.0f, this.touchPaint);
            }
            if (numPoints == 2) {
                this.touchPaint.setStrokeWidth(2.0f);
                canvas.drawLine(x[0], y[0], x[1], y[1], this.touchPaint);
            }
        }
    }

    /**
     * Searches from the end of the list in two passes, so an image or text item anywhere under the
     * point wins over a sticker. For example, with [image A, sticker S] both containing the point,
     * A is returned although S sits later in the list. This matches onDraw, which paints stickers
     * first.
     */
    @Override
    public Object findItemAt(TouchPointInfo touchPointInfo) {
        float x = touchPointInfo.getX();
        float y = touchPointInfo.getY();
        int size = images.size();
        // For an empty list this is -1, so both loops are skipped and null is returned.
        int numItems = size - 1;
        // Images and text on top are hit first
        for (int index = numItems; index >= 0; index--) {
            Object item = images.get(index);
            if ((item instanceof ImageItem)) {
                ImageItem imageItem = (ImageItem) item;
                if (imageItem.containsPoint(x, y)) {
                    return item;
                }
            } else if ((item instanceof TextItem)) {
                TextItem textItem = (TextItem) item;
                if (textItem.containsPoint(x, y)) {
                    return item;
                }
            }
        }
        // Stickers are only hit when nothing else is under the point
        while (numItems >= 0) {
            Object item = this.images.get(numItems);
            if ((item instanceof StickerItem)) {
                StickerItem stickerItem = (StickerItem) item;
                if (stickerItem.containsPoint(x, y)) {
                    return item;
                }
            }
            numItems--;
        }
        return null;
    }

    /**
     * Called by the controller during a gesture. It stores the touch state for drawTouchPoints and
     * lets the item take the new center, scale and angle from the listener. The item's own result
     * tells whether anything changed.
     */
    @Override
    public boolean transformItem(Object obj, TransformListener transformListener, TouchPointInfo touchPointInfo) {
        touchInfo.set(touchPointInfo);

        boolean changed;
        if (obj instanceof TextItem) {
            changed = ((TextItem) obj).setPosition(transformListener);
        } else if (obj instanceof StickerItem) {
            changed = ((StickerItem) obj).setPosition(transformListener);
        } else {
            // Anything that is neither text nor sticker is cast to ImageItem here.
            changed = ((ImageItem) obj).setPosition(transformListener);
        }
        // Redraws only when the item reports a change, so gestures that move nothing cost no
        // repaint.
        if (changed) {
            invalidate();
        }
        return changed;
    }

    /**
     * Removing and re-adding moves the item to the end of the list, the top for hit-testing and
     * for its drawing pass. A null item changes nothing but still redraws so the touch markers
     * update.
     */
    @Override
    public void bringToFront(Object obj, TouchPointInfo touchPointInfo) {
        this.touchInfo.set(touchPointInfo);
        if (obj != null) {
            this.images.remove(obj);
            this.images.add(obj);
        }
        invalidate();
    }

    /**
     * setOnTapListener must have been called before any tap reaches this, since the listener is
     * called without a null check.
     */
    @Override
    public void notifyTap(Object obj, TouchPointInfo touchPointInfo) {
        this.onTapListener.onTap(obj, touchPointInfo);
    }

    /**
     * Seeds the controller with the item's current state so a gesture starts from where the item
     * is now. Each branch reads center, scales and angle the same way; alignFlags decides which of
     * them the gesture may change.
     */
    @Override
    public void applyItemTransform(Object obj, TransformListener transformListener) {
        float angle;
        float scaleX;
        float scaleY;
        if (obj instanceof ImageItem) {
            ImageItem imageItem = (ImageItem) obj;
            float centerX = imageItem.getCenterX();
            float centerY = imageItem.getCenterY();
            boolean updateScale = (this.alignFlags & 2) == 0;
            // Uniform scale is the mean of the two axes; for example, scaleX 1.2 and scaleY 0.8
            // give 1.0.
            float scale = (imageItem.getScaleX() + imageItem.getScaleY()) / 2.0f;
            boolean updateScaleXY = (this.alignFlags & 2) != 0;
            float imageScaleX = imageItem.getScaleX();
            float imageScaleY = imageItem.getScaleY();
            boolean updateAngle = (this.alignFlags & 1) != 0;
            float imageAngle = imageItem.getAngle();

            angle = imageAngle;
            transformListener.set(centerX, centerY, updateScale, scale, updateScaleXY, imageScaleX, imageScaleY, updateAngle, angle);
            return;
        }
        if (obj instanceof TextItem) {
            TextItem textItem = (TextItem) obj;
            float centerX = textItem.getCenterX();
            float centerY = textItem.getCenterY();
            boolean updateScale = (this.alignFlags & 2) == 0;
            float scale = (textItem.getScaleX() + textItem.getScaleY()) / 2.0f;
            boolean updateScaleXY = (this.alignFlags & 2) != 0;
            float textScaleX = textItem.getScaleX();
            float textScaleY = textItem.getScaleY();
            boolean updateAngle = (this.alignFlags & 1) != 0;
            float textAngle = textItem.getAngle();

            angle = textAngle;
            scaleY = textScaleY;
            scaleX = textScaleX;
            transformListener.set(centerX, centerY, updateScale, scale, updateScaleXY, scaleX, scaleY, updateAngle, angle);
            return;
        }

        // Any object that is not an image or text item is cast to StickerItem.
        StickerItem stickerItem = (StickerItem) obj;
        float centerX = stickerItem.getCenterX();
        float centerY = stickerItem.getCenterY();
        boolean updateScale = (this.alignFlags & 2) == 0;
        float scale = (stickerItem.getScaleX() + stickerItem.getScaleY()) / 2.0f;
        boolean updateScaleXY = (this.alignFlags & 2) != 0;
        float stickerScaleX = stickerItem.getScaleX();
        float stickerScaleY = stickerItem.getScaleY();
        boolean updateAngle = (this.alignFlags & 1) != 0;
        float stickerAngle = stickerItem.getAngle();

        scaleX = stickerScaleX;
        scaleY = stickerScaleY;
        angle = stickerAngle;

        transformListener.set(centerX, centerY, updateScale, scale, updateScaleXY, scaleX, scaleY, updateAngle, angle);
    }

    /**
     * Redraws at once, unlike addItem.
     */
    public void removeItem(Object obj) {
        images.remove(obj);
        invalidate();
    }

    /**
     * Only appends; it neither loads nor redraws. updateLastItem or placeTextItem then acts on
     * this new last element.
     */
    public void addItem(Object obj) {
        images.add(obj);
    }

    public Bitmap getBitmap() {
        return this.bitmap;
    }

    public Bitmap getFrame() {
        return this.frame;
    }

    public ArrayList<Object> getImages() {
        return this.images;
    }

    public Bitmap getTexture() {
        return this.texture;
    }

    /**
     * True when any sticker or text item is present; image items alone give false.
     */
    public boolean hasStickerItems() {
        Iterator<Object> it = this.images.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            if ((next instanceof StickerItem) || (next instanceof TextItem)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Loads the item most recently added through addItem, so it must follow that call on a
     * non-empty list. With a rectangle, a sticker or image is loaded into it, and a text item at
     * the end would fail the ImageItem cast. Without one, only a sticker is loaded and other types
     * are left untouched.
     */
    public void updateLastItem(Context context, RectF rectF) {
        Resources resources = context.getResources();
        int size = this.images.size();
        if (rectF != null) {
            int lastIndex = size - 1;
            if ((this.images.get(lastIndex) instanceof StickerItem)) {
                ((StickerItem) this.images.get(lastIndex)).load(resources, rectF);
                return;
            } else {
                ((ImageItem) this.images.get(lastIndex)).load(resources, rectF);
                return;
            }
        }
        int lastIndex = size - 1;
        if ((this.images.get(lastIndex) instanceof StickerItem)) {
            ((StickerItem) this.images.get(lastIndex)).load(resources);
        }
    }

    /**
     * Passes the resources and topLeft unchanged to the chosen text item's placeAtTopLeft.
     */
    public void placeTextItem(Context context, boolean lastOnly, int[] topLeft) {
        Resources resources = context.getResources();
        int size = this.images.size();
        // In this mode only the last item is placed, and only when it is a TextItem. An empty
        // list throws.
        if (lastOnly) {
            int lastIndex = size - 1;
            if (!(this.images.get(lastIndex) instanceof TextItem)) {
                return;
            } else {
                ((TextItem) this.images.get(lastIndex)).placeAtTopLeft(resources, topLeft);
            }
        } else {
            // Stops at the first selected item, or at the last one
            int index = 0;
            while (index < this.images.size()) {
                if (this.images.get(index) instanceof TextItem) {
                    // An unselected text item is skipped unless it is the last one in the list.
                    if (!((TextItem) this.images.get(index)).isSelected() && this.images.size() != index + 1) {
                        index++;
                        continue;
                    }
                } else if (!(this.images.get(index) instanceof ImageItem && ((ImageItem) this.images.get(index)).isSelected()) && this.images.size() != index + 1) {
                    // A photo (StickerItem) counts as not selected.
                    index++;
                    continue;
                }
                // The scan stops at the first selected item, or at the last item when none is
                // selected, and places that item. For example, with [text A, text B selected] it
                // places B. The item finally chosen must be a TextItem or the cast throws. An
                // empty list places nothing.
                ((TextItem) this.images.get(index)).placeAtTopLeft(resources, topLeft);
                return;
            }
        }
    }


    /**
     * Moves the most recent taken-back stroke onto the painted list. ACTION_UP does not clear
     * undoStack, so after a new stroke, redo puts an older stroke back above it.
     */
    public void redo() {
        if (this.undoStack.size() > 0) {
            this.redoStack.add(this.undoStack.remove(this.undoStack.size() - 1));
            invalidate();
        }
    }


    /**
     * Takes the newest painted stroke off screen. For example, with strokes [A, B, C], one undo
     * leaves [A, B] painted and [C] held, and redo brings C back.
     */
    public void undo() {
        if (this.redoStack.size() > 0) {
            this.undoStack.add(this.redoStack.remove(this.redoStack.size() - 1));
            invalidate();
        }
    }


    /**
     * Paints in a fixed order from bottom to top: background texture, stickers, text and images,
     * finished strokes, the stroke in progress, freeHandPath, and touch markers. Later layers
     * cover earlier ones.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int index = 0;
        // The texture is painted only while bitmap is null.
        if (this.bitmap == null) {
            Bitmap bmp = this.texture;
            if (bmp != null) {
                // Example: a 1000×500 texture gives a ratio of 2. In an 800-wide, 1000-high view,
                // fittedHeight is 400, and drawRect's top and bottom both become 300.
                float aspectRatio = ((bmp.getWidth() * 1.0f) / this.texture.getHeight()) * 1.0f;
                float fittedHeight = (getWidth() * 1.0f) / aspectRatio;
                this.drawRect.top = (getHeight() - fittedHeight) / 2.0f;
                this.drawRect.bottom = (getHeight() - fittedHeight) / 2.0f;
                // When the fitted height would overflow the view, drawRect spans the full width
                // with top and bottom of 0.
                if (fittedHeight > getHeight() * 1.0f) {
                    this.drawRect.left = 0.0f;
                    this.drawRect.right = getWidth();
                    this.drawRect.top = 0.0f;
                    this.drawRect.bottom = 0.0f;
                }
                Rect viewRect = new Rect(0, 0, getWidth(), getHeight());
                // A null source rectangle takes the whole bitmap, which is stretched over the full
                // view whatever drawRect holds.
                canvas.drawBitmap(this.texture, null, viewRect, null);
            }
        }

        int size = this.images.size();
        // Stickers are drawn below text and images
        for (int stickerIndex = 0; stickerIndex < size; stickerIndex++) {
            // A failure while drawing one item is dropped, so the remaining items still paint.
            try {
                if ((this.images.get(stickerIndex) instanceof StickerItem)) {
                    ((StickerItem) this.images.get(stickerIndex)).draw(canvas);
                }
            } catch (Exception ignored) {
            }
        }
        while (index < size) {
            try {
                if ((this.images.get(index) instanceof TextItem)) {
                    ((TextItem) this.images.get(index)).draw(canvas);
                } else if ((this.images.get(index) instanceof ImageItem)) {
                    ((ImageItem) this.images.get(index)).draw(canvas);
                }
            } catch (Exception ignored) {
            }
            index++;
        }
        // Finished strokes are painted oldest first, so newer ones cover older ones.
        for (DrawingObject tool : this.redoStack) {
            tool.draw(canvas);
        }
        if (this.currentTool != null) {
            this.currentTool.draw(canvas);
        }

        // Painted every frame with pathPaint, whose width and color follow setBrushSize and
        // setDrawColor.
        canvas.drawPath(freeHandPath, pathPaint);

        // Markers are left out while isCapturing is set, so they never reach the saved image.
        if (this.showTouchPoints && !this.isCapturing) {
            drawTouchPoints(canvas);
        }
    }

    public Path freeHandPath;
    public Paint pathPaint;


    /**
     * In freehand mode every event is consumed here and triggers a redraw. Otherwise the
     * MultiTouchController decides whether the event is handled.
     */
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (this.freeHandDrawMode) {
            // getAction is compared unmasked, so only the first pointer's down, move and up match.
            // Other actions, such as a second finger, change nothing here but still redraw.
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN: {

                    // Each down starts a new tool chosen by drawMode, set to brushColor and
                    // brushSize, and fed the down event. If no branch matches, no new tool is
                    // made; a tool left from before would keep taking move and up events.
                    if (drawMode == ToolType.PEN) {
                        currentTool = new PenTool();
                        currentTool.setColor(brushColor);
                        currentTool.setStrokeWidth(brushSize);

                        currentTool.onTouch(motionEvent);
                    } else if (drawMode == ToolType.ARC) {
                        currentTool = new ArcTool();
                        currentTool.setColor(brushColor);
                        currentTool.setStrokeWidth(brushSize);

                        currentTool.onTouch(motionEvent);
                    } else if (drawMode == ToolType.CURVE_2) {
                        currentTool = new RainbowCurveTool();
                        currentTool.setColor(brushColor);
                        currentTool.setStrokeWidth(brushSize);

                        currentTool.onTouch(motionEvent);
                    } else if (drawMode == ToolType.DASHED_LINE) {
                        currentTool = new DashedLineTool();
                        currentTool.setColor(brushColor);
                        currentTool.setStrokeWidth(brushSize);

                        currentTool.onTouch(motionEvent);
                    } else if (drawMode == ToolType.GRID) {
                        // The grid and rings tools are also given the view's current size.
                        currentTool = new GridTool(getWidth(), getHeight());
                        currentTool.setColor(brushColor);
                        currentTool.setStrokeWidth(brushSize);

                        currentTool.onTouch(motionEvent);
                    } else if (drawMode == ToolType.CIRCLE_2) {
                        currentTool = new RingsTool(getWidth(), getHeight());
                        currentTool.setColor(brushColor);
                        currentTool.setStrokeWidth(brushSize);

                        currentTool.onTouch(motionEvent);
                    } else if (drawMode == ToolType.BRUSH) {

                        currentTool = new BrushTool();

                        currentTool.setColor(brushColor);
                        currentTool.setStrokeWidth(brushSize);
                        // Only this tool takes brushAlpha.
                        currentTool.setAlpha(brushAlpha);

                        currentTool.onTouch(motionEvent);

                    } else if (drawMode == ToolType.CIRCLE) {
                        currentTool = new CircleTool();
                        currentTool.setColor(brushColor);
                        currentTool.setStrokeWidth(brushSize);

                        currentTool.onTouch(motionEvent);
                    } else if (drawMode == ToolType.ARROW) {
                        currentTool = new ArrowTool();
                        currentTool.setColor(brushColor);
                        currentTool.setStrokeWidth(brushSize);

                        currentTool.onTouch(motionEvent);
                    } else if (drawMode == ToolType.RECT) {
                        currentTool = new RectTool();
                        currentTool.setColor(brushColor);
                        currentTool.setStrokeWidth(brushSize);

                        currentTool.onTouch(motionEvent);

                    } else if (drawMode == ToolType.OVAL) {
                        currentTool = new OvalTool();
                        currentTool.setColor(brushColor);
                        currentTool.setStrokeWidth(brushSize);

                        currentTool.onTouch(motionEvent);
                    } else if (drawMode == ToolType.ARROW_2) {
                        currentTool = new FilledArrowTool();
                        currentTool.setColor(brushColor);
                        currentTool.setStrokeWidth(brushSize);

                        currentTool.onTouch(motionEvent);
                    } else if (drawMode == ToolType.CURVE) {
                        currentTool = new CurveTool();
                        currentTool.setColor(brushColor);
                        currentTool.setStrokeWidth(brushSize);

                        currentTool.onTouch(motionEvent);
                    } else if (drawMode == ToolType.LINE) {
                        currentTool = new LineTool();
                        currentTool.setColor(brushColor);
                        currentTool.setStrokeWidth(brushSize);

                        // The line, double-arrow, eraser, highlighter and plain-brush tools also
                        // take brushBlur.
                        currentTool.setBlur(brushBlur);
                        currentTool.onTouch(motionEvent);
                    } else if (drawMode == ToolType.ARROW_3) {
                        currentTool = new DoubleArrowTool();
                        currentTool.setColor(brushColor);
                        currentTool.setStrokeWidth(brushSize);

                        currentTool.setBlur(brushBlur);
                        currentTool.onTouch(motionEvent);
                    } else if (drawMode == ToolType.ERASER) {
                        currentTool = new EraserTool();
                        currentTool.setColor(brushColor);
                        currentTool.setStrokeWidth(brushSize);

                        currentTool.setBlur(brushBlur);
                        currentTool.onTouch(motionEvent);
                    } else if (drawMode == ToolType.ERASER_2) {
                        currentTool = new HighlighterTool();
                        currentTool.setColor(brushColor);
                        currentTool.setStrokeWidth(brushSize);

                        currentTool.setBlur(brushBlur);
                        currentTool.onTouch(motionEvent);
                    } else if (this.drawMode == ToolType.BRUSH_2) {

                        // This tool alone is built with the view's context and forced to a round
                        // cap.
                        currentTool = new PlainBrushTool(this.context);
                        currentTool.setColor(brushColor);
                        currentTool.setStrokeWidth(brushSize);
                        currentTool.setBlur(brushBlur);
                        currentTool.setStrokeCap(Paint.Cap.ROUND);
                        currentTool.onTouch(motionEvent);
                    }
                }
                break;


                case MotionEvent.ACTION_MOVE: {
                    if (currentTool != null) {
                        currentTool.onTouch(motionEvent);
                    }
                }
                break;


                // The tool is appended to the painted list before it receives the up event. Both
                // refer to the same object, so the final point still appears. Clearing currentTool
                // keeps later moves from extending a finished stroke.
                case MotionEvent.ACTION_UP: {
                    if (currentTool != null) {
                        redoStack.add(currentTool);

                        currentTool.onTouch(motionEvent);

                        currentTool = null;
                    }
                }
                break;

            }

            invalidate();

            return true;
        }
        return this.touchHandler.onTouchEvent(motionEvent);
    }

    /**
     * The new width applies to pathPaint now and to every tool created from the next down onward.
     */
    public void setBrushSize(int size) {
        brushSize = size;
        pathPaint.setStrokeWidth(brushSize);
        invalidate();
    }

    /**
     * Changes only pathPaint's color; tools keep using brushColor, which only setDrawingObject
     * sets.
     */
    public void setDrawColor(int color) {
        drawColor = color;
        pathPaint.setColor(drawColor);
        invalidate();
    }

    /**
     * Treats the argument as a template: it copies the template's color, width, alpha, blur and
     * tool type into the brush fields. Clearing currentTool afterwards keeps the template itself
     * from being drawn or committed. A non-DrawingObject argument fails the cast.
     */
    public void setDrawingObject(Object object) {
        this.currentTool = (DrawingObject) object;
        brushColor = currentTool.getColor();
        brushSize = currentTool.getStrokeWidth();
        brushAlpha = currentTool.getAlpha();
        brushBlur = currentTool.getBlur();
        drawMode = currentTool.getToolType();
        currentTool = null;
    }

    /**
     * Only stores the bitmap for getFrame; nothing is redrawn.
     */
    public void setFrame(Bitmap bitmap) {
        this.frame = bitmap;
    }

    private boolean freeHandDrawMode;

    /**
     * When true, touches draw strokes. When false, they move, scale and select items through the
     * controller.
     */
    public void setFreHandDrawMode(boolean freeHandDrawMode) {
        this.freeHandDrawMode = freeHandDrawMode;
    }

    public void setOnTapListener(OnTapListener onTapListener) {
        this.onTapListener = onTapListener;
    }

    /**
     * Takes effect on the next redraw, and only while bitmap is null.
     */
    public void setTexture(Bitmap bitmap) {
        this.texture = bitmap;
    }

    /**
     * Receives taps that the controller reports through notifyTap, with the item that was hit.
     */
    public interface OnTapListener {
        void onTap(Object obj, TouchPointInfo touchPointInfo);
    }
}
