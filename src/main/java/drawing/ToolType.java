/*
 * Gives each picker brush slot a number and gives the editors named constants for those same
 * numbers, so a tool chosen by slot and one chosen by name compare equal.
 */
package drawing;

/**
 * Tool type numbers shared by the brush picker (brush1..brush18, its brush icons in order) and
 * the editor views (named constants). The spellings without underscore and the editors' default
 * names are aliases of the same values.
 */
public class ToolType {
	public static final int brush1 = 1, brush2 = 2, brush3 = 3, brush4 = 4, brush5 = 5, brush6 = 6;
	public static final int brush7 = 7, brush8 = 8, brush9 = 9, brush10 = 10, brush11 = 11, brush12 = 12;
	public static final int brush13 = 13, brush14 = 14, brush15 = 15, brush16 = 16, brush17 = 17, brush18 = 18;

	/**
	 * Each named constant is its slot's number, so renumbering a slot changes what that name means
	 * everywhere.
	 */
	public static final int CIRCLE = brush1;
	public static final int ARROW = brush2;
	public static final int RECT = brush3;
	public static final int OVAL = brush4;
	/**
	 * The underscored and plain spellings hold the same value and can be used interchangeably.
	 */
	public static final int ARROW_2 = brush5, ARROW2 = ARROW_2;
	public static final int BRUSH_2 = brush6, BRUSH2 = BRUSH_2;
	public static final int LINE = brush7;
	public static final int ARROW_3 = brush8, ARROW3 = ARROW_3;
	public static final int CURVE = brush9;
	public static final int ERASER_2 = brush10, ERASER2 = ERASER_2;
	public static final int ERASER = brush11;
	public static final int PEN = brush12;
	public static final int ARC = brush13;
	public static final int CURVE_2 = brush14, CURVE2 = CURVE_2;
	public static final int DASHED_LINE = brush15;
	public static final int GRID = brush16;
	public static final int CIRCLE_2 = brush17, CIRCLE2 = CIRCLE_2;
	public static final int BRUSH = brush18;

	/** The editors' default freehand tool is an EraserTool, so their default names mean ERASER. */
	public static final int DEFAULT = ERASER, FREEHAND = ERASER, DRAW = ERASER;

	/** Shapes that the preview draws from bundled pictures; no picker brush sets them. */
	public static final int HEART = 19, STAR = 20, TRIANGLE = 21;
}
