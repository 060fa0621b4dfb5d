/*
 * A collage page view that keeps a z-ordered list of image cells, shape stickers and effect
 * stickers and paints them over a texture, fitted to the background bitmap's aspect ratio. Touches
 * go one of two ways. In freehand mode they build drawing tools with undo and redo stacks.
 * Otherwise they hit the "add" buttons or go to a StickerLayer, which calls back through the
 * TouchHost methods to find, move, raise and tap items. setPathList supplies the cell outlines
 * that set the clip rectangle and attach outlines to buttons, so it must come before
 * createAddButtons and before any button drawing.
 */
package com.km.photogridbuilder.objects;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import com.km.photogridbuilder.objects.ImageObject.PhotoStickerTouch;

import collage.StickerLayer;
import collage.StickerLayer.TouchHost;
import collage.StickerLayer.TouchState;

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

import frame.CollagePaths;

/**
 * Every item in the list is drawn in list order within its own pass, and several methods cast any
 * item that is not an EffectSticker (or not a ShapeSticker) straight to ImageObject.
 */
public class StickerView extends View implements TouchHost {
    private OnButtonClickListener buttonListener;
    private OnTapListener tapListener;
    /**
     * Set once buttons exist, so onDraw does not build a second set after createAddButtons has run
     * or after it has already built them itself.
     */
    private boolean buttonsCreated;
    private int borderColor;
    /**
     * Holds the last padding pushed to the cells, so setBlockPadding can apply only the change.
     */
    private int blockPadding;
    private int borderWidth;

    /**
     * Only its width and height are used: they place contentRect and the clip rectangle, and they
     * scale mapPointToBitmap; the texture is what gets painted there.
     */
    private Bitmap backgroundBitmap;
    /**
     * Later entries are drawn later within their pass and are hit-tested first; bringToFront moves
     * an item to the end.
     */
    private ArrayList<Object> items;
    private Bitmap textureBitmap;
    private Bitmap frameBitmap;
    /**
     * Gets every touch outside freehand mode that is not an add-button press, and drives the
     * TouchHost callbacks below.
     */
    private StickerLayer gestureHandler;
    private Paint paint;
    /**
     * A private copy of the gesture handler's latest state, refreshed in onItemDrag and
     * bringToFront, read only by drawTouchIndicators.
     */
    private TouchState touchState;


    /**
     * Within this class only left and top are read: they are the offset of the fitted background
     * inside the view.
     */
    public RectF contentRect;


    /**
     * Set true in the constructor, so indicators show whenever a pointer is down.
     */
    private boolean showTouchPoints;
    private Bitmap addButtonIcon;
    /**
     * Draws a green ring for each of the first two pointers, with radius pressure × 40 (pressure
     * 0.5 gives radius 20), and joins two pointers with a line; it reuses the shared paint and
     * leaves it changed.
     */
    private void drawTouchIndicators(Canvas canvas) {
        if (touchState.isDown()) {
            paint.setColor(Color.GREEN);
            paint.setStrokeWidth(1);
            paint.setStyle(Paint.Style.STROKE);
            paint.setAntiAlias(true);
            float[] xPositions = touchState.getXs();
            float[] yPositions = touchState.getYs();
            float[] sizeValues = touchState.getPressures();

            int count = Math.min(touchState.getPointerCount(), 2);
            for (int i = 0; i < count; i++) {
                float size = 20.0f;
                float width = sizeValues[i] * size * 2.0f;
                canvas.drawCircle(xPositions[i], yPositions[i], width, paint);
            }
            if (count == 2) {
                paint.setStrokeWidth(2);
                canvas.drawLine(xPositions[0], yPositions[0], xPositions[1], yPositions[1], paint);
            }
        }
    }

    /**
     * Goes through the two-argument constructor to the three-argument one, which does all the
     * setup; the lines after it repeat the context and software-layer settings.
     */
    public StickerView(Context context) {
        this(context, null);
        this.context=context;
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * Needed when a PlainBrushTool is built on a touch down.
     */
    Context context;

    public StickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context=context;
        setLayerType(LAYER_TYPE_SOFTWARE, null);

    }

    /**
     * Sets defaults for every paint, stack and list, and switches to a software layer for all
     * drawing in this view.
     */
    public StickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);


        this.items = new ArrayList<>();
        this.gestureHandler = new StickerLayer(this);
        this.touchState = new TouchState();
        this.showTouchPoints = true;

        // Bit 0 allows rotation and bit 1 selects separate x/y scaling, so 1 means rotate with
        // uniform scale (see fillTouchParams).
        this.touchMode = 1;
        this.paint = new Paint();
        this.contentRect = new RectF();
        this.addButtons = new ArrayList<>();
        this.buttonsCreated = false;

        // Finished strokes in the order they are drawn; redoStack receives what undo removes.
        this.undoStack = new ArrayList<>();
        this.drawColor = Color.WHITE;
        this.brushSize = 10;
        this.borderWidth = 5;
        this.borderColor = Color.WHITE;
        this.hideButtons = false;
        this.scaleFactor = 1.0f;
        this.enable3D = false;
        this.context = context;

        // Paints strokePath with round joins and caps, so wide strokes end in semicircles.
        this.strokePaint = new Paint();
        this.strokePaint.setStrokeWidth(this.brushSize);
        this.strokePaint.setAntiAlias(true);
        this.strokePaint.setDither(true);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setStrokeJoin(Paint.Join.ROUND);
        this.strokePaint.setStrokeCap(Paint.Cap.ROUND);
        this.strokePaint.setColor(this.drawColor);
        // Outlines the cell path of each visible add button; square caps keep the corners of the
        // outline filled.
        this.borderPaint = new Paint();
        this.borderPaint.setStrokeWidth(this.borderWidth);
        this.borderPaint.setStyle(Paint.Style.STROKE);
        this.borderPaint.setColor(this.borderColor);
        this.borderPaint.setStrokeCap(Paint.Cap.SQUARE);
        this.borderPaint.setAntiAlias(true);
        this.borderPaint.setDither(true);
        // Drawn every frame with strokePaint; nothing in this class adds segments to it.
        this.strokePath = new Path();
        this.redoStack = new ArrayList<>();
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * The union bounds of all cell paths, shrunk by 4 px, used as the outer clip in onDraw; null
     * until setPathList runs.
     */
    private Rect clipRect;
    private List<Path> pathList;
    /**
     * Merges every cell path into one path to get a single bounding box, then truncates it to
     * ints. For example, bounds 10.7..300.2 become 10..300 and then 14..296 after the inset.
     * pathList must not be null.
     */
    private void computeClipRect() {
        Path combinedPath = new Path();
        for (int i=0;i<pathList.size();i++){
            combinedPath.addPath(pathList.get(i));
        }

        RectF boundsF = new RectF();
        combinedPath.computeBounds(boundsF, true);

        clipRect = new Rect(
                (int) boundsF.left,
                (int) boundsF.top,
                (int) boundsF.right,
                (int) boundsF.bottom
        );

        // shrink by 4 px on each side
        clipRect.inset(4, 4);
    }

    /**
     * When a finger lifts after an image cell was dragged, swaps that cell's picture with the cell
     * under the finger in view coordinates. It then forgets the dragged cell, so the next release
     * swaps nothing unless a new drag happens.
     */
    private void handleTouchRelease(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_DOWN && event.getAction() == MotionEvent.ACTION_UP && this.selectedSticker != null) {
            swapStickerAt(this.selectedSticker, (int) event.getX(), (int) event.getY());
            this.selectedSticker = null;
        }
    }

    /**
     * Finds the scale that covers the cell bounds: it starts from the width ratio and switches to
     * the height ratio if that would leave the height short. For a 100×100 bitmap, bounds 200×100
     * give 2 (width ratio). Bounds 100×200 give 1 by width, which is too short, so the result is 2
     * by height. The scaled bitmap is centred on the bounds.
     */
    private void fitStickerToFrame(Resources resources, ImageObject stick) {
        RectF targetRect = stick.getBounds();
        float bw = stick.getBitmap().getWidth();
        float bh = stick.getBitmap().getHeight();
        float scaleW = targetRect.width() / bw;
        if ((bh * scaleW) < targetRect.height()) {
            scaleW = targetRect.height() / bh;
        }
        stick.fitToFrame = true;
        stick.place(resources, targetRect.centerX(), targetRect.centerY(), scaleW);
    }

    /**
     * Applies a gesture update to whichever type the item is, testing EffectSticker first;
     * anything that is neither is treated as a ShapeSticker. Only image cells are remembered as
     * the dragged item, so only they can be swapped on release. The view redraws only when
     * setPosition accepts the change.
     */
    @Override
    public boolean onItemDrag(Object item, PhotoStickerTouch params, TouchState touchState) {
        this.touchState.set(touchState);
        boolean processed = false;
        if (item instanceof EffectSticker) {
            processed = ((EffectSticker) item).setPosition(params);
        } else if (item instanceof ImageObject) {
            processed = ((ImageObject) item).setPosition(params);
            this.selectedSticker = (ImageObject) item;
        } else {
            processed = ((ShapeSticker) item).setPosition(params);
        }
        if (processed) {
            invalidate();
        }
        return processed;
    }

    /**
     * Removing and re-adding puts the item last, so it draws last in its pass and getItemAt finds
     * it first; a null item only triggers a redraw.
     */
    @Override
    public void bringToFront(Object item, TouchState touchState) {
        this.touchState.set(touchState);
        if (item != null) {
            this.items.remove(item);
            this.items.add(item);
        }
        invalidate();
    }

    /**
     * Returns null when nothing contains the point.
     */
    @Override
    public Object getItemAt(TouchState touchState) {
        float x = touchState.getX();
        float y = touchState.getY();
        int last = this.items.size() - 1;
        // stickers lying on top are hit before the image cells
        for (int i = last; i >= 0; i--) {
            Object item = this.items.get(i);
            if (item instanceof ShapeSticker) {
                if (((ShapeSticker) item).containsPoint(x, y)) {
                    return item;
                }
            } else if (item instanceof EffectSticker && ((EffectSticker) item).containsPoint(x, y)) {
                return item;
            }
        }
        // Reached only when no sticker contains the point; image cells are searched top-down too.
        for (int i = last; i >= 0; i--) {
            Object item = this.items.get(i);
            if (item instanceof ImageObject && ((ImageObject) item).containsPoint(x, y)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Reports an item's current centre, scale and angle, plus what touchMode allows, to the
     * gesture handler. With touchMode 1, uniform scaling is on, separate scaling is off and
     * rotation is on; with 3, separate x/y scaling and rotation are both on. averageScale is the
     * mean, so scales 1.0 and 2.0 give 1.5.
     */
    @Override
    public void fillTouchParams(Object item, PhotoStickerTouch params) {
        float currentX;
        float currentY;
        boolean uniformScale;
        float averageScale;
        boolean separateScale;
        float scaleX;
        float scaleY;
        boolean canRotate;
        float angle;
        if (item instanceof ShapeSticker) {
            ShapeSticker shapeSticker = (ShapeSticker) item;
            currentX = shapeSticker.getCenterX();
            currentY = shapeSticker.getCenterY();
            uniformScale = (touchMode & 2) == 0;
            averageScale = (shapeSticker.getScaleX() + shapeSticker.getScaleY()) / 2.0f;
            separateScale = (touchMode & 2) != 0;
            scaleX = shapeSticker.getScaleX();
            scaleY = shapeSticker.getScaleY();
            canRotate = (touchMode & 1) != 0;
            angle = shapeSticker.getAngle();
        } else if (item instanceof EffectSticker) {
            EffectSticker effectSticker = (EffectSticker) item;
            currentX = effectSticker.getCenterX();
            currentY = effectSticker.getCenterY();
            uniformScale = (touchMode & 2) == 0;
            averageScale = (effectSticker.getScaleX() + effectSticker.getScaleY()) / 2.0f;
            separateScale = (touchMode & 2) != 0;
            scaleX = effectSticker.getScaleX();
            scaleY = effectSticker.getScaleY();
            canRotate = (touchMode & 1) != 0;
            angle = effectSticker.getAngle();
        } else {
            ImageObject imageSticker = (ImageObject) item;
            currentX = imageSticker.getCenterX();
            currentY = imageSticker.getCenterY();
            uniformScale = (touchMode & 2) == 0;
            averageScale = (imageSticker.getScaleX() + imageSticker.getScaleY()) / 2.0f;
            separateScale = (touchMode & 2) != 0;
            scaleX = imageSticker.getScaleX();
            scaleY = imageSticker.getScaleY();
            canRotate = (touchMode & 1) != 0;
            angle = imageSticker.getAngle();
        }
        params.set(currentX, currentY, uniformScale, averageScale, separateScale, scaleX, scaleY, canRotate, angle);
    }

    /**
     * The tap listener must be set before any tap arrives, or this call throws.
     */
    @Override
    public void onItemTap(Object item, TouchState touchState) {
        tapListener.onTap(item,touchState);
    }

    /**
     * Rebuilds the add buttons from the stored points and replaces the old list in one step.
     * Buttons are numbered from 1 with the total count, so 3 points give positions 1, 2 and 3 with
     * total 3. Each button gets the cell path whose region holds its point. When no points are
     * stored, the list is left empty. pathList must be set whenever points exist.
     */
    public void createAddButtons(int index) {
        this.pageIndex=index;
        List<AddButton> tempAddButtons = new ArrayList<>();
        if (addButtonPoints!=null){

        for (int i = 0; i < addButtonPoints.size(); i++) {

            AddButton button=new AddButton(addButtonIcon,addButtonPoints.get(i).x,addButtonPoints.get(i).y);
            button.position=i+1;
            button.total=addButtonPoints.size();
            tempAddButtons.add(button);
            // When several paths contain the point, each match overwrites the last, so the latest
            // path in the list wins.
            for(int j=0;j<pathList.size();j++) {
                Region region = new Region();
                RectF bounds = new RectF();
                pathList.get(j).computeBounds(bounds, true);
                // The region is clipped to the path's truncated bounds, which turns the path into
                // pixels that contains() can test.
                region.setPath(pathList.get(j), new Region((int)bounds.left, (int)bounds.top, (int)bounds.right, (int)bounds.bottom));

                if (region.contains((int) (button.x), (int) (button.y))) {
                    button.setPath(pathList.get(j));
                }
            }

        }}
        addButtons.clear();
        addButtons.addAll(tempAddButtons);
        this.buttonsCreated = true;
        invalidate();
    }

    /**
     * Acts on the most recently added item, so it belongs right after addItem, and the list must
     * not be empty. With no rect, an image cell loads at its own size and any other item is left
     * alone. With a rect, an image cell or a ShapeSticker is loaded into that rect.
     */
    public void fitLastItem(Context mContext, RectF filledRect) {
        Resources resources = mContext.getResources();
        int index = this.items.size();
        if (filledRect == null) {
            if (this.items.get(index - 1) instanceof ImageObject) {
                ((ImageObject) this.items.get(index - 1)).load(resources);
            }
        } else if (this.items.get(index - 1) instanceof ImageObject) {
            ((ImageObject) this.items.get(index - 1)).loadInto(resources, filledRect);
        } else {
            ((ShapeSticker) this.items.get(index - 1)).loadInto(resources, filledRect);
        }
    }

    /**
     * In frame mode only the last item can be recoloured, and only if it is an EffectSticker. In
     * the other mode the scan stops at the first selected item, or at the last item if none is
     * selected. Given [A, B selected, C], B is the one considered.
     */
    public void applyColorsToItem(Context context, boolean applyForFrame, int[] colors) {
        Resources res = context.getResources();
        int nItems = items.size();
        if (applyForFrame) {
            if (items.get(nItems-1) instanceof EffectSticker){
                ((EffectSticker) items.get(nItems-1)).setColors(res, colors);
                return;
            }else {
                return;
            }

        }else {
            // Otherwise the selected item, or the last one, is recolored if it is an EffectSticker.
            for (int i = 0; i < items.size(); i++) {
                boolean selected;
                if (items.get(i) instanceof EffectSticker) {
                    selected = ((EffectSticker) items.get(i)).isSelected();
                } else {
                    selected = ((ImageObject) items.get(i)).isSelected();
                }
                // Returns after the first candidate even when it is not an EffectSticker, so a
                // selected image cell blocks recolouring of any later sticker.
                if (selected || items.size() == i + 1) {
                    if (items.get(i) instanceof EffectSticker) {
                        ((EffectSticker) items.get(i)).setColors(res, colors);
                    }
                    return;
                }
            }
        }



    }

    /**
     * index is the 1-based button position, while hideButton and showButton take 0-based list
     * indexes, so position 2 matches index 1.
     */
    public interface OnButtonClickListener {
        void onButtonClick(int pageIndex, int index);
    }
    public interface OnTapListener{
        void onTap(Object item, TouchState touchState);

    }

    public void setOnTapListener(OnTapListener onTapListener){
        this.tapListener=onTapListener;
    }

    /**
     * Set by createAddButtons or setPageInfo and passed back with every button click.
     */
    private int pageIndex;
    public void setOnButtonClickListener(OnButtonClickListener buttonListener) {
        this.buttonListener=buttonListener;
    }

    /**
     * Hands out the backing list itself, so callers' changes alter what is drawn and hit-tested.
     */
    public ArrayList<Object> getImages() {
        return this.items;
    }

    public boolean is3DEnabled() {
        return this.enable3D;
    }

    /**
     * Applies the flag to every item that is not an EffectSticker, as an image cell, before
     * storing it.
     */
    public void set3DEnabled(boolean enabled) {
        int i;
        int count = this.items.size();
        for (i = 0; i < count; i++) {
            if (!(this.items.get(i) instanceof EffectSticker)) {
                ((ImageObject) this.items.get(i)).set3DEnabled(enabled);
            }
        }
        this.enable3D = enabled;
        invalidate();
    }

    /**
     * Takes effect at the next redraw; a hidden button is neither drawn nor clickable.
     */
    public void hideButton(int index){

        this.addButtons.get(index).hidden = true;
    }
    public void showButton(int index){
        this.addButtons.get(index).hidden = false;
    }


    /**
     * The last value given to setCornerAngle, kept so that only the change is applied to the
     * cells.
     */
    private int cornerAngle;
    private ArrayList<PointF> addButtonPoints;

    /**
     * Copies the list, but no buttons are built here; createAddButtons or the next onDraw builds
     * them.
     */
    public void setAddButtonList(ArrayList<PointF> list) {
        addButtonPoints = new ArrayList<>(list);
        invalidate();
    }

    /**
     * The bitmap becomes the icon of every button built from now on.
     */
    public void setPageInfo(int index, Bitmap bitmap, Point point) {
        pageIndex = index;
        addButtonIcon = bitmap;
        origin = point;

    }

    /**
     * Shifts every cell's radius by the change rather than setting it, which keeps per-cell
     * differences. Going from 0 to 10 adds 10 to each cell; going on to 4 then subtracts 6.
     */
    public void setCornerAngle(int angle) {
        int delta = angle - this.cornerAngle;
        for (int u = 0; u < this.items.size(); u++) {
            if (this.items.get(u) instanceof ImageObject) {
                ImageObject imageObject = (ImageObject) this.items.get(u);
                imageObject.setCornerRadius(imageObject.getCornerRadius() + delta);
            }
        }
        this.cornerAngle = angle;
    }

    public int getCornerAngle() {
        return this.cornerAngle;
    }

    /**
     * Works the same delta way as setCornerAngle: going from 5 to 8 adds 3 to every cell's
     * padding.
     */
    public void setBlockPadding(int padding) {
        int delta = padding - this.blockPadding;

        Log.e("pad", delta + " " + padding + " " + this.blockPadding + "");
        for (int u = 0; u < this.items.size(); u++) {
            if (this.items.get(u) instanceof ImageObject) {
                ImageObject imageObject = (ImageObject) this.items.get(u);
                int newPadding = imageObject.getPadding() + delta;
                imageObject.setPadding(newPadding);
            }
        }
        this.blockPadding = padding;
    }

    /**
     * Returns the first image cell's padding, or the stored block padding when the list has no
     * cells.
     */
    public int getDefaultPadding() {
        for (int u = 0; u < this.items.size(); u++) {
            if (this.items.get(u) instanceof ImageObject) {
                ImageObject imageObject = (ImageObject) this.items.get(u);
                return imageObject.getPadding();
            }
        }
        return blockPadding;
    }

    public int getBlockPadding() {
        return this.blockPadding;
    }

    /**
     * Bit flags read by fillTouchParams.
     */
    private int touchMode;
    private List<DrawingObject> undoStack;
    private ArrayList<DrawingObject> redoStack;
    public Path strokePath;
    public Paint strokePaint;
    private Paint borderPaint;
    /**
     * The stroke in progress; null between strokes. setDrawingObject also clears it after copying
     * its settings.
     */
    private DrawingObject currentTool;
    /**
     * When true, onTouchEvent sends every event to the drawing tools and skips buttons and
     * gestures.
     */
    private boolean freeHandMode;
    /**
     * Zoom about the canvas centre for items, buttons and strokes; the texture and the touch
     * indicators are drawn outside it. Setting it does not redraw by itself.
     */
    private float scaleFactor;
    private int drawColor;
    private int brushSize;
    boolean enable3D;


    /**
     * In freehand mode a touch down creates a new tool for toolType and gives it the stored
     * settings. The first group of tools gets colour and width. LINE, ARROW_3, ERASER and ERASER_2
     * also get opacity, BRUSH gets scale instead, and BRUSH_2 gets opacity and a round cap. An
     * unknown type leaves currentTool null, so the moves and the release that follow are ignored.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.freeHandMode) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:

                    if (this.toolType == ToolType.PEN) {
                        this.currentTool = new PenTool();
                    } else if (this.toolType == ToolType.ARC) {
                        this.currentTool = new ArcTool();
                    } else if (this.toolType == ToolType.CURVE_2) {
                        this.currentTool = new RainbowCurveTool();
                    } else if (this.toolType == ToolType.DASHED_LINE) {
                        this.currentTool = new DashedLineTool();
                    } else if (this.toolType == ToolType.GRID) {
                        // Grid and rings tools are given the view size, as they cover the whole
                        // view.
                        this.currentTool = new GridTool(getWidth(), getHeight());
                    } else if (this.toolType == ToolType.CIRCLE_2) {
                        this.currentTool = new RingsTool(getWidth(), getHeight());
                    } else if (this.toolType == ToolType.BRUSH) {
                        this.currentTool = new BrushTool();
                        this.currentTool.setColor(this.toolColor);
                        this.currentTool.setStrokeWidth(this.brushSize);
                        this.currentTool.setScale(this.toolScale);
                        this.currentTool.onTouch(event);
                        invalidate();
                        return true;
                    } else if (this.toolType == ToolType.CIRCLE) {
                        this.currentTool = new CircleTool();
                    } else if (this.toolType == ToolType.ARROW) {
                        this.currentTool = new ArrowTool();
                    } else if (this.toolType == ToolType.RECT) {
                        this.currentTool = new RectTool();
                    } else if (this.toolType == ToolType.OVAL) {
                        this.currentTool = new OvalTool();
                    } else if (this.toolType == ToolType.ARROW_2) {
                        this.currentTool = new FilledArrowTool();
                    } else if (this.toolType == ToolType.CURVE) {
                        this.currentTool = new CurveTool();
                    } else {
                        if (this.toolType == ToolType.LINE) {
                            this.currentTool = new LineTool();
                        } else if (this.toolType == ToolType.ARROW_3) {
                            this.currentTool = new DoubleArrowTool();
                        } else if (this.toolType == ToolType.ERASER) {
                            this.currentTool = new EraserTool();
                        } else if (this.toolType == ToolType.ERASER_2) {
                            this.currentTool = new HighlighterTool();
                        } else if (this.toolType == ToolType.BRUSH_2) {
                            this.currentTool = new PlainBrushTool(context);
                            this.currentTool.setColor(this.toolColor);
                            this.currentTool.setStrokeWidth(this.brushSize);
                            this.currentTool.setOpacity(this.toolOpacity);
                            this.currentTool.setStrokeCap(Paint.Cap.ROUND);
                            this.currentTool.onTouch(event);
                            invalidate();
                            return true;
                        } else {
                            break;
                        }
                        this.currentTool.setColor(this.toolColor);
                        this.currentTool.setStrokeWidth(this.brushSize);
                        this.currentTool.setOpacity(this.toolOpacity);
                        this.currentTool.onTouch(event);
                        invalidate();
                        return true;
                    }
                    this.currentTool.setColor(this.toolColor);
                    this.currentTool.setStrokeWidth(this.brushSize);
                    this.currentTool.onTouch(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (this.currentTool != null) {
                        this.currentTool.onTouch(event);
                        break;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (this.currentTool != null) {
                        // The stroke is stacked before its final event reaches it; it is the same
                        // object, so the final point still shows when the stack is drawn.
                        this.undoStack.add(this.currentTool);
                        // A new stroke ends what redo could give back.
                        this.redoStack.clear();
                        this.currentTool.onTouch(event);
                        this.currentTool = null;
                        break;
                    }
                    break;
            }
            // Every freehand event is consumed and causes a redraw.
            invalidate();
            return true;
        }
        // Button hits are tested with screen coordinates from getRawX and getRawY; a click on a
        // visible button consumes the down, so the gesture handler never sees it.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            float x = event.getRawX();
            float y = event.getRawY();
            for (int i = 0; i < this.addButtons.size(); i++) {
                AddButton button = this.addButtons.get(i);
                if (button != null && button.contains(x, y)) {
                    if (!button.hidden) {
                        Log.e("View", "button 1 clicked");
                        buttonListener.onButtonClick(pageIndex,button.position);
                        return true;
                    }
                }
            }
        }
        // The swap check runs before the gesture handler sees the same release.
        handleTouchRelease(event);
        return this.gestureHandler.onTouchEvent(event);
    }




    /**
     * Moves the last undone stroke back. Empty stacks are a no-op. With strokes A and B, undo
     * leaves [A] and [B]; redo restores [A, B].
     */
    public void redo() {
        if (this.redoStack.size() > 0) {
            this.undoStack.add(this.redoStack.remove(this.redoStack.size() - 1));
            invalidate();
        }
    }

    public void undo() {
        if (this.undoStack.size() > 0) {
            this.redoStack.add(this.undoStack.remove(this.undoStack.size() - 1));
            invalidate();
        }
    }


    /**
     * Public and drawn in order; hideButton and showButton index into it.
     */
    public ArrayList<AddButton> addButtons;
    /**
     * These tool settings come from setDrawingObject, except toolColor's colour channels, which
     * setDrawColor can change.
     */
    private int toolType;
    private int toolColor;
    private int toolOpacity;
    private float toolScale;
    /**
     * The image cell dragged last; it is cleared on release.
     */
    private ImageObject selectedSticker;
    public boolean hideButtons;
    /**
     * Paint order, bottom to top: texture, image cells, add buttons with their outlines, shape and
     * effect stickers, finished strokes, the stroke in progress, strokePath, and finally the
     * unscaled touch indicators.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (clipRect != null) {
            canvas.save();
            canvas.clipRect(clipRect);

        }

        if (backgroundBitmap!=null && textureBitmap!=null){

            float aspectRatio = textureBitmap.getWidth() * 1.0f / textureBitmap.getHeight() * 1.0f;
            float imageHeight = getWidth() * 1.0f / aspectRatio;
            float width = getWidth();
            contentRect.top = (getHeight() - imageHeight) / 2.0f;
            contentRect.bottom = (getHeight() - imageHeight) / 2.0f;

            if (imageHeight > getHeight() * 1.0f) {
                imageHeight = getHeight();
                width = getHeight() * 1.0f * aspectRatio;
                contentRect.left = (getWidth() - width) / 2.0f;
                contentRect.right = (getWidth() - width) / 2.0f;
                contentRect.top = 0f;
                contentRect.bottom = 0f;
            }

            Rect rect = new Rect((int) contentRect.left, (int) contentRect.top, (int) (contentRect.left + width), (int) (contentRect.top + imageHeight));
        }


        int count = this.items.size();
        Rect rect=null;
        // Fits the background's aspect ratio to the view width, centred vertically. If that is too
        // tall, it fits the height instead, centred horizontally. For a 1000×800 view, a 2000×1000
        // bitmap gives rect (0,150,1000,650). A 1000×2000 bitmap is 2000 tall at full width, so it
        // becomes 400×800 at left 300: (300,0,700,800).
        if (backgroundBitmap != null) {
            float aspectRatio = backgroundBitmap.getWidth() * 1.0f / backgroundBitmap.getHeight() * 1.0f;
            float imageHeight = getWidth() * 1.0f / aspectRatio;
            float width = getWidth();
            contentRect.top = (getHeight() - imageHeight) / 2.0f;
            contentRect.bottom = (getHeight() - imageHeight) / 2.0f;
            contentRect.left = 0f;
            contentRect.right = 0f;

            if (imageHeight > getHeight() * 1.0f) {
                imageHeight = getHeight();
                width = getHeight() * 1.0f * aspectRatio;
                contentRect.left = (getWidth() - width) / 2.0f;
                contentRect.right = (getWidth() - width) / 2.0f;
                contentRect.top = 0f;
                contentRect.bottom = 0f;
            }

            rect = new Rect((int) contentRect.left, (int) contentRect.top, (int) (contentRect.left + width), (int) (contentRect.top + imageHeight));
            canvas.clipRect(rect);
            if (textureBitmap!=null){
            // The texture is stretched to fill the fitted rect, whatever its own ratio.
            canvas.drawBitmap(textureBitmap, null,rect , null);

            }

            // Undoes the save made before clipping to clipRect, which also removes the content
            // clip made after it.
            if (clipRect != null) {
                canvas.restore();
            }

            // A lazy fallback when createAddButtons has not run; buttons built here get no cell
            // path, so no outline is drawn around them.
            if (!hideButtons && !buttonsCreated && addButtonPoints != null && pathList!=null){

                for (int i = 0; i < addButtonPoints.size(); i++) {
                    AddButton button = new AddButton(addButtonIcon, addButtonPoints.get(i).x, addButtonPoints.get(i).y);
                    button.position = i + 1;
                    button.total = addButtonPoints.size();
                    addButtons.add(button);
                }
                buttonsCreated = true;
            }
        }

        canvas.save();
        // Scales about the canvas centre, so a factor below 1 shrinks the content toward the
        // middle.
        canvas.scale(this.scaleFactor, this.scaleFactor, canvas.getWidth() / 2, canvas.getHeight() / 2);

        // With no background yet there is no rect, and nothing more to clip.
        if (rect != null) {
            canvas.clipRect(rect);
        }
        // A failure while drawing one cell is ignored, so the remaining cells still draw.
        for (int i = 0; i < count; i++) {
            try {
                if (this.items.get(i) instanceof ImageObject) {
                    ((ImageObject) this.items.get(i)).draw(canvas);
                }
            }catch (Exception e){

            }
        }
        if (!this.hideButtons) {
            for (int i = 0; i < this.addButtons.size(); i++) {
                if (!this.addButtons.get(i).hidden) {
                    this.addButtons.get(i).draw(canvas);

                    if (this.addButtons.get(i).getPath()!=null){
                        canvas.drawPath(this.addButtons.get(i).getPath(), this.borderPaint);

                    }
                }
            }
        }


        // Stickers come after the buttons, so they cover buttons and cells alike.
        for (int i = 0; i < count; i++) {
            if (this.items.get(i) instanceof ShapeSticker) {
                ((ShapeSticker) this.items.get(i)).draw(canvas);
            } else if (this.items.get(i) instanceof EffectSticker) {
                ((EffectSticker) this.items.get(i)).draw(canvas);
            }
        }
        for (DrawingObject object : this.undoStack) {
            object.draw(canvas);
        }
        if (currentTool!=null){
            currentTool.draw(canvas);
        }

        canvas.drawPath(this.strokePath, this.strokePaint);
        canvas.restore();
        // Drawn after the restore, so the rings follow the raw finger positions without zoom.
        if (this.showTouchPoints) {
            drawTouchIndicators(canvas);
        }
    }


    public void setTexture(Bitmap bitmap){
        textureBitmap =bitmap;
        invalidate();
    }
    /**
     * Only stored; nothing in this class draws the frame.
     */
    public void setFrame(Bitmap bitmap){
        frameBitmap=bitmap;
    }

    public Bitmap getBitmap(){
        return backgroundBitmap;
    }

    public Bitmap getTexture(){
        return textureBitmap;
    }
    public Bitmap getFrame(){
        return frameBitmap;
    }

    /**
     * No redraw happens here; fitLastItem usually follows to load the new item.
     */
    public void addItem(Object object) {
        this.items.add(object);
    }

    public void removeItem(Object object) {
        this.items.remove(object);
        invalidate();
    }

    /**
     * Picks the first cell in list order, bottom-most first, whose bounds contain the point,
     * skipping the dragged cell itself; if none does, nothing changes.
     */
    public void swapStickerAt(ImageObject sticker, int x, int y) {
        int size = items.size();
        for (int i = 0; i < size; i++) {
            if (!(items.get(i) instanceof EffectSticker) && sticker != items.get(i) && ((ImageObject) items.get(i)).getBounds().contains(x, y)) {
                swapStickers(sticker, (ImageObject) items.get(i));
                return;
            }
        }
    }

    /**
     * Exchanges only picture and uri; each cell keeps its own bounds and refits the new picture to
     * cover them. The first cell's values are held in locals before they are overwritten.
     */
    public void swapStickers(ImageObject sticker1, ImageObject sticker2) {
        Bitmap bitmap = sticker1.getBitmap();
        Uri uri = sticker1.getUri();
        sticker1.setBitmap(sticker2.getBitmap());
        sticker1.setUri(sticker2.getUri());
        fitStickerToFrame(getResources(), sticker1);
        sticker2.setBitmap(bitmap);
        sticker2.setUri(uri);
        fitStickerToFrame(getResources(), sticker2);
        invalidate();
    }

    private Point origin = null;



    /**
     * No redraw happens here.
     */
    public void clearItems() {
        this.items.clear();
    }


    /**
     * Unlike createAddButtons, this searches the shared CollagePaths.paths rather than pathList,
     * and it returns the first match. pos is a 0-based index; the result is null when pos is out
     * of range or no path holds the button.
     */
    public Path getAddButtonPath(int pos) {
        if (addButtons != null && addButtons.size() > pos) {
            AddButton button = addButtons.get(pos);
            for (int j = 0; j < CollagePaths.paths.size(); j++) {
                Region region = new Region();
                RectF bounds = new RectF();
                CollagePaths.paths.get(j).computeBounds(bounds, true);
                region.setPath(CollagePaths.paths.get(j), new Region((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom));
                if (region.contains((int) (button.x), (int) (button.y))) {
                    return CollagePaths.paths.get(j);
                }
            }
        }
        return null;
    }

    /**
     * Uses the given tool only as a template for its settings and then drops it, so the next touch
     * down builds a fresh tool of that type; obj must be a DrawingObject.
     */
    public void setDrawingObject(Object obj) {
        currentTool = (DrawingObject) obj;
        toolColor = currentTool.getColor();
        brushSize = currentTool.getStrokeWidth();
        toolScale = currentTool.getScale();
        toolOpacity = currentTool.getOpacity();
        toolType = currentTool.getType();
        currentTool = null;
    }
    public void setScaleFactor(float ratio) {
        this.scaleFactor = ratio;
    }

    /**
     * Always returns 0.
     */
    public int setBackgroundBitmap(Bitmap bitmap) {
        this.backgroundBitmap = bitmap;
        invalidate();
        return 0;
    }


    public void setDrawColor(int color) {
        this.drawColor = color;
        // Keeps the tool's alpha and takes only the RGB of color: toolColor 0x80FF0000 with color
        // 0xFF00FF00 gives 0x8000FF00. strokePaint, by contrast, takes color whole.
        this.toolColor = (this.toolColor & 0xFF000000) | (color & 0x00FFFFFF);
        this.strokePaint.setColor(color);
        invalidate();
    }

    /**
     * Also becomes the width of the next tool built on a touch down.
     */
    public void setBrushSize(int size) {
        this.brushSize = size;
        this.strokePaint.setStrokeWidth(size);
        invalidate();
    }

    public void setBorderSize(int width) {
        this.borderWidth = width;
        this.borderPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setBorderColor(int color) {
        this.borderColor = color;
        this.borderPaint.setColor(color);
        invalidate();
    }

    /** The cell outline paint (borderPaint). */
    protected Paint getBorderPaint() {
        return this.borderPaint;
    }

    public void setFreHandDrawMode(boolean mode) {
        this.freeHandMode = mode;
    }

    /**
     * Converts a point to a fraction of the background bitmap's size, after subtracting twice the
     * content offset and truncating to int, then scales that fraction by width and height and adds
     * the offset back. With offset (0,150), a 2000×1000 bitmap and size 500×250, the point
     * (1000,800) maps to (250,275). A background bitmap must be set.
     */
    public PointF mapPointToBitmap(Point point, float width, float height) {
        PointF pointF = new PointF();
        Bitmap slotBitmap = getBitmap();

        float touchX = point.x;
        float touchY = point.y;

        float bitmapHeight = slotBitmap.getHeight();
        float bitmapWidth = slotBitmap.getWidth();
        float contentTop = this.contentRect.top;
        float contentLeft = this.contentRect.left;
        float fractionX = ((int) (touchX - contentLeft * 2.0f)) * 1.0f / bitmapWidth * 1.0f;
        pointF.x = contentLeft + (fractionX * width);
        pointF.y = contentTop + (height * (((int) (touchY - contentTop * 2.0f)) * 1.0f / bitmapHeight * 1.0f));
        return pointF;
    }

    /**
     * Must be non-null; it also sets the clip rect and is needed before buttons can be created or
     * drawn.
     */
    public void setPathList(List<Path> pathList) {
        this.pathList=pathList;
        computeClipRect();
        invalidate();
    }
}
