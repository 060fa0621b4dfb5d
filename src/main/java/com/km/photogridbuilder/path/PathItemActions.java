/*
 * Serves only as a container for PathItemCallback, which carries the tap point for a tapped item.
 */
package com.km.photogridbuilder.path;

/** What an editor gets back about a tapped item. */
public interface PathItemActions {
    /** The tap point, inside the tapped item's cell. */
    interface PathItemCallback {
        float getX();
        float getY();
    }
}
