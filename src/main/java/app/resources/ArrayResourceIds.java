package app.resources;

/**
 * Constants are inlined into callers, so changing one needs their recompilation.
 */
public final class ArrayResourceIds {
    public static final int font_names = 2130903049;

    public static final int font_path = 2130903050;

    public static final int image_ids_candy = 2130903051;

    public static final int image_ids_hot_metal = 2130903052;

    public static final int image_ids_text = 2130903053;
}
