/*
 * Drives TextArtLibActivity as a user would, clicking its buttons, rows, grid cells and seek bars,
 * and checks the effect on the preview, on the returned result and on the saved image. Each test
 * starts a fresh activity through start() after clearCaches has emptied the activity's static
 * caches. render and bounds turn the preview into a bitmap and find the box of its drawn pixels,
 * which the curve and save tests compare.
 */
package com.km.textartlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;

import com.km.photogridbuilder.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;

import app.grid.prefs.ColorPrefs;
import app.resources.IntentKeys;
import colorpicker.ColorPickerDialog;

/**
 * NATIVE graphics mode makes Canvas drawing and bitmap decoding produce real pixels, which the
 * checks through render, bounds and getPixel depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextArtLibActivityTest {

    /**
     * The caches are static and outlive any one activity, so a bitmap left by an earlier test
     * could otherwise reach the next one.
     */
    @Before
    public void clearCaches() {
        TextArtLibActivity.cachedBitmap = null;
        TextArtLibActivity.cachedPreview = null;
    }

    /**
     * setup() runs create, start, postCreate, resume and visible, so the views exist before a test
     * touches them; render needs a non-zero preview size, as Bitmap.createBitmap refuses 0.
     */
    private TextArtLibActivity start(Intent intent) {
        return Robolectric.buildActivity(TextArtLibActivity.class, intent).setup().get();
    }

    private TextArtLibActivity start() {
        return start(new Intent());
    }

    @Test
    public void typedTextShowsInPreview() {
        TextArtLibActivity a = start();
        // The preview must follow each edit of the text at once, with no button press.
        assertEquals("Your Text", a.preview.getText().toString());
        ((EditText) a.findViewById(R.id.editText)).setText("Hello art");
        assertEquals("Hello art", a.preview.getText().toString());
    }

    @Test
    public void fontFromListIsApplied() {
        TextArtLibActivity a = start();
        Typeface before = a.preview.getTypeface();
        a.findViewById(R.id.btnFonts).performClick();
        ListView fonts = a.findViewById(R.id.lstFonts);
        assertEquals(View.VISIBLE, fonts.getVisibility());
        assertEquals("DejaVu Serif Condensed", fonts.getAdapter().getItem(2));
        // The row is built from the adapter rather than taken from the ListView's children, so the
        // click works whether or not that row was laid out.
        View row = fonts.getAdapter().getView(2, null, fonts);
        row.findViewById(R.id.textViewFont).performClick();
        assertEquals(2, a.preview.getSelectedFontPosition());
        // assertNotSame compares object identity, so this proves only that a different Typeface
        // object was set, not that the face looks different.
        assertNotSame(before, a.preview.getTypeface());
    }

    @Test
    public void sizeBarSetsTextSize() {
        TextArtLibActivity a = start();
        // getTextSize returns pixels, so the bar's value is converted from sp; at a density and
        // font scale of 1, 50 sp is 50 px.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 50, a.getResources().getDisplayMetrics());
        assertEquals("the preview starts at the bar's 50", px, a.preview.getTextSize(), 0.01f);
        ((SeekBar) a.findViewById(R.id.seekBartxtsize)).setProgress(100);
        px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 100, a.getResources().getDisplayMetrics());
        assertEquals(px, a.preview.getTextSize(), 0.01f);
        assertEquals(100, a.preview.getTextSizeSeekBarValue());
    }

    @Test
    public void colourGridAndPickerSetTextColour() {
        TextArtLibActivity a = start();
        a.findViewById(R.id.btnColor).performClick();
        GridView grid = a.findViewById(R.id.gridview_color);
        grid.performItemClick(null, 3, 0);
        assertEquals(Color.parseColor("#3e50b4"), a.preview.getCurrentTextColor());

        // Position 0 opens a colour picker dialog instead of setting a colour.
        grid.performItemClick(null, 0, 0);
        ColorPickerDialog dialog = (ColorPickerDialog) ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // AlertDialog buttons run their listener through a message on the main looper, so the
        // looper is idled before the colour is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(dialog.getSelectedColor(), a.preview.getCurrentTextColor());
        assertEquals(dialog.getSelectedColor(), ColorPrefs.getShaderColor(a));
    }

    @Test
    public void letterSpacingBarKeepsItsValueWhenTouched() {
        TextArtLibActivity a = start();
        SeekBar spacing = a.findViewById(R.id.seekbar_spacing);
        spacing.setProgress(7);
        // The spacing is the bar value divided by 10: progress 7 gives a letter spacing of 0.7 em.
        assertEquals(0.7f, a.preview.getLetterSpacing(), 0.001f);
        // Starting a touch must leave the bar and the spacing as they were; the listener is
        // fetched from the shadow and called directly.
        shadowOf(spacing).getOnSeekBarChangeListener().onStartTrackingTouch(spacing);
        assertEquals(7, spacing.getProgress());
        assertEquals(0.7f, a.preview.getLetterSpacing(), 0.001f);
    }

    @Test
    public void shadowBarsAndSwatchesSetTheShadow() {
        TextArtLibActivity a = start();
        ((SeekBar) a.findViewById(R.id.seekbar_radius)).setProgress(10);
        ((SeekBar) a.findViewById(R.id.seekbar_distance_x)).setProgress(4);
        ((LinearLayout) a.findViewById(R.id.linearLayout_color)).getChildAt(3).performClick();
        // Both bars map one to one: progress 10 gives radius 10 and progress 4 gives dx 4.
        assertEquals(10f, a.preview.getShadowRadius(), 0f);
        assertEquals(4f, a.preview.getShadowDx(), 0f);
        assertEquals(Color.parseColor("#9b27b0"), a.preview.getShadowColor());
    }

    @Test
    public void styleRowAppliesItsShadowPreset() {
        TextArtLibActivity a = start();
        a.findViewById(R.id.btnStyle).performClick();
        ListView styles = a.findViewById(R.id.listView_style);
        styles.getAdapter().getView(2, null, styles).findViewById(R.id.textViewFont).performClick();
        assertEquals(10f, a.preview.getShadowRadius(), 0f);
    }

    @Test
    public void curveBarBendsTheText() {
        TextArtLibActivity a = start();
        Bitmap straight = render(a.preview);
        ((SeekBar) a.findViewById(R.id.seekbar_curve)).setProgress(540);
        assertEquals(180, a.preview.getCurvingAngle());
        int[] flat = bounds(straight), bent = bounds(render(a.preview));
        // Index 3 minus index 1 of bounds is the drawn height; bending must add more than 10 px,
        // e.g. a flat height of 60 needs a bent height of 71 or more.
        assertTrue(bent[3] - bent[1] > flat[3] - flat[1] + 10);
    }

    @Test
    public void textureTabsFillTheTextWithATexture() {
        TextArtLibActivity a = start();
        a.findViewById(R.id.btnShader).performClick();
        a.findViewById(R.id.hotMetalTab).performClick();
        GridView shaders = a.findViewById(R.id.gridShader);
        assertEquals(R.drawable.metal1, shaders.getAdapter().getItem(0));
        shaders.performItemClick(null, 0, 0);
        // A BitmapShader on the paint fills the text with the texture image instead of a flat
        // colour.
        assertTrue(a.preview.getPaint().getShader() instanceof BitmapShader);
    }

    @Test
    public void doneWritesTheCroppedTextAndReturnsItsPath() throws Exception {
        TextArtLibActivity a = start();
        // The box of drawn pixels is the size the saved image must have, as saving is expected to
        // crop the empty margin away.
        int[] content = bounds(render(a.preview));
        a.findViewById(R.id.lib_btn_save).performClick();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        String path = shadowOf(a).getResultIntent().getStringExtra("textimgurl");
        assertTrue(new File(path).isFile());
        Bitmap saved;
        try (FileInputStream in = new FileInputStream(path)) {
            saved = BitmapFactory.decodeStream(in);
        }
        // bounds is inclusive at both ends, hence the +1: pixels drawn from x 12 to x 311 make a
        // width of 300.
        assertEquals(content[2] - content[0] + 1, saved.getWidth());
        assertEquals(content[3] - content[1] + 1, saved.getHeight());
    }

    @Test
    public void emptyTextIsRefused() {
        TextArtLibActivity a = start();
        ((EditText) a.findViewById(R.id.editText)).setText("   ");
        a.findViewById(R.id.lib_btn_save).performClick();
        assertFalse(a.isFinishing());
        assertEquals("Please enter some text", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backLeavesWithoutResult() {
        TextArtLibActivity a = start();
        a.findViewById(R.id.lib_btn_back).performClick();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
        assertNull(shadowOf(a).getResultIntent());
    }

    @Test
    public void callerExtrasAreRead() {
        // As FreeGridsActivity puts them.
        Intent intent = new Intent()
                .putExtra(IntentKeys.KEY_TEXTURE_ID, R.drawable.candy2)
                .putExtra(IntentKeys.KEY_SEEKBAR_THUMB, R.drawable.text_art_lib_ic_tickmark);
        TextArtLibActivity a = start(intent);
        // Checked through a pixel, not identity: the view's colour at (5, 5) must equal candy2's
        // top-left pixel.
        Bitmap photo = ((BitmapDrawable) ((android.widget.ImageView) a.findViewById(R.id.imageview_photo)).getDrawable()).getBitmap();
        Bitmap candy2 = BitmapFactory.decodeResource(a.getResources(), R.drawable.candy2);
        assertEquals(candy2.getPixel(0, 0), photo.getPixel(5, 5));
        SeekBar size = a.findViewById(R.id.seekBartxtsize);
        assertEquals(a.getResources().getDrawable(R.drawable.text_art_lib_ic_tickmark).getIntrinsicWidth(),
                size.getThumb().getIntrinsicWidth());
    }

    private static Bitmap render(View view) {
        // A fresh ARGB_8888 bitmap starts with every pixel 0, so only what the view paints,
        // background included, is non-zero.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** {left, top, right, bottom} of the pixels that are not 0, inclusive. */
    private static int[] bounds(Bitmap b) {
        // Starts inverted so the first non-zero pixel sets all four sides; with nothing drawn the
        // result is {width, height, -1, -1}.
        int[] r = {b.getWidth(), b.getHeight(), -1, -1};
        for (int x = 0; x < b.getWidth(); x++) {
            for (int y = 0; y < b.getHeight(); y++) {
                if (b.getPixel(x, y) != 0) {
                    r[0] = Math.min(r[0], x);
                    r[1] = Math.min(r[1], y);
                    r[2] = Math.max(r[2], x);
                    r[3] = Math.max(r[3], y);
                }
            }
        }
        return r;
    }
}
