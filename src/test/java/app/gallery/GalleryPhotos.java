package app.gallery;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The device's photos for the pickers: Android's media provider, which Robolectric lacks, listing these files (album = folder). */
public class GalleryPhotos extends ContentProvider {
    private static final List<File> photos = new ArrayList<>();

    public static void register(File... files) {
        photos.clear();
        photos.addAll(Arrays.asList(files));
        Robolectric.setupContentProvider(GalleryPhotos.class, MediaStore.AUTHORITY);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        MatrixCursor cursor = new MatrixCursor(projection);
        for (int i = 0; i < photos.size(); i++) {
            File file = photos.get(i);
            String bucketId = String.valueOf(file.getParent().hashCode());
            if (selection != null && !bucketId.equals(args[0])) {
                continue;
            }
            MatrixCursor.RowBuilder row = cursor.newRow();
            row.add("_data", file.getPath()).add("_id", i + 1).add("datetaken", file.lastModified())
                    .add("bucket_display_name", file.getParentFile().getName()).add("bucket_id", bucketId);
        }
        return cursor;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
