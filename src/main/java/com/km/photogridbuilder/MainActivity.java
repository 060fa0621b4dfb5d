/*
 * Home screen of the app: a navigation drawer and the layout's buttons lead to each collage mode,
 * either opening a chooser or editor screen directly or first launching a system photo picker.
 * Each mode entry method starts its action at once on Android 10 (API 29) and above. Below that it
 * goes through ensureStoragePermission with a per-mode request code, which
 * dispatchPermissionAction later maps back to the same action. Picker results come back through
 * onActivityResult under the codes 100 and 102 passed to startActivityForResult, and are forwarded
 * as clip data to the matching editor. onCreate also bumps a stored launch count, loads a banner,
 * starts the auto-collage service and shows an interstitial if one is ready.
 */
package com.km.photogridbuilder;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.km.fotogrids.GridCollageStickerActivity;
import com.km.photogridbuilder.autocollageservice.AutoCollageGeneratorService;
import com.km.photogridbuilder.facebookcover.customgridview.FacebookGridActivity;
import com.km.photogridbuilder.freeform.StickerActivityFreeCollage;
import com.km.phototimes.view.FilmStripActivity;

import java.util.ArrayList;

import collagekit.RatingPrompt;
import cache.BitmapCache;
import app.grid.prefs.ColorPrefs;
import files.FileHelper;
import ads.AdManager;
import ads.BannerAds;

public class MainActivity extends AppCompatActivity {

    ArrayList<String> pickedPhotos;

    /**
     * Set in onCreate from the default display and kept static, so other classes can read the size
     * without a View; they hold the values from the most recent MainActivity creation.
     */
    public static int screenWidth, screenHeight;
    private DrawerLayout drawerLayout;
    private final String shareReferrer = "&referrer=utm_source%3Dsocialsharehome%26utm_medium%3D";
    /**
     * Static copy of the persisted launch count, written by updateLaunchCount and read back right
     * after it in onCreate.
     */
    public static int launchCount;


	/**
	 * Routes picker results by request code: 0 forwards the whole result to StickerActivity, 102
	 * opens the film strip, and 100 opens the grid editor only when at least three images came
	 * back; cancelled results or null data do nothing.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
		super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        
        // For request code 0 the whole returned intent (data, extras and
        // clip data) is copied and retargeted to StickerActivity.
        if (resultCode == RESULT_OK && imageReturnedIntent != null && requestCode == 0) {
			Intent intent = new Intent(imageReturnedIntent);
			intent.setClass(this, StickerActivity.class);
	        startActivity(intent);
		}
		pickedPhotos = new ArrayList<>();

        if (resultCode == RESULT_OK && imageReturnedIntent != null) {

            // Only results that carry clip data reach the film strip; a result delivered only
            // through getData() is ignored here.
            if (requestCode == 102  && imageReturnedIntent.getClipData() != null) {
                //for film strip
                Intent intent = new Intent(this, FilmStripActivity.class);
                intent.setClipData(imageReturnedIntent.getClipData());
                startActivity(intent);
            }

            // getItemCount() > 2 means three or more photos. With two picked, the count is 2, the
            // test fails and the toast asks for at least 3; a result with no clip data also ends
            // in the toast.
            if (requestCode == 100) {
                //for filling type advance grid

                if(imageReturnedIntent.getClipData() != null && imageReturnedIntent.getClipData().getItemCount() > 2) {
                    Intent intent = new Intent(this, GridCollageStickerActivity.class);
                    intent.setClipData(imageReturnedIntent.getClipData());
                    startActivity(intent);
                }
                else
                {
                    // The 3 here must stay in step with the > 2 test above and with the picker
                    // title set in pickPhotosForAdvanceGrid.
                    Toast.makeText(this, getString(R.string.txt_at_least) + " " + 3 + " " + getString(R.string.txt_photos) , Toast.LENGTH_SHORT).show();
                }

            }

        }

	}

    /**
     * Below API 29, request code 194 is routed back to pickPhotosForAdvanceGrid by
     * dispatchPermissionAction once storage access is granted; keep the two codes in step.
     */
    public void onAdvanceGrid(View view) {
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.Q ) {
            pickPhotosForAdvanceGrid();
        }
        else
        {
            ensureStoragePermission(194);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer and leaves the activity only when the drawer is already
        // closed.
        if (drawerLayout.isDrawerOpen(findViewById(R.id.nav_view))) {
            drawerLayout.closeDrawers();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Request code 199 maps back to openCircularPip in dispatchPermissionAction.
     */
    public void onCircularPIP(View view) {
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.Q ) {
            openCircularPip();
        }
        else
        {
            ensureStoragePermission(199);
        }
    }

    /**
     * Request code 198 maps back to openFacebookCover in dispatchPermissionAction.
     */
    public void onClickFacebookCover(View view) {
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.Q ) {
            openFacebookCover();
        }
        else
        {
            ensureStoragePermission(198);
        }

    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        
    	super.onCreate(savedInstanceState);
        Display display = getWindowManager().getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();

        setContentView(R.layout.activity_main_with_nav);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Use the toolbar as the action bar
        setSupportActionBar(toolbar);

        // Fetching the drawer resource from the layout
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        // Creating a toggle object which will toggle the open/close state of the drawer
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        // Finally attaching the toggle to our drawer
        drawerLayout.addDrawerListener(toggle);
        // syncState draws the toolbar's drawer icon to match the drawer's current open or closed
        // state.
        toggle.syncState();

        NavigationView navView = (NavigationView) findViewById(R.id.nav_view);

        // Setting drawer item selection listener
        navView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            // Every branch returns true, so the tapped item stays checked. Mode items reuse the
            // handlers bound to the home buttons, passing a null View, which those handlers never
            // read.
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {

                // Marking selected menu item
                menuItem.setChecked(true);
                // Closing the drawer once item is selected
                drawerLayout.closeDrawers();
                //Checking the item using its Id
                switch (menuItem.getItemId()) {


                    case R.id.itregulargrids:
                        onRegularGrid(null);
                        return true;

                    case R.id.itirregulargrids:
                        onIrregularGrid(null);
                        return true;

                    case R.id.itshapegrids:
                        onShapes(null);
                        return true;
                    case R.id.itmovinggrids:
                        onAdvanceGrid(null);
                        return true;

                    case R.id.itfreecollages:
                        onFreeCollage(null);
                        return true;

                    case R.id.itfilmstrip:
                        onFilmStrip(null);
                        return true;

                    case R.id.itfreegrids:
                        onFreeGrids(null);
                        return true;
                    case R.id.itfacebookcover:
                        onClickFacebookCover(null);
                        return true;
                    case R.id.itcircularpip:
                        onCircularPIP(null);
                        return true;
                    case R.id.ityourcreation:
                        onViewCreations(null);
                        return true;

                    case R.id.nav_share:
                        shareApp();
                        return true;
                    case R.id.nav_privacy_policy:
                        // Opens the privacy policy page in whichever app handles ACTION_VIEW for
                        // web addresses.
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("https://www.photoapps.example/privacycloud.html"));
                        startActivity(intent);
                        return true;
                    default:
                        return true;
                }
            }

        });
        // updateLaunchCount already sets launchCount, and the next line reads the same stored
        // value back. For example, a stored 4 becomes 5, and launchCount is 5 after both lines.
        updateLaunchCount();
        launchCount = ColorPrefs.getLaunchCount(this);
        BannerAds.loadBanner(this, (FrameLayout) findViewById(R.id.adViewBottom), 2);
        // Each visit to the home screen makes the day's auto collages.
        startService(new Intent(this, AutoCollageGeneratorService.class));

        // The interstitial is shown only if AdManager reports one ready for this application;
        // otherwise nothing waits for it.
        if( AdManager.isAdReady(getApplication()) ) {
            AdManager.showAd(this);
        }

    }

    @Override
	protected void onDestroy() {
    	// BitmapCache is a singleton that YourCreationActivity also uses, so destroying the home
    	// screen drops every cached bitmap, queued load and running task before asking the garbage
    	// collector to run.
    	BitmapCache.getInstance().clearMemoryCache();
        BitmapCache.getInstance().clearQueue();
        BitmapCache.getInstance().cancelAllTasks();
        System.gc();
        super.onDestroy();
    }
    
    /**
     * Request code 195 maps back to pickPhotosForFilmStrip in dispatchPermissionAction.
     */
    public void onFilmStrip(View view) {
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.Q ) {
            pickPhotosForFilmStrip();
        }
        else
        {
            ensureStoragePermission(195);
        }
    }

    /**
     * Request code 196 maps back to openFreeCollage in dispatchPermissionAction.
     */
    public void onFreeCollage(View view) {
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.Q ) {
            openFreeCollage();
        }
        else {
            ensureStoragePermission(196);
        }
    }

    /**
     * Request code 197 maps back to openFreeGrids in dispatchPermissionAction.
     */
    public void onFreeGrids(View view) {
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.Q ) {
            openFreeGrids();
        }
        else {
            ensureStoragePermission(197);
        }
    }

    /**
     * Request code 192 maps back to openIrregularGrids in dispatchPermissionAction.
     */
    public void onIrregularGrid(View view){
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.Q ) {
            openIrregularGrids();
        }
        else
        {
            ensureStoragePermission(192);
        }
    }

    /**
     * Request code 191 maps back to openRegularGrids in dispatchPermissionAction.
     */
    public void onRegularGrid(View view) {
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.Q ) {
            openRegularGrids();
        }
        else
        {
            ensureStoragePermission(191);
        }
    }

    /**
     * Storage access is judged by hasStoragePermission, which checks WRITE_EXTERNAL_STORAGE, not
     * by grantResults. When access is held, the pending mode starts through
     * dispatchPermissionAction. When it is not, an indefinite snackbar offers the app's system
     * settings page, where access can still be granted after further prompts are blocked.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        if(hasStoragePermission()) {
            dispatchPermissionAction(requestCode);
        }  else {
            Snackbar.make(findViewById(R.id.parent_container), R.string.permissions_not_granted_rw, Snackbar.LENGTH_INDEFINITE).setAction(R.string.goToPermissionSetting, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openAppSettings(MainActivity.this);
                }
            }).show();
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    /**
     * Re-enables the rating prompt on each resume, so a disabled state set elsewhere lasts only
     * until the home screen is shown again.
     */
    @Override
    protected void onResume() {
        if (!RatingPrompt.isEnabled(this)) {
            RatingPrompt.setEnabled(this, true);
        }
        super.onResume();
    }

    /**
     * Request code 193 maps back to openShapeGrids in dispatchPermissionAction.
     */
    public void onShapes(View view) {
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.Q ) {
            openShapeGrids();
        }
        else
        {
            ensureStoragePermission(193);
        }
    }

    /**
     * Request code 181 maps back to openYourCreations in dispatchPermissionAction.
     */
    public void onViewCreations(View view) {
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.Q ) {
            openYourCreations();
        }
        else
        {
            ensureStoragePermission(181);
        }

    }

    /**
     * Looks only at WRITE_EXTERNAL_STORAGE, while ensureStoragePermission requires both read and
     * write.
     */
    private boolean hasStoragePermission() {
        return checkCallingOrSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Opens this package's details page in system settings; FLAG_ACTIVITY_NEW_TASK starts it in
     * its own task. It is static so other screens can call it with their own Activity.
     */
    public static void openAppSettings(final Activity context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Type 106 makes StyleChooserActivity list PIP blur templates in three columns.
     */
    private void openCircularPip() {
        Intent intent = new Intent(this, StyleChooserActivity.class);
        intent.putExtra("type", 106);
        startActivity(intent);
    }

    private void openFacebookCover() {

        Intent intent = new Intent().setClass(this, FacebookGridActivity.class);
        this.startActivity(intent);
    }

    /**
     * Builds an ACTION_GET_CONTENT multi-image picker. It targets one specific gallery package
     * when that package is installed and the preference has not disabled it; otherwise any handler
     * may answer. If nothing resolves, the method returns quietly with no message. The result
     * arrives in onActivityResult as request 102.
     */
    private void pickPhotosForFilmStrip() {
        Intent intent;

        // Launch the Google Photos picker if it is installed on the device.
        if (FileHelper.isAppInstalled(getApplicationContext(), "com.google.android.apps.photos") && !ColorPrefs.isPhotosPickerDisabled(this)) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setPackage("com.google.android.apps.photos");
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);

            // Give up if no app can handle the picker intent.
            if (intent.resolveActivity(getPackageManager()) == null) {
                return;
            }
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            // Give up if no app can handle the picker intent.
            if (intent.resolveActivity(getPackageManager()) == null) {
                return;
            }
        }
        startActivityForResult(intent, 102);

    }

    /**
     * Opens the free collage editor directly, with no picker step in this screen.
     */
    private void openFreeCollage() {
        Intent intent = new Intent();
        intent.setClass(this, StickerActivityFreeCollage.class);
        intent.putExtra("url", "");
        startActivity(intent);
    }

    /**
     * Type 105 makes StyleChooserActivity show free grid templates in three columns.
     */
    private void openFreeGrids() {
        Intent intent = new Intent(this, StyleChooserActivity.class);
        intent.putExtra("type", 105);
        startActivity(intent);
    }

    /**
     * Type 102 selects irregular templates, which open in StickerActivityPath.
     */
    private void openIrregularGrids(){
        Intent intent = new Intent().setClass(this, StyleChooserActivity.class);
        intent.putExtra("type", 102);
        this.startActivity(intent);

    }

    /**
     * Same picker as pickPhotosForFilmStrip, but it returns under code 100 and sets EXTRA_TITLE to
     * ask for at least 3 photos. The title is only a hint; the count is enforced in
     * onActivityResult.
     */
    private void pickPhotosForAdvanceGrid(){
        Intent intent;

        // Launch the Google Photos picker if it is installed on the device.
        if (FileHelper.isAppInstalled(getApplicationContext(), "com.google.android.apps.photos") && !ColorPrefs.isPhotosPickerDisabled(this)) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setPackage("com.google.android.apps.photos");
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            intent.putExtra( Intent.EXTRA_TITLE, getString(R.string.txt_at_least) + " 3 " + getString(R.string.txt_photos));
            // Give up if no app can handle the picker intent.
            if (intent.resolveActivity(getPackageManager()) == null) {
                return;
            }
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            intent.putExtra( Intent.EXTRA_TITLE, getString(R.string.txt_at_least) + " 3 " + getString(R.string.txt_photos));
            // Give up if no app can handle the picker intent.
            if (intent.resolveActivity(getPackageManager()) == null) {
                return;
            }
        }

        startActivityForResult(intent, 100);

    }

    /**
     * Type 101 selects regular templates, which open in StickerActivity.
     */
    private void openRegularGrids() {
        Intent intent= new Intent().setClass(this, StyleChooserActivity.class);
        intent.putExtra("type", 101);
        this.startActivity(intent);
    }

    /**
     * Type 103 selects shape templates, which open in StickerActivityPath.
     */
    private void openShapeGrids() {
        Intent intent = new Intent().setClass(this, StyleChooserActivity.class);
        intent.putExtra("type", 103);
        this.startActivity(intent);
    }

    private void openYourCreations() {
        Intent intent= new Intent(this, YourCreationActivity.class);
        this.startActivity(intent);
    }

    /**
     * Reads the persisted count, adds one, stores it and keeps the new value in launchCount in one
     * expression. It runs once per onCreate, so every re-creation of this activity is counted.
     */
    private void updateLaunchCount() {
        ColorPrefs.setLaunchCount(this, launchCount = ColorPrefs.getLaunchCount(this) + 1);
    }

    /**
     * Both READ and WRITE external storage must be held for the action to run at once. When no
     * rationale is due for either permission, the system dialog is requested. This also happens
     * after the user has blocked prompts; the system then denies at once, and
     * onRequestPermissionsResult shows the settings snackbar. When a rationale is due, a snackbar
     * lets the user ask again with the same request code.
     */
    private void ensureStoragePermission(final int requestCode) {
        if ((ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                && (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            // Permission has already been granted
            dispatchPermissionAction(requestCode);
        } else {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // First time asking for permission
                if ((ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                        || (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            requestCode);
                }
            } else {
                // Permission has been denied before. Offer to request it again.
                Snackbar.make(findViewById(R.id.parent_container), R.string.permissions_not_granted_rw, Snackbar.LENGTH_INDEFINITE)
                        .setAction(R.string.button_label_done_text, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ActivityCompat.requestPermissions(MainActivity.this,
                                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        requestCode);
                            }
                        })
                        .show();
            }
        }
    }

    /**
     * The codes here must match those passed by the on... mode handlers (181 and 191 to 199); an
     * unknown code does nothing. The picker methods start their own requests with 100 and 102, a
     * separate numbering from these permission codes.
     */
    private void dispatchPermissionAction(int requestCode) {
        // Perform the operation associated with the permission request code.
        switch (requestCode) {
            case 191:
                openRegularGrids();
                break;
            case 192:
                openIrregularGrids();
                break;
            case 194:
                pickPhotosForAdvanceGrid();
                break;
            case 193:
                openShapeGrids();
                break;
            case 196:
                openFreeCollage();
                break;
            case 199:
                openCircularPip();
                break;
            case 197:
                openFreeGrids();
                break;
            case 198:
                openFacebookCover();
                break;
            case 195:
                pickPhotosForFilmStrip();
                break;
            case 181:
                openYourCreations();
                break;
            default:
                break;
        }
    }


    /**
     * Sends a plain-text line holding the store link for this package plus referral parameters;
     * createChooser lets the user choose the target app each time.
     */
    private void shareApp() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        String packageName = getPackageName();
        intent.setType("text/plain");
        String shareBody = getString(R.string.shared_by_dexati_app)+" "+ getString(R.string.share_link) + packageName + "&referrer=utm_source%3Dsocialsharehome%26utm_medium%3Dgenericshare";
        intent.putExtra(Intent.EXTRA_TEXT, " "+shareBody);
        startActivity(Intent.createChooser(intent, getString(R.string.lbl_share_app)));
    }

    


}
