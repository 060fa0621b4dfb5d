/*
 * Shows every file found in the collage thumbnail folder as a grid, and opens the collage editor
 * for the file that is tapped. onCreate builds the adapter over an empty imagePaths list. onResume
 * refills that same list from the folder and notifies the adapter, so the grid is current each
 * time the screen comes back to the front. A tap reads the path at that position and passes it on
 * as the "collage_path" extra. The folder is GridTemplates.thumbnailDir on Android 10 and later,
 * and a fixed folder under external storage on older versions.
 */
package com.km.photogridbuilder.autocollageservice;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.km.photogridbuilder.R;

import collage.GridTemplates;

import imagegrid.ImageGridAdapter;

import ads.AdManager;
import ads.BannerAds;

import java.io.File;
import java.util.ArrayList;

public class GridViewImageThumbnails extends AppCompatActivity {

   private GridView gridView;
   private ImageGridAdapter adapter;
   private ArrayList<String> imagePaths;
   private String collagePath;
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grid_view_thumbnails);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        collagePath = getIntent().getStringExtra("collage_path");
        Log.e("KM", "collage path :" + collagePath);
        // The folder fallback runs only when the intent carried no path. File.list() returns bare
        // file names, so this value has no directory part, unlike the absolute paths that onResume
        // stores.
        if (collagePath == null) {
            String savedPath;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                savedPath = GridTemplates.thumbnailDir;
            } else {
                savedPath = Environment.getExternalStorageDirectory().toString() + "/dcim/PhotoGridBuilder_thumbnail/";
            }
            File dir = new File(savedPath);
            if (dir.exists()) {
                // list() returns null when the path is not a readable directory, so the null check
                // must come before the length test. An empty folder leaves collagePath null.
                if (dir.list() != null && dir.list().length > 0) {
                    collagePath = dir.list()[0];
                }
            }
        }

        imagePaths = new ArrayList<String>();
        gridView = (GridView) findViewById(R.id.gridViewThumnails);
        adapter = new ImageGridAdapter(GridViewImageThumbnails.this, R.layout.row_grid_selected_images,
                imagePaths);

        gridView.setAdapter(adapter);



        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {
                Intent intent = new Intent(GridViewImageThumbnails.this,CollageEditingActivity.class);
                // The position indexes imagePaths directly, which holds the absolute paths filled
                // in by onResume.
                collagePath=imagePaths.get(position);
                intent.putExtra("collage_path",collagePath);
                startActivity(intent);
            }
        });
        AdManager.initialize(getApplication());
        BannerAds.loadBanner(this,
                (FrameLayout) findViewById(R.id.adViewBottom), 2);

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId()==android.R.id.home)
            onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        // Clearing first stops repeated resumes from adding the same files twice. listFiles()
        // promises no order, so the grid shows files in whatever order the file system returns
        // them.
        imagePaths.clear();
        String savedPath;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            savedPath = GridTemplates.thumbnailDir;
        } else {
            savedPath = Environment.getExternalStorageDirectory().toString() + "/dcim/PhotoGridBuilder_thumbnail/";
        }
        File dir = new File(savedPath);
        File[] files =dir.listFiles();
        if(files!=null){
            for(File file:files){
                imagePaths.add(file.getAbsolutePath());
            }
        }
        // The adapter is notified after the refill so the grid redraws from the new list. When the
        // folder is missing, the list is empty.
        adapter.notifyDataSetChanged();
        super.onResume();
    }
}
