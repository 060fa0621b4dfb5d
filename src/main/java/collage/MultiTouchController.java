/*
 * Binds MultiTouchCore to the free collage canvas: its points type is TouchPointInfo, its
 * transform is StickerItem.TransformListener, and every hook is passed straight to the
 * MultiTouchListener given at construction. Every hook calls that listener, so it must be non-null
 * before the first touch.
 */
package collage;

/**
 * The multi-touch controller under the names the free collage canvas uses (see {@link MultiTouchCore}).
 */
public class MultiTouchController extends MultiTouchCore<MultiTouchController.TouchPointInfo, StickerItem.TransformListener> {
    private final MultiTouchListener listener;

    public MultiTouchController(MultiTouchListener listener) {
        this.listener = listener;
    }

    @Override protected TouchPointInfo newPoints() { return new TouchPointInfo(); }
    @Override protected StickerItem.TransformListener newTransform() { return new StickerItem.TransformListener(); }
    @Override protected Object find(TouchPointInfo p) { return listener.findItemAt(p); }
    @Override protected void read(Object item, StickerItem.TransformListener t) { listener.applyItemTransform(item, t); }
    @Override protected boolean apply(Object item, StickerItem.TransformListener t, TouchPointInfo p) { return listener.transformItem(item, t, p); }
    @Override protected void onDown(Object item, TouchPointInfo p) { listener.bringToFront(item, p); }
    /**
     * On release the listener gets null in place of the item.
     */
    @Override protected void onUp(Object item, TouchPointInfo p) { listener.bringToFront(null, p); }
    @Override protected void onTap(Object item, TouchPointInfo p) { listener.notifyTap(item, p); }

    /**
     * Only adds getNumTouchPoints as another name for the tracked finger count, which is at most
     * two.
     */
    public static class TouchPointInfo extends MultiTouchCore.Points {
        public int getNumTouchPoints() { return getCount(); }
    }

    /**
     * Implemented by the canvas; each method answers one MultiTouchCore hook, and onMove is not
     * forwarded.
     */
    public interface MultiTouchListener {
        Object findItemAt(TouchPointInfo touchPointInfo);
        void applyItemTransform(Object item, StickerItem.TransformListener transformListener);
        boolean transformItem(Object item, StickerItem.TransformListener transformListener, TouchPointInfo touchPointInfo);
        void bringToFront(Object item, TouchPointInfo touchPointInfo);
        void notifyTap(Object item, TouchPointInfo touchPointInfo);
    }
}
