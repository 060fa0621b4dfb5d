package drawing;

/**
 * The editors' default freehand tool: it paints over what lies under the finger in the chosen
 * colour (covering, never clearing, so photos below stay intact).
 */
public class EraserTool extends DrawingObject {
}
