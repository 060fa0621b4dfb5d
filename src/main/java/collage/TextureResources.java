/*
 * Holds the static texture resource list and the free collage save folder. The folder path is
 * computed when the class loads, so the ApplicationController instance must exist by then.
 */
package collage;

import android.os.Environment;

import com.km.photogridbuilder.ApplicationController;
import com.km.photogridbuilder.R;

import java.io.File;

/** The tileable background textures the editors offer (the same ids as GridTemplates.textureIds). */
public class TextureResources {

	/**
	 * Positions are the texture indexes, so order matters.
	 */
	public static int[] textureIds = {R.drawable.texture_1, R.drawable.texture_2, R.drawable.texture_3,
			R.drawable.texture_4, R.drawable.texture_5, R.drawable.texture_6, R.drawable.texture_7,
			R.drawable.texture_8, R.drawable.texture_9, R.drawable.texture_10, R.drawable.texture_11,
			R.drawable.texture_12, R.drawable.texture_13, R.drawable.texture_14, R.drawable.texture_15,
			R.drawable.texture_16, R.drawable.texture_17, R.drawable.texture_18, R.drawable.texture_19,
			R.drawable.texture_20};

	/**
	 * This is the same array object, so a change through either name shows in both.
	 */
	public static int[] textureIcons = textureIds;

	/** The folder the free collage editor keeps its work in. */
	public static String savePath = new File(ApplicationController.getInstance()
			.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "FreeCollage").getAbsolutePath();
}
