package drawing;

/** Freehand pen: a line through every touch point in the chosen colour, alpha and size. */
public class PenTool extends DrawingObject {
}
