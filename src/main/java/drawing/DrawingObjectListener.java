/*
 * Both methods have defaults, so an implementer may override either. A selection reaches
 * onDrawingObjectChanged unless onDrawingObjectSelected is overridden, and it is dropped if
 * neither is overridden.
 */
package drawing;

/**
 * Receives the drawing object chosen in the brush picker (null when the picker is cancelled).
 * The picker calls onDrawingObjectSelected; screens implement either name, and the default hands
 * the selection on to onDrawingObjectChanged.
 */
public interface DrawingObjectListener {
	default void onDrawingObjectSelected(Object drawingObject) {
		onDrawingObjectChanged(drawingObject);
	}

	default void onDrawingObjectChanged(Object drawingObject) {
	}
}
