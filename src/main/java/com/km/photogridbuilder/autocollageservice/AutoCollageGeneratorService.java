/*
 * Builds collages in the background from the device's newest photos and announces them with a
 * notification. onCreate picks one of two AsyncTasks by Android version. Each task reads the
 * screen size on the main thread. In the background it deletes earlier thumbnails, gathers
 * camera-album image paths through MediaStore (the scoped task can also fall back to files in
 * ImageImportTask.pickedDir), ranks them and trims them to four or five, then renders three
 * collages from that set, shuffling the order between them. The tasks share the service's fields:
 * imagePaths, collageBuilder and categoryId hold the collage being built, and savedPaths collects
 * every written file, which decides whether a notification is posted before the service stops
 * itself.
 */
package com.km.photogridbuilder.autocollageservice;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.km.fotogrids.view.ControlPoint;
import com.km.photogridbuilder.R;

import app.collage.CollageLayout;
import app.grid.io.CoordinateLoader;

import collage.GridTemplates;

import collagekit.RatingPrompt;
import collagekit.StickerLayer;
import collagekit.TextLayer;

import stickers.Sticker;

import util.BitmapLoader;

import files.FileHelper;
import files.ImageImportTask;
import files.ImageSorter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Random;

public class AutoCollageGeneratorService extends Service {
    /**
     * Paths of the chunk being placed, held as a subList view of the ranked list, so shuffling it
     * reorders that list too; buildCollage asks for a layout with as many cells as this list has
     * entries.
     */
    private List<String> imagePaths;
    /**
     * Files written by saveBitmap during this run; onPostExecute notifies only when it is
     * non-empty.
     */
    private List<String> savedPaths;
    private int imageCount;
    private CoordinateLoader layoutGenerator;
    private TextLayer imageFilter;
    /**
     * Defaults used only until readScreenSize overwrites them in onPreExecute; being static, they
     * keep the last values read across instances in the same process.
     */
    private static int screenWidth = 960, screenHeight = 1600;
    private int textureId;
    private ArrayList<GalleryBucket> buckets;
    private StickerLayer collageBuilder;
    private Bitmap resultBitmap;
    /**
     * pieceCount of the layout last chosen by buildCollage, stored with each saved file through
     * RatingPrompt.setCategory; -1 until a layout is loaded.
     */
    private int categoryId = -1;

    /**
     * Appends up to six newest non-empty images from each album named camera, 100andro or 100media
     * (case ignored), in the sorted order of buckets; for example, matching albums holding 10 and
     * 4 usable images give 6 + 4 = 10 paths.
     */
    private List<String> collectBucketImages() {
        List<String> paths = new ArrayList<>();

        if (buckets != null)
            for (int a = 0; a < buckets.size(); a++) {
                if (buckets.get(a) != null && buckets.get(a).getBucketName() != null && (buckets.get(a).getBucketName().equalsIgnoreCase("camera") || buckets.get(a).getBucketName().equalsIgnoreCase("100andro") || buckets.get(a).getBucketName().equalsIgnoreCase("100media"))) {
                    paths.addAll(queryBucketImages(buckets.get(a).bucketId));
                }
            }

        return paths;
    }

    /**
     * Queries one album newest first by DATE_TAKEN and keeps the first six paths whose files are
     * non-empty, breaking at the seventh; dates do not filter here, unlike queryTodayBucketImages.
     * Any exception, such as a null DATE_TAKEN failing Long.parseLong, ends the scan and the paths
     * gathered so far are returned, with the cursor closed in finally either way.
     */
    private Collection<? extends String> queryBucketImages(String bucketId) {

        List<String> bucketPaths = new ArrayList<>();
        String date = "0";
        Cursor mCursor = null;

        try {

            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            long start = cal.getTimeInMillis();
            String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.DATE_TAKEN};
            final String orderBy = MediaStore.Images.Media.DATE_TAKEN + " DESC";


            mCursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                    MediaStore.Images.Media.BUCKET_ID + "=?", new String[]{bucketId}, orderBy);

            if (mCursor != null) {

                for (int i = 0; i < mCursor.getCount(); i++) {
                    mCursor.moveToPosition(i);

                    int dataColumnIndex = mCursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    int dateColumnIndex = mCursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN);

                    date = mCursor.getString(dateColumnIndex);
                    Long timeStamp = Long.parseLong(date);

                    // Zero-length or missing files are skipped and do not count toward the six.
                    if (isEmptyFile(mCursor, dataColumnIndex))
                        continue;

                    if (bucketPaths.size() < 6)
                        bucketPaths.add(mCursor.getString(dataColumnIndex));
                    else
                        break;
                }
            }
        } catch (Exception e) {

        } finally {
            if (mCursor != null)
                mCursor.close();
        }

        return bucketPaths;

    }

    /**
     * Lets through only lists of four or five: more than five returns a view of the first five,
     * while null, fewer than three and exactly three all return null. For example, 7 ranked paths
     * give 5, and 3 give null, so three images alone never make a collage.
     */
    private List<String> trimImageList(List<String> imagesList) {
        if (imagesList != null && imagesList.size() > 5)
            return imagesList.subList(0, 5);
        else if (imagesList != null && imagesList.size() < 3) {
            return null;
        } else if (imagesList != null && imagesList.size() > 3) {
            return imagesList;
        } else {
            return null;
        }
    }

    /**
     * Builds one GalleryBucket per distinct album display name from all images, newest first, so
     * each bucket keeps its album's id and newest path, sorts the buckets by name, and returns
     * only today's camera-album images through collectTodayImages. Albums are deduplicated by
     * name, so two albums sharing a name keep only the first id seen.
     */
    private List<String> loadRecentGalleryPaths() {
        buckets = new ArrayList<GalleryBucket>();

        String[] projection = {MediaStore.Images.ImageColumns.DATA, MediaStore.Images.Media._ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.ImageColumns.BUCKET_ID,
                MediaStore.Images.Media.DATE_TAKEN};
        final String orderBy = MediaStore.Images.Media.DATE_TAKEN + " DESC ";

        Cursor mCursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null,
                null, orderBy);

        HashSet<String> albumSet = new HashSet<String>();
        String bucketName = "";
        if (mCursor != null) {
            for (int i = 0; i < mCursor.getCount(); i++) {
                GalleryBucket bucket = new GalleryBucket();
                mCursor.moveToPosition(i);

                int dataColumnIndex = mCursor.getColumnIndex(MediaStore.Images.Media.DATA);
                int bucketNameColumnIndex = mCursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                int bucketIdColumnIndex = mCursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_ID);

                mCursor.getColumnIndex(MediaStore.Images.Media._ID);
                mCursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN);

                bucketName = mCursor.getString(bucketNameColumnIndex);
                bucket.setBucketName(bucketName);
                bucket.setSelected(false);
                bucket.setFirstImagePath(mCursor.getString(dataColumnIndex));
                bucket.bucketId = mCursor.getString(bucketIdColumnIndex);
                if (albumSet.add(bucketName))
                    buckets.add(bucket);
            }
            mCursor.close();
        }

        if (buckets.size() > 0)
            Collections.sort(buckets, new Comparator<GalleryBucket>() {

                @Override
                public int compare(GalleryBucket item1, GalleryBucket item2) {

                    if (item1 != null && item1.getBucketName() != null && item1.getBucketName().length() > 0) {
                        if (item2 != null && item2.getBucketName() != null && item2.getBucketName().length() > 0) {
                            return item1.getBucketName().compareToIgnoreCase(item2.getBucketName());
                        } else {
                            return 1;
                        }
                    } else {
                        return -1;
                    }

                }
            });

        return collectTodayImages();
    }

    /**
     * Returns null, so clients cannot bind to this service.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Work starts here, and onStartCommand adds nothing, so starting an already running instance
     * does not begin a second run. From Android 10 (Q) the scoped task starts with no permission
     * check; below that the legacy task needs WRITE_EXTERNAL_STORAGE, and the service stops at
     * once without it.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            new ScopedStorageTask().execute();
        } else {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                new LegacyStorageTask().execute();
            } else {
                stopSelf();
            }
        }
    }

    /**
     * Pre-Q path: empties the legacy thumbnail folder, chooses the image source from the
     * RatingPrompt settings, then renders and saves collages on the AsyncTask worker thread.
     */
    private class LegacyStorageTask extends AsyncTask<String, Integer, String> {
        @Override
        protected void onPreExecute() {
            // Runs on the main thread before doInBackground, so the canvas size is known before
            // any builder is created.
            readScreenSize();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            clearThumbnailFolder();

            layoutGenerator = new CoordinateLoader();
            savedPaths = new ArrayList<>();
            List<String> imagesList = null;

            // When shouldUseRecentSource returns true, up to six newest images per camera album
            // are taken regardless of date; otherwise only images taken today.
            if (RatingPrompt.shouldUseRecentSource(RatingPrompt.readSettings(getApplicationContext()))) {
                imagesList = loadAllGalleryPaths();
            } else imagesList = loadGalleryPaths();

            // Four or more images are needed to continue; the scoped task accepts three here, but
            // trimImageList drops exactly three in both tasks.
            if (imagesList == null || imagesList.size() <= 3)
                return null;

            imageFilter = new TextLayer(getApplicationContext());
            if (imageFilter != null) {
                List<String> filteredList = imageFilter.rank(imagesList);
                filteredList = trimImageList(filteredList);

                if (filteredList != null && filteredList.size() >= 3) {

                    // runs only for the first chunk, since startIndex grows past zero afterwards
                    int filteredListSize = filteredList.size();
                    int endIndex;
                    // Trace with 5 filtered paths: filteredListSize is 5, startIndex 0 passes 5 >=
                    // 0 + 5, endIndex becomes 5 and the chunk is paths 0..4; startIndex then
                    // becomes 5 and 5 >= 10 fails.
                    for (int startIndex = 0; filteredList.size() >= startIndex + filteredListSize; startIndex = startIndex
                            + endIndex) {

                        endIndex = filteredList.size() - startIndex;
                        if (endIndex > 5)
                            endIndex = 5;

                        imagePaths = filteredList.subList(startIndex, startIndex + endIndex);
                        if (imagePaths != null) {
                            // Three collages per chunk from the same images; each pass gets a
                            // fresh builder, so layout and texture are chosen again, and the
                            // shuffle afterwards assigns the images to different cells on the next
                            // pass.
                            for (int i = 0; i < 3; i++) {
                                createCollageBuilder();
                                if (imagePaths != null) {
                                    imageCount = imagePaths.size();
                                    buildCollage(screenWidth, screenHeight);
                                    renderAndSave();

                                    releaseBuilder();
                                    Collections.shuffle(imagePaths);
                                }
                            }
                        }

                    }

                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // Records the time with RatingPrompt and notifies only when at least one collage file
            // was written; the service stops either way.
            if (savedPaths != null && savedPaths.size() > 0) {
                RatingPrompt.markShown(getApplicationContext(), System.currentTimeMillis());
                notifyCollagesReady();
            }

            stopSelf();
            super.onPostExecute(s);
        }
    }

    /**
     * Android 10+ path: deletes old files in GridTemplates.thumbnailDir, takes today's
     * camera-album images and, when there are three or fewer, appends sorted .jpg files from
     * ImageImportTask.pickedDir before ranking.
     */
    private class ScopedStorageTask extends AsyncTask<String, Integer, String> {
        @Override
        protected void onPreExecute() {
            readScreenSize();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            deleteOldThumbs();

            layoutGenerator = new CoordinateLoader();
            savedPaths = new ArrayList<>();
            List<String> imagesList = loadGalleryPaths();

            if (imagesList == null || imagesList.size() <= 3) {

                // The fallback appends to today's list rather than replacing it, so any of today's
                // photos sit before the picked files, which follow in ImageSorter's order, when
                // ranking starts.
                File[] imageFiles = new File(ImageImportTask.pickedDir).listFiles(new FilenameFilter() {
                    @Override
                    public boolean accept(File dir, String name) {
                        return name.endsWith(".jpg");
                    }
                });

                if (imageFiles != null && imageFiles.length > 0) {

                    imageFiles = ImageSorter.sort(imageFiles);

                    Log.e("AutoCollage", "found picked files :" + imageFiles.toString());

                    if (imagesList == null)
                        imagesList = new ArrayList<>();
                    for (File pickedFile : imageFiles) {
                        imagesList.add(pickedFile.getAbsolutePath());
                    }
                }
            }

            // Three or more images pass this check, but trimImageList still returns null for
            // exactly three.
            if (imagesList == null || imagesList.size() < 3)
                return null;

            Log.e("AutoCollage", "AutoCollageGeneratorService picked files :" + imagesList.toString());

            imageFilter = new TextLayer(getApplicationContext());
            if (imageFilter != null) {
                List<String> filteredList = imageFilter.rank(imagesList);
                filteredList = trimImageList(filteredList);

                if (filteredList != null && filteredList.size() >= 3) {

                    // each chunk takes at most five images; a new chunk needs three more images than the last one used
                    int endIndex = 0;
                    // Trace with 5 filtered paths: 5 >= 0 + 0 + 3 passes, endIndex becomes 5 and
                    // the chunk is paths 0..4; startIndex becomes 5 and 5 >= 5 + 5 + 3 fails, so a
                    // trimmed list yields one chunk.
                    for (int startIndex = 0; filteredList.size() >= endIndex + startIndex + 3; startIndex = startIndex
                            + endIndex) {

                        endIndex = filteredList.size() - startIndex;
                        if (endIndex > 5)
                            endIndex = 5;

                        imagePaths = filteredList.subList(startIndex, startIndex + endIndex);
                        if (imagePaths != null) {
                            for (int i = 0; i < 3; i++) {
                                createCollageBuilder();
                                if (imagePaths != null) {
                                    imageCount = imagePaths.size();
                                    buildCollage(screenWidth, screenHeight);
                                    renderAndSave();

                                    releaseBuilder();
                                    Collections.shuffle(imagePaths);
                                }
                            }
                        }

                    }

                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            if (savedPaths != null && savedPaths.size() > 0) {
                RatingPrompt.markShown(getApplicationContext(), System.currentTimeMillis());
                notifyCollagesReady();
            }
            stopSelf();
            super.onPostExecute(s);
        }
    }

    /**
     * The name is local time as fourteen digits, year down to second, followed by the epoch
     * milliseconds and .png, so the millisecond suffix separates names made within the same
     * second.
     */
    public static String createTimestampFileName() {
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        return timeStamp + System.currentTimeMillis() + ".png";
    }

    /**
     * Posts one notification saying the collages are ready; a tap opens them in
     * GridViewImageThumbnails.
     */
    private void notifyCollagesReady() {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels are required from Android 8 (O); creating one with an existing id does not
            // add a second channel.
            manager.createNotificationChannel(new NotificationChannel("auto_collage",
                    getString(R.string.auto_collage_channel), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(this, "auto_collage");
        } else {
            builder = new Notification.Builder(this);
        }
        // Request code 0 with FLAG_IMMUTABLE; Android 12 and later require a pending intent to
        // state its mutability.
        PendingIntent open = PendingIntent.getActivity(this, 0,
                new Intent(this, GridViewImageThumbnails.class), PendingIntent.FLAG_IMMUTABLE);
        // The id is the fixed resource value R.string.auto_collage_ready, so a later run replaces
        // the earlier notification instead of adding one; auto-cancel removes it when tapped.
        manager.notify(R.string.auto_collage_ready, builder.setSmallIcon(R.drawable.ic_auto_collage)
                .setContentTitle(getString(R.string.auto_collage_ready))
                .setContentText(getString(R.string.auto_collage_tap))
                .setContentIntent(open).setAutoCancel(true).build());
    }

    /**
     * Called only from renderAndSave, while the builder's rendering flag is true.
     */
    private Bitmap renderCollage() {
        return collageBuilder.buildBitmap();
    }

    /**
     * Keeps the default start mode of Service; all work is started from onCreate.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Uniform random element; an empty array makes nextInt throw IllegalArgumentException.
     */
    public static int pickRandom(int[] list) {
        Random r = new Random();
        int randomIndex = r.nextInt(list.length);
        return list[randomIndex];
    }

    /**
     * Same album scan and sort as loadRecentGalleryPaths, but the result comes from
     * collectBucketImages: up to six newest non-empty images per camera album, of any date.
     */
    private List<String> loadAllGalleryPaths() {
        buckets = new ArrayList<GalleryBucket>();

        String[] projection = {MediaStore.Images.ImageColumns.DATA, MediaStore.Images.Media._ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.ImageColumns.BUCKET_ID,
                MediaStore.Images.Media.DATE_TAKEN};
        final String orderBy = MediaStore.Images.Media.DATE_TAKEN + " DESC ";

        Cursor mCursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null,
                null, orderBy);

        HashSet<String> albumSet = new HashSet<String>();
        String bucketName = "";
        if (mCursor != null) {
            for (int i = 0; i < mCursor.getCount(); i++) {
                GalleryBucket bucket = new GalleryBucket();
                mCursor.moveToPosition(i);

                int dataColumnIndex = mCursor.getColumnIndex(MediaStore.Images.Media.DATA);
                int bucketNameColumnIndex = mCursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                int bucketIdColumnIndex = mCursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_ID);

                mCursor.getColumnIndex(MediaStore.Images.Media._ID);
                mCursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN);

                bucketName = mCursor.getString(bucketNameColumnIndex);
                bucket.setBucketName(bucketName);
                bucket.setSelected(false);
                bucket.setFirstImagePath(mCursor.getString(dataColumnIndex));
                bucket.bucketId = mCursor.getString(bucketIdColumnIndex);
                if (albumSet.add(bucketName))
                    buckets.add(bucket);
            }
            mCursor.close();
        }

        if (buckets.size() > 0)
            Collections.sort(buckets, new Comparator<GalleryBucket>() {

                @Override
                public int compare(GalleryBucket item1, GalleryBucket item2) {

                    if (item1 != null && item1.getBucketName() != null && item1.getBucketName().length() > 0) {
                        if (item2 != null && item2.getBucketName() != null && item2.getBucketName().length() > 0) {
                            return item1.getBucketName().compareToIgnoreCase(item2.getBucketName());
                        } else {
                            return 1;
                        }
                    } else {
                        return -1;
                    }

                }
            });

        return collectBucketImages();
    }

    /**
     * Default source for both tasks, yielding only today's camera-album images.
     */
    private List<String> loadGalleryPaths() {
        return loadRecentGalleryPaths();
    }

    /**
     * Called at the start of every pass, so each collage begins with an empty builder sized to the
     * current screen.
     */
    private void createCollageBuilder() {
        collageBuilder = new StickerLayer(this, screenWidth, screenHeight);
    }

    /**
     * Picks a random rectangle layout from the category named after the image count, such as
     * category4 for four paths, and fits it into a w-by-w square centred vertically. Example: w
     * 1080 and h 1920 give a top offset of (1920 - 1080) / 2 = 420, so the canvas bounds run from
     * y 420 to 1500. With no paths, or a layout without control points, stopSelf is called and
     * nothing is added.
     */
    private void buildCollage(float w, float h) {
        if (imagePaths != null && imagePaths.size() > 0) {
            CollageLayout mPuzzleLayout = layoutGenerator.loadRandomLayout(AutoCollageGeneratorService.this, "rectangle", "category" + imagePaths.size());
            if (mPuzzleLayout != null && mPuzzleLayout.controlPoints.size() > 0) {
                this.categoryId = mPuzzleLayout.pieceCount;
                // Width is passed as both width and height, so the layout is square; the same top
                // offset sets the canvas bounds below.
                CollageLayout generatedLayout = layoutGenerator.fitToSize(mPuzzleLayout, w, w, 0f, (h - w) / 2);

                collageBuilder.setCanvasBounds(new RectF(0, (h - w) / 2, w, ((h - w) / 2) + w));

                addImagesToCollage(imagePaths, generatedLayout.controlPoints);

                // A random texture from GridTemplates.textureIds is decoded for every collage, so
                // the three passes may also differ in background.
                textureId = pickRandom(GridTemplates.textureIds);
                collageBuilder.setBackground(BitmapFactory.decodeResource(getResources(), textureId));

                collageBuilder.arrange();
            } else {
                stopSelf();
            }
        } else {
            stopSelf();
        }
    }

    /**
     * Places one sticker per cell, pairing path i with cell i; if the counts differ, the extra
     * paths or cells are left out. Each image is requested at 1000 by 1000 and fitted to its
     * cell's points.
     */
    private void addImagesToCollage(List<String> imagePaths, List<List<ControlPoint>> imagePoints) {
        int maxImages = Math.min(imagePaths.size(), imagePoints.size());
        for (int i = 0; i < maxImages; i++) {
            Bitmap image = BitmapLoader.loadScaled(this, imagePaths.get(i), 1000, 1000);

            Sticker imageNode = new Sticker(image, getResources());
            imageNode.fitTo(getResources(), imagePoints.get(i), 2000.0f, 2000.0f);

            // The URI reads the field imagePaths, not the parameter; buildCollage passes that same
            // field, so index i names the same file. The authority is the package name plus
            // .FileProvider.
            imageNode.setImageUri(FileProvider.getUriForFile(this, getPackageName() + ".FileProvider", new File(this.imagePaths.get(i))));

            collageBuilder.addPiece(imageNode);
            collageBuilder.placeSticker(this, imageNode.getX(), imageNode.getY(), imageNode.getRotation());
        }

        collageBuilder.arrange();
    }

    /**
     * On Android 10+ the file goes to GridTemplates.thumbnailDir; below that it goes to
     * dcim/PhotoGridBuilder_thumbnail on external storage, the folder clearThumbnailFolder
     * empties. A recycled bitmap is skipped, and the path is recorded only after compress returns
     * without an exception; failures are just printed.
     */
    private void saveBitmap(Bitmap bitmap) {
        String file_path = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ?
                new File(GridTemplates.thumbnailDir, createTimestampFileName()).getAbsolutePath() :
                Environment.getExternalStorageDirectory().toString() + "/dcim/PhotoGridBuilder_thumbnail/" + createTimestampFileName();

        File myFile = new File(file_path);
        if (!bitmap.isRecycled()) {
            bitmap = FileHelper.prepareForSave(bitmap);
            myFile.getParentFile().mkdirs();
            try (FileOutputStream fos = new FileOutputStream(myFile)) {
                // PNG is lossless, so the quality value 90 is ignored.
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
                fos.flush();
                fos.close();

                savedPaths.add(file_path);

                // Both records are keyed by the saved path: the source paths in this pass's
                // shuffled order, and the layout pieceCount. CollageEditingActivity looks them up
                // with the same path when editing.
                RatingPrompt.addToCreations(this,file_path, imagePaths);

                RatingPrompt.setCategory(this,file_path, categoryId);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Saving is skipped when no piece was added, as when buildCollage found no layout. The
     * rendering flag is true only around prepare, the spacing of 10 and rounding of 20, and
     * buildBitmap, and it is reset before the file is written.
     */
    private void renderAndSave() {
        if (this.collageBuilder.getPieces().size() > 0) {
            collageBuilder.setEditable(false);

            collageBuilder.rendering = true;
            collageBuilder.prepare();

            collageBuilder.setSpacing(10);
            collageBuilder.setRounding(20);

            resultBitmap = renderCollage();

            collageBuilder.rendering = false;
            saveBitmap(resultBitmap);
        }
    }

    /**
     * Reads the application's display metrics into static fields that every instance shares.
     */
    private void readScreenSize() {

        DisplayMetrics metrics = getApplicationContext().getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    /**
     * One album row: bucketId is passed to the per-album queries, and bucketName decides whether
     * the album counts as a camera album.
     */
    public class GalleryBucket {
        private String bucketName;
        private String firstImagePath;
        public String bucketId;
        private boolean selected;

        public String getBucketName() {
            return bucketName;
        }

        public void setBucketName(String bucketName) {
            this.bucketName = bucketName;
        }

        public void setFirstImagePath(String firstImagePath) {
            this.firstImagePath = firstImagePath;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    /**
     * File.length returns 0 both for an empty file and for a path that does not exist, so both are
     * treated as empty.
     */
    private boolean isEmptyFile(Cursor mCursor, int dataColumnIndex) {
        File checkFile = new File(mCursor.getString(dataColumnIndex));
        return checkFile.length() == 0;
    }

    private void releaseBuilder() {
        collageBuilder.release();
    }

    /**
     * Deletes each file directly inside the legacy thumbnail folder, so earlier collages are gone
     * before this run writes new ones.
     */
    private void clearThumbnailFolder() {
        String storgePath = Environment.getExternalStorageDirectory().toString() + "/dcim/PhotoGridBuilder_thumbnail/";
        File file_pathFolder = new File(storgePath);
        if (file_pathFolder.exists()) {
            for (File file : file_pathFolder.listFiles()) {
                file.delete();
            }
        }
    }

    /**
     * Android 10+ counterpart of clearThumbnailFolder for GridTemplates.thumbnailDir, logging each
     * path it deletes.
     */
    private void deleteOldThumbs() {
        String thumbnailStoragePath = new File(GridTemplates.thumbnailDir).getAbsolutePath();
        final File outputFolder = new File(thumbnailStoragePath);

        // delete already saved thumb list from storage
        if (outputFolder.exists()) {
            for (File f : outputFolder.listFiles()) {
                if (f != null && f.exists()) {
                    Log.e("AutoCollage", "deleting thumb :" + f.getAbsolutePath());
                    f.delete();
                }
            }
        }
    }

    /**
     * Same album filter as collectBucketImages, but with no per-album cap, so every non-empty
     * image dated today is taken.
     */
    private List<String> collectTodayImages() {
        List<String> paths = new ArrayList<>();

        if (buckets != null)
            for (int a = 0; a < buckets.size(); a++) {
                if (buckets.get(a) != null && buckets.get(a).getBucketName() != null && (buckets.get(a).getBucketName().equalsIgnoreCase("camera")
                        || buckets.get(a).getBucketName().equalsIgnoreCase("100andro") || buckets.get(a).getBucketName().equalsIgnoreCase("100media"))) {
                    paths.addAll(queryTodayBucketImages(buckets.get(a).bucketId));
                }
            }

        return paths;
    }

    /**
     * Unlike queryBucketImages there is no limit of six: every non-empty row dated from local
     * midnight onward is kept, newest first. Any exception ends the scan and the paths gathered so
     * far are returned.
     */
    private List<String> queryTodayBucketImages(String bucketId) {

        List<String> bucketPaths = new ArrayList<>();
        String date = "0";
        Cursor mCursor = null;

        try {

            // Start of the current day in local time, compared with DATE_TAKEN in epoch
            // milliseconds; a photo taken at 08:00 today passes, while one from 23:59 yesterday
            // does not.
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            long start = cal.getTimeInMillis();
            String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.DATE_TAKEN};
            final String orderBy = MediaStore.Images.Media.DATE_TAKEN + " DESC";


            mCursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                    MediaStore.Images.Media.BUCKET_ID + "=?", new String[]{bucketId}, orderBy);

            if (mCursor != null) {

                for (int i = 0; i < mCursor.getCount(); i++) {
                    mCursor.moveToPosition(i);

                    int dataColumnIndex = mCursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    int dateColumnIndex = mCursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN);

                    date = mCursor.getString(dateColumnIndex);
                    Long timeStamp = Long.parseLong(date);

                    if (isEmptyFile(mCursor, dataColumnIndex))
                        continue;

                    // only images taken since midnight today
                    if (start <= timeStamp) {
                        Log.e("date", mCursor.getString(dateColumnIndex));
                        bucketPaths.add(mCursor.getString(dataColumnIndex));
                    }
                }
            }
        } catch (Exception e) {

        } finally {
            if (mCursor != null)
                mCursor.close();
        }

        return bucketPaths;
    }

}
