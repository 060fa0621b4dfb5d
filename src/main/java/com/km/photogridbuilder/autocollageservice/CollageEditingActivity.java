/*
 * Shows one saved collage from the file path in the collage_path extra and lets the user delete
 * it, move it into a gallery folder, share it, or reopen its source images in
 * GridCollageStickerActivity. The path is read once in onCreate, and every button handler works on
 * that file; AdManager may show an ad when the screen opens and on back.
 */
package com.km.photogridbuilder.autocollageservice;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.km.fotogrids.GridCollageStickerActivity;
import com.km.photogridbuilder.R;
import com.km.photogridbuilder.utils.CustomProvider;

import collagekit.RatingPrompt;

import ads.AdManager;

import java.io.File;
import java.util.ArrayList;

public class CollageEditingActivity extends Activity {
    private String collagePath;
    private ImageView collageImageView;

    @Override
    public void onBackPressed() {

        // The ad check runs before super.onBackPressed, which finishes the activity.
        if (AdManager.shouldShowAd(getApplication())) {
            AdManager.showAd(this);
        }
        super.onBackPressed();
    }

    public void onClickBack(View v) {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collage_editing);

        Intent i = getIntent();
        // Without extras, or when the file cannot be decoded, the image view is left unset and
        // collagePath keeps whatever was read.
        if (i != null && i.getExtras() != null) {
            collagePath = i.getStringExtra("collage_path");
            if (!TextUtils.isEmpty(collagePath)) {
                Bitmap collageBitmap = BitmapFactory.decodeFile(collagePath);
                if (collageBitmap != null) {
                    collageImageView = (ImageView) findViewById(R.id.imgCollageImage);
                    collageImageView.setImageBitmap(collageBitmap);
                }
            }

        }


        if (AdManager.shouldShowAd(getApplication())) {
            AdManager.showAd(this);
        }
    }

    /**
     * Asks first; on yes the activity finishes whether or not the delete worked, and the toast
     * appears only when it did.
     */
    public void deleteCollage(View view) {

        new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(getString(R.string.delete_file))
                .setMessage(getString(R.string.delete_creation))
                .setPositiveButton(getString(R.string.btn_yes), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (new File(collagePath).delete()) {
                            Toast.makeText(CollageEditingActivity.this,
                                    getString(R.string.creation_deleted), Toast.LENGTH_SHORT)
                                    .show();
                        }
                        finish();
                    }

                }).setNegativeButton(getString(R.string.btn_no), null).show();
    }

    /**
     * Reads back the source paths and layout index stored under this file's path; more than three
     * sources are required. Collages from the auto service store four or five paths and pass, and
     * in other cases the tap does nothing.
     */
    public void editCollage(View view) {
        ArrayList<String> previousSources = RatingPrompt.getCollageImages(this, collagePath);
        int catId = RatingPrompt.getCollageIndex(this, collagePath);
        if (previousSources != null && previousSources.size() > 3) {
            Intent intent = new Intent(CollageEditingActivity.this, GridCollageStickerActivity.class);
            intent.putStringArrayListExtra("arrayImage", previousSources);
            intent.putExtra("index", catId);
            startActivity(intent);
            finish();
        }
    }

    public void saveCollage(View view) {
        new AlertDialog.Builder(CollageEditingActivity.this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(getString(R.string.txt_move_togallery))
                .setMessage(getString(R.string.txt_are_you_sure))
                .setPositiveButton(getString(R.string.btn_yes), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // renameTo moves the file only within one file system and returns false
                        // otherwise; on false no gallery row or toast is made, but the activity
                        // still finishes.
                        File source_file = new File(collagePath);
                        // create directory
                        File moved_file = new File(Environment.getExternalStorageDirectory().toString() + getString(R.string.image_path));
                        if (!moved_file.exists()) // If not exist create it
                        {
                            moved_file.mkdirs();
                        }

                        // The file keeps its timestamp name inside the target folder.
                        moved_file = new File(moved_file, source_file.getName());

                        // Move file to new location
                        if (source_file.renameTo(moved_file)) {
                            Uri mUri = FileProvider.getUriForFile(CollageEditingActivity.this.getBaseContext(),
                                    "com.km.photogridbuilder.FileProvider", moved_file);

                            // Add it to gallery
                            ContentValues values = new ContentValues();
                            // The new MediaStore row carries the moved path and its modification
                            // time as DATE_TAKEN; observers of the FileProvider URI are then told
                            // of the change.
                            values.put(MediaStore.Images.Media.DATA, moved_file.getPath()); // Add image path
                            values.put(MediaStore.Images.Media.DATE_TAKEN, moved_file.lastModified());
                            getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                            getContentResolver().notifyChange(mUri, null);

                            Toast.makeText(
                                    CollageEditingActivity.this,
                                    getString(R.string.txt_gallery_save_message),
                                    Toast.LENGTH_SHORT).show();
                        }
                        finish();
                    }
                }).setNegativeButton(getString(R.string.btn_no), null).show();

    }

    /**
     * Shares through CustomProvider's URI as image/png in a chooser; any exception is swallowed
     * and nothing is shown.
     */
    public void shareCollage(View v) {
        try {
            Uri uri = CustomProvider.getUri(new File(collagePath));
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/png");
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(shareIntent, getString(R.string.my_photo)));
        } catch (Exception e) {
        }
    }
}
