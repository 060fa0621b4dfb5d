/*
 * Tests the home screen. setUp registers a gallery activity that answers image GET_CONTENT picks,
 * then builds the activity. opened() turns each started intent into a short label, so the feature
 * buttons and the drawer items can each be clicked in layout order and compared with one expected
 * list. The last test feeds picker results back through receiveResult. It checks the three-photo
 * minimum and where the picked photos go next.
 */
package com.km.photogridbuilder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import com.km.fotogrids.GridCollageStickerActivity;
import com.km.photogridbuilder.autocollageservice.AutoCollageGeneratorService;
import com.km.phototimes.view.FilmStripActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity home;

    @Before
    public void setUp() throws Exception {
        // A gallery app that answers the GET_CONTENT image pick.
        ComponentName gallery = new ComponentName("com.example.gallery", "com.example.gallery.Pick");
        // Robolectric's package manager starts with no other apps, so without this activity and
        // filter an image GET_CONTENT intent would resolve to nothing.
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addActivityIfNotPresent(gallery);
        IntentFilter filter = new IntentFilter(Intent.ACTION_GET_CONTENT);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("image/*");
        packages.addIntentFilterForActivity(gallery, filter);
        // Built after the registration so the home screen can see the gallery from its first
        // lifecycle call.
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void openingTheHomeScreenStartsTheAutoCollageService() {
        // No tap is needed here: building the screen in setUp already started the service.
        assertEquals(AutoCollageGeneratorService.class.getName(),
                shadowOf(home).getNextStartedService().getComponent().getClassName());
    }

    /** What each tap opened: the class, or the action, with the chooser type or request code. */
    private String opened() {
        // Consuming the next started intent leaves the queue holding only what the following tap
        // opens; null means the tap started nothing.
        Intent intent = shadowOf(home).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        // getShortClassName gives a dot-led name relative to the package, such as
        // ".YourCreationActivity". Implicit intents have no component, so their action is used
        // instead.
        String what = intent.getComponent() != null ? intent.getComponent().getShortClassName() : intent.getAction();
        // A "type" extra is appended, so a StyleChooserActivity start with type 101 reads
        // ".StyleChooserActivity 101".
        if (intent.hasExtra("type")) {
            what += " " + intent.getIntExtra("type", 0);
        }
        // A chooser also gets its wrapped intent's action, so share reads as the CHOOSER action, a
        // space, then the SEND action.
        if (Intent.ACTION_CHOOSER.equals(intent.getAction())) {
            what += " " + ((Intent) intent.getParcelableExtra(Intent.EXTRA_INTENT)).getAction();
        }
        return what;
    }

    /**
     * A depth-first walk that adds buttons in child order, which is the order the expected list
     * depends on. A Button is added without looking inside it.
     */
    private static void buttons(View view, List<Button> found) {
        if (view instanceof Button) {
            found.add((Button) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                buttons(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    @Test
    public void eachFeatureButtonOpensItsScreen() {
        List<Button> found = new ArrayList<>();
        buttons(home.findViewById(R.id.parent_container), found);
        List<String> screens = new ArrayList<>();
        for (Button button : found) {
            // Each click is followed at once by opened(), so every label belongs to exactly one
            // button, and a button that opens nothing adds null.
            button.performClick();
            screens.add(opened());
        }
        // Ten labels mean exactly ten buttons under parent_container, in this order. The two
        // GET_CONTENT entries are picks answered by the gallery registered in setUp.
        assertEquals(List.of(".StyleChooserActivity 101", ".StyleChooserActivity 102",
                ".StyleChooserActivity 103", Intent.ACTION_GET_CONTENT, Intent.ACTION_GET_CONTENT,
                ".freeform.StickerActivityFreeCollage", ".StyleChooserActivity 105",
                ".facebookcover.customgridview.FacebookGridActivity", ".StyleChooserActivity 106",
                ".YourCreationActivity"), screens);
    }

    @Test
    public void theDrawerOpensFromTheToolbarItsItemsOpenTheirScreensAndBackClosesIt() {
        View drawer = home.findViewById(R.id.nav_view);
        ViewGroup toolbar = home.findViewById(R.id.toolbar);
        View menuButton = null;
        // The loop keeps the last ImageButton child of the toolbar, and that is the button clicked
        // to open the drawer.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                menuButton = toolbar.getChildAt(i);
            }
        }
        int[] items = {R.id.itregulargrids, R.id.itirregulargrids, R.id.itshapegrids, R.id.itmovinggrids,
                R.id.itfreecollages, R.id.itfilmstrip, R.id.itfreegrids, R.id.itfacebookcover,
                R.id.itcircularpip, R.id.ityourcreation, R.id.nav_share, R.id.nav_privacy_policy};
        List<String> screens = new ArrayList<>();
        for (int item : items) {
            menuButton.performClick();
            // Idles the main looper so any work the click posted has run before isShown is
            // checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(drawer.isShown());
            // Every row keeps its full height: the rows scroll rather than squeeze.
            assertEquals(drawer.findViewById(items[0]).getHeight(), drawer.findViewById(item).getHeight());
            // One click on an item must both close the drawer and start a screen.
            drawer.findViewById(item).performClick();
            assertFalse(drawer.isShown());
            screens.add(opened());
        }
        // Twelve labels for the twelve items. Unlike the button list, the free collage comes
        // before the second GET_CONTENT pick, and share and privacy policy add a chooser and a
        // VIEW intent.
        assertEquals(List.of(".StyleChooserActivity 101", ".StyleChooserActivity 102",
                ".StyleChooserActivity 103", Intent.ACTION_GET_CONTENT, ".freeform.StickerActivityFreeCollage",
                Intent.ACTION_GET_CONTENT, ".StyleChooserActivity 105",
                ".facebookcover.customgridview.FacebookGridActivity", ".StyleChooserActivity 106",
                ".YourCreationActivity", Intent.ACTION_CHOOSER + " " + Intent.ACTION_SEND, Intent.ACTION_VIEW), screens);

        menuButton.performClick();
        // The first back only closes the open drawer and leaves the activity running; the second
        // back finishes it.
        home.onBackPressed();
        assertFalse(drawer.isShown());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    /** A picker's result holding count photos. */
    private static Intent picked(int count) {
        // The first item is p0, and the loop adds p1 up to p(count-1), so picked(3) holds p0, p1
        // and p2. Any count below 2 still gives one item.
        ClipData clip = ClipData.newRawUri("photos", Uri.parse("file:///sdcard/p0.jpg"));
        for (int i = 1; i < count; i++) {
            clip.addItem(new ClipData.Item(Uri.parse("file:///sdcard/p" + i + ".jpg")));
        }
        Intent result = new Intent();
        result.setClipData(clip);
        return result;
    }

    @Test
    public void pickedPhotosGoOnToTheAdvanceGridOrTheFilmStripAndTooFewGetTheToast() {
        home.onAdvanceGrid(null);
        Intent pick = shadowOf(home).getNextStartedActivity();
        // receiveResult delivers the result as the reply to the pick intent just started, the way
        // onActivityResult would get it from the gallery.
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, picked(2));
        // Two photos start nothing and only show the toast built from txt_at_least, 3 and
        // txt_photos joined by spaces.
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals(home.getString(R.string.txt_at_least) + " 3 " + home.getString(R.string.txt_photos),
                ShadowToast.getTextOfLatestToast());

        home.onAdvanceGrid(null);
        pick = shadowOf(home).getNextStartedActivity();
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, picked(3));
        Intent grid = shadowOf(home).getNextStartedActivity();
        assertEquals(GridCollageStickerActivity.class.getName(), grid.getComponent().getClassName());
        // All three picked items travel on in the grid intent's ClipData.
        assertEquals(3, grid.getClipData().getItemCount());

        home.onFilmStrip(null);
        pick = shadowOf(home).getNextStartedActivity();
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, picked(4));
        Intent strip = shadowOf(home).getNextStartedActivity();
        assertEquals(FilmStripActivity.class.getName(), strip.getComponent().getClassName());
        // The film strip takes the same path and receives all four items.
        assertEquals(4, strip.getClipData().getItemCount());
    }
}
