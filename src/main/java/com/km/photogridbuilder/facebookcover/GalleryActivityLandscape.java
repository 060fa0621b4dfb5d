/*
 * Lets the user pick photos in a landscape gallery, with GalleryController doing the work and this
 * activity passed to it as host. onCreate reads the multi_selection, max, category_index and
 * position extras, configures the controller, and hides the bottom strip and the hint for single
 * picks. finishWithPath returns the chosen path as "original_image_path" with RESULT_OK. The
 * static pendingResult is set to 0 in onCreate, and onResume closes the screen once it holds
 * RESULT_OK.
 */
package com.km.photogridbuilder.facebookcover;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.km.photogridbuilder.R;

import app.gallery.GalleryController;

import collage2.Mode;

import ads.AdManager;

public class GalleryActivityLandscape extends Activity implements GalleryController.Host {
    /**
     * This field is static so other screens can set it. 0 equals RESULT_CANCELED and RESULT_OK is
     * -1, so only an explicit RESULT_OK makes onResume finish this activity.
     */
    public static int pendingResult;
    private LinearLayout bottomLayout;
    private GalleryController galleryHelper;
    private TextView hintText;
    private ListView photoList;
    private TextView photoCounter;
    private LinearLayout photoLayout;
    private int maxSelection;
    private int categoryIndex = 3;
    private int position = 0;

    public void updatePhotoCounter(int count) {
        if (photoCounter != null) {
            // Counts of 0 and 1 take the singular text. For example, 1 gives "1" plus
            // txt_photo_selected, and 2 gives "2" plus txt_photos_are_selected.
            photoCounter.setText((count <= 1 ? (count + "") + getString(R.string.txt_photo_selected)
                    : (count + "") + getString(R.string.txt_photos_are_selected)));
        }
    }

    public void finishWithPath(String path) {
        Intent intent = new Intent();
        intent.putExtra("original_image_path", path);
        setResult(RESULT_OK, intent);
        finish();
    }


    @Override
    public void onBackPressed() {
        if (AdManager.shouldShowAd(getApplication())) {
            AdManager.showAd(this);
        }
        super.onBackPressed();
    }

    public void onClickBack(View view) {
        onBackPressed();
    }

    public void onClickCloseHint(View view) {
        hintText.setVisibility(View.INVISIBLE);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gird_collage_gallery_landscape);
        photoList = (ListView) findViewById(R.id.hListView1);
        photoLayout = (LinearLayout) findViewById(R.id.layoutGalleryPhoto);
        bottomLayout = (LinearLayout) findViewById(R.id.scollBottom);
        hintText = (TextView) findViewById(R.id.textViewActivityStickerInfoSticker);
        photoCounter = (TextView) findViewById(R.id.textview_photo_counter);
        boolean isMultiSelection = getIntent().getBooleanExtra("multi_selection", false);
        // maxSelection (default 3) goes to the controller constructor. categoryIndex (also default
        // 3) sets the selection limit and is the number shown in the hint.
        maxSelection = getIntent().getIntExtra("max", 3);
        categoryIndex = getIntent().getIntExtra("category_index", 3);
        position = getIntent().getIntExtra("position", 0);
        hintText.setText(getString(R.string.txt_you_have_to_select) + categoryIndex + getString(R.string.txt_images));

        galleryHelper = new GalleryController(this, photoLayout, photoList, bottomLayout, maxSelection, true);
        galleryHelper.setPickMode(isMultiSelection);
        galleryHelper.setSelectionLimit(categoryIndex);
        galleryHelper.setSelectedPosition(position);
        if (!isMultiSelection) {
            findViewById(R.id.scollBottom).setVisibility(View.GONE);
            hintText.setVisibility(View.GONE);
        }

        pendingResult = 0;
        if (AdManager.shouldShowAd(getApplication())) {
            AdManager.showAd(this);
        }
    }

    @Override
    protected void onResume() {
        // Mode.current is a shared static that is set to 111 on every resume. The controller is
        // reset before the pendingResult check, so both steps run even when the screen is about to
        // close.
        Mode.current = 111;
        galleryHelper.reset();
        if (pendingResult == RESULT_OK) {
            finish();
        }
        super.onResume();
    }
}
