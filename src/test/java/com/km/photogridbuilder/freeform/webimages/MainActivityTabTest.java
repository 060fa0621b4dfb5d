package com.km.photogridbuilder.freeform.webimages;

import android.content.Intent;

import com.km.gallerywithstickerlibrary.gallery.GalleryTabActivityTest;

/** The free collage's picker: the same three tabs and result as the library picker. */
public class MainActivityTabTest extends GalleryTabActivityTest {
    {
        picker = MainActivityTab.class;
        intent = new Intent();
    }
}
