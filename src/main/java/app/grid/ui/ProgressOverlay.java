/*
 * Builds a message TextView above a horizontal ProgressBar inside a LinearLayout the caller
 * supplies, and makes that layout vertical and visible. Callers update the text with showMessage
 * and the percentage with setProgress, call stopProgress to fill the bar, and call dismiss to
 * remove both views and hide the layout. Building a second instance on the same parent without
 * dismissing the first adds a second pair of views.
 */
package app.grid.ui;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A progress bar with a message shown inside a screen's own layout (its layout_progress), in
 * place of a progress dialog.
 */
public class ProgressOverlay {

	private final LinearLayout parent;
	private final TextView message;
	private final ProgressBar bar;

	public ProgressOverlay(Activity activity, LinearLayout parent) {
		this.parent = parent;
		message = new TextView(activity);
		message.setGravity(Gravity.CENTER);
		// The three-argument constructor with progressBarStyleHorizontal gives a bar rather than a
		// spinner; with max 100, values are percentages, so 45 fills 45%.
		bar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
		bar.setMax(100);
		parent.setOrientation(LinearLayout.VERTICAL);
		parent.addView(message, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		parent.addView(bar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		parent.setVisibility(View.VISIBLE);
	}

	public void showMessage(String text) {
		message.setText(text);
	}

	/** Shows value out of 100; the caller's second argument (always 1) is not used. */
	public void setProgress(int value, int unused) {
		// ProgressBar clamps the value to 0..max, so 150 shows as full and -5 shows as empty.
		bar.setProgress(value);
	}

	/** Fills the bar: the work is over. */
	public void stopProgress() {
		bar.setProgress(bar.getMax());
	}

	/** Takes the message and bar out of the screen again. */
	public void dismiss() {
		parent.removeView(message);
		parent.removeView(bar);
		parent.setVisibility(View.GONE);
	}
}
