/*
 * Builds the brush rows inside LinearLayouts. Each fill method records its row in a static slot
 * and rebuilds it. A tap notifies the listener, stores the selection in BrushIcons, then redraws
 * every recorded row from each icon's tag.
 */
package brushes;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Fills the picker's brush rows: one icon over its name per brush. A tap tells the listener the
 * icon's _normal id, marks that brush selected and refreshes every row's icons.
 */
public class EffectRows {
	/** The rows of the picker built last; a tap refreshes their icons. */
	private static final LinearLayout[] rows = new LinearLayout[3];

	public static void fillFirstRow(Context context, LinearLayout row, BrushSelectionListener listener, int[] items, String[] names) {
		// Slots are overwritten, so only the rows of the most recently filled picker are
		// refreshed; a slot stays null until its row is filled, and the refresh loop skips null
		// slots.
		rows[0] = row;
		fill(context, row, listener, items, names);
	}

	public static void fillSecondRow(Context context, LinearLayout row, BrushSelectionListener listener, int[] items, String[] names) {
		rows[1] = row;
		fill(context, row, listener, items, names);
	}

	public static void fillThirdRow(Context context, LinearLayout row, BrushSelectionListener listener, int[] items, String[] names) {
		rows[2] = row;
		fill(context, row, listener, items, names);
	}

	private static void fill(final Context context, LinearLayout row, final BrushSelectionListener listener, int[] items, String[] names) {
		// Clearing first stops a refill of the same row from appending a second set; names must
		// have at least items.length entries.
		row.removeAllViews();
		for (int i = 0; i < items.length; i++) {
			final int normalId = items[i];
			LinearLayout item = new LinearLayout(context);
			item.setOrientation(LinearLayout.VERTICAL);
			item.setGravity(Gravity.CENTER_HORIZONTAL);
			ImageView icon = new ImageView(context);
			// The tag keeps the normal id, which the click handler needs to recompute every icon
			// after the selection changes.
			icon.setTag(normalId);
			icon.setImageResource(BrushIcons.iconOf(normalId));
			icon.setOnClickListener(v -> {
				listener.selectBrush(normalId);
				BrushIcons.setSelected(context, BrushIcons.selectedOf(normalId));
				for (LinearLayout each : rows) {
					for (int j = 0; each != null && j < each.getChildCount(); j++) {
						// The icon is each item's first child because it is added before the label
						// below; reordering those addView calls would break this cast.
						ImageView shown = (ImageView) ((LinearLayout) each.getChildAt(j)).getChildAt(0);
						shown.setImageResource(BrushIcons.iconOf((Integer) shown.getTag()));
					}
				}
			});
			TextView label = new TextView(context);
			label.setText(names[i]);
			label.setTextColor(Color.WHITE);
			label.setTextSize(10);
			item.addView(icon);
			item.addView(label);
			// Width 0 with weight 1 gives each item an equal share of the row's width.
			row.addView(item, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		}
	}
}
