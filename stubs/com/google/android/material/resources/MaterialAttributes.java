// Stand-in for the Material Components theme attribute helper: resolves an attribute in a
// context's theme, or reports that the theme lacks it.
package com.google.android.material.resources;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

public class MaterialAttributes {

    public static TypedValue resolve(Context context, int attributeResId) {
        TypedValue typedValue = new TypedValue();
        return context.getTheme().resolveAttribute(attributeResId, typedValue, true) ? typedValue : null;
    }

    public static TypedValue resolveTypedValueOrThrow(Context context, int attributeResId, String errorMessageComponent) {
        TypedValue typedValue = resolve(context, attributeResId);
        if (typedValue == null) {
            // The message stops after the attribute name, while Material's own text goes on to
            // suggest a Theme.MaterialComponents descendant.
            throw new IllegalArgumentException(errorMessageComponent + " requires a value for the "
                    + context.getResources().getResourceName(attributeResId) + " attribute to be set in your app theme.");
        }
        return typedValue;
    }

    public static TypedValue resolveTypedValueOrThrow(View view, int attributeResId) {
        return resolveTypedValueOrThrow(view.getContext(), attributeResId, view.getClass().getCanonicalName());
    }
}
