package theme;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import com.google.android.material.resources.MaterialAttributes;

/** Utility class for accessing theme colors in Java code. */
public class ThemeColors {

  public static int withAlpha(int color, int alpha) {
    // Scales the existing alpha instead of replacing it, using integer division. Example: alpha
    // 200 with alpha 128 gives 200*128/255 = 100.
    return ColorUtils.setAlphaComponent(color, (Color.alpha(color) * alpha) / 255);
  }

  /**
   * Attempts to resolve a color from the theme using the provided color attribute. If the color is
   * not resolved from the theme, returns the provided default color.
   */
  public static int resolveColorOr(Context c, int attr, int defaultColor) {
    Integer result = resolveThemeColor(c, attr);
    return result != null ? result : defaultColor;
  }

  /**
   * Gets the resource id of the color using the attribute specified and resolves the color based on
   * the id via {@link ContextCompat#getColor(Context, int)}.
   */
  public static int resolveColorByName(
      Context context, int colorAttrResId, String colorDefaultResName) {
    TypedValue typedValue =
        MaterialAttributes.resolveTypedValueOrThrow(context, colorAttrResId, colorDefaultResName);
    return colorFromTypedValue(context, typedValue);
  }

  public static int getThemeColor(View view, int colorAttr) {
    return colorFromTypedValue(view.getContext(), MaterialAttributes.resolveTypedValueOrThrow(view, colorAttr));
  }

  /**
   * Attempts to resolve a color from the current context theme by looking up the color attr. If
   * found, returns the color. If not found, returns the provided defaultColor.
   */
  public static int getThemeColorOr(View view, int colorAttr, int defaultColor) {
    return resolveColorOr(view.getContext(), colorAttr, defaultColor);
  }

  /**
   * Resolves a color from the theme using the provided color attribute. If the attribute cannot be
   * found in the theme then {@code null} is returned.
   */
  public static Integer resolveThemeColor(Context c, int attr) {
    TypedValue tv = MaterialAttributes.resolve(c, attr);
    return tv != null ? colorFromTypedValue(c, tv) : null;
  }

  /**
   * Gets a {@link ColorStateList} from the context's theme using the provided attribute ID. If a
   * theme attribute cannot be found, returns the provided {@link ColorStateList}.
   */
  public static ColorStateList resolveColorStateListOr(
      Context c, int attr, ColorStateList fallback) {
    ColorStateList result = null;
    TypedValue tv = MaterialAttributes.resolve(c, attr);
    if (tv != null) {
      result = colorStateListFromTypedValue(c, tv);
    }
    // The fallback is also used when the attribute resolves but no ColorStateList comes back from
    // it.
    return result != null ? result : fallback;
  }

  /**
   * Resolves a color state list from the theme using the provided color attribute. If the attribute
   * cannot be found in the theme then {@code null} is returned.
   */
  /** 转换成ColorStateList的资源 */
  public static ColorStateList resolveColorStateList(Context c, int attr) {
    TypedValue tv = MaterialAttributes.resolve(c, attr);
    if (tv == null) {
      return null;
    }
    int resourceId = tv.resourceId;
    // A non-zero resourceId means the attribute points to a color resource. Otherwise tv.data
    // holds a literal color.
    if (resourceId != 0) {
      return ContextCompat.getColorStateList(c, resourceId);
    }
    int defaultColor = tv.data;
    // A literal 0 is treated as "no color" and gives null. colorStateListFromTypedValue would wrap
    // that same 0 instead.
    if (defaultColor != 0) {
      return ColorStateList.valueOf(defaultColor);
    }
    return null;
  }

  public static boolean isColorLight(int color) {
    // "Light" means relative luminance above 0.5. Fully transparent 0 always counts as not light.
    return color != Color.TRANSPARENT && ColorUtils.calculateLuminance(color) > 0.5;
  }

  public static int compositeColors(int background, int foreground) {
    // The argument order is swapped: this wrapper takes background first, while ColorUtils takes
    // foreground first.
    return ColorUtils.compositeColors(foreground, background);
  }

  public static int blendColors(int from, int to, float factor) {
    // Example: `to` alpha 255 with factor 0.4 gives round(102.0) = 102. That translucent `to` is
    // composited over `from`. With factor 0, `from` stays unchanged.
    return compositeColors(from, ColorUtils.setAlphaComponent(to, Math.round(Color.alpha(to) * factor)));
  }

  /**
   * Interpolate between the value of two theme colors.
   *
   * <p>An alpha value for the second color can be set to apply translucency when blending it over
   * the first color.
   *
   * @param view The themed view.
   * @param fromColorAttribute The theme attribute for the first color.
   * @param toColorAttribute The theme attribute for the second color.
   * @param alphaPercentage The percentage of the second color's alpha that will be used in the
   *     result. Use 1.0 to composite the second color over the first with its original alpha.
   *     Compositing a color over another color with an alpha value of 0 will result in no blend;
   *     the second color will not affect the result color.
   */
  public static int blendThemeColors(View view, int fromColorAttribute, int toColorAttribute, float alphaPercentage) {
    int fromColor = getThemeColor(view, fromColorAttribute);
    int toColor = getThemeColor(view, toColorAttribute);
    return blendColors(fromColor, toColor, alphaPercentage);
  }

  private static int colorFromTypedValue(Context context, TypedValue tv) {
    if (tv.resourceId != 0) {
      return ContextCompat.getColor(context, tv.resourceId);
    }
    return tv.data;
  }

  private static ColorStateList colorStateListFromTypedValue(Context context, TypedValue tv) {
    return tv.resourceId != 0
            ? ContextCompat.getColorStateList(context, tv.resourceId)
            : ColorStateList.valueOf(tv.data);
  }

}
