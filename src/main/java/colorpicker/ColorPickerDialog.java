/*
 * Keeps the colour as one HSV array. The square's touches write saturation and value, and the hue
 * bar writes hue; each change redraws the swatch, and getSelectedColor converts the array back.
 * The layout is built in code and sized in units of 40 dp.
 */
package colorpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.km.drawonphotolib.ColorPickerSquare;

/**
 * A dialog to pick a colour: a hue bar, a saturation (across) and brightness (down) square for that
 * hue, and a swatch of the colour picked. The caller adds the buttons and reads the colour.
 */
public class ColorPickerDialog extends AlertDialog {

    private final float[] hsv = new float[3];
    private final ColorPickerSquare square;
    private final View swatch;

    public ColorPickerDialog(Context context, int initialColor) {
        super(context);
        // Only hue, saturation and value are kept, so the initial colour's alpha is lost.
        Color.colorToHSV(initialColor, hsv);
        // 40 dp in pixels; the square is five units tall, the hue bar and swatch one unit each.
        int unit = (int) (context.getResources().getDisplayMetrics().density * 40);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(unit / 2, unit / 2, unit / 2, 0);

        square = new ColorPickerSquare(context, null);
        square.setHue(hsv[0]);
        square.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // x across the square maps to saturation, clamped to 0..1 so drags past the edges
                // stay valid.
                hsv[1] = Math.max(0f, Math.min(1f, event.getX() / v.getWidth()));
                // y is inverted for value: a touch a quarter of the way down gives 0.75, so the
                // top is brightest.
                hsv[2] = 1f - Math.max(0f, Math.min(1f, event.getY() / v.getHeight()));
                showColor();
                return true;
            }
        });
        root.addView(square, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, unit * 5));

        SeekBar hue = new SeekBar(context);
        // One step per hue degree, from 0 to 359.
        hue.setMax(359);
        // The listener is set afterwards, so this initial progress does not trigger it; the hue is
        // truncated to whole degrees here but kept exact in hsv.
        hue.setProgress((int) hsv[0]);
        hue.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                hsv[0] = progress;
                square.setHue(progress);
                showColor();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        root.addView(hue, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, unit));

        swatch = new View(context);
        root.addView(swatch, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, unit));
        // Shows the initial colour before any touch.
        showColor();
        setView(root);
    }

    private void showColor() {
        swatch.setBackgroundColor(getSelectedColor());
    }

    /** The colour picked, opaque. */
    public int getSelectedColor() {
        // HSVToColor without an alpha argument gives an opaque colour.
        return Color.HSVToColor(hsv);
    }

    public int getColor() {
        return getSelectedColor();
    }
}
