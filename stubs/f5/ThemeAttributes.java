// Stand-in for the Material Components theme attribute helper: resolves an attribute in a
// context's theme, or reports that the theme lacks it.
package f5;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

public class ThemeAttributes {

    public static TypedValue resolveAttribute(Context context, int attributeResId) {
        TypedValue typedValue = new TypedValue();
        return context.getTheme().resolveAttribute(attributeResId, typedValue, true) ? typedValue : null;
    }

    public static TypedValue resolveAttributeOrThrow(Context context, int attributeResId, String errorMessageComponent) {
        TypedValue typedValue = resolveAttribute(context, attributeResId);
        if (typedValue == null) {
            throw new IllegalArgumentException(errorMessageComponent + " requires a value for the "
                    + context.getResources().getResourceName(attributeResId) + " attribute to be set in your app theme.");
        }
        return typedValue;
    }

    public static TypedValue resolveViewAttributeOrThrow(View view, int attributeResId) {
        return resolveAttributeOrThrow(view.getContext(), attributeResId, view.getClass().getCanonicalName());
    }
}
