// Stand-in for the AndroidX AppCompat library (not served by the registries reached here):
// a plain Activity with the one support call the app makes.
package androidx.appcompat.app;

import android.app.Activity;

import androidx.appcompat.widget.Toolbar;

/**
 * AppCompat's own class extends FragmentActivity, not Activity.
 */
public class AppCompatActivity extends Activity {

    /** Makes the toolbar this window's action bar; the theme must have no action bar of its own. */
    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }
}
