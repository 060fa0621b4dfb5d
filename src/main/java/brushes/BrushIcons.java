/*
 * Tracks one selected brush in a static field shared by every picker, and decides for each icon
 * whether to show its _selected or _normal drawable. selectedOf maps a normal id back to its brush
 * number by scanning BrushEffects, then looks up the selected array at the same index. iconOf
 * compares that result with the stored selection.
 */
package brushes;

import android.content.Context;

import com.km.photogridbuilder.R;

/** Which brush icon shows as selected (its _selected drawable); shared by all pickers. */
public class BrushIcons {
	static final int[] selectedItems = {
			R.drawable.draw_on_photo_lib_btn_brush_1_selected, R.drawable.draw_on_photo_lib_btn_brush_2_selected,
			R.drawable.draw_on_photo_lib_btn_brush_3_selected, R.drawable.draw_on_photo_lib_btn_brush_4_selected,
			R.drawable.draw_on_photo_lib_btn_brush_5_selected, R.drawable.draw_on_photo_lib_btn_brush_6_selected,
			R.drawable.draw_on_photo_lib_btn_brush_7_selected, R.drawable.draw_on_photo_lib_btn_brush_8_selected,
			R.drawable.draw_on_photo_lib_btn_brush_9_selected, R.drawable.draw_on_photo_lib_btn_brush_10_selected,
			R.drawable.draw_on_photo_lib_btn_brush_11_selected, R.drawable.draw_on_photo_lib_btn_brush_12_selected,
			R.drawable.draw_on_photo_lib_btn_brush_13_selected, R.drawable.draw_on_photo_lib_btn_brush_14_selected,
			R.drawable.draw_on_photo_lib_btn_brush_15_selected, R.drawable.draw_on_photo_lib_btn_brush_16_selected,
			R.drawable.draw_on_photo_lib_btn_brush_17_selected, R.drawable.draw_on_photo_lib_btn_brush_18_selected};

	/**
	 * Starts at 0, which no icon can match because iconOf rejects a selectedOf result of 0, so
	 * every icon starts in its normal form.
	 */
	private static int selected;

	public static void setSelected(Context context, int selectedDrawableId) {
		selected = selectedDrawableId;
	}

	/** The _selected id of the brush whose icon is normalId. */
	static int selectedOf(int normalId) {
		// A linear scan over 18 normalIdOf calls; the normal id of brush 9 stops the scan at n = 9
		// and returns selectedItems[8].
		for (int n = 1; n <= 18; n++) {
			if (BrushEffects.normalIdOf(n) == normalId) return selectedItems[n - 1];
		}
		return 0;
	}

	/** The drawable to show for the brush whose icon is normalId. */
	static int iconOf(int normalId) {
		int selectedId = selectedOf(normalId);
		// An id with no matching brush, or any brush other than the selected one, shows normalId
		// unchanged.
		return selectedId != 0 && selectedId == selected ? selectedId : normalId;
	}
}
