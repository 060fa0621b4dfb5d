package com.km.photogridbuilder;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApplicationControllerTest {

    @Test
    public void startingTheProcessGivesStaticCodeTheAppAndAReadyImageLoader() {
        assertSame(RuntimeEnvironment.getApplication(), ApplicationController.getInstance());
        assertTrue(ImageLoader.getInstance().isInited());
    }
}
