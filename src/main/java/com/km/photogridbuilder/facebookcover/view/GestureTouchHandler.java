/*
 * Adapts the generic MultiTouchCore controller to a callback interface. Every hook the core calls
 * is forwarded to TouchCallback: finding the item under a touch, reading its current transform,
 * applying a new one, and press and release. TouchState and Transformer give the core's point and
 * transform types this package's names. Touch events enter through handleTouch.
 */
package com.km.photogridbuilder.facebookcover.view;

import android.view.MotionEvent;

import collage.MultiTouchCore;

/**
 * The multi-touch controller under the names the cover editor's StickerView uses (see {@link MultiTouchCore}).
 */
public class GestureTouchHandler extends MultiTouchCore<GestureTouchHandler.TouchState, StickerLayer.Transformer> {
    /**
     * The only receiver of all forwarded hooks; it is fixed at construction.
     */
    private final TouchCallback callback;

    public GestureTouchHandler(TouchCallback callback) {
        this.callback = callback;
    }

    public boolean handleTouch(MotionEvent event) { return onTouchEvent(event); }

    @Override protected TouchState newPoints() { return new TouchState(); }
    @Override protected StickerLayer.Transformer newTransform() { return new StickerLayer.Transformer(); }
    @Override protected Object find(TouchState p) { return callback.findObjectAt(p); }
    @Override protected void read(Object item, StickerLayer.Transformer t) { callback.applyObjectBounds(item, t); }
    /**
     * The callback's boolean is handed back to the core as apply's result.
     */
    @Override protected boolean apply(Object item, StickerLayer.Transformer t, TouchState p) { return callback.onObjectDrag(item, t, p); }
    /**
     * On press, the callback gets onObjectTouched first and then onObjectDown, both with the
     * pressed state.
     */
    @Override protected void onDown(Object item, TouchState p) { callback.onObjectTouched(item, p); callback.onObjectDown(item, p); }
    /** The view copies the touch state in onObjectDown; on release it gets the lifted state, so its touch guides go off. */
    @Override protected void onUp(Object item, TouchState p) { callback.onObjectDown(item, p); callback.onObjectMoved(item, p); }

    public static class TouchState extends MultiTouchCore.Points {
        /**
         * Copies another state's points into this one, so a receiver can keep its own snapshot.
         */
        public void update(TouchState other) { set(other); }
        public boolean isActive() { return isDown(); }
        /**
         * Sizes are the core's per-pointer pressures.
         */
        public float[] getSizes() { return getPressures(); }
    }

    public interface TouchCallback {
        Object findObjectAt(TouchState touchState);
        void applyObjectBounds(Object item, StickerLayer.Transformer transformer);
        boolean onObjectDrag(Object item, StickerLayer.Transformer transformer, TouchState touchState);
        void onObjectTouched(Object item, TouchState touchState);
        void onObjectDown(Object item, TouchState touchState);
        void onObjectMoved(Object item, TouchState touchState);
    }
}
