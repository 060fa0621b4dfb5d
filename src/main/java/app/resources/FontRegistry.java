/*
 * Maps font display names to files and turns paths into Typefaces. loadFontMap scans the system
 * font directory for .ttf files and names each one with readName. readName parses the TrueType
 * table directory, finds the name table and reads the family and subfamily strings. A file it
 * cannot parse is named by its file name without the extension. loadTypeface then accepts one of
 * the map's absolute paths or an asset path.
 */
package app.resources;

import android.content.Context;
import android.graphics.Typeface;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

/** The fonts that the text-art screen offers: the device's own fonts, and loading a font by path. */
public final class FontRegistry {

    private static final String SYSTEM_FONTS = "/system/fonts";

    /** Display name ("Family Subfamily", from the font's name table) to file path of each system font. */
    public static HashMap<String, String> loadFontMap() {
        HashMap<String, String> fonts = new HashMap<String, String>();
        File[] files = new File(SYSTEM_FONTS).listFiles();
        // listFiles returns null when the directory is missing or unreadable, which gives an empty
        // map.
        if (files == null) return fonts;
        for (File file : files) {
            if (!file.getName().toLowerCase().endsWith(".ttf")) continue;
            String name = readName(file);
            // When two files share a display name, the later one in listing order replaces the
            // earlier; the fallback turns Serif-Bold.ttf into Serif-Bold.
            fonts.put(name != null ? name : file.getName().substring(0, file.getName().length() - 4),
                    file.getAbsolutePath());
        }
        return fonts;
    }

    /** The typeface of an asset path or an absolute file path; null when it cannot be loaded. */
    public static Typeface loadTypeface(Context context, String path) {
        if (path == null) return null;
        try {
            // A leading slash marks a file path; any other path is read from the app's assets.
            // Typeface creation throws a RuntimeException for a missing or bad font, and that
            // becomes null here.
            if (path.startsWith("/")) return Typeface.createFromFile(path);
            return Typeface.createFromAsset(context.getAssets(), path);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Family and subfamily names (name ids 1 and 2) of a TrueType file, or null. */
    private static String readName(File file) {
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            // Offset 4 of the font header holds the table count; 16-byte directory entries start
            // at offset 12, each holding a tag, checksum, offset and length.
            in.seek(4);
            int tables = in.readUnsignedShort();
            for (int t = 0; t < tables; t++) {
                in.seek(12 + 16 * t);
                byte[] tag = new byte[4];
                in.readFully(tag);
                if (!"name".equals(new String(tag, StandardCharsets.US_ASCII))) continue;
                in.skipBytes(4);
                // Skips the checksum, then reads the table offset as an unsigned 32-bit value.
                long table = in.readInt() & 0xffffffffL;
                in.seek(table + 2);
                int count = in.readUnsignedShort();
                // The name table header holds format, record count and string offset; string data
                // is addressed from the table start plus that offset.
                long strings = table + in.readUnsignedShort();
                String[] parts = new String[3];
                for (int r = 0; r < count; r++) {
                    // Each 12-byte name record, starting at table offset 6, holds platform,
                    // encoding, language, name id, length and offset.
                    in.seek(table + 6 + 12 * r);
                    int platform = in.readUnsignedShort();
                    in.skipBytes(4);
                    int id = in.readUnsignedShort(), length = in.readUnsignedShort(), offset = in.readUnsignedShort();
                    // Keeps only the first family (id 1) and subfamily (id 2) record from platform
                    // 1 or 3; the array has three slots so the id indexes it directly.
                    if ((id != 1 && id != 2) || (platform != 1 && platform != 3) || parts[id] != null) continue;
                    byte[] text = new byte[length];
                    in.seek(strings + offset);
                    in.readFully(text);
                    // Platform 3 strings are read as UTF-16BE, platform 1 strings as Latin-1.
                    parts[id] = new String(text, platform == 3 ? StandardCharsets.UTF_16BE : StandardCharsets.ISO_8859_1);
                }
                // Family "Sans" with subfamily "Bold" gives "Sans Bold"; with no family the result
                // is null. The first table tagged name settles the result, and no later tables are
                // searched.
                return parts[1] == null ? null : parts[2] == null ? parts[1] : parts[1] + " " + parts[2];
            }
        } catch (IOException e) {
            // Not a readable TrueType file: the caller falls back to the file name.
        }
        return null;
    }
}
