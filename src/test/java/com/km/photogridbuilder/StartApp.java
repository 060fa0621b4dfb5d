/*
 * Drives the app screen by screen for snapshots rather than assertions. firstIntent builds the
 * opening Intent and seeds everything the first screen may read: sample files, MediaStore rows,
 * collages made by the auto-collage service, and the photo search server folder. start then builds
 * each activity and drains the main looper. It draws the decor view into a PNG and moves on to the
 * next in-package activity that screen started. samplePhoto supplies distinct JPEGs to every
 * seeding step, and tapItem can tap a list item on the first screen so the run continues from a
 * chosen item.
 */
package com.km.photogridbuilder;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import com.km.photogridbuilder.autocollageservice.AutoCollageGeneratorServiceTest;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command (see README): starts the launcher screen, or the one named by -Dscreen with
 * the extras of -Dextras ("key=value;key=value", numbers and true/false typed), -Ddata (a Uri) and
 * -Dphotos=N (N sample photos handed over as ClipData), -Dcreations=N (N sample photos placed in
 * the creations folder, one an hour older than the last), -Dcamera=N (N of today's camera photos
 * in MediaStore, on which the auto-collage service then runs), -Dgallery=N (N sample photos in the
 * device gallery, in two albums), -Dwebphotos=DIR (the folder of images that the local photo search
 * server answers from; default target/webphotos), runs the main looper past posted delays,
 * follows each screen that a screen starts, and writes one PNG per screen to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // mkdirs returns false when the folder already exists, and later writes simply overwrite
        // PNGs of the same name.
        File out = new File("target/screens");
        out.mkdirs();
        Intent intent = firstIntent();
        List<String> seen = new ArrayList<>();
        // At most eight screens are captured. The loop also ends once no unseen in-package
        // activity was started. n numbers both the PNG names and the tap check.
        for (int n = 1; intent != null && n <= 8; n++) {
            String name = intent.getComponent().getClassName();
            // asSubclass throws ClassCastException if the class named by -Dscreen or by a started
            // Intent is not an Activity, which ends the run.
            Class<? extends Activity> type = Class.forName(name).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // idleFor advances the paused main looper's clock by ten seconds, so delayed posts
            // such as timers fire now instead of never.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            Thread.sleep(1000); // images that load on background threads post their result
            // A second idle delivers whatever background threads posted to the main looper during
            // the sleep.
            shadowOf(Looper.getMainLooper()).idle();
            View root = activity.getWindow().getDecorView();
            // Both sizes are clamped to 1 because Bitmap.createBitmap throws on a zero width or
            // height, which a view that was never laid out reports.
            int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // Names look like 1-StartScreen.png, so a plain sort lists the files in the order the
            // screens were reached.
            File png = new File(out, n + "-" + type.getSimpleName() + ".png");
            try (FileOutputStream stream = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            System.out.println("screen " + name + " -> " + png);
            seen.add(name);
            // The tap happens only on the first screen and only when -Dtap is 0 or more. It runs
            // before the started-activity queue is read, so the screen it opens is captured next.
            if (n == 1 && Integer.getInteger("tap", -1) >= 0) {
                tapItem(root, Integer.getInteger("tap"));
            }
            // Started intents are read in order. One is skipped when it has no explicit component,
            // belongs to another package, or names a screen already captured, which stops
            // back-and-forth navigation from looping.
            intent = shadowOf(activity).getNextStartedActivity();
            while (intent != null && (intent.getComponent() == null
                    || !intent.getComponent().getPackageName().equals(activity.getPackageName())
                    || seen.contains(intent.getComponent().getClassName()))) {
                intent = shadowOf(activity).getNextStartedActivity();
            }
        }
    }

    /**
     * Every piece of fake device state is prepared here, before start builds the first activity,
     * because that activity reads storage and MediaStore while it is being set up.
     */
    private Intent firstIntent() throws Exception {
        String screen = System.getProperty("screen", "");
        Intent intent;
        if (screen.isEmpty()) {
            // Without -Dscreen the manifest's launcher activity is used. If the package had none
            // the result would be null, and the intent.putExtra calls below would throw.
            intent = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        } else {
            intent = new Intent().setComponent(
                    new ComponentName(RuntimeEnvironment.getApplication(), screen));
        }
        // Each segment is split at its first '=', so a value may itself contain '='. Segments with
        // no '=' or with an empty key (eq <= 0) are skipped, and so is the empty default.
        for (String pair : System.getProperty("extras", "").split(";")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            String key = pair.substring(0, eq), value = pair.substring(eq + 1);
            // Example: "count=3;flag=true;title=Hi" puts int 3, boolean true and the String "Hi".
            // Only an optional minus followed by digits counts as a number, so "3.5" stays a
            // String, and digits beyond int range make parseInt throw.
            if (value.matches("-?\\d+")) {
                intent.putExtra(key, Integer.parseInt(value));
            } else if (value.equals("true") || value.equals("false")) {
                intent.putExtra(key, Boolean.parseBoolean(value));
            } else {
                intent.putExtra(key, value);
            }
        }
        String data = System.getProperty("data", "");
        if (!data.isEmpty()) {
            intent.setData(Uri.parse(data));
        }
        int photos = Integer.getInteger("photos", 0);
        // clip stays null when photos is 0, and setClipData(null) then leaves the intent without
        // clip data.
        ClipData clip = null;
        for (int i = 0; i < photos; i++) {
            Uri uri = Uri.fromFile(samplePhoto(i));
            // The first Uri creates the ClipData and later ones are appended, so item order
            // follows the sample index.
            if (clip == null) {
                clip = ClipData.newRawUri("photos", uri);
            } else {
                clip.addItem(new ClipData.Item(uri));
            }
        }
        intent.setClipData(clip);
        // The storage root and the image_path string are joined with no separator added in
        // between.
        File creations = new File(Environment.getExternalStorageDirectory()
                + RuntimeEnvironment.getApplication().getString(R.string.image_path));
        creations.mkdirs();
        for (int i = 0; i < Integer.getInteger("creations", 0); i++) {
            File saved = new File(creations, "creation" + i + ".jpg");
            // renameTo moves the freshly written sample, and its result is ignored. Creation i is
            // dated i hours back: creation2 is two hours older than creation0.
            samplePhoto(i).renameTo(saved);
            saved.setLastModified(System.currentTimeMillis() - i * 3600_000L);
        }
        if (Integer.getInteger("camera", 0) > 0) {
            // The service test helpers fill MediaStore with today's camera shots and run the
            // auto-collage service to completion before the first screen opens.
            AutoCollageGeneratorServiceTest.cameraPhotos(Integer.getInteger("camera"));
            AutoCollageGeneratorServiceTest.run();
        }
        int gallery = Integer.getInteger("gallery", 0);
        File[] albumPhotos = new File[gallery];
        for (int i = 0; i < gallery; i++) {
            // Even indices go to DCIM/Camera and odd ones to Pictures/Holiday, so there are two
            // albums once gallery is 2 or more. With gallery=3, photos 0 and 2 land in Camera and
            // photo 1 in Holiday.
            albumPhotos[i] = new File(Environment.getExternalStorageDirectory(), (i % 2 == 0 ? "DCIM/Camera" : "Pictures/Holiday") + "/photo" + i + ".jpg");
            albumPhotos[i].getParentFile().mkdirs();
            samplePhoto(i).renameTo(albumPhotos[i]);
        }
        if (gallery > 0) {
            // gallery clears the shared MediaProvider row list first, so its rows replace any
            // added by the camera step above.
            com.km.photogridbuilder.facebookcover.GalleryActivityLandscapeTest.gallery(albumPhotos);
        }
        // PhotoSearchServer.serve is called on every run, with -Dwebphotos or target/webphotos,
        // whatever the other options are.
        photosearch.PhotoSearchServer.serve(new File(System.getProperty("webphotos", "target/webphotos")));
        return intent;
    }

    /** A plain coloured picture with a diagonal band, so that each photo can be told apart. */
    static File samplePhoto(int i) throws Exception {
        // The six colours cycle by index, so samples 0 and 6 look alike. The white band runs from
        // the bottom-left to the top-right corner.
        int[] colours = {Color.rgb(220, 80, 60), Color.rgb(60, 160, 90), Color.rgb(70, 110, 210),
                Color.rgb(230, 190, 50), Color.rgb(150, 80, 180), Color.rgb(40, 170, 170)};
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(colours[i % colours.length]);
        android.graphics.Paint paint = new android.graphics.Paint();
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(30);
        canvas.drawLine(0, 300, 400, 0, paint);
        // Each sample is written to the app's external files folder as sampleN.jpg, so a second
        // call with the same index writes to the same path. Callers that rename the result free
        // that path again.
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "sample" + i + ".jpg");
        file.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        }
        return file;
    }

    /** -Dtap=N: taps item N of the first screen's first list or grid, as a user choosing it. */
    private static boolean tapItem(View view, int position) {
        // An AdapterView answers for its whole subtree, and its children are never searched. A
        // false click result lets the caller's loop go on to later siblings.
        if (view instanceof android.widget.AdapterView) {
            android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) view;
            // getChildAt counts only the laid-out child views, so position must be among them.
            // Beyond them item is null, and performItemClick is still called with that null view.
            View item = list.getChildAt(position);
            // An item with its own click listener takes the tap itself, as on a device.
            return item != null && item.hasOnClickListeners() ? item.performClick()
                    : list.performItemClick(item, position, list.getItemIdAtPosition(position));
        }
        // The search is depth-first over ViewGroup children. A view that is not a ViewGroup skips
        // the loop and returns false.
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            if (tapItem(((android.view.ViewGroup) view).getChildAt(i), position)) {
                return true;
            }
        }
        return false;
    }
}
