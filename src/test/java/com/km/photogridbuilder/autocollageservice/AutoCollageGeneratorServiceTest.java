/*
 * Runs the auto-collage service against a fake MediaStore of today's camera photos and checks what
 * it produces. cameraPhotos resets the shared MediaProvider rows and the picked-images folder,
 * then writes and registers n+1 coloured JPEGs. run creates the service with AsyncTask work run
 * inline, so everything finishes before it returns. The tests then read the thumbnail folder, the
 * collage data kept through RatingPrompt, and the posted notification. StartApp reuses both static
 * helpers.
 */
package com.km.photogridbuilder.autocollageservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;

import collage.GridTemplates;
import collagekit.RatingPrompt;
import files.ImageImportTask;
import app.grid.io.ImageSaveTaskTest.MediaProvider;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AutoCollageGeneratorServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void fromTodaysCameraPhotosItWritesThreeCollagesWithTheirSourcesAndLayoutAndNotifies() throws Exception {
        List<String> photos = cameraPhotos(5);
        ServiceController<AutoCollageGeneratorService> service = run();

        // listFiles returns null when the folder does not exist. This test expects three files, so
        // the service must have created it.
        File[] collages = new File(GridTemplates.thumbnailDir).listFiles();
        assertEquals(3, collages.length);
        for (File collage : collages) {
            Bitmap png = BitmapFactory.decodeFile(collage.getPath());
            // Each collage is square and uses exactly the five photos from today, never the one
            // from yesterday.
            assertEquals(png.getWidth(), png.getHeight());
            assertEquals(new HashSet<>(photos), new HashSet<>(RatingPrompt.getCollageImages(app, collage.getPath())));
            // The layout index recorded for each collage must be below 10.
            assertTrue(RatingPrompt.getCollageIndex(app, collage.getPath()) < 10);
        }
        // The service stops itself once its work is done, without a stopService call.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        Notification ready = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        // The notification's tap opens the thumbnail grid.
        assertEquals(GridViewImageThumbnails.class.getName(),
                shadowOf(ready.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void fewerThanFourPhotosMakeNoCollage() throws Exception {
        cameraPhotos(3);
        run();
        File[] collages = new File(GridTemplates.thumbnailDir).listFiles();
        // A null listing counts as zero collages.
        assertEquals(0, collages == null ? 0 : collages.length);
        assertEquals(0, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
    }

    /** Creates the service as Android does on startService, its task running to the end. */
    public static ServiceController<AutoCollageGeneratorService> run() {
        // AsyncTask bodies run on the calling thread, and this override stays in effect for any
        // later tasks in the same test.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ServiceController<AutoCollageGeneratorService> service =
                Robolectric.buildService(AutoCollageGeneratorService.class).create();
        // Results posted to the main looper are delivered before the caller inspects the outcome.
        shadowOf(Looper.getMainLooper()).idle();
        return service;
    }

    /** n photos taken today in the Camera folder, one from yesterday, as MediaStore lists them; none picked in the app. */
    public static List<String> cameraPhotos(int n) throws Exception {
        // Old rows and picked files are cleared first, so nothing from earlier calls or tests
        // counts, and no photo is marked as already picked.
        MediaProvider.rows.clear();
        File[] picked = new File(ImageImportTask.pickedDir).listFiles();
        for (int i = 0; picked != null && i < picked.length; i++) {
            picked[i].delete();
        }
        List<String> paths = new ArrayList<>();
        int[] colours = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.MAGENTA, Color.CYAN};
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        long midnight = today.getTimeInMillis();
        // The loop runs n+1 times: indices below n are today's photos and index n is yesterday's.
        // colours has six entries, so n can be at most 5.
        for (int i = 0; i <= n; i++) {
            File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/IMG_" + i + ".jpg");
            photo.getParentFile().mkdirs();
            Bitmap bitmap = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(colours[i]);
            try (FileOutputStream out = new FileOutputStream(photo)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            // A photo from today is dated i seconds before now but never earlier than midnight
            // plus i ms. At 00:00:02 with i=3, now-3000 falls before midnight, so midnight+3 is
            // used, keeping every photo in today and the times distinct. The extra photo is
            // exactly one day before midnight.
            long taken = i < n ? Math.max(System.currentTimeMillis() - i * 1000, midnight + i) : midnight - 86400_000L;
            // Each row holds the path, a 1-based id, the album name "Camera", a fixed "1", and the
            // time taken.
            MediaProvider.rows.add(new Object[] {photo.getPath(), i + 1, "Camera", "1", taken});
            if (i < n) {
                paths.add(photo.getPath());
            }
        }
        // The provider is registered under the MediaStore authority after the rows are filled, so
        // content resolver queries reach it.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        return paths;
    }
}
