/*
 * Aliases the picker's message names to app string ids. Three point at app strings with other
 * names, so changing a message means editing the app's string resource.
 */
package resources;

import com.km.photogridbuilder.R;

/** Messages of the library picker. */
public final class Strings {
    public static final int lable_check_internet = R.string.lable_check_internet;
    public static final int msg_enter_some_text_for_search = R.string.txt_enter_some_text;
    public static final int msg_searching_flickr = R.string.txt_searching_flickr;
    public static final int msg_download_flickr_photo = R.string.txt_downloading_photos;
}
