/*
 * Connects MultiTouchCore's abstract hooks to a TouchListener. Each override either creates the
 * state objects the core works with or passes the call unchanged to the listener, so all
 * hit-testing, reading, applying and down/move/up handling lives in whoever implements the
 * listener. A listener is required, because every forwarding hook calls it without a null check.
 */
package com.km.phototimes.view;

import collage.MultiTouchCore;

/**
 * The multi-touch controller under the names FilmStripView uses (see {@link MultiTouchCore}).
 */
public class GestureTouchHandler extends MultiTouchCore<GestureTouchHandler.TouchState, FrameView.TouchInfo> {
    private final TouchListener listener;

    public GestureTouchHandler(TouchListener listener) {
        this.listener = listener;
    }

    @Override protected TouchState newPoints() { return new TouchState(); }
    @Override protected FrameView.TouchInfo newTransform() { return new FrameView.TouchInfo(); }
    @Override protected Object find(TouchState p) { return listener.findHitObject(p); }
    @Override protected void read(Object item, FrameView.TouchInfo t) { listener.drawObjectState(item, t); }
    @Override protected boolean apply(Object item, FrameView.TouchInfo t, TouchState p) { return listener.dispatchTouch(item, t, p); }
    @Override protected void onDown(Object item, TouchState p) { listener.onTouchDown(item, p); }
    @Override protected void onMove(Object item, TouchState p) { listener.onTouchMove(item, p); }
    @Override protected void onUp(Object item, TouchState p) { listener.onTouchUp(item, p); }

    /**
     * Adds the names that listener code calls; getSizes returns the pressures, not a separate size
     * reading.
     */
    public static class TouchState extends MultiTouchCore.Points {
        public int getPointerCount() { return getCount(); }
        public float[] getSizes() { return getPressures(); }
    }

    /**
     * Implemented by the view that owns the touchable objects; each method answers one hook of the
     * handler.
     */
    public interface TouchListener {
        Object findHitObject(TouchState touchState);
        void drawObjectState(Object obj, FrameView.TouchInfo touchInfo);
        boolean dispatchTouch(Object obj, FrameView.TouchInfo touchInfo, TouchState touchState);
        void onTouchDown(Object obj, TouchState touchState);
        void onTouchMove(Object obj, TouchState touchState);
        void onTouchUp(Object obj, TouchState touchState);
    }
}
