/*
 * A scrollable strip view that draws a centred background bitmap, then a stack of CropFrame
 * images, then TextLayer or FrameView overlays, with an optional frame outline and touch markers
 * on top. In edit mode, handleTouch routes each gesture by where it starts. Touches inside
 * frameRect go to GestureTouchHandler, which calls back findHitObject, drawObjectState,
 * dispatchTouch and the move/up hooks. Other touches go to a GestureDetector whose scrollListener
 * scrolls along the axis picked by the static orientation, within scrollDimension. setFrameRect
 * and setScrollDimension must be called before the first touch, because both fields are
 * dereferenced without null checks.
 */
package com.km.phototimes.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import collage2.CropFrame;
import collage2.Mode;
import collage2.PhotoEntry;

import com.km.photogridbuilder.R;

import java.util.ArrayList;

public class FilmStripView extends View implements GestureTouchHandler.TouchListener {
    private Bitmap bitmap;
    private Rect contentRect;
    public boolean editMode;
    private boolean editModeFlag;
    /**
     * Drawn in list order, so later entries paint over earlier ones and are hit-tested first;
     * onDraw casts every element to CropFrame.
     */
    private ArrayList<Object> images;
    /**
     * Bitmask read by drawObjectState: bit 0x1 allows rotation and bit 0x2 allows scaling, so the
     * initial value 1 permits rotation only.
     */
    private int mode;
    /**
     * Holds TextLayer or FrameView objects; they are drawn after images and hit-tested before
     * them, so an overlay always wins a touch over an image beneath it.
     */
    private ArrayList<Object> overlays;
    private Paint pointerPaint;
    private boolean showPointers;
    private CropFrame selectedSticker;
    public Paint framePaint;
    private GestureDetector gestureDetector;
    private GestureTouchHandler touchHandler;
    private GestureTouchHandler.TouchState touchState;
    private Rect frameRect;
    /**
     * Route chosen on ACTION_DOWN for the whole gesture, compared against horizontalTarget and
     * verticalTarget; -1 after a scroll gesture ends. The two target values only need to differ.
     */
    private int activeTarget;
    private int horizontalTarget;
    private int verticalTarget;
    /**
     * Exclusive upper scroll bound per axis, read by scrollListener.
     */
    private Point scrollDimension;
    /**
     * Static, so every instance shares one axis: 21 scrolls vertically and 22 horizontally, and
     * any other value disables both scrolling and the touch offset.
     */
    public static byte orientation = 21;
    /**
     * Static and reassigned each time any instance runs init.
     */
    public static Bitmap rotatedSquareBitmap, squareBitmap;
    /**
     * One PhotoEntry thumbnail per added layer, kept apart from images.
     */
    private ArrayList<PhotoEntry> layers = new ArrayList<>();

    public FilmStripView(Context context)
    {
        this(context, null);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        init();
    }

    public FilmStripView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        init();
    }

    public FilmStripView(Context context, AttributeSet attrs, int defStyle)
    {
        // The shorter constructors delegate here, so every instance gets its handler, touch state,
        // lists and paint from this body.
        super(context, attrs, defStyle);
        touchHandler = new GestureTouchHandler(this);
        touchState = new GestureTouchHandler.TouchState();
        showPointers = true;
        mode = 1;
        images = new ArrayList<>();
        overlays = new ArrayList<>();
        pointerPaint = new Paint();
        contentRect = new Rect();
        horizontalTarget = 38;
        verticalTarget = 39;
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        init();
    }

    // Touches starting inside the frame go to the touch handler, all others scroll the strip.
    private boolean handleTouch(MotionEvent motionEvent) {
        // Only ACTION_DOWN looks at the touch position; MOVE and UP follow the route stored in
        // activeTarget, so a drag that leaves the frame stays with the handler.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // frameRect is in view coordinates and not shifted by the scroll offset.
                if (!frameRect.contains((int) motionEvent.getX(), (int) motionEvent.getY())) {
                    activeTarget = horizontalTarget;
                    gestureDetector.onTouchEvent(motionEvent);
                    return true;
                }
                activeTarget = verticalTarget;
                // Adding the scroll offset on the active axis turns screen coordinates into
                // content coordinates; for example, with getScrollY() 300, a touch at y=100
                // reaches the handler as y=400.
                if (orientation == 21)
                    motionEvent.offsetLocation(0.0f, getScrollY());
                else if (orientation == 22)
                    motionEvent.offsetLocation(getScrollX(), 0.0f);
                return touchHandler.onTouchEvent(motionEvent);
            case MotionEvent.ACTION_UP:
                if (activeTarget == verticalTarget) {
                    if (orientation == 21)
                        motionEvent.offsetLocation(0.0f, getScrollY());
                    else if (orientation == 22)
                        motionEvent.offsetLocation(getScrollX(), 0.0f);

                    return touchHandler.onTouchEvent(motionEvent);
                } else {
                    if (activeTarget == horizontalTarget) {
                        gestureDetector.onTouchEvent(motionEvent);
                    }
                    // Cleared so MOVE events arriving without a new DOWN go to neither the
                    // detector nor the handler.
                    activeTarget = -1;
                    invalidate();
                    return true;
                }
            case MotionEvent.ACTION_MOVE:
                if (activeTarget == verticalTarget) {
                    if (orientation == 21)
                        motionEvent.offsetLocation(0.0f, getScrollY());
                    else if (orientation == 22)
                        motionEvent.offsetLocation(getScrollX(), 0.0f);
                    return touchHandler.onTouchEvent(motionEvent);
                } else {
                    if (activeTarget == horizontalTarget) {
                        gestureDetector.onTouchEvent(motionEvent);
                    }
                    invalidate();
                    return true;
                }
            // Other actions fall through to a redraw only, including multi-touch pointer events
            // whose action value carries a pointer index.
            default:
                break;
        }
        invalidate();
        return true;
    }

    /**
     * Paint for the frameRect outline that onDraw draws in one Mode state: a 10-pixel white
     * stroke.
     */
    private void initPaint() {
        framePaint = new Paint();
        framePaint.setStrokeWidth(10.0f);
        framePaint.setAntiAlias(true);
        framePaint.setDither(true);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
    }

    private void init() {
        this.initPaint();
        squareBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.filmstrip_square);
        Matrix matrix = new Matrix();
        // A quarter-turn copy of the square image, built with filtering from the same source.
        matrix.postRotate(90f);
        rotatedSquareBitmap = Bitmap.createBitmap(squareBitmap, 0, 0, squareBitmap.getWidth(), squareBitmap.getHeight(), matrix, true);
        setHorizontalScrollBarEnabled(true);
        setVerticalScrollBarEnabled(false);
        // Scroll gestures outside the frame, and all gestures outside edit mode, go through this
        // detector.
        gestureDetector = new GestureDetector(getContext(),scrollListener );
        setmIsEditMode(true);
    }

    /**
     * Draws markers only while a pointer is down, at most two: a circle of radius 40 times the
     * reported size, so a size of 0.5 gives 20 pixels, plus a joining line when two pointers are
     * active.
     */
    private void drawPointers(Canvas canvas) {
        if (touchState.isDown()) {
            pointerPaint.setColor(Color.GREEN);
            pointerPaint.setStrokeWidth(1.0f);
            pointerPaint.setStyle(Paint.Style.STROKE);
            pointerPaint.setAntiAlias(true);

            int i;
            float[] xs = touchState.getXs();
            float[] ys = touchState.getYs();
            float[] sizes = touchState.getSizes();

            int count = Math.min(touchState.getPointerCount(), 2);
            for (i = 0; i < count; i++) {
                canvas.drawCircle(xs[i], ys[i], 20.0f * sizes[i] * 2.0f, pointerPaint);
            }

            if (count == 2) {
                pointerPaint.setStrokeWidth(2.0f);
                canvas.drawLine(xs[0], ys[0], xs[1], ys[1], pointerPaint);
            }
        }
    }

    @Override
    public void onTouchDown(Object obj, GestureTouchHandler.TouchState touchState) {
    }

    @Override
    public Object findHitObject(GestureTouchHandler.TouchState touchState) {
        // Overlays are scanned from last to first, then images, so the topmost drawn object under
        // the point is returned; only CropFrame images are considered, and null means nothing was
        // hit.
        float x = touchState.getX();
        float y = touchState.getY();
        int size = this.overlays.size();
        for (int i = size - 1; i >= 0; i--) {
            Object overlay = this.overlays.get(i);
            if ((overlay instanceof TextLayer)) {
                if (((TextLayer) overlay).contains(x, y)) {
                    return overlay;
                }
            } else if (((overlay instanceof FrameView)) && (((FrameView) overlay).contains(x, y))) {
                return overlay;
            }
        }
        size = this.images.size();
        for (int i = size - 1; i >= 0; i--) {
            Object image = this.images.get(i);
            if ((image instanceof CropFrame) && (((CropFrame) image).containsPoint(x, y))) {
                return image;
            }
        }

        return null;
    }

    @Override
    public boolean dispatchTouch(Object obj, FrameView.TouchInfo touchInfo,
                                 GestureTouchHandler.TouchState touchState) {
        // The state is copied so drawPointers can show the live touch.
        this.touchState.set(touchState);
        boolean moved;
        if ((obj instanceof TextLayer)) {
            moved = ((TextLayer) obj).setPosition(touchInfo);
        } else if ((obj instanceof CropFrame)) {
            CropFrame bitmapObject = (CropFrame) obj;
            // The last CropFrame moved is remembered as selectedSticker.
            this.selectedSticker = bitmapObject;
            moved = bitmapObject.setPosition(touchInfo);
        } else {
            // Objects of any other type are left alone and report no movement.
            moved = ((obj instanceof FrameView)) && (((FrameView) obj).setPosition(touchInfo));
        }
        invalidate();

        return moved;
    }

    @Override
    protected int computeHorizontalScrollExtent() {
        // The visible extent is the padded content box set in onSizeChanged.
        return contentRect.width();
    }

    @Override
    protected int computeHorizontalScrollOffset() {
        // Keep scroll offset from going below zero
        return Math.max(0, getScrollX());
    }

    @Override
    protected int computeHorizontalScrollRange() {
        // The scroll range is a fixed 4500 pixels, independent of content or scrollDimension.
        return 4500;
    }

    @Override
    protected int computeVerticalScrollExtent() {
        return contentRect.height();
    }

    @Override
    protected int computeVerticalScrollOffset() {
        // Keep scroll offset from going below zero
        return Math.max(0, getScrollY());
    }

    @Override
    protected int computeVerticalScrollRange() {
        return 4500;
    }

    @Override
    public void drawObjectState(Object obj, FrameView.TouchInfo touchInfo) {
        // Copies the object's current centre, scale and angle into touchInfo, so the handler can
        // apply the gesture relative to that state. Objects of any other type return without
        // touching touchInfo.
        CropFrame bitmapObject;
        boolean notScaleFlag, scaleFlag, rotateFlag, rotateEnabled;
        float centerX, centerY, scale, scaleX, scaleY, angle;
        if ((obj instanceof TextLayer)) {
            TextLayer textLayer = (TextLayer) obj;
            centerX = textLayer.getCenterX();
            centerY = textLayer.getCenterY();
            notScaleFlag = (this.mode & 0x2) == 0;
            // The uniform scale is the mean of the two axes; for example, 1.2 and 0.8 give 1.0.
            scale = (textLayer.getScaleX() + textLayer.getScaleY()) / 2.0f;
            // notScaleFlag and scaleFlag are opposite readings of the same 0x2 bit.
            scaleFlag = (this.mode & 0x2) != 0;
            scaleX = textLayer.getScaleX();
            scaleY = textLayer.getScaleY();
            rotateFlag = (this.mode & 0x1) != 0;
            angle = textLayer.getAngle();
            rotateEnabled = rotateFlag;
        } else if ((obj instanceof FrameView)) {
            FrameView frameView = (FrameView) obj;
            centerX = frameView.getCenterX();
            centerY = frameView.getCenterY();
            notScaleFlag = (this.mode & 0x2) == 0;
            scale = (frameView.getScaleX() + frameView.getScaleY()) / 2.0f;
            scaleFlag = (this.mode & 0x2) != 0;
            scaleX = frameView.getScaleX();
            scaleY = frameView.getScaleY();
            rotateFlag = (this.mode & 0x1) != 0;
            angle = frameView.getAngle();
            rotateEnabled = rotateFlag;
        } else {
            if (!(obj instanceof CropFrame)) {
                return;
            }
            bitmapObject = (CropFrame) obj;
            centerX = bitmapObject.getCenterX();
            centerY = bitmapObject.getCenterY();
            notScaleFlag = (this.mode & 0x2) == 0;
            scale = (bitmapObject.getScaleX() + bitmapObject.getScaleY()) / 2.0f;
            scaleFlag = (this.mode & 0x2) != 0;
            scaleX = bitmapObject.getScaleX();
            scaleY = bitmapObject.getScaleY();
            rotateFlag = (this.mode & 0x1) != 0;
            angle = bitmapObject.getAngle();
            rotateEnabled = rotateFlag;
        }
        touchInfo.set(centerX, centerY, notScaleFlag, scale, scaleFlag, scaleX, scaleY, rotateEnabled, angle);
    }

    @Override
    public void onTouchMove(Object obj, GestureTouchHandler.TouchState touchState) {
        this.touchState.set(touchState);
        invalidate();
    }

    @Override
    public void onTouchUp(Object obj, GestureTouchHandler.TouchState touchState) {
        this.touchState.set(touchState);
        invalidate();
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public ArrayList<Object> getImages() {
        return images;
    }

    public ArrayList<PhotoEntry> getLayers() {
        return layers;
    }

    public int getLayersCount() {
        return layers.size();
    }

    public Bitmap getSavedBitmap() {
        // Renders the whole view, then crops the rectangle where onDraw centres the background.
        // For example, a 1080x1920 view with a 1000x1000 bitmap crops from (40, 460). bitmap must
        // be non-null.
        Bitmap savedBitmap = Bitmap.createBitmap(this.getWidth(), this.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(savedBitmap);
        this.draw(canvas);
        savedBitmap = Bitmap.createBitmap(savedBitmap, this.getWidth() / 2 - this.bitmap.getWidth() / 2, this.getHeight() / 2 - this.bitmap.getHeight() / 2,
                this.bitmap.getWidth(), this.bitmap.getHeight());
        return savedBitmap;
    }

    @Deprecated
    public int getStickersCount() {
        return images.size();
    }

    public void removeStickers() {
        int size = this.images.size();
        // Walking backwards keeps indices not yet visited valid while elements are removed.
        for (int i = size - 1; i > -1; i--) {
            if ((this.images.get(i) instanceof CropFrame))
                this.images.remove(this.images.get(i));
        }
    }

    public void addLayerOrSticker(Object object) {
        if (!(object instanceof CropFrame)) {
            PhotoEntry photoEntry = new PhotoEntry();
            int j = images.size();
            int i = 0;
            while (i < j) {
                if (((CropFrame) images.get(i)).isFixed() || images.size() == i + 1) {
                    images.add(i, object);
                    break;
                }
                i++;
            }
            if (images.size() == 0)
                images.add(object);
            photoEntry.setIndex(getLayers().size() != 0 ? getLayers().size() - 1 : 0);
            photoEntry.setThumbnail(Bitmap.createScaledBitmap(((CropFrame) object).getBitmap(), 50, 50, true));
            getLayers().add(photoEntry);
        } else {
            // CropFrame objects are appended, so they draw on top and are hit first.
            images.add(object);
        }
    }

    public void addOverlay(Object overlay) {
        overlays.add(overlay);
    }

    public boolean isEditMode() {
        return this.editModeFlag;
    }

    /**
     * Cover-fits the last image to frameRect and centres it. For example, a 400x300 bitmap in a
     * 200x200 cell gets scale 0.5, but its height would be 150 < 200, so the scale becomes 200/300
     * ≈ 0.667, giving a width of ≈266.7. images must be non-empty and the last entry must hold a
     * loaded bitmap.
     */
    public void scaleLastImage(Context context, float imageWidth, float imageHeight, RectF frameRect) {
        Resources resources = context.getResources();
        int size = images.size();
        if ((images.get(size - 1) instanceof CropFrame)) {
            float width = ((CropFrame) images.get(size - 1)).getBitmap().getWidth();
            float height = ((CropFrame) images.get(size - 1)).getBitmap().getHeight();

            float scale = frameRect.width() / width;
            if (height * scale < frameRect.height())
                scale = frameRect.height() / height;
            // load takes the top-left corner, so the covering image is centred on the cell.
            ((CropFrame) images.get(size - 1)).load(resources, frameRect.centerX() - width * scale / 2, frameRect.centerY() - height * scale / 2, scale);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases every entry; each element is cast to CropFrame.
        if (images.size() > 0) {
            for (Object image : images)
                ((CropFrame) image).release();
            // Emptied, not dropped, so drawing and adding still work if the view is attached again.
            images.clear();
        }
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
        // Runs after both the image bitmaps and the background have been released.
        System.gc();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Integer halves centre the background in the view; an odd difference leaves the extra
        // pixel on the right or bottom.
        if (this.bitmap != null) {
            canvas.drawBitmap(this.bitmap, this.getWidth() / 2 - this.bitmap.getWidth() / 2, this.getHeight() / 2 - this.bitmap.getHeight() / 2, null);
        }
        int i = 0;
        int j = this.images.size();
        while (i < j) {
            ((CropFrame) this.images.get(i)).draw(canvas);
            i++;
        }
        i = 0;
        j = this.overlays.size();
        while (i < j) {
            if (this.overlays.get(i) instanceof TextLayer)
                ((TextLayer) this.overlays.get(i)).draw(canvas);
            else
                ((FrameView) this.overlays.get(i)).draw(canvas);
            i++;
        }
        // The outline needs frameRect to be set whenever this mode is active.
        if (Mode.current == 222) {
            canvas.drawRect(frameRect, framePaint);
        }
        if (showPointers) {
            drawPointers(canvas);
        }
    }

    @Override
    protected void onSizeChanged(int widthChanged, int heightChanged, int oldWidth, int oldHeight) {
        super.onSizeChanged(widthChanged, heightChanged, oldWidth, oldHeight);
        // The padded box becomes the scroll extent reported to the scrollbars.
        contentRect.set(getPaddingLeft(), getPaddingTop(),
                getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // The event is always consumed, so this view receives the rest of every gesture.
        if (isEditMode())
            handleTouch(motionEvent);
        else
            gestureDetector.onTouchEvent(motionEvent);
        return true;
    }

    public void placeOverlay(Context context, boolean addByUser, int[] position) {
        Resources resources = context.getResources();
        int size = overlays.size();
        // position supplies x and y to load at scale 1; on the user path the newest overlay is
        // loaded, so overlays must be non-empty and end with a FrameView.
        if (!addByUser) {
            int i = 0;
            int j = overlays.size();
            while (i < j) {
                if ((overlays.get(i) instanceof FrameView) && ((FrameView) overlays.get(i)).isFixed() && overlays.size() == i + 1) {
                    int k = i != 0 ? i - 1 : i;
                    ((FrameView) overlays.get(k)).load(resources, position[0], position[1], 1.0F);
                    break;
                }
                i++;
            }
        } else if ((overlays.get(size - 1) instanceof FrameView))
            ((FrameView) overlays.get(size - 1)).load(resources, position[0], position[1], 1.0F);
    }

    public void resetScroll() {
        scrollTo(0, 0);
    }

    public void setBitmap(Bitmap bitmap) {
        // The previous bitmap is recycled before replacement, so callers must not keep drawing it.
        if (this.bitmap != null) {
            this.bitmap.recycle();
            this.bitmap = null;
            System.gc();
        }
        this.bitmap = bitmap;
        invalidate();
    }

    public void setCurrentMode(byte currentMode) {
        // Writes the shared static field, changing the scroll axis and touch offset for every
        // instance.
        orientation = currentMode;
    }

    public void setFrameRect(Rect frameRect) {
        this.frameRect = frameRect;
    }

    public void setLayers(ArrayList<PhotoEntry> layers) {
        this.layers = layers;
    }

    public void setScrollDimension(Point point) {
        scrollDimension = point;
    }

    public void setmIsEditMode(boolean enabled) {
        editModeFlag = !editModeFlag;
    }

    GestureDetector.OnGestureListener scrollListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onScroll(MotionEvent firstEvent,
                                MotionEvent currentEvent, float distanceX, float distanceY) {
            // distanceX and distanceY are positive when the finger moves toward the start of the
            // strip. A step is applied only if the new offset stays strictly between 0 and
            // scrollDimension; otherwise it is dropped rather than clamped. For example, scrollY
            // 10 with distanceY -15 would give -5, so the view stays at 10.
            boolean horizontalScroll = orientation == 22;
            boolean verticalScroll = orientation == 21;
            if (horizontalScroll) {
                if ((getScrollX() + distanceX < scrollDimension.x) && (getScrollX() + distanceX > 0.0F))
                    scrollBy((int) distanceX, 0);
            } else if (verticalScroll)
                if ((getScrollY() + distanceY < scrollDimension.y)
                        && (getScrollY() + distanceY > 0.0F))
                    scrollBy(0, (int) distanceY);
            return true;
        }
    };
}
