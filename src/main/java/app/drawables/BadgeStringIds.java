/*
 * Exposes one string identifier, assigned in a static initializer rather than inline.
 */
package app.drawables;

/**
 * String resource identifiers.
 */
public final class BadgeStringIds {
    public static final int mtrl_badge_content_description;

    static {
        mtrl_badge_content_description = 2131755008;
    }
}
