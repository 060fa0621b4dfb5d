/*
 * Turns raw MotionEvents into item transforms. Each event refreshes the shared Points. The first
 * finger down picks an item and anchors its start state, and later moves rebuild a Transform from
 * that anchor plus the finger movement and hand it to apply. State between events lives in the
 * fields, so one instance serves one view's touch stream, taken in order.
 */
package collage;

import android.view.MotionEvent;

/**
 * The one multi-touch controller of the app's item canvases: one finger drags an item, two fingers
 * move, scale and rotate it, and a touch that neither moves nor adds a finger is a tap.
 * <p>
 * Each canvas family names the same controller differently, so each name set is a small subclass:
 * its touch state extends {@link Points} (adding alias names, e.g. {@code getPointerCount()} =
 * {@link Points#getCount()}), its transform value extends {@link Transform} (adding e.g. an
 * {@code apply(...)} or {@code setTransform(...)} alias of {@link Transform#set}), and its
 * constructor takes its own listener interface and forwards the hooks to it:
 * <pre>
 * hook       StickerLayer.TouchHost  MultiTouchListener   GestureTouchHandler.TouchCallback  GestureHandler.ObjectCanvas  phototimes TouchListener
 * find       getItemAt               findItemAt           findObjectAt                       findObjectAt                 findHitObject
 * read       fillTouchParams         applyItemTransform   applyObjectBounds                  getTransform                 drawObjectState
 * apply      onItemDrag              transformItem        onObjectDrag                       applyTransform               dispatchTouch
 * onDown     bringToFront(item)      bringToFront(item)   onObjectTouched + onObjectDown     selectObject                 onTouchDown
 * onMove     -                       -                    -                                  updateTouchState             onTouchMove
 * onUp       bringToFront(null)      bringToFront(null)   onObjectMoved                      deselectObject               onTouchUp
 * onTap      onItemTap               notifyTap            -                                  -                            -
 * </pre>
 * {@link StickerLayer} is the pattern: a constructor, the two factories and one line per hook.
 * Angles are in radians; {@code onTouchEvent} always returns true so that moves keep coming.
 */
public abstract class MultiTouchCore<P extends MultiTouchCore.Points, T extends MultiTouchCore.Transform> {
    /**
     * Pixels either axis may drift from the down point before the touch stops counting as a tap;
     * until then the item does not move.
     */
    private static final float TAP_SLOP = 20f;
    /**
     * Spans at or below this many pixels are ignored for scaling, so nearly coincident fingers
     * cannot produce a huge or infinite ratio.
     */
    private static final float MIN_SPAN = 30f;

    /**
     * Field initializers run while this class is constructed, before a subclass constructor body,
     * so newPoints and newTransform must not rely on subclass fields.
     */
    private final P points = newPoints();
    private final T transform = newTransform();
    /**
     * The item held by the current gesture, or null when the touch began on empty space.
     */
    private Object item;
    private boolean tap;
    private float downX, downY;
    private float startX, startY, startSpan, startSpanX, startSpanY, startTouchAngle;
    /**
     * The item's state at the anchor; drag always builds from these start values and never from
     * the previous move, so small errors do not accumulate.
     */
    private float startCx, startCy, startScale, startScaleX, startScaleY, startAngle;

    protected abstract P newPoints();
    protected abstract T newTransform();
    /** The item under the touch (on the first finger down), or null. */
    protected abstract Object find(P points);
    /** Writes the item's current centre, scale, angle and allowed changes into t. */
    protected abstract void read(Object item, T t);
    /** Applies t to the item; false when the item rejects it. */
    protected abstract boolean apply(Object item, T t, P points);
    protected void onDown(Object item, P points) { }
    protected void onMove(Object item, P points) { }
    protected void onUp(Object item, P points) { }
    protected void onTap(Object item, P points) { }

    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // A lifted finger is still reported in its own ACTION_POINTER_UP event, so its index is
        // skipped and only the fingers that stay down are counted.
        int lifted = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        int before = points.count;
        points.count = 0;
        // Only the first two fingers are copied; a third does not change count, so it neither
        // re-anchors nor affects the gesture.
        for (int i = 0; i < event.getPointerCount() && points.count < Points.MAX; i++) {
            if (i == lifted) continue;
            points.xs[points.count] = event.getX(i);
            points.ys[points.count] = event.getY(i);
            points.pressures[points.count++] = event.getPressure(i);
        }
        points.down = action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL;
        // A fresh gesture starts as a tap, records the down point, and anchors only if an item was
        // hit.
        if (action == MotionEvent.ACTION_DOWN) {
            tap = true;
            downX = points.getX();
            downY = points.getY();
            item = find(points);
            if (item != null) {
                onDown(item, points);
                anchor();
            }
        } else if (!points.down) {
            if (item != null) onUp(item, points);
            if (tap && action == MotionEvent.ACTION_UP) onTap(item, points);
            item = null;
        } else if (points.count != before) {
            tap = false;
            if (item != null) anchor();
        } else if (action == MotionEvent.ACTION_MOVE) {
            // E.g. a 15 px move keeps the tap and leaves the item still; at 21 px the tap ends and
            // the item jumps the full 21 px, since drag measures from the anchor.
            if (Math.abs(points.getX() - downX) > TAP_SLOP || Math.abs(points.getY() - downY) > TAP_SLOP) tap = false;
            if (item != null && !tap) {
                drag();
                onMove(item, points);
            }
        }
        return true;
    }

    /**
     * Reads the item's state through the subclass and snapshots it together with the current
     * finger geometry, so drag can measure every change from here.
     */
    private void anchor() {
        read(item, transform);
        startCx = transform.xOff;
        startCy = transform.yOff;
        startScale = transform.scale;
        startScaleX = transform.scaleX;
        startScaleY = transform.scaleY;
        startAngle = transform.angle;
        startX = points.getX();
        startY = points.getY();
        startSpan = points.span();
        startSpanX = Math.abs(points.xs[1] - points.xs[0]);
        startSpanY = Math.abs(points.ys[1] - points.ys[0]);
        startTouchAngle = points.touchAngle();
    }

    /**
     * The centre moves with the finger or midpoint; with two fingers the span ratio sets the
     * scale, e.g. start span 100, span 150 and start scale 2 give 3.
     */
    private void drag() {
        float scale = startScale, sx = startScaleX, sy = startScaleY, angle = startAngle;
        if (points.isMultiTouch()) {
            float span = points.span();
            if (startSpan > MIN_SPAN && span > MIN_SPAN) scale = startScale * span / startSpan;
            float spanX = Math.abs(points.xs[1] - points.xs[0]), spanY = Math.abs(points.ys[1] - points.ys[0]);
            if (transform.updateScaleXY) {
                if (startSpanX > MIN_SPAN && spanX > MIN_SPAN) sx = startScaleX * spanX / startSpanX;
                if (startSpanY > MIN_SPAN && spanY > MIN_SPAN) sy = startScaleY * spanY / startSpanY;
            } else {
                // Without per-axis scaling, both axes follow the uniform ratio and keep their
                // proportion.
                sx = startScaleX * scale / startScale;
                sy = startScaleY * scale / startScale;
            }
            // The angle turns by the change in the finger line's direction, in radians; a 2π jump
            // when that line crosses ±π leaves the drawn rotation unchanged.
            if (transform.updateAngle) angle = startAngle + points.touchAngle() - startTouchAngle;
        }
        // Each value the item's flags forbid is passed as its start value, and the flags are
        // written back as read so the next move sees them; apply's result is not used.
        boolean uniform = transform.updateScale, xy = transform.updateScaleXY, rotate = transform.updateAngle;
        transform.set(startCx + points.getX() - startX, startCy + points.getY() - startY,
                uniform, uniform ? scale : startScale, xy, xy || uniform ? sx : startScaleX,
                xy || uniform ? sy : startScaleY, rotate, angle);
        apply(item, transform, points);
    }

    /** The touch points of one event (at most two are tracked). */
    public static class Points {
        static final int MAX = 2;
        final float[] xs = new float[MAX], ys = new float[MAX], pressures = new float[MAX];
        int count;
        boolean down;

        public void set(Points other) {
            System.arraycopy(other.xs, 0, xs, 0, MAX);
            System.arraycopy(other.ys, 0, ys, 0, MAX);
            System.arraycopy(other.pressures, 0, pressures, 0, MAX);
            count = other.count;
            down = other.down;
        }

        public boolean isDown() { return down; }
        public boolean isMultiTouch() { return count > 1; }
        public int getCount() { return count; }
        public float[] getXs() { return xs; }
        public float[] getYs() { return ys; }
        public float[] getPressures() { return pressures; }
        /** The first finger, or the midpoint of two. */
        public float getX() { return count > 1 ? (xs[0] + xs[1]) / 2 : xs[0]; }
        public float getY() { return count > 1 ? (ys[0] + ys[1]) / 2 : ys[0]; }
        /**
         * Distance between the two fingers, or 0 with one finger.
         */
        float span() { return count > 1 ? (float) Math.hypot(xs[1] - xs[0], ys[1] - ys[0]) : 0; }
        /**
         * Direction of the line from finger 0 to finger 1 in radians, from -π to π; 0 with one
         * finger.
         */
        float touchAngle() { return count > 1 ? (float) Math.atan2(ys[1] - ys[0], xs[1] - xs[0]) : 0; }
    }

    /** An item's centre, scales and angle, with the flags saying which of them a gesture may change. */
    public static class Transform {
        float xOff, yOff, scale = 1, scaleX = 1, scaleY = 1, angle;
        boolean updateScale, updateScaleXY, updateAngle;

        /**
         * Sets all nine values at once; the stored flags decide which values later drags may
         * change.
         */
        public void set(float xOff, float yOff, boolean updateScale, float scale, boolean updateScaleXY,
                float scaleX, float scaleY, boolean updateAngle, float angle) {
            this.xOff = xOff;
            this.yOff = yOff;
            this.updateScale = updateScale;
            this.scale = scale;
            this.updateScaleXY = updateScaleXY;
            this.scaleX = scaleX;
            this.scaleY = scaleY;
            this.updateAngle = updateAngle;
            this.angle = angle;
        }

        public float getXOff() { return xOff; }
        public float getYOff() { return yOff; }
        public float getScale() { return scale; }
        public float getScaleX() { return scaleX; }
        public float getScaleY() { return scaleY; }
        public float getAngle() { return angle; }
        public boolean isUpdateScale() { return updateScale; }
        public boolean isUpdateAngle() { return updateAngle; }
    }
}
