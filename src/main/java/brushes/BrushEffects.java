/*
 * Lists the _normal icon ids of 18 brushes in three rows of six, and maps a 1-based brush number
 * to its icon id.
 */
package brushes;

import com.km.photogridbuilder.R;

/** The picker's three rows of brush icons (_normal drawable ids): brushes 1-6, 7-12 and 13-18. */
public class BrushEffects {
	public static final int[] firstRowItems = {
			R.drawable.draw_on_photo_lib_btn_brush_1_normal, R.drawable.draw_on_photo_lib_btn_brush_2_normal,
			R.drawable.draw_on_photo_lib_btn_brush_3_normal, R.drawable.draw_on_photo_lib_btn_brush_4_normal,
			R.drawable.draw_on_photo_lib_btn_brush_5_normal, R.drawable.draw_on_photo_lib_btn_brush_6_normal};
	public static final int[] secondRowItems = {
			R.drawable.draw_on_photo_lib_btn_brush_7_normal, R.drawable.draw_on_photo_lib_btn_brush_8_normal,
			R.drawable.draw_on_photo_lib_btn_brush_9_normal, R.drawable.draw_on_photo_lib_btn_brush_10_normal,
			R.drawable.draw_on_photo_lib_btn_brush_11_normal, R.drawable.draw_on_photo_lib_btn_brush_12_normal};
	public static final int[] thirdRowItems = {
			R.drawable.draw_on_photo_lib_btn_brush_13_normal, R.drawable.draw_on_photo_lib_btn_brush_14_normal,
			R.drawable.draw_on_photo_lib_btn_brush_15_normal, R.drawable.draw_on_photo_lib_btn_brush_16_normal,
			R.drawable.draw_on_photo_lib_btn_brush_17_normal, R.drawable.draw_on_photo_lib_btn_brush_18_normal};

	/** The icon id of ToolType.brushN, as the picker's selectBrush takes it; 0 for no such brush. */
	public static int normalIdOf(int toolType) {
		int i = toolType - 1;
		// Brush 7 gives index 6, the first item of the second row; 0, negatives and numbers above
		// 18 give 0.
		return i < 0 || i >= 18 ? 0 : i < 6 ? firstRowItems[i] : i < 12 ? secondRowItems[i - 6] : thirdRowItems[i - 12];
	}
}
