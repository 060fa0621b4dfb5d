/*
 * Two folder paths worked out once, on first use of the class, from the app's external files and
 * cache directories. Nothing here creates the folders.
 */
package gridutils;

import com.km.photogridbuilder.ApplicationController;

import java.io.File;

/** The cover editor's folders: where its pictures are kept, and a scratch folder deleted on leaving. */
public class StoragePaths {
    public static String saveDirPath = new File(ApplicationController.getInstance().getExternalFilesDir(null), "FacebookCover").getAbsolutePath();
    public static String tempDirPath = new File(ApplicationController.getInstance().getCacheDir(), "facebookcover_temp").getAbsolutePath();
}
