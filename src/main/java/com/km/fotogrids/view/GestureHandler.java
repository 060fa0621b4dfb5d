/*
 * Adapts the generic MultiTouchCore to the grid view. Each hook forwards to an ObjectCanvas, which
 * the view implements. The core finds the object under the touch points, reads its transform,
 * applies the changed transform, and reports down, move and up. TouchState only renames accessors
 * of Points.
 */
package com.km.fotogrids.view;

import collage.MultiTouchCore;

/**
 * The multi-touch controller under the names the grid editor's StickerView uses (see {@link MultiTouchCore}).
 */
public class GestureHandler extends MultiTouchCore<GestureHandler.TouchState, Transformable.Transformation> {
    /**
     * Every hook calls this canvas, so it has to be able to answer for any object it returns from
     * findObjectAt.
     */
    private final ObjectCanvas canvas;

    public GestureHandler(ObjectCanvas canvas) {
        this.canvas = canvas;
    }

    @Override protected TouchState newPoints() { return new TouchState(); }
    @Override protected Transformable.Transformation newTransform() { return new Transformable.Transformation(); }
    @Override protected Object find(TouchState p) { return canvas.findObjectAt(p); }
    @Override protected void read(Object item, Transformable.Transformation t) { canvas.getTransform(item, t); }
    /**
     * The returned boolean is the canvas's answer and is passed straight back to the core.
     */
    @Override protected boolean apply(Object item, Transformable.Transformation t, TouchState p) { return canvas.applyTransform(item, t, p); }
    @Override protected void onDown(Object item, TouchState p) { canvas.selectObject(item, p); }
    @Override protected void onMove(Object item, TouchState p) { canvas.updateTouchState(item, p); }
    /** The view copies the lifted touch state first, so its touch guides go off. */
    @Override protected void onUp(Object item, TouchState p) { canvas.updateTouchState(item, p); canvas.deselectObject(item, p); }

    /**
     * Adds no state: copyFrom, hasTouchPoints and getRadii call set, isDown and getPressures.
     */
    public static class TouchState extends MultiTouchCore.Points {
        public void copyFrom(TouchState other) { set(other); }
        public boolean hasTouchPoints() { return isDown(); }
        public float[] getRadii() { return getPressures(); }
    }

    public interface ObjectCanvas {
        Object findObjectAt(TouchState touchState);
        void getTransform(Object item, Transformable.Transformation transformation);
        boolean applyTransform(Object item, Transformable.Transformation transformation, TouchState touchState);
        void selectObject(Object item, TouchState touchState);
        void updateTouchState(Object item, TouchState touchState);
        void deselectObject(Object item, TouchState touchState);
    }
}
