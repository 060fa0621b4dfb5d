/*
 * Runs a text-art editor: the user types text, styles a TextArtLibTextArtView preview with a font,
 * texture shader, solid color, shadow preset or hand-set shadow, curve, letter spacing and size,
 * then the preview is drawn into a bitmap and saved as a file. onCreate reads the launching
 * Intent's extras, finds the views and calls the init methods in a fixed order, because later
 * steps (initFontList, initSeekBars, applyIntentExtras, syncPreview) read fields that earlier ones
 * set. Five bottom buttons choose which panel is visible, and three sub-tabs swap the list of
 * textures in the shader grid. The static cachedPreview and cachedBitmap outlive one activity
 * instance: saveArt stores the live preview in cachedPreview, and a later launch with the
 * source-text extra copies its settings back through syncPreview.
 */
package com.km.textartlib;

import app.resources.ArrayResourceIds;
import app.resources.ColorIds;
import app.grid.prefs.ColorPrefs;
import app.resources.DimenIds;
import app.resources.DrawableResourceIds;
import app.resources.FontRegistry;
import app.resources.IntentKeys;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.StyleIds;
import app.resources.ViewIds;
import colorpicker.ColorPickerDialog;
import ads.AdManager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;

/**
 * Keeps all editor state in fields that the listeners share; each shadow listener reads the
 * current radius, offsets and color fields, so moving one slider keeps the other shadow settings.
 */
public class TextArtLibActivity extends Activity {

    /**
     * Static, so it survives between launches: applyIntentExtras fills it from a background image
     * id, and a later launch with no image id shows this bitmap again instead of a plain
     * background color.
     */
    public  static  Bitmap cachedBitmap ;  //cache bitmap
    private Context  appContext ;
    private Typeface typeface ;


    private SeekBar textSizeBar ;
    private ListView fontList ;
    private Button fontsButton, formatButton, shaderButton,colorButton ;
    /**
     * The live view that every control edits; saveArt draws it into the output bitmap and then
     * keeps it as cachedPreview.
     */
    public  TextArtLibTextArtView preview ;

    /**
     * Maps a font's display name to its asset path; initFonts fills it and each font row looks up
     * its path by name.
     */
    private HashMap<String , String> fontMap ;
    /**
     * Sorted display names shown in the font list; an index here is the same index in fontSelected
     * and the font list's row position.
     */
    private ArrayList<String> fontNames ;
    /**
     * Two resource arrays read in initFonts and paired by index, name i with path i.
     */
    private String[] fontPathArray,fontNameArray;

    //Color Palette Variables Start

    private String[] colorHexes = { "#e91d62","#e91d62","#9b27b0", "#3e50b4", "#2095f2", "#019587",
            "#4baf4f","#fdc006","#6FEE0F"};
    /**
     * Last solid color picked from the color grid or the text color dialog, as a packed ARGB int.
     */
    private int selectedColor = 0 ;

    //Color Palette Variables End

    private GridView colorGrid ;
    /**
     * Lives inside the page view inflated by initTabs, so it is found there rather than in the
     * content view.
     */
    private GridView shaderGrid ;
    private LinearLayout  titleLayout ;
    private LinearLayout fontSizeLayout;

    /**
     * The layout that receives the inflated page as its first child.
     */
    private View containerView;
    /**
     * Inflated once; initTabs checks this for null so a second call doesn't add the page again.
     */
    private View pageView ;
    private TextView candyTab, hotMetalTab, textTab;
    /**
     * Exactly one of the three is true at any time; each sub-tab click returns early when its own
     * flag is already set, so tapping the open tab again doesn't rebuild the grid.
     */
    private boolean isFontTab = true, isHotMetalTab = false, isTextTab = false;
    /**
     * Rebuilt by every initShaderGrid call, because it holds the list reference that loadImageIds
     * replaces.
     */
    private ShaderAdapter shaderAdapter ;
    private ImageView photoView ;
    private EditText inputField;
    private InputMethodManager inputManager;
    /**
     * Drawable ids of the textures for the current sub-tab; loadImageIds replaces the list, and
     * both ShaderAdapter and the grid's click listener index into it by position.
     */
    private ArrayList<Integer> imageIds;
    /**
     * One flag per entry of fontNames; the row whose flag is true is drawn selected. Sized in
     * initFonts, so initFontList must run after it.
     */
    private boolean [] fontSelected;
    private ListView styleList;
    private View formatView, styleContainer;
    /**
     * From the HIDE_INPUT extra; when true the input field, curve bar and curve label are hidden
     * and no text watcher is added, so the preview keeps the initial text.
     */
    private boolean hideInput;
    private LinearLayout mainLayout;
    /**
     * Text appearance style ids for the style rows, paired by index with styleNames.
     */
    private int[] styleIds;
    /**
     * Row labels, same length and order as styleIds.
     */
    private String[] styleNames;
    private LinearLayout tabHostLayout;

    private SeekBar shadowRadiusBar;
    private SeekBar shadowDxBar, shadowDyBar, letterSpacingBar;
    /**
     * The current shadow settings, kept in fields so any slider or color change can reapply all
     * four values together through applyShadow.
     */
    private float shadowRadius ;
    private float shadowDx;
    private float shadowDy;
    private float letterSpacing;
    /**
     * Text color read from the default preferences in onCreate, white when unset.
     */
    private int savedTextColor;
    /**
     * From the HAS_SOURCE_TEXT extra; when true, onCreate ends with syncPreview and initFontList
     * marks the cached font as selected.
     */
    private boolean hasSourceText;
    /**
     * Resource id of a background image from the launch extras; 0 (the default) or less means
     * none.
     */
    int sourceImageId ;
    /**
     * Chosen from the LANDSCAPE extra; the grid adapters use it to pick their cell sizes.
     */
    private boolean isLandscape;
    /**
     * Stays null until saveBitmap writes a file; saveArt returns RESULT_CANCELED while it is null.
     */
    private String savedImagePath ;
    /**
     * Letter spacing bar range: progress 0..15 in steps of 1, divided by 10 in the listener, so
     * spacing runs 0.0 to 1.5.
     */
    final int spacingScale = 1;
    int maxSpacing = 15;
    final int minSpacing = 0;
    /**
     * Angle derived from the curve bar, from -360 to 360.
     */
    private int curvingAngle = 0 ;
    private SeekBar curveBar;
    /**
     * Curve bar range: (360 - (-360)) / 1 = 720 steps; progress p maps to angle p - 360, so the
     * middle progress 360 means no curve.
     */
    final int minCurveStep = 1;
    final int maxCurve = 360;
    final int minCurve = -360;
    /**
     * Text shown in the preview; set from the INITIAL_TEXT extra (null when absent) and then
     * replaced by each edit of the input field.
     */
    private String dummyText = "Hello!!!";
    /**
     * Raw curve bar progress, stored on the preview by saveArt so a later syncPreview can restore
     * the bar; its start value 360 is angle 0.
     */
    int curveValue=maxCurve;
    private Intent intent;
    /**
     * Copied from the LIST_ITEM_SELECTED extra and handed back by onClickBack.
     */
    boolean listItemSelected;
    /**
     * Position of the last tapped style row, passed to applyShadowPreset.
     */
    int selectedStyle;
    /**
     * Color used by every shadow call; the palette swatches and the text color dialog change it.
     */
    private int  shadowColor = Color.GREEN;
    /**
     * Static copy of the last saved preview; the adapters read its stored style and font
     * positions, and saveArt replaces it.
     */
    public static TextArtLibTextArtView cachedPreview;
    /**
     * Set by applyIntentExtras: each flag is true when its color extra is non-zero, and then that
     * color is painted instead of the matching drawable resource.
     */
    private boolean useTabBackgroundColor;
    private boolean useListItemBackgroundColor;
    private boolean useSelectedBackgroundColor;
    private boolean useIconBackgroundColor;

    /**
     * Set to the theme's primary color in onCreate, then overwritten by applyIntentExtras with the
     * SELECTED_TAB_COLOR extra, 0 when absent.
     */
    private int tabSelectedColor;
    /**
     * Built-in drawables and colors used until applyIntentExtras replaces them with the caller's
     * extras.
     */
    private int tabSelectedBg = DrawableResourceIds.text_art_lib_upper_tab;
    private int subTabSelectedBg = DrawableResourceIds.text_art_lib_sub_tab_selected_background;
    private int bottomIconBg = DrawableResourceIds.text_art_lib_bg_bottomicons;
    private int tabHighlightColor = Color.BLACK;
    private int tickmarkDrawable = DrawableResourceIds.text_art_lib_ic_tickmark;
    private int listNormalBg = DrawableResourceIds.text_art_lib_listview_normal;
    private int listSelectedBg = DrawableResourceIds.text_art_lib_listview_selected;
    /**
     * Parsed from a hex string when the object is created; replaced in applyIntentExtras.
     */
    private int listNormalColor = Color.parseColor( "#4a383d" );
    private int listSelectedColor = Color.BLACK;
    /**
     * Header images whose drawables the caller can set through extras.
     */
    private ImageView backButton ;
    private ImageView saveButton ;
    private Button styleButton;

    /**
     * Fills the parallel style arrays and binds StyleListAdapter; styleList must already be found
     * in onCreate.
     */
    private void initStyleList()
    {
       // Seven styles; row position i also selects preset case i in applyShadowPreset, where
       // position 0 falls to the default preset.
       styleIds = new int[]{
                StyleIds.soft_shadow,
                StyleIds.soft_shadow_below,
                StyleIds.glowing_text1,
                StyleIds.glowing_text2,
                StyleIds.spooky_text1,
                StyleIds.spooky_text2,
                StyleIds.outer_shadow
        };

        // Labels read from string resources, in the same order as styleIds.
        styleNames = new String[]{
                getString(StringIds.soft_shadow),
                getString(StringIds.soft_shadow_below),
                getString(StringIds.glowing_text_1),
                getString(StringIds.glowing_text_2),
                getString(StringIds.spooky_text_1),
                getString(StringIds.spooky_text_2),
                getString(StringIds.outer_shadow)
        };

        // The adapter reads styleIds, styleNames and cachedPreview directly from the activity.
        StyleListAdapter styleAdapter = new StyleListAdapter(this);

        // The list reads its rows through the adapter from here on.
        styleList.setAdapter(styleAdapter);

        // After setAdapter, as a list with no adapter ignores setSelection.
        if(cachedPreview!=null)
            styleList.setSelection(cachedPreview.getSelectedStylePosition());

        // Taps are handled on each row's label inside StyleListAdapter, so this item listener has
        // no body.
        styleList.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView <? > arg0, View item, int position, long id)
            {
            }
        });
    }

    /**
     * Wires the three texture sub-tabs. On the first call it also inflates the page holding the
     * shader grid, marks the first sub-tab selected, loads its textures and puts the page in the
     * container.
     */
    private void initTabs()
    {
        // The three sub-tab labels, looked up in the content view.
        candyTab = (TextView) findViewById(ViewIds.candyTab);
        hotMetalTab = (TextView) findViewById(ViewIds.hotMetalTab);
        textTab = (TextView) findViewById(ViewIds.textTab);

        // Runs only while pageView is null, so the page is inflated and added once.
        if(pageView == null){
            LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent; the layout params are given when it is added to the
            // container below.
            pageView = inflater.inflate(LayoutIds.lib_page,null);
            shaderGrid = (GridView) pageView.findViewById(ViewIds.gridShader);
            // The first sub-tab starts selected; applyIntentExtras repaints it later with the
            // caller's colors.
            candyTab.setBackgroundResource(subTabSelectedBg);
            // Value 1 loads the candy texture array.
            loadImageIds(1);
            // Binds the grid to the list just loaded.
            initShaderGrid();
            containerView = findViewById(ViewIds.container);
            ((ViewGroup) containerView).addView(pageView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        // Selecting a sub-tab sets its flag, paints it with the selected color or drawable, resets
        // the other two to the icon background, then loads its textures and builds a new adapter
        // over them.
        candyTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns early when this tab is already open, so its grid is not rebuilt.
                if (!isFontTab) {
                    isFontTab = true;
                    isHotMetalTab = false;
                    isTextTab = false;
                    // A selected color, when given, wins over the selected-tab drawable.
                    if(useTabBackgroundColor){candyTab.setBackgroundColor(tabSelectedColor);}
                    else {candyTab.setBackgroundResource(subTabSelectedBg);}
                    if(useIconBackgroundColor){
                        hotMetalTab.setBackgroundColor(tabHighlightColor);
                        textTab.setBackgroundColor(tabHighlightColor);}
                    else {
                        hotMetalTab.setBackgroundResource(bottomIconBg);
                        textTab.setBackgroundResource(bottomIconBg);
                    }
                    // loadImageIds makes a new list, and the old adapter still points at the
                    // previous one, so initShaderGrid must follow.
                    loadImageIds(1);
                    initShaderGrid();
                }
            }
        });

        // Same steps as the first sub-tab, for the hot metal textures.
        hotMetalTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Skips everything when this tab is already open.
                if(!isHotMetalTab){
                    isFontTab = false;
                    isHotMetalTab = true;
                    isTextTab = false;
                    if(useTabBackgroundColor){hotMetalTab.setBackgroundColor(tabSelectedColor);}
                    else {hotMetalTab.setBackgroundResource(subTabSelectedBg);}
                    if(useIconBackgroundColor){
                        candyTab.setBackgroundColor(tabHighlightColor);
                        textTab.setBackgroundColor(tabHighlightColor);}
                    else {
                        candyTab.setBackgroundResource(bottomIconBg);
                        textTab.setBackgroundResource(bottomIconBg);
                    }
                     // Value 2 loads the hot metal texture array.
                     loadImageIds(2);
                    initShaderGrid();


                }
            }
        });

        // Same steps again, for the text textures.
        textTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Skips everything when this tab is already open.
                if(!isTextTab){
                    isFontTab = false;
                    isHotMetalTab = false;
                    isTextTab = true;
                    if(useTabBackgroundColor){textTab.setBackgroundColor(tabSelectedColor);}
                    else {textTab.setBackgroundResource(subTabSelectedBg);}
                    if(useIconBackgroundColor){
                        candyTab.setBackgroundColor(tabHighlightColor);
                        hotMetalTab.setBackgroundColor(tabHighlightColor);}
                    else {
                        candyTab.setBackgroundResource(bottomIconBg);
                        hotMetalTab.setBackgroundResource(bottomIconBg);
                    }
                    // Value 3 loads the text texture array.
                    loadImageIds(3);
                    initShaderGrid();
                }
            }
        });

    }


    /**
     * Builds a row of square color views: index 0 is a picker icon that opens the text color
     * dialog, and each following index is a swatch from colorHexes that sets the shadow color and
     * reapplies the shadow.
     */
    private void initColorPalette()
    {
        // Swatch size in pixels from a dimension resource, truncated to an int.
        int palette_size = (int)getResources().getDimension(DimenIds.color_view_size);
        // Row that receives the swatches.
        LinearLayout linearLayout_color = (LinearLayout)findViewById(ViewIds.linearLayout_color);

        // Clears swatches from an earlier call so the row isn't filled twice.
        if(linearLayout_color != null) {
            linearLayout_color.removeAllViewsInLayout();
        }
        //add color view to linear layout
        for(int i = 0; i < colorHexes.length + 1; i++) {

            // Square params with 5 px margins on every side.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(palette_size, palette_size);
            params.setMargins(5, 5, 5, 5);

            // A new view per slot, created for this activity.
            ImageView color_view = new ImageView(this);
            color_view.setLayoutParams(params);

            // Slot 0 shows the picker icon instead of a color.
            if(i == 0)color_view.setImageResource(DrawableResourceIds.text_art_lib_selector_color_pallete);
            else {
                // Offset by one because slot 0 is the picker: view 3 shows colorHexes[2].
                String color_hex = colorHexes[i-1];
                color_view.setBackgroundColor(Color.parseColor(color_hex));
            }
            // The loop index becomes the view id so the shared click handler can tell which slot
            // was tapped.
            color_view.setId(i);

            // One handler body for every slot; it reads the slot back from the view id.
            color_view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Recovers the slot number assigned above.
                    int i = v.getId();
                    // The picker slot opens the dialog and stops there.
                    if(i==0) {
                        showTextColorDialog();
                        return;
                    }

                    // Swatch colors go to the shadow; solid text colors come from the color grid
                    // instead.
                    shadowColor =Color.parseColor(colorHexes[i-1]);
                    // Reapplies the shadow with the current radius and offsets in the new color.
                    applyShadow(shadowRadius, shadowDx, shadowDy, shadowColor);
                }
            });

            //add color view to linear layout
            linearLayout_color.addView(color_view);
        }

    }

    /**
     * Builds the sorted list of selectable font names from FontRegistry's map, plus the
     * resource-defined fonts when the device language is English, dropping five fonts by name and
     * any with an empty path. With a cached preview, its font position is found again in the new
     * list.
     */
    private void initFonts()
    {
        fontNames = new ArrayList<String>();
        fontMap = new HashMap<String , String>();
        // Replaces the empty map created on the previous line.
        fontMap = FontRegistry.loadFontMap();

        // Only for English is the resource name and path list merged in; a resource name that
        // matches a registry name replaces its path.
        if (Locale.getDefault().getLanguage().equals("en"))
        {

            fontNameArray = appContext.getResources().getStringArray(ArrayResourceIds.font_names);
            fontPathArray = appContext.getResources().getStringArray(ArrayResourceIds.font_path);

            // Pairs the arrays by index, so font_path needs at least as many entries as
            // font_names.
            for(int i = 0; i < fontNameArray.length; i++)
            fontMap.put(fontNameArray[i], fontPathArray[i]);
        }
        // HashMap iteration has no fixed order, which is why the names are sorted afterwards.
        for (String fontName : fontMap.keySet()) {

            // Path for this name, checked below for emptiness.
            String fontPath = fontMap.get(fontName);

            // These five names are left out by exact match, ignoring case.
            if(fontName.equalsIgnoreCase("3Dumb")) continue;
            if(fontName.equalsIgnoreCase("AndroidClock-Large Regular")) continue;
            if(fontName.equalsIgnoreCase("MIUI EX Bold")) continue;
            if(fontName.equalsIgnoreCase("MIUI EX Light")) continue;
            if(fontName.equalsIgnoreCase("MIUI EX Normal")) continue;
            // A font with no path can't be loaded, so it is not listed.
            if(TextUtils.isEmpty(fontPath)) continue;
            fontNames.add(fontName);
        }

        // Alphabetical order gives every launch with the same font set the same list positions.
        Collections.sort(fontNames);

        if(cachedPreview!=null)
        {
            // Counts list positions while scanning the sorted names.
            int pos=0;

            for(String fontName : fontNames)
            {

                // Compares each listed font's path with the cache's initial font value; if several
                // match, the last one wins, since each match overwrites the position.
                if(fontMap.get(fontName).equalsIgnoreCase(cachedPreview.getInitialFontName()))
                    cachedPreview.setSelectedFontPosition(pos);

                pos++;
            }
        }else {
            // With no cache the live preview starts at the first listed font.
            if (preview != null)
                preview.setSelectedFontPosition(0);
        }

        // One flag per listed font, all false until initFontList sets one.
        fontSelected = new boolean[fontNames.size()];

    }

    /**
     * Loads the texture drawable ids for a sub-tab: 1 candy, 2 hot metal, 3 text, any other value
     * candy. The ids are then sorted by number, so grid order follows resource id order rather
     * than array order.
     */
    private void loadImageIds(int tabValue)
    {
        // A new list each time, so adapters built earlier keep the old one.
        imageIds = new ArrayList<Integer>();
       TypedArray arr;
        if(tabValue==1)
            arr = getResources().obtainTypedArray(ArrayResourceIds.image_ids_candy);
        else if(tabValue==2)
            arr = getResources().obtainTypedArray(ArrayResourceIds.image_ids_hot_metal);
        else if(tabValue==3)
            arr = getResources().obtainTypedArray(ArrayResourceIds.image_ids_text);
        else
            arr = getResources().obtainTypedArray(ArrayResourceIds.image_ids_candy);

        for (int i=0;i<arr.length();i++){
            // An entry that isn't a resource reference falls back to candy1.
            imageIds.add(arr.getResourceId(i, DrawableResourceIds.candy1));
        }
        // Numeric sort of the resource ids.
        Collections.sort(imageIds);
        // Returns the TypedArray to the resources for reuse; no read may follow it.
        arr.recycle();
    }


    // Crops the bitmap and writes it as PNG data to the app's pictures folder.
    private void saveBitmap( Bitmap source ){

        // Transparent borders are trimmed first, so the file holds only the drawn area.
        Bitmap bitmap = cropToContent(source);
        // Base folder: the app's pictures folder in app-specific external storage, then a folder
        // named after the app.
        String path = getExternalFilesDir(Environment.DIRECTORY_PICTURES)+ File.separator + getString(StringIds.app_name)  ;
        // Full target folder, with a TextArt subfolder.
        final File dir = new File(path+"/TextArt/");
        // Creates every missing folder on the path; if the folder already exists it returns false,
        // which is ignored.
        dir.mkdirs();

        try {

            // A .nomedia file tells the platform's media scanner to skip this folder, so the saved
            // images stay out of gallery views.
            File file = new File(dir, ".nomedia");
            // Does nothing when the marker already exists.
            file.createNewFile();

        } catch (IOException e) {
            // A failure to write the marker is only logged; the image is still saved.
            e.printStackTrace();
        }
        // The current time in milliseconds keeps names distinct across saves; two saves in the
        // same millisecond would share a name, and the delete below keeps only the newer one.
        String fname ="MyArt_"+ System.currentTimeMillis()+".jpg";

        // Target file in the folder built above.
        File file = new File(dir, fname);
        if (file.exists ())
            file.delete ();
        // The stream is closed when the block exits, also on failure.
        try (FileOutputStream out = new FileOutputStream(file)) {

            // PNG is lossless, so the quality argument 90 has no effect; PNG also keeps the
            // transparent background.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();
            // Set only after the write succeeds, so a failed write leaves the earlier value in
            // place.
            savedImagePath = file.getPath();
        } catch (Exception e) {
            // Any failure shows its message in a toast; the caller carries on without a new path.
            Toast.makeText(appContext, e.getMessage(),Toast.LENGTH_LONG).show();

        }
    }//  end :saveBitmap


    /**
     * Copies every setting from cachedPreview onto the live preview and moves each slider to
     * match; it does nothing unless both exist. It must run after initSeekBars, because it moves
     * the bars found there.
     */
    private void syncPreview()
    {
        if(cachedPreview !=null && preview!=null ) {
            // Setting the field's text fires the text watcher, when one is added, which also sets
            // the preview text.
            inputField.setText(cachedPreview.getText());
            preview.setText(cachedPreview.getText());
            // Curve first, through the same helper the curve bar uses.
            applyCurve(cachedPreview.getCurvingAngle());
            // The cached text color goes to both the paint and the view.
            int color = cachedPreview.getCurrentTextColor();
            preview.getPaint().setColor(color);
            preview.setTextColor(color);
            // Shadow first, then its fields: moving the shadow bars below fires their listeners,
            // which reapply the shadow from the radius and offset fields with the cached color.
            applyShadow(cachedPreview.getShadowRadius(),cachedPreview.getShadowDx(),cachedPreview.getShadowDy(),cachedPreview.getmShadowColor());
            shadowColor = cachedPreview.getmShadowColor();
            // Bars hold whole numbers, so values are truncated: a cached radius of 7.5 puts the
            // bar at 7, and its listener then reapplies radius 7.
            shadowRadiusBar.setProgress((int)cachedPreview.getShadowRadius());
            shadowDxBar.setProgress((int)cachedPreview.getShadowDx());
            shadowDyBar.setProgress((int)cachedPreview.getShadowDy());
            // Spacing is applied, then the bar is moved to match.
            applyLetterSpacing(cachedPreview.getLetterSpacing());
            // The bar counts tenths: spacing 0.3 gives progress round(3.0) = 3.
            letterSpacingBar.setProgress(Math.round(cachedPreview.getLetterSpacing()*10));
            // The stored bar value doubles as the text size, as in the size bar's listener.
            preview.setTextSize(cachedPreview.getTextSizeSeekBarValue());
            // Reuses the cached paint's shader object, so a texture stays on the text.
            preview.getPaint().setShader(cachedPreview.getPaint().getShader());
            // Restores the cached font.
            preview.setTypeface(cachedPreview.getTypeface());
            preview.invalidate();
            // Moves the size bar; its listener resets the same size when the value changes.
            textSizeBar.setProgress(cachedPreview.getTextSizeSeekBarValue());
            // The curve bar moves only for a non-zero angle; at angle 0 it keeps its start value
            // 360, which is also angle 0.
            if(cachedPreview.getCurvingAngle()!=0){
                curveBar.setProgress(cachedPreview.getCurveSeekBarValue());
            }
        }
    }

    /**
     * Applies the caller's theme extras and the background image. Tab, icon and list colors count
     * as given when non-zero and then win over their drawables; input, title and font-size colors
     * count as given when not -1; a drawable extra left at -1 falls back to the built-in drawable.
     */
    private void applyIntentExtras() {

        // Overwrites the primary color set in onCreate; with no extra it becomes 0 and the
        // drawable is used.
        tabSelectedBg = intent.getIntExtra(IntentKeys.SELECTED_TAB_BACKGROUND,-1);
        tabSelectedColor = intent.getIntExtra(IntentKeys.SELECTED_TAB_COLOR,0);

        // 0 means no color, so a fully transparent tab color can't be asked for.
        if(tabSelectedColor==0){
            useTabBackgroundColor = false;
            if(tabSelectedBg == -1)
                tabSelectedBg = DrawableResourceIds.text_art_lib_upper_tab;
        }
        else{
            useTabBackgroundColor = true;
        }

        // Same rule as the tab pair, for the bottom icons.
        bottomIconBg = intent.getIntExtra(IntentKeys.BOTTOM_ICON_BACKGROUND,-1);
        tabHighlightColor = intent.getIntExtra(IntentKeys.BOTTOM_ICON_COLOR,0);

        // A zero icon color keeps the drawable, falling back to the built-in one when none was
        // passed.
        if(tabHighlightColor==0){
            useIconBackgroundColor = false;
            if(bottomIconBg == -1) {
                bottomIconBg = DrawableResourceIds.text_art_lib_bg_bottomicons;
            }
        }
        else{
            useIconBackgroundColor = true;
        }

        // Defaults to the built-in sub-tab drawable when the extra is absent.
        subTabSelectedBg = intent.getIntExtra(IntentKeys.SUB_TAB_SELECTED_BACKGROUND,DrawableResourceIds.text_art_lib_sub_tab_selected_background);
        // Back and save images default to the built-in drawables.
        backButton.setImageResource( intent.getIntExtra(IntentKeys.BACK_BUTTON_DRAWABLE,DrawableResourceIds.text_art_lib_selector_back));
        saveButton .setImageResource( intent.getIntExtra(IntentKeys.SAVE_BUTTON_DRAWABLE,DrawableResourceIds.text_art_lib_buttondone));

        // Tick drawable shown on selected list rows.
        tickmarkDrawable = intent.getIntExtra(IntentKeys.TICKMARK_DRAWABLE,DrawableResourceIds.text_art_lib_ic_tickmark);
        listNormalBg = intent.getIntExtra(IntentKeys.LIST_NORMAL_BACKGROUND,DrawableResourceIds.text_art_lib_listview_normal);
        // Normal row color; 0 means use the drawable.
        listNormalColor = intent.getIntExtra(IntentKeys.LIST_NORMAL_COLOR,0);

        if(listNormalColor==0){
            useListItemBackgroundColor = false;
            // listNormalBg can be -1 only when the caller passes -1, since its default is the
            // built-in drawable.
            if(listNormalBg == -1){
                listNormalBg = DrawableResourceIds.text_art_lib_listview_normal;
            }
        }
        else{
            useListItemBackgroundColor = true;
        }

        // Selected row drawable and color, under the same rule as the normal row.
        listSelectedBg = intent.getIntExtra(IntentKeys.LIST_SELECTED_BACKGROUND,DrawableResourceIds.text_art_lib_listview_selected);
        listSelectedColor = intent.getIntExtra(IntentKeys.LIST_SELECTED_COLOR,0);

        if(listSelectedColor==0){
            useSelectedBackgroundColor = false;
            if(listSelectedBg == -1) {
                listSelectedBg = DrawableResourceIds.text_art_lib_listview_selected;
            }
        }
        else{
            useSelectedBackgroundColor = true;
        }

        // Here -1 marks a missing value, so a color of 0 can be given for these three layouts,
        // unlike the tab colors above.
        int inputtextfieldcolor = intent.getIntExtra(IntentKeys.INPUT_FIELD_COLOR,-1);
        int inputtextfieldresid = intent.getIntExtra(IntentKeys.INPUT_FIELD_BACKGROUND,-1);

        // No color: use the given drawable or the built-in input drawable.
        if(inputtextfieldcolor==-1) {
            if (inputtextfieldresid == -1)
                inputtextfieldresid = DrawableResourceIds.text_art_lib_inputtextfield;

            inputField.setBackgroundResource(inputtextfieldresid);
        }   else {
            inputField.setBackgroundColor(inputtextfieldcolor);
        }

        // Title bar, with the same -1 rule.
        int layouttitlecolor = intent.getIntExtra(IntentKeys.TITLE_LAYOUT_COLOR, -1);
        int layouttitleresid = intent.getIntExtra(IntentKeys.TITLE_LAYOUT_BACKGROUND, -1);

        if (layouttitlecolor == -1) {

            if(layouttitleresid==-1)
                layouttitleresid = DrawableResourceIds.text_art_lib_bg_bottomicons;

            titleLayout.setBackgroundResource( layouttitleresid);
        } else {
            titleLayout.setBackgroundColor( layouttitlecolor);
        }

        // Font-size bar, with the same -1 rule.
        int font_size_color = intent.getIntExtra(IntentKeys.FONT_SIZE_LAYOUT_COLOR, -1);
        int fontsizeresid = intent.getIntExtra(IntentKeys.FONT_SIZE_LAYOUT_BACKGROUND, -1);

        if (font_size_color == -1) {
            if(fontsizeresid==-1)
                fontsizeresid = DrawableResourceIds.text_art_lib_bg_fontsize_txtart;

            fontSizeLayout.setBackgroundResource( fontsizeresid);
        } else {
            fontSizeLayout.setBackgroundColor( font_size_color);
        }

        // A positive image id is tiled to screen size and stored in the static cache; otherwise a
        // bitmap cached by an earlier launch is reused, and only with no cache is a plain
        // background color painted, black by default.
        if (sourceImageId > 0)
        {
            // On low memory createBackgroundBitmap returns null, and the photo view then shows no
            // image.
            cachedBitmap = createBackgroundBitmap(sourceImageId);
            photoView.setImageBitmap(cachedBitmap);
        }
        else
        {
            // No image id and no cached bitmap: a solid background color.
            if(cachedBitmap==null){
                int backgroundColor = intent.getIntExtra(IntentKeys.PHOTO_BACKGROUND_COLOR, Color.BLACK);
                photoView.setBackgroundColor(backgroundColor);
            }
            else {
                photoView.setImageBitmap(cachedBitmap);
            }
        }

        // Replaces the color from the color_2 preference set in onCreate; white by default.
        int textColor = intent.getIntExtra(IntentKeys.TEXT_COLOR, Color.WHITE);
        preview.setTextColor(textColor);

        // Format is the panel shown at start, so its button gets the selected look.
        if(useTabBackgroundColor){formatButton.setBackgroundColor(tabSelectedColor);}
        else {formatButton.setBackgroundResource(tabSelectedBg);}

        // The other four buttons get the icon background.
        if(useIconBackgroundColor){
            shaderButton.setBackgroundColor(tabHighlightColor);
            colorButton.setBackgroundColor(tabHighlightColor);
            styleButton.setBackgroundColor(tabHighlightColor);
            fontsButton.setBackgroundColor(tabHighlightColor);
        }else {
            shaderButton.setBackgroundResource(bottomIconBg);
            colorButton.setBackgroundResource(bottomIconBg);
            styleButton.setBackgroundResource(bottomIconBg);
            fontsButton.setBackgroundResource(bottomIconBg);
        }

        // The first sub-tab is painted selected again with the caller's colors, matching the
        // default open tab.
        if(useTabBackgroundColor){candyTab.setBackgroundColor(tabSelectedColor);}
        else {candyTab.setBackgroundResource(subTabSelectedBg);}

        if(useIconBackgroundColor) {
            hotMetalTab.setBackgroundColor(tabHighlightColor);
            textTab.setBackgroundColor(tabHighlightColor);
        }
        else
        {
            hotMetalTab.setBackgroundResource(bottomIconBg);
            textTab.setBackgroundResource(bottomIconBg);
        }

        // Thumb and track drawables come from the extras or the built-in ones.
        int thumb = intent.getIntExtra(IntentKeys.SEEKBAR_THUMB,DrawableResourceIds.text_art_lib_thumb);
        int progressDrawable = intent.getIntExtra(IntentKeys.SEEKBAR_PROGRESS, DrawableResourceIds.text_art_lib_progress);

        // Each bar gets its own getDrawable result rather than one drawable instance shared
        // between views.
        textSizeBar.setThumb(getResources().getDrawable(thumb));
        curveBar.setThumb(getResources().getDrawable(thumb));
        letterSpacingBar.setThumb(getResources().getDrawable(thumb));
        shadowRadiusBar.setThumb(getResources().getDrawable(thumb));
        shadowDxBar.setThumb(getResources().getDrawable(thumb));
        shadowDyBar.setThumb(getResources().getDrawable(thumb));

        textSizeBar.setProgressDrawable(getResources().getDrawable(progressDrawable));
        curveBar.setProgressDrawable(getResources().getDrawable(progressDrawable));
        letterSpacingBar.setProgressDrawable(getResources().getDrawable(progressDrawable));
        shadowRadiusBar.setProgressDrawable(getResources().getDrawable(progressDrawable));
        shadowDxBar.setProgressDrawable(getResources().getDrawable(progressDrawable));
        shadowDyBar.setProgressDrawable(getResources().getDrawable(progressDrawable));

        // 0 or a missing extra keeps the layout's own background.
        int bgDrawable = intent.getIntExtra(IntentKeys.MAIN_LAYOUT_BACKGROUND, 0);
        if(bgDrawable>0)
        {

            mainLayout.setBackgroundResource(bgDrawable);

        }
    }

    /**
     * Maps a style row position to a fixed shadow radius and offsets, always in the current
     * shadowColor: positions 1 to 6 have their own values and any other position, including 0,
     * gets radius 1.5 with offset (3, 3). It leaves the shadow fields untouched, so the next
     * slider move replaces the preset with the slider values.
     */
    private void applyShadowPreset(int selectedStyle) {
        switch (selectedStyle) {

            case 1:
                // A negative dy lifts the shadow: this one sits 3 px right of and 3 px above the
                // text.
                preview.setShadowLayer(1.5f, 3, -3, shadowColor);

                break;
            case 2:
                // Zero offsets center the blur on the glyphs, so the shadow reads as a glow that
                // widens with the radius.
                preview.setShadowLayer(10f, 0, 0, shadowColor);

                break;
            case 3:
                preview.setShadowLayer(15f, 0, 0, shadowColor);

                break;
            case 4:
                // A tight radius of 2 with no offset gives a thin outline-like edge.
                preview.setShadowLayer(2f, 0, 0, shadowColor);

                break;
            case 5:
                // Offset 5 px right and 9 px down with a soft radius of 7.
                preview.setShadowLayer(7.0f, 5, 9, shadowColor);
                break;

            case 6:
                // The widest glow, radius 20 with no offset.
                preview.setShadowLayer(20.0f, 0, 0, shadowColor);
                break;


            default:
                // Default: a small shadow 3 px right of and below the text.
                preview.setShadowLayer(1.5f, 3, 3, shadowColor);

        }


        // Redraw so the new shadow shows at once.
        preview.invalidate();

    }

    /**
     * Mirrors every edit of the input field into dummyText and the preview; onCreate adds it only
     * while the input is shown.
     */
    private void addTextWatcher() {

        inputField.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Reads the whole field rather than the changed range, so the preview always
                // matches the field.
                String str= inputField.getText().toString();
                if(str!=null){
                    dummyText = str;
                }
                // Pushes the new text to the preview.
                updatePreviewText();
            }

            @Override

            public void beforeTextChanged(CharSequence s, int start, int count,  int after)
            {}

            @Override
            public void afterTextChanged(Editable e)
            {
            }
        });

    }

    /**
     * Shows dummyText in the preview and redraws it.
     */
    private void updatePreviewText() {
        preview.setText(dummyText);
        preview.invalidate();
    }

    /**
     * Reduce the size of the transparent space around a bitmap
     */
    private static Bitmap cropToContent(final Bitmap bitmap) {
        // minX tracks the smallest x that holds a non-empty pixel and minY
        // the smallest y; both start at the far edge so any content pixel lowers them.
        int minX = bitmap.getWidth();
        int minY = bitmap.getHeight();
        // lastX and lastY hold the largest content column and row, starting at 0.
        int cropWidth = 0, lastX = 0;
        int cropHeight = 0, lastY = 0;

        // Visits every pixel through getPixel, so cost grows with the area: a 1080 x 400 preview
        // means 432,000 calls.
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                boolean empty = false;
                // Only a pixel value of exactly 0, transparent black, counts as empty; a
                // transparent pixel with any color bits counts as content.
                if (bitmap.getPixel(x, y) == 0) empty = true;
                if (!empty) {
                    if (minY > y) minY = y;
                    if (lastY < y) lastY = y;
                    if (minX > x) minX = x;
                    if (lastX < x) lastX = x;
                }
            }
        }

        // cropWidth and cropHeight end up as the crop's size, from the first to the last
        // content column and row inclusive. Example: content in columns 10..40 and rows 5..20
        // gives a 31 x 16 crop starting at (10, 5).
        cropWidth = lastX-minX+1;
        // Height of the crop, from the first to the last content row inclusive.
        cropHeight = lastY-minY+1;

        // With no content pixel at all, the minimums stay at the bitmap size and the maximums at
        // 0, so both spans are not positive and the uncropped bitmap is returned.
        if(cropWidth>0&&cropHeight>0)
            return Bitmap.createBitmap(bitmap, minX, minY, cropWidth, cropHeight);
        else
            return bitmap;
    }

    /**
     * Serves the solid color grid: one cell per colorHexes entry, where position p shows
     * colorHexes[p] except position 0, which shows the picker icon, so colorHexes[0] never shows
     * as a swatch here. Every call builds a new cell.
     */
    private class ColorGridAdapter extends BaseAdapter
    {
        public ColorGridAdapter(Context context) {

        }

        @Override
        public int getCount() {
            // One cell per hex string, the picker slot included.
            return colorHexes.length;
        }

        @Override
        public Object getItem(int position) {
            // Returns the hex string for the position.
            return colorHexes[position];
        }

        @Override
        public long getItemId(int position) {
            // Every item reports id 0.
            return 0;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView picturesView = new ImageView(TextArtLibActivity.this);
            // Cell size depends on screen pixels: in landscape, under 800 x 480 gives 80 px, else
            // 185 px; in portrait, under 480 x 800 gives 100 px, else 185 px. Both width and
            // height must be under the limit for the small size.
            int  width = getResources().getDisplayMetrics().widthPixels;
            int height = getResources().getDisplayMetrics().heightPixels;

            if(isLandscape){

                if(width<800&&height<480) {
                    picturesView.setLayoutParams(new AbsListView.LayoutParams(80, 80));
                }
                else{
                    picturesView.setLayoutParams(new AbsListView.LayoutParams(185, 185));
                }
            }
            else
            {
                if(width<480&&height<800) {
                    picturesView.setLayoutParams(new AbsListView.LayoutParams(100, 100));
                }
                else {
                    picturesView.setLayoutParams(new AbsListView.LayoutParams(185, 185));
                }
            }

            // 5 px padding inside each cell.
            picturesView.setPadding(5, 5, 5, 5);

            // The picker icon takes the first cell.
            if (position == 0) {
                picturesView.setImageResource(DrawableResourceIds.text_art_lib_selector_color_pallete);
            }else{
                // parseColor throws IllegalArgumentException for a string it can't read.
                picturesView.setBackgroundColor(Color.parseColor(colorHexes[position]));
            }
            return picturesView;
        }

    }

    /**
     * Binds the color grid; choosing a color clears any texture shader first, since a shader on
     * the paint takes the place of its color when the text is drawn.
     */
    private void initColorGrid() {
        // The adapter reads colorHexes and isLandscape straight from the activity.
        ColorGridAdapter colorAdapter = new ColorGridAdapter(this);
        colorGrid.setAdapter(colorAdapter);

        colorGrid.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView <? > arg0, View arg1, int position, long id)
            {
                // Position 0 is the picker; showShaderColorDialog applies its choice.
                if (position == 0)
                {
                    showShaderColorDialog();
                }
                else
                {
                    // Indexed directly by position, matching what the adapter draws.
                    selectedColor = Color.parseColor( colorHexes[ position ] );
                    // Drops the texture so the solid color can show.
                    preview.getPaint().setShader(null);
                    // Sets both the paint and the view's text color to the pick.
                    preview.getPaint().setColor(selectedColor);
                    preview.setTextColor(selectedColor);
                    preview.invalidate();
                }
            }//  eof : onItemClick
        });//  eof : new OnItemClickListener

    }

    /**
     * Marks one font as selected and binds the font list: with source text and a cache, the cached
     * font position; otherwise position 0. It needs fontSelected and fontNames from initFonts;
     * with no fonts listed, the write to index 0 throws ArrayIndexOutOfBoundsException.
     */
    private void initFontList() {
        if(hasSourceText&&cachedPreview!=null&&preview!=null)
        {
            // The cached position indexes the freshly built list, so it comes from the match in
            // initFonts.
            fontSelected[cachedPreview.getSelectedFontPosition()]=true;

        }else {
            fontSelected[0] = true;
        }

        // Passing true makes each row show its name drawn in its own font.
        FontListAdapter fontAdapter= new FontListAdapter(appContext, LayoutIds.lib_spinner_row, fontNames, true, fontMap);
        fontList.setAdapter(fontAdapter);
    }

    /**
     * Binds a new ShaderAdapter over the current imageIds; a tap decodes that texture and sets it
     * on the preview paint as a mirrored BitmapShader, which replaces any solid color.
     */
    private void initShaderGrid() {
        // The adapter keeps this list reference; a later loadImageIds needs a new adapter.
        shaderAdapter = new ShaderAdapter(this, imageIds);
        shaderGrid.setAdapter(shaderAdapter);

        // The listener reads the imageIds field at tap time; every call site of loadImageIds in
        // this class calls initShaderGrid right after it.
        shaderGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> arg0, android.view.View arg1, int position, long arg3)
            {
                // Decoded at full size on each tap.
                Bitmap texture = BitmapFactory.decodeResource(getResources(), imageIds.get(position));
                // MIRROR flips the texture at each edge, so the tiles join without seams when the
                // text is larger than the image.
                BitmapShader shader = new BitmapShader(texture, Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                // A shader takes the place of the paint's solid color.
                preview.getPaint().setShader(shader);
                preview.invalidate();
            }
        });
    }

    /**
     * Wires the five bottom buttons. Each click shows its own panel and hides the rest, makes its
     * label white and the others gray, paints itself selected and the rest with the icon
     * background, and hides the keyboard.
     */
    private void initTabClicks() {
        colorButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Color panel: only the color grid is shown.
                shaderGrid.setVisibility(View.GONE);
                colorGrid.setVisibility(View.VISIBLE);
                formatView.setVisibility(View.GONE);
                styleList.setVisibility(View.GONE);
                styleContainer.setVisibility(View.GONE);
                fontList.setVisibility(View.GONE);
                // The sub-tab row is shown only with the texture panel.
                tabHostLayout.setVisibility(View.GONE);

                formatButton.setTextColor(Color.GRAY);
                fontsButton.setTextColor(Color.GRAY);
                shaderButton.setTextColor(Color.GRAY);
                colorButton.setTextColor(Color.WHITE);
                styleButton.setTextColor(Color.GRAY);
                // The selected color wins over the selected drawable when one was given.
                if(useTabBackgroundColor){colorButton.setBackgroundColor(tabSelectedColor);}
                else {colorButton.setBackgroundResource(tabSelectedBg);}

                if(useIconBackgroundColor) {
                    formatButton.setBackgroundColor(tabHighlightColor);
                    styleButton.setBackgroundColor(tabHighlightColor);
                    fontsButton.setBackgroundColor(tabHighlightColor);
                    shaderButton.setBackgroundColor(tabHighlightColor);
                }
                else {
                    formatButton.setBackgroundResource(bottomIconBg);
                    styleButton.setBackgroundResource(bottomIconBg);
                    fontsButton.setBackgroundResource(bottomIconBg);
                    shaderButton.setBackgroundResource(bottomIconBg);
                }
                // hideSoftInputFromWindow needs a token from a view attached to the window; the
                // clicked button provides it.
                inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        });

        // Fonts panel: only the font list is shown.
        fontsButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                shaderGrid.setVisibility(View.GONE);
                colorGrid.setVisibility(View.GONE);
                styleList.setVisibility(View.GONE);
                formatView.setVisibility(View.GONE);
                styleContainer.setVisibility(View.GONE);
                fontList.setVisibility(View.VISIBLE);
                tabHostLayout.setVisibility(View.GONE);

                fontsButton.setTextColor(Color.WHITE);
                formatButton.setTextColor(Color.GRAY);
                shaderButton.setTextColor(Color.GRAY);
                colorButton.setTextColor(Color.GRAY);
                styleButton.setTextColor(Color.GRAY);
                // Selected look for the fonts button.
                if(useTabBackgroundColor){fontsButton.setBackgroundColor(tabSelectedColor);}
                else {fontsButton.setBackgroundResource(tabSelectedBg);}
                if(useIconBackgroundColor) {
                    colorButton.setBackgroundColor(tabHighlightColor);
                    styleButton.setBackgroundColor(tabHighlightColor);
                    formatButton.setBackgroundColor(tabHighlightColor);
                    shaderButton.setBackgroundColor(tabHighlightColor);
                }
                else {
                    colorButton.setBackgroundResource(bottomIconBg);
                    styleButton.setBackgroundResource(bottomIconBg);
                    formatButton.setBackgroundResource(bottomIconBg);
                    shaderButton.setBackgroundResource(bottomIconBg);
                }

                inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        });

        // Texture panel: the shader grid and its sub-tab row.
        shaderButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                shaderGrid.setVisibility(View.VISIBLE);
                colorGrid.setVisibility(View.GONE);
                fontList.setVisibility(View.GONE);
                // The only panel that shows the sub-tab row.
                tabHostLayout.setVisibility(View.VISIBLE);
                styleList.setVisibility(View.GONE);
                formatView.setVisibility(View.GONE);
                styleContainer.setVisibility(View.GONE);

                fontsButton.setTextColor(Color.GRAY);
                shaderButton.setTextColor(Color.WHITE);
                formatButton.setTextColor(Color.GRAY);
                colorButton.setTextColor(Color.GRAY);
                styleButton.setTextColor(Color.GRAY);
                if(useTabBackgroundColor){shaderButton.setBackgroundColor(tabSelectedColor);}
                else {shaderButton.setBackgroundResource(tabSelectedBg);}
                if(useIconBackgroundColor) {
                    colorButton.setBackgroundColor(tabHighlightColor);
                    styleButton.setBackgroundColor(tabHighlightColor);
                    formatButton.setBackgroundColor(tabHighlightColor);
                    fontsButton.setBackgroundColor(tabHighlightColor);
                }
                else {
                    colorButton.setBackgroundResource(bottomIconBg);
                    styleButton.setBackgroundResource(bottomIconBg);
                    formatButton.setBackgroundResource(bottomIconBg);
                    fontsButton.setBackgroundResource(bottomIconBg);
                }
                inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        });

        // Style panel: the style list and its container.
        styleButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                shaderGrid.setVisibility(View.GONE);
                colorGrid.setVisibility(View.GONE);
                styleList.setVisibility(View.VISIBLE);
                // The list and its container are shown together.
                styleContainer.setVisibility(View.VISIBLE);
                fontList.setVisibility(View.GONE);
                tabHostLayout.setVisibility(View.GONE);
                formatView.setVisibility(View.GONE);

                fontsButton.setTextColor(Color.GRAY);
                formatButton.setTextColor(Color.GRAY);
                shaderButton.setTextColor(Color.GRAY);
                colorButton.setTextColor(Color.GRAY);
                styleButton.setTextColor(Color.WHITE);
                if(useTabBackgroundColor){styleButton.setBackgroundColor(tabSelectedColor);}
                else {styleButton.setBackgroundResource(tabSelectedBg);}
                if(useIconBackgroundColor) {
                    colorButton.setBackgroundColor(tabHighlightColor);
                    shaderButton.setBackgroundColor(tabHighlightColor);
                    formatButton.setBackgroundColor(tabHighlightColor);
                    fontsButton.setBackgroundColor(tabHighlightColor);
                }
                else {
                    colorButton.setBackgroundResource(bottomIconBg);
                    shaderButton.setBackgroundResource(bottomIconBg);
                    formatButton.setBackgroundResource(bottomIconBg);
                    fontsButton.setBackgroundResource(bottomIconBg);
                }

                inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        });

        // Format panel: the sliders inside formatView.
        formatButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // formatView is looked up in onCreate after this listener is set; it is only read
                // on click.
                formatView.setVisibility(View.VISIBLE);
                shaderGrid.setVisibility(View.GONE);
                colorGrid.setVisibility(View.GONE);
                styleList.setVisibility(View.GONE);
                styleContainer.setVisibility(View.GONE);
                fontList.setVisibility(View.GONE);
                tabHostLayout.setVisibility(View.GONE);

                fontsButton.setTextColor(Color.GRAY);
                formatButton.setTextColor(Color.WHITE);
                shaderButton.setTextColor(Color.GRAY);
                colorButton.setTextColor(Color.GRAY);
                styleButton.setTextColor(Color.GRAY);
                if(useTabBackgroundColor){formatButton.setBackgroundColor(tabSelectedColor);}
                else {formatButton.setBackgroundResource(tabSelectedBg);}
                if(useIconBackgroundColor) {
                    colorButton.setBackgroundColor(tabHighlightColor);
                    shaderButton.setBackgroundColor(tabHighlightColor);
                    styleButton.setBackgroundColor(tabHighlightColor);
                    fontsButton.setBackgroundColor(tabHighlightColor);
                }
                else {
                    colorButton.setBackgroundResource(bottomIconBg);
                    shaderButton.setBackgroundResource(bottomIconBg);
                    styleButton.setBackgroundResource(bottomIconBg);
                    fontsButton.setBackgroundResource(bottomIconBg);
                }
                inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        });
    }

    /**
     * Finds the format panel's five bars (curve, letter spacing, shadow radius, dx, dy) inside
     * formatView and sets their ranges and listeners; formatView must be assigned first, and
     * syncPreview must run after this.
     */
    private void initSeekBars() {
        curveBar = (SeekBar) formatView.findViewById(ViewIds.seekbar_curve);
        // (360 - (-360)) / 1 = 720 steps.
        curveBar.setMax((maxCurve - minCurve)/minCurveStep);
        // Progress 360 maps to angle 0; it is set before the listener exists, so applyCurve is not
        // called yet.
        curveBar.setProgress(360);

        // With the input hidden, the curve bar and its label are hidden too.
        if(hideInput) {
            curveBar.setVisibility(View.GONE);
            findViewById(ViewIds.curve).setVisibility(View.GONE);
        }

        curveBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {


            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {


            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                 // Raw progress is kept for saveArt.
                 curveValue = progress;
                // Progress 0 gives -360, 360 gives 0, 720 gives 360; the literal 360 equals
                // -minCurve.
                curvingAngle = progress*minCurveStep-360;
                applyCurve(curvingAngle);
            }
        });

        letterSpacingBar = (SeekBar) formatView.findViewById(ViewIds.seekbar_spacing);
        // (15 - 0) / 1 = 15 steps.
        letterSpacingBar.setMax((maxSpacing-minSpacing)/spacingScale);
        letterSpacingBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
                // Progress 7 gives (7 * 1 + 0) / 10 = 0.7.
                letterSpacing = (progress*spacingScale + minSpacing) / 10.0f;
                applyLetterSpacing(letterSpacing);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {
                // Touching the bar sets its progress back to the current spacing (tenths) before
                // dragging continues.
                letterSpacingBar.setProgress(Math.round(letterSpacing*10));
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {
            }
        });

        // For Shadow Size
        shadowRadiusBar = (SeekBar) formatView.findViewById(ViewIds.seekbar_radius);
        // Radius, dx and dy each run 0..25, so these bars can't set a negative offset.
        shadowRadiusBar.setMax(25);

        // For Shadow DX
        shadowDxBar = (SeekBar) formatView.findViewById(ViewIds.seekbar_distance_x);
        shadowDxBar.setMax(25);

        // For Shadow DY
        shadowDyBar = (SeekBar) formatView.findViewById(ViewIds.seekbar_distance_y);
        shadowDyBar.setMax(25);

        /*** Shadow Size Listener ***/
        shadowRadiusBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
                // Each shadow listener updates its own field and reapplies all four values, so the
                // other settings and the color stay as they were.
                shadowRadius = progress;
                applyShadow(shadowRadius, shadowDx, shadowDy, shadowColor);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {
            }
        });

        /*** Shadow DX Listener ***/
        shadowDxBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
                // Horizontal offset in pixels, to the right.
                shadowDx = progress;
                applyShadow(shadowRadius, shadowDx, shadowDy, shadowColor);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {
            }
        });

        /*** Shadow DY Listener ***/
        shadowDyBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
                // Vertical offset in pixels, downward.
                shadowDy = progress;
                applyShadow(shadowRadius, shadowDx, shadowDy, shadowColor);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {
            }
        });
    }


    /**
     * Shows one texture thumbnail per id in the list it was given. It recycles convertView,
     * setting size, crop and padding only when it makes a new view.
     */
    public class ShaderAdapter extends BaseAdapter{
        private ArrayList < Integer>shaderIds;
        private Activity activity;

        public ShaderAdapter(Context context, ArrayList < Integer>imgids)
        {
            // The context must be an Activity, or this cast throws ClassCastException.
            activity=(Activity)context;
            // Keeps the caller's list itself, so loadImageIds' new list needs a new adapter.
            shaderIds = imgids;
        }

        @Override
        public int getCount() {
            return shaderIds.size();
        }

        @Override
        public Object getItem(int id) {
            return shaderIds.get(id);
        }

        @Override
        public long getItemId(int i) {
            // Every item reports id 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView picturesView;
            if (convertView == null) {
                picturesView = new ImageView(activity);
                // The same size rules as the color grid cells.
                int  width = getResources().getDisplayMetrics().widthPixels;
                int height = getResources().getDisplayMetrics().heightPixels;

                if(isLandscape){

                    if(width<800&&height<480) {
                        picturesView.setLayoutParams(new AbsListView.LayoutParams(80, 80));
                    }
                    else{
                        picturesView.setLayoutParams(new AbsListView.LayoutParams(185, 185));
                    }
                }
                else
                {
                    if(width<480&&height<800) {
                        picturesView.setLayoutParams(new AbsListView.LayoutParams(100, 100));
                    }
                    else {
                        picturesView.setLayoutParams(new AbsListView.LayoutParams(185, 185));
                    }
                }
                // CENTER_CROP fills the square cell, cutting off the image's overflow.
                picturesView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                picturesView.setPadding(5, 5, 5, 5);
            } else {
                picturesView = (ImageView) convertView;
            }
            // Set on every call, because a recycled view still shows the texture of its last
            // position.
            picturesView.setImageResource(shaderIds.get(position));
            return picturesView;
        }
    }

    /**
     * Lists the seven styles, each label drawn in its own text appearance. Which row is drawn
     * selected depends only on cachedPreview's stored position; with no cache, every row is drawn
     * unselected.
     */
    public class StyleListAdapter extends BaseAdapter
    {
        LayoutInflater inflater;
        /**
         * Set on every getStyleView call to the row just bound.
         */
        StyleViewHolder holder;

        public StyleListAdapter(Context context)
        {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }

        public int getCount() {
            // Seven rows, one per style id.
            return styleIds.length;
        }

        public Object getItem(int position) {
            return styleIds[position];
        }

        public long getItemId(int position) {
            // The position serves as the id.
            return position;
        }

        public View getView(int position, View rowView, ViewGroup parent) {

            // Rows are built in getStyleView.
            return getStyleView(position, rowView, parent);
        }

        public View getStyleView(final int position, View rowView, ViewGroup parent) {

            // A new holder each call, replaced by the tagged holder when a row is recycled.
            holder = new StyleViewHolder();

            // New rows are inflated from the same layout as the font rows and tagged with their
            // holder.
            if (rowView == null) {

                rowView = inflater.inflate(LayoutIds.lib_spinner_row, null);
                holder.label = (TextView) rowView.findViewById(ViewIds.textViewFont);
                holder.checkBox = (CheckBox) rowView.findViewById(ViewIds.fontcheckbox);
                rowView.setTag(holder);
            } else {
                holder = (StyleViewHolder) rowView.getTag();
            }

            // Tick drawable from the caller's extras or the built-in one.
            holder.checkBox.setButtonDrawable(getResources().getDrawable(tickmarkDrawable));
            holder.label.setTag(position);
            holder.label.setTag(position);

            // Unselected unless a cache exists and stores this position.
            if(cachedPreview==null||position!=cachedPreview.getSelectedStylePosition())
            {
                // The normal row color, when given, wins over the normal drawable.
                if(useListItemBackgroundColor){
                    rowView.setBackgroundColor(listNormalColor);
                }else{
                    rowView.setBackgroundResource(listNormalBg);
                }
                holder.label.setTextColor(Color.WHITE);

                holder.checkBox.setVisibility(View.GONE);
                holder.checkBox.setChecked(false);

            }else{

                // The selected row gets its background, a visible tick and a checked box.
                if(useSelectedBackgroundColor){
                    rowView.setBackgroundColor(listSelectedColor);
                }else{
                    rowView.setBackgroundResource(listSelectedBg);
                }
                holder.label.setTextColor(Color.WHITE);
                holder.checkBox.setVisibility(View.VISIBLE);

                holder.checkBox.setChecked(true);

            }

            // A tap clears the texture shader, applies this row's shadow preset, stores the
            // position in the cache when there is one, and rebinds all rows so the tick moves.
            holder.label.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    preview.getPaint().setShader(null);
                    selectedStyle = position;
                    applyShadowPreset(selectedStyle);

                    if(cachedPreview!=null)
                        cachedPreview.setSelectedStylePosition(position);

                    // Rebinds every visible row against the stored position.
                    notifyDataSetChanged();
                }
            });
            // The text appearance can set a text color, so white is set again after it.
            holder.label.setTextAppearance(TextArtLibActivity.this,styleIds[position]);
            holder.label.setTextColor(Color.WHITE);
            holder.label.setText( styleNames[position]);

            return rowView;
        }
    }

    /**
     * Holds a font row's label and checkbox so recycled rows skip the lookups.
     */
    static class FontViewHolder {
        TextView label;
        CheckBox checkBox;
    }

    /**
     * Same role for style rows.
     */
    static class StyleViewHolder {
        TextView label;
        CheckBox checkBox;
    }

    /**
     * Font rows over the given name list. When showCheckboxes is true each label shows its name in
     * its own font; a tap loads that font into the preview and moves the single selection.
     */
    public class FontListAdapter extends ArrayAdapter<String> {

        LayoutInflater inflater;
        FontViewHolder holder ;
        /**
         * When built by initFontList this is the activity's own fontNames list.
         */
        private  ArrayList<String> fontNames;
        private Activity activity;
        boolean showCheckboxes = false;
        /**
         * The context must be an Activity, as the constructor casts it.
         */
        public FontListAdapter(Context context, int textViewResourceId,	ArrayList<String> fontnames, boolean showCheckbox, HashMap<String, String> font_map) {
            super(context, textViewResourceId,fontnames);

            activity=(Activity)context;
            inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            fontNames = fontnames;
            showCheckboxes = showCheckbox;
        }

        @Override
        public View getDropDownView(int position, View rowView, ViewGroup parent) {
            // The dropdown row uses the same layout and logic as the list row.
            return getFontView(position, rowView, parent);
        }

        @Override
        public View getView(int position, View rowView, ViewGroup parent) {
            return getFontView(position, rowView, parent);
        }

        public View getFontView(final int position, View rowView, ViewGroup parent)
        {
            // A new holder, replaced by the tagged one for recycled rows.
            holder = new FontViewHolder();

            final String fontName = fontNames.get(position);

            if (rowView == null) {

                rowView = inflater.inflate(LayoutIds.lib_spinner_row, null);
                holder.label = (TextView) rowView.findViewById(ViewIds.textViewFont);
                holder.checkBox = (CheckBox) rowView.findViewById(ViewIds.fontcheckbox);
                rowView.setTag(holder);

            } else {
                holder = (FontViewHolder) rowView.getTag();
            }

            // Tags carry the row position.
            holder.label.setTag(position);
            holder.checkBox.setTag(position);
            holder.checkBox.setButtonDrawable(getResources().getDrawable(tickmarkDrawable));

            // The selected row gets the selected background and a visible tick; the others get the
            // normal look.
            if (fontSelected[position])
            {
                if(useSelectedBackgroundColor){
                    rowView.setBackgroundColor(listSelectedColor);
                }else{
                    rowView.setBackgroundResource(listSelectedBg);
                }
                holder.label.setTextColor(Color.WHITE);
                holder.checkBox.setVisibility(View.VISIBLE);

            }else {

                if(useListItemBackgroundColor){
                    rowView.setBackgroundColor(listNormalColor);
                }else{
                    rowView.setBackgroundResource(listNormalBg);
                }
                holder.label.setTextColor(Color.WHITE);
                holder.checkBox.setVisibility(View.GONE);

            }
            // The checkbox mirrors the row's flag.
            holder.checkBox.setChecked(fontSelected[position]);

            holder.label.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // A name with no path falls back to a fixed default entry in the map.
                    String filepath = fontMap.get(fontName);
                    if(filepath == null){	filepath = fontMap.get("2Dumb");}

                    Typeface tf = FontRegistry.loadTypeface(appContext, filepath);
                    // Preview and cache get the new position only when the typeface loads; the
                    // flags below move in every case.
                    if(tf!=null) {
                        preview.setTypeface(tf);
                        preview.setSelectedFontPosition(position);

                        if(cachedPreview!=null)
                            cachedPreview.setSelectedFontPosition(position);
                    }

                    // Leaves exactly one flag set, at the tapped position.
                    for (int i = 0; i < fontSelected.length; i++)
                    {
                        if(i==position) {
                            fontSelected[i] = true;
                        }else{
                            fontSelected[i] = false;
                        }
                    }
                    // Rebinds the rows so the tick moves.
                    notifyDataSetChanged();
                }
            });

            // Label text and font are set only when showCheckboxes is true; initFontList passes
            // true.
            if (showCheckboxes) {

                String fontpath=fontMap.get(fontName);
                Typeface fontTypeFace = null;
                try{
                    // createFromAsset throws RuntimeException for a path it can't load, which
                    // leaves the typeface null.
                    fontTypeFace = Typeface.createFromAsset(getAssets(), fontpath);
                }catch(RuntimeException e){
                    // Falls back to the default typeface.
                }

                holder.label.setTypeface(fontTypeFace);
                // Leading and trailing spaces are trimmed from the shown name.
                holder.label.setText(fontName.trim());

            }
            return rowView;
        }//  eof -> getFontView
    }

    /**
     * Stores the angle on the preview and redraws; the curve bar and syncPreview both call it.
     */
    public void applyCurve(int curving_angle)
    {
        preview.setCurvingAngle(curving_angle);
        preview.invalidate();
    }

    /**
     * Opens the color picker seeded with the stored shader color; OK saves the pick to ColorPrefs,
     * clears any texture and paints the text in it. Cancel does nothing.
     */
    public void showShaderColorDialog()
    {
        final ColorPickerDialog dialog = new ColorPickerDialog(this, ColorPrefs.getShaderColor( this ) );
        dialog.setTitle( getString( StringIds.pick_a_color ) );

        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(android.R.string.ok), new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialogInterface, int which)
            {
                int color = dialog.getSelectedColor();
                ColorPrefs.setShaderColor( appContext, color );
                // The shader goes first so the solid color can show.
                preview.getPaint().setShader(null);
                preview.getPaint().setColor(color);
                preview.invalidate();
                preview.setTextColor(color);
            }
        });

        // Cancel only closes the dialog.
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(android.R .string.cancel), new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialogInterface, int which)
            {

            }
        });

        dialog.show();
    }//  eof : showShaderColorDialog()


    /**
     * Opens the picker seeded with the stored text color; OK saves the pick as the text color
     * preference, clears the texture shader, and applies the pick as the shadow color with the
     * current radius and offsets.
     */
    public void showTextColorDialog()
    {
        final ColorPickerDialog dialog = new ColorPickerDialog(this, ColorPrefs.getTextColor( appContext ) );
        dialog.setTitle( getString( StringIds.pick_a_color ) );

        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(android.R.string.ok), new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialogInterface, int which)
            {
                selectedColor = dialog.getSelectedColor();
                ColorPrefs.setTextColor( appContext, selectedColor );
                preview.getPaint().setShader( null );
                // The pick becomes the shadow color, the same as a palette swatch.
                shadowColor = selectedColor;
                applyShadow(shadowRadius, shadowDx, shadowDy, shadowColor);
            }
        });

        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(android .R.string.cancel), new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialogInterface, int which)
            {
            }
        });

        dialog.show();
    }


    /**
     * Shows an ad when AdManager allows one, then finishes without setting a result.
     */
    public void onBackPress(View view)
    {
        if (AdManager.shouldShowAd(this.getApplication()))
            AdManager.showAd(this);

        finish();
    }

    @Override
    public void onBackPressed() {
        // When an ad is shown, the default back handling is skipped, so the activity does not
        // finish on this press.
        if (AdManager.shouldShowAd(this.getApplication()))
            AdManager.showAd(this);
        else
            super.onBackPressed();
    }

    /**
     * Sends RESULT_CANCELED with the flag only when the launch extra was true; otherwise the
     * platform's default result, RESULT_CANCELED with no data, applies.
     */
    public void onClickBack(View view)
    {
        if (listItemSelected) {

            Intent resultIntent = new Intent();
            // Hands the launch flag back under a literal key.
            resultIntent.putExtra("IS_LIST_ITEM_SELECTED", listItemSelected);
            setResult(RESULT_CANCELED, resultIntent);

        }

        finish();
    }

    /**
     * Reads the extras, finds the views and calls the init steps in an order where each one finds
     * the fields it needs, then applies the caller's theme and, with source text, the cached
     * preview.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, which would otherwise make it
        // throw.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        intent = getIntent();

        // The LANDSCAPE extra locks the orientation, and the adapters size their cells from it.
        boolean landscape =intent.getBooleanExtra(IntentKeys.LANDSCAPE,false);
        if(landscape)
        {
            isLandscape = true;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        else
        {
            isLandscape = false;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setContentView(LayoutIds.lib_activity_text_art);
        // The activity serves as the context for dialogs, toasts and resources.
        appContext = this;
        // Overwritten by applyIntentExtras later in onCreate.
        tabSelectedColor = getResources().getColor(ColorIds.colorPrimary);
        inputField = (EditText) findViewById(ViewIds.editText);
        // Null when the caller sends no initial text.
        dummyText = getIntent().getStringExtra(IntentKeys.INITIAL_TEXT);

        hideInput = getIntent().getBooleanExtra(IntentKeys.HIDE_INPUT,false);
        if(hideInput)
            inputField.setVisibility(View.GONE);
        else{
            inputField.setVisibility(View.VISIBLE);

            // Any text already in the field replaces the initial text.
            String str= inputField.getText().toString();
            if(str!=null&&str.length()>0){
                dummyText = str;
            }
        }
        if(intent!=null) {
            sourceImageId = intent.getIntExtra(IntentKeys.BACKGROUND_IMAGE_ID, 0);
            hasSourceText = intent.getBooleanExtra(IntentKeys.HAS_SOURCE_TEXT, false);
            // The watcher is only added while the input is shown.
            if(!hideInput)
                addTextWatcher();
            listItemSelected = intent.getBooleanExtra(IntentKeys.LIST_ITEM_SELECTED, false);
        }


        inputManager = (InputMethodManager)getBaseContext().getSystemService(INPUT_METHOD_SERVICE);
        preview = (TextArtLibTextArtView) findViewById(ViewIds.txtPreview);

        // With the input hidden, the preview shows the initial text at once.
        if(hideInput)
            updatePreviewText();
        photoView = (ImageView) findViewById(ViewIds.imageview_photo);

        titleLayout = (LinearLayout) findViewById(ViewIds.layout_title);
        fontSizeLayout = (LinearLayout) findViewById(ViewIds.text_art_lib_layout_font_size);

        mainLayout = (LinearLayout) findViewById(ViewIds.text_art_layout_main);
        backButton =  (ImageView) findViewById(ViewIds.lib_btn_back);
        saveButton = (ImageView) findViewById(ViewIds.lib_btn_save);


        fontsButton = (Button) findViewById(ViewIds.btnFonts);
        formatButton = (Button) findViewById(ViewIds.btnFormat);
        shaderButton = (Button) findViewById(ViewIds.btnShader);
        colorButton = (Button) findViewById(ViewIds.btnColor);
        fontList = (ListView) findViewById(ViewIds.lstFonts);
        tabHostLayout = (LinearLayout)findViewById(ViewIds.tabhost);
        colorGrid = (GridView) findViewById(ViewIds.gridview_color);
        colorGrid.setCacheColorHint(0);

        // createFromAsset throws RuntimeException if this asset is missing.
        typeface = Typeface.createFromAsset(getAssets(),"fonts/AlexBrush-Regular.ttf");
        preview.setTypeface(typeface);

        final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        // Stored under the key color_2, white by default; applyIntentExtras later sets the
        // TEXT_COLOR extra over it.
        savedTextColor = settings.getInt("color_2", Color.WHITE);//Default white
        preview.setTextColor(savedTextColor);

        styleList = (ListView)findViewById(ViewIds.listView_style);
        styleContainer = findViewById(ViewIds.linearLayout_style);
        styleButton= (Button) findViewById(ViewIds.btnStyle);

        // The click listeners read their panels only on click, so panels found later in onCreate
        // are in place by then.
        initTabClicks();
        // initFonts sizes fontSelected, which initFontList writes next.
        initFonts();
        initFontList();

        // Format starts as the active panel, so its label is white and the others gray.
        formatButton.setTextColor(Color.WHITE);
        fontsButton.setTextColor(Color.GRAY);
        shaderButton.setTextColor(Color.GRAY);
        colorButton.setTextColor(Color.GRAY);
        styleButton.setTextColor(Color.GRAY);
        fontsButton.setBackgroundResource(bottomIconBg);
        shaderButton.setBackgroundResource(bottomIconBg);
        colorButton.setBackgroundResource(bottomIconBg);
        styleButton.setBackgroundResource(bottomIconBg);

        textSizeBar = (SeekBar) findViewById(ViewIds.seekBartxtsize);
        // Text size range 0..150, starting at 50.
        textSizeBar.setMax(150);
        textSizeBar.setProgress(50);
        preview.setTextSize(50);
        // Stores the bar value on the preview so syncPreview can restore the bar.
        preview.setTextSizeSeekBarValue(50);

        textSizeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Size and stored bar value change together so saveArt's cache keeps both.
                preview.setTextSize(progress);
                preview.setTextSizeSeekBarValue(progress);
                preview.invalidate();
            }
        });

        // Creates the shader grid and its page before anything shows the texture panel.
        initTabs();
        initColorGrid();
        initStyleList();
        initColorPalette();

        // formatView must be set before initSeekBars, which finds its bars inside it.
        formatView = findViewById(ViewIds.layout_format);
        initSeekBars();
        // Setting the field fires the watcher, which puts this placeholder into dummyText and the
        // preview; with hidden input there is no watcher, so the initial text stays.
        inputField.setText(getString(StringIds.text_dummy));
        updatePreviewText();
        // Runs after every view it paints has been found.
        applyIntentExtras();
        // Puts the cursor after the last character.
        inputField.setSelection(inputField.getText().length());

        // Runs last so cached settings override the defaults set above.
        if(hasSourceText)
            syncPreview();

        if (AdManager.shouldShowAd(this.getApplication()))
            AdManager.showAd(this);
    }//  end :OnCreate

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }//  end :onDestroy

    /**
     * Sets the preview's shadow and redraws it; every shadow control ends here.
     */
    public void applyShadow(float radius, float dx, float dy, int color) {
        preview.setShadowLayer(radius, dx, dy, color);
        preview.invalidate();
    }

    /**
     * Sets the preview's letter spacing, as a fraction, and redraws it.
     */
    public void applyLetterSpacing(float spacing) {
        preview.setLetterSpacing(spacing);
        preview.invalidate();
    }

    /**
     * Draws the preview at its laid-out size into a bitmap, saves it, and finishes with the file
     * path under textimgurl. Blank or whitespace-only text shows a toast and keeps the editor
     * open.
     */
    public void saveArt(View view)
    {
        if(preview.getText() != null && preview.getText().toString().trim().length() > 0) {
            // ARGB_8888 keeps the transparent background that cropToContent trims; createBitmap
            // throws IllegalArgumentException when the view's width or height is 0.
            Bitmap bitmap = Bitmap.createBitmap(preview.getWidth(), preview.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Renders the view, shadow and shader included, onto the bitmap.
            preview.draw(canvas);

            saveBitmap(bitmap);

            Intent resultIntent = new Intent();
            // Null when the write failed.
            resultIntent.putExtra("textimgurl",savedImagePath);

            // Carries the old cache's font and style positions onto the preview before it takes
            // the cache's place.
            if(cachedPreview!=null) {
                preview.setSelectedFontPosition(cachedPreview.getSelectedFontPosition());
                preview.setSelectedStylePosition(cachedPreview.getSelectedStylePosition());
            }

            if(cachedPreview!=null) {
                cachedPreview=null;
            }
            // Stores the curve bar progress so syncPreview can move the bar back.
            preview.setCurveSeekBarValue(curveValue);
            // The live view itself becomes the cache, so the next launch reads this view's text,
            // paint and shader directly.
            cachedPreview = preview;
            // Keeps the shadow color on the cached view for syncPreview.
            cachedPreview.setmShadowColor(shadowColor);

            // A file that could not be written is reported as cancelled, as the callers read it.
            setResult( savedImagePath != null ? RESULT_OK : RESULT_CANCELED, resultIntent );
            // Finishes right after the result is set.
            TextArtLibActivity.this.finish();
        } else {
            // Blank text is refused with a short toast.
            Toast.makeText(this, getString(StringIds.msg_enter_some_txt), Toast.LENGTH_SHORT).show();
        }
    }//  end :saveArt


    /** Creates a screen-sized bitmap tiled with the given drawable. */
    protected Bitmap createBackgroundBitmap( int drawId )
    {
        // Reads the default display to size the bitmap to the screen.
        final WindowManager wm = ( WindowManager ) getSystemService( Context.WINDOW_SERVICE );
        @SuppressWarnings( "deprecation" )
        final Display display = wm.getDefaultDisplay();
        // Size in pixels, through the helper with a fallback for older platform versions.
        final Point displaySize = getDisplaySize( display );
        final int screenWidth = displaySize.x;
        final int screenHeight = displaySize.y;
        // Bounds covering the whole screen from the origin.
        final Rect bounds = new Rect( 0, 0, screenWidth, screenHeight );
        // The cast needs a bitmap drawable; any other drawable type throws ClassCastException.
        final BitmapDrawable drawable = ( BitmapDrawable ) getResources().getDrawable( drawId );
        // REPEAT tiles the image across the bounds instead of stretching it.
        drawable.setTileModeXY( Shader.TileMode.REPEAT, Shader.TileMode.REPEAT );
        final Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
        Bitmap finalBitmap = null;

        try
        {
            // At 4 bytes per pixel a 1080 x 1920 screen needs about 8.3 MB, so the allocation can
            // fail; that case is caught below.
            finalBitmap = Bitmap.createBitmap( bounds.width(), bounds.height(), bitmapConfig );
        }
        catch( OutOfMemoryError e )
        {
            // Low memory is reported by toast and the method returns null.
            Toast.makeText(appContext, getString(StringIds.msg_low_memory_on_TextArtActivity), Toast.LENGTH_SHORT ).show();
            return null;
        }//  end:catch

        Canvas canvas = new Canvas( finalBitmap );
        // The drawable fills the whole bitmap, tiled.
        drawable.setBounds(bounds);
        drawable.draw( canvas );

        return finalBitmap;
    }//  end:createBackgroundBitmap


    /**
     * Fills a Point with the display size; Display.getSize is not present on very old platform
     * versions, where the NoSuchMethodError path uses the older getWidth and getHeight.
     */
    @SuppressLint("NewApi")
    @Deprecated
    private static Point getDisplaySize(final Display display) {
        final Point point = new Point();
        try {
            // Writes width and height into the point in place.
            display.getSize(point);
        } catch (java.lang.NoSuchMethodError ignore) {
            point.x = display.getWidth();
            point.y = display.getHeight();
        }
        return point;
    }//  end: getDisplaySize

}//  eof : class
