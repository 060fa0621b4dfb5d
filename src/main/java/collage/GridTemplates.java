/*
 * Provides fixed lookup data as public and package-private statics: int id arrays, the FilterType
 * enum with its parallel filters and filterNames arrays, and hand-entered float tables of cell
 * points and polygon outlines for each layout. Each get* method takes one id from an id array,
 * switches on it, and returns the matching row of a table by reference. It returns null for any id
 * it does not list. Shared mutable state lives only in statics such as canvasWidth, canvasHeight,
 * photoSources and cellMaps. Instances, made through create, add nothing but two path strings
 * built from a Context.
 */
package collage;

import android.content.Context;
import android.os.Environment;

import model.Region;

import com.km.photogridbuilder.ApplicationController;
import com.km.photogridbuilder.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import model.Photo;

/**
 * Apart from two per-instance path strings, every member is static, so the tables can be read
 * without ever calling create. Loading the class runs the thumbnailDir initializer, which calls
 * ApplicationController.getInstance(). Even a plain lookup such as getTemplateRects therefore
 * depends on that call succeeding the first time the class is touched. The parallel arrays below
 * are linked only by position. Inserting or removing an entry in one without the same change in
 * its partner shifts every later pairing.
 */
public class GridTemplates {

    /**
     * Assigned once in the constructor: the Context's external Pictures files directory followed
     * by /examplestudio/collagephoto/cache/. It ends with a slash, so a bare file name can be
     * appended directly. Nothing in this class creates the directory on disk, and being final the
     * field cannot be repointed after construction.
     */
    public final String cacheDir;
    /**
     * Assigned once in the constructor from the same external Pictures base plus /Effects. Unlike
     * cacheDir it has no trailing slash, so appending a file name needs a separator first;
     * otherwise name.png would run straight into Effects.
     */
    public final String effectsDir;
    /**
     * Shared width value, starting at 480. It is a mutable static, not final, so a write from any
     * code changes the value every later reader sees. It is not reset when a new GridTemplates
     * instance is made. None of the literal coordinate tables in this class are scaled by it or by
     * canvasHeight.
     */
    public static int canvasWidth = 480;
    /**
     * Starts at 480 like canvasWidth, so the default is square, and the same shared mutable static
     * rules apply. The tables below are not expressed against this value: their second coordinates
     * run to about 595, and to 769 in gridPolygons.
     */
    public static int canvasHeight = 480;
    /**
     * Evaluated once, when the class is first loaded. It joins, with File.separator, the
     * ApplicationController instance's external Pictures files directory, the app_name string, and
     * a .thumbnails folder. The leading dot marks the folder hidden under the usual Unix naming
     * rule. Because it is static final, a later change to what app_name resolves to (for example
     * after a locale change) does not alter this path. The initializer runs on first touch of any
     * static member, including the get* lookups.
     */
    public static final String thumbnailDir = ApplicationController.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES)+File.separator+ApplicationController.getInstance().getString(R.string.app_name)+File.separator+".thumbnails";
    /**
     * Twenty int ids in name order, so textureIds[0] is texture_1 and textureIds[19] is
     * texture_20; a 1-based texture number n sits at index n - 1. The array reference is not
     * final, so it can be replaced wholesale. No get* method in this class takes these ids.
     */
    public static int[] textureIds = new int[]{
            R.drawable.texture_1,
            R.drawable.texture_2,
            R.drawable.texture_3,
            R.drawable.texture_4,
            R.drawable.texture_5,
            R.drawable.texture_6,
            R.drawable.texture_7,
            R.drawable.texture_8,
            R.drawable.texture_9,
            R.drawable.texture_10,
            R.drawable.texture_11,
            R.drawable.texture_12,
            R.drawable.texture_13,
            R.drawable.texture_14,
            R.drawable.texture_15,
            R.drawable.texture_16,
            R.drawable.texture_17,
            R.drawable.texture_18,
            R.drawable.texture_19,
            R.drawable.texture_20
    };

    /**
     * Twelve ids, three layouts for each of 3, 4, 5 and 6 photos in that order, so indices 3k to
     * 3k + 2 hold the layouts for k + 3 photos. These are the only ids getThumbGridRects and
     * getAddButtonPositions accept. Index i selects thumbGridRects[i], whose row length equals the
     * photo count: thumbGridIds[7], thumb_grid_5_photo_2, gives five entries. The Integer elements
     * unbox when passed to those int parameters, and a null element would throw
     * NullPointerException there.
     */
    public static final Integer[] thumbGridIds = {
            R.drawable.thumb_grid_3_photo_1_normal,
            R.drawable.thumb_grid_3_photo_2_normal,
            R.drawable.thumb_grid_3_photo_3_normal,
            R.drawable.thumb_grid_4_photo_1_normal,
            R.drawable.thumb_grid_4_photo_2_normal,
            R.drawable.thumb_grid_4_photo_3_normal,
            R.drawable.thumb_grid_5_photo_1_normal,
            R.drawable.thumb_grid_5_photo_2_normal,
            R.drawable.thumb_grid_5_photo_3_normal,
            R.drawable.thumb_grid_6_photo_1_normal,
            R.drawable.thumb_grid_6_photo_2_normal,
            R.drawable.thumb_grid_6_photo_3_normal,
    };

    /**
     * Twelve ids listing grid_3_photo_1 through grid_6_photo_3 in the same order as thumbGridIds,
     * so the two arrays pair by index. For example, gridRawIds[4] and thumbGridIds[4] both name
     * the second four-photo layout. No switch in this class lists these ids, so passing one to any
     * get* method returns null.
     */
    public static final int[] gridRawIds = {
            R.raw.grid_3_photo_1,
            R.raw.grid_3_photo_2,
            R.raw.grid_3_photo_3,
            R.raw.grid_4_photo_1,
            R.raw.grid_4_photo_2,
            R.raw.grid_4_photo_3,
            R.raw.grid_5_photo_1,
            R.raw.grid_5_photo_2,
            R.raw.grid_5_photo_3,
            R.raw.grid_6_photo_1,
            R.raw.grid_6_photo_2,
            R.raw.grid_6_photo_3,
    };

    /**
     * Sixty-eight constants whose declaration order fixes their ordinals: Original is 0, Toster
     * 28, DXeffect1 29 and DXeffect39 67. The filters and filterNames arrays copy this order one
     * for one, so inserting, removing or reordering a constant here has to be mirrored in both.
     * Any stored ordinal would otherwise start naming a different filter. Constant names are the
     * exact strings in filterNames, so FilterType.valueOf(filterNames[i]) returns filters[i]; a
     * renamed constant would make that valueOf throw IllegalArgumentException.
     */
    public enum FilterType {
        Original,
        Sepia,
        Saturate,
        Contrast,
        Sharpen,
        Blur,
        Gama,
        Posterize,
        Invert,
        Alpha,
        Brighten,
        BoostRed,
        Adjust,
        Slumber,
        Perpeta,
        Greenish,
        Expose,
        EarlyBird,
        Lomo,
        Bluegreen,
        /**
         * A constant separate from Sepia: Sepia has ordinal 1 and Sepia2 has ordinal 20, so the
         * two never compare equal and need separate switch cases wherever filters are handled.
         */
        Sepia2,
        Pop1,
        Pop2,
        RedScale,
        Anna1,
        Anna2,
        /**
         * Ordinal 26, distinct from EarlyBird at 17; like Sepia2, the trailing digit makes it a
         * separate constant, not a variant of the earlier one.
         */
        EarlyBird2,
        Gray,
        Toster,
        /**
         * Start of the numbered run: DXeffectN has ordinal 28 + N, so DXeffect1 is 29 and
         * DXeffect10 is 38. The numeric suffix is part of the name only and is not parsed anywhere
         * in this class.
         */
        DXeffect1,
        DXeffect2,
        DXeffect3,
        DXeffect4,
        DXeffect5,
        DXeffect6,
        DXeffect7,
        DXeffect8,
        DXeffect9,
        DXeffect10,
        DXeffect11,
        DXeffect12,
        DXeffect13,
        DXeffect14,
        DXeffect15,
        DXeffect16,
        DXeffect17,
        DXeffect18,
        DXeffect19,
        DXeffect20,
        DXeffect21,
        DXeffect22,
        DXeffect23,
        DXeffect24,
        DXeffect25,
        DXeffect26,
        DXeffect27,
        DXeffect28,
        DXeffect29,
        DXeffect30,
        DXeffect31,
        DXeffect32,
        DXeffect33,
        DXeffect34,
        DXeffect35,
        DXeffect36,
        DXeffect37,
        DXeffect38,
        /**
         * Last constant, ordinal 67, so FilterType.values().length is 68, the same as
         * filters.length and filterNames.length.
         */
        DXeffect39
    }

    /**
     * Holds all 68 constants in declaration order, so filters[i] == FilterType.values()[i] for
     * every i. Unlike values(), which builds a new array on each call, this is one shared array,
     * and any caller can overwrite its elements despite the final reference. Code indexed by
     * position can read filters[i] and filterNames[i] together because the two arrays line up
     * entry for entry.
     */
    public static final FilterType[] filters = {
            FilterType.Original,
            FilterType.Sepia,
            FilterType.Saturate,
            FilterType.Contrast,
            FilterType.Sharpen,
            FilterType.Blur,
            FilterType.Gama,
            FilterType.Posterize,
            FilterType.Invert,
            FilterType.Alpha,
            FilterType.Brighten,
            FilterType.BoostRed,
            FilterType.Adjust,
            FilterType.Slumber,
            FilterType.Perpeta,
            FilterType.Greenish,
            FilterType.Expose,
            FilterType.EarlyBird,
            FilterType.Lomo,
            FilterType.Bluegreen,
            FilterType.Sepia2,
            FilterType.Pop1,
            FilterType.Pop2,
            FilterType.RedScale,
            FilterType.Anna1,
            FilterType.Anna2,
            FilterType.EarlyBird2,
            FilterType.Gray,
            FilterType.Toster,
            FilterType.DXeffect1,
            FilterType.DXeffect2,
            FilterType.DXeffect3,
            FilterType.DXeffect4,
            FilterType.DXeffect5,
            FilterType.DXeffect6,
            FilterType.DXeffect7,
            FilterType.DXeffect8,
            FilterType.DXeffect9,
            FilterType.DXeffect10,
            FilterType.DXeffect11,
            FilterType.DXeffect12,
            FilterType.DXeffect13,
            FilterType.DXeffect14,
            FilterType.DXeffect15,
            FilterType.DXeffect16,
            FilterType.DXeffect17,
            FilterType.DXeffect18,
            FilterType.DXeffect19,
            FilterType.DXeffect20,
            FilterType.DXeffect21,
            FilterType.DXeffect22,
            FilterType.DXeffect23,
            FilterType.DXeffect24,
            FilterType.DXeffect25,
            FilterType.DXeffect26,
            FilterType.DXeffect27,
            FilterType.DXeffect28,
            FilterType.DXeffect29,
            FilterType.DXeffect30,
            FilterType.DXeffect31,
            FilterType.DXeffect32,
            FilterType.DXeffect33,
            FilterType.DXeffect34,
            FilterType.DXeffect35,
            FilterType.DXeffect36,
            FilterType.DXeffect37,
            FilterType.DXeffect38,
            FilterType.DXeffect39
    };

    /**
     * filterNames[i] equals filters[i].name() for all 68 indices; for example, filterNames[29] is
     * "DXeffect1", beside filters[29]. The strings are literals rather than string resources, so
     * they stay the same in every device language. Any edit to them must keep them identical to
     * the enum names for valueOf to keep working.
     */
    public static final String[] filterNames = {
            "Original",
            "Sepia",
            "Saturate",
            "Contrast",
            "Sharpen",
            "Blur",
            "Gama",
            "Posterize",
            "Invert",
            "Alpha",
            "Brighten",
            "BoostRed",
            "Adjust",
            "Slumber",
            "Perpeta",
            "Greenish",
            "Expose",
            "EarlyBird",
            "Lomo",
            "Bluegreen",
            "Sepia2",
            "Pop1",
            "Pop2",
            "RedScale",
            "Anna1",
            "Anna2",
            "EarlyBird2",
            "Gray",
            "Toster",
            "DXeffect1",
            "DXeffect2",
            "DXeffect3",
            "DXeffect4",
            "DXeffect5",
            "DXeffect6",
            "DXeffect7",
            "DXeffect8",
            "DXeffect9",
            "DXeffect10",
            "DXeffect11",
            "DXeffect12",
            "DXeffect13",
            "DXeffect14",
            "DXeffect15",
            "DXeffect16",
            "DXeffect17",
            "DXeffect18",
            "DXeffect19",
            "DXeffect20",
            "DXeffect21",
            "DXeffect22",
            "DXeffect23",
            "DXeffect24",
            "DXeffect25",
            "DXeffect26",
            "DXeffect27",
            "DXeffect28",
            "DXeffect29",
            "DXeffect30",
            "DXeffect31",
            "DXeffect32",
            "DXeffect33",
            "DXeffect34",
            "DXeffect35",
            "DXeffect36",
            "DXeffect37",
            "DXeffect38",
            "DXeffect39"};

    /**
     * Process-wide list of Photo objects, starting empty. It is static and not final, so every
     * caller shares one list, the reference itself can be swapped, and the contents persist across
     * GridTemplates instances. This class never adds to or clears it, so emptying it between uses
     * is left to whatever fills it.
     */
    public static ArrayList<Photo> photoSources = new ArrayList<Photo>();
    /**
     * Shared list, starting empty, of maps from String keys to lists of Region. The key scheme and
     * list order are set entirely by the code that fills it, since nothing here writes to it. Like
     * photoSources, it is static and outlives any instance.
     */
    public static ArrayList<HashMap<String, ArrayList<Region>>> cellMaps = new ArrayList<HashMap<String, ArrayList<Region>>>();

    /**
     * Six layouts of two cells each, four floats per cell, read through getTemplateRects:
     * gridtemplate_two_photo_N returns twoPhotoRects[N - 1]. In rows 0 to 2 both cells share the
     * second and fourth values (301 and 577) and differ in the first and third. In rows 3 to 5
     * they share the first and third values (239 and 456). The table is package-private, so code
     * outside package collage reaches these numbers only through the getter.
     */
    static float[][][] twoPhotoRects = new float[][][]{
            {{124, 301, 221, 577}, {358, 301, 221, 577}},
            {{102, 301, 177, 577}, {336, 301, 265, 577}},
            {{144, 301, 265, 577}, {378, 301, 177, 577}},

            {{239, 219, 456, 416}, {239, 513, 456, 145}},
            {{239, 86, 456, 145}, {239, 380, 456, 416}},
            {{239, 153, 456, 279}, {239, 447, 456, 282}}
    };

    /**
     * Six layouts of three four-float cells, returned for gridtemplate_three_photo_1 to _6 in
     * order. Rows 0 to 2 keep 301 and 577 as every cell's second and fourth values, and rows 3 to
     * 5 keep 239 and 456 as the first and third. Editing one cell in a row therefore means
     * checking its neighbours for the shared values. For example,
     * getTemplateRects(gridtemplate_three_photo_5) returns threePhotoRects[4], whose middle cell
     * is {239, 301, 456, 309}.
     */
    static float[][][] threePhotoRects = new float[][][]{
            {{73, 301, 120, 577}, {245, 301, 198, 577}, {413, 301, 111, 577}},
            {{86, 301, 146, 577}, {238, 301, 131, 577}, {392, 301, 152, 577}},
            {{73, 301, 120, 577}, {205, 301, 118, 577}, {373, 301, 197, 577}},

            {{239, 106, 456, 181}, {239, 302, 456, 185}, {239, 498, 456, 181}},
            {{239, 74, 456, 118}, {239, 301, 456, 309}, {239, 528, 456, 120}},
            {{239, 74, 456, 118}, {239, 202, 456, 111}, {239, 430, 456, 318}},
    };

    /**
     * Six layouts of four cells for the four-photo template ids. Rows 2 and 3 end with the
     * identical cell {241, 523, 457, 127}, so the two tables share that cell by value, not by
     * reference. Cell order varies between rows. Row 0 alternates its first value as 124, 358,
     * 124, 358, while row 5 runs 154, 154, 388, 388.
     */
    static float[][][] fourPhotoRects = new float[][][]{
            {{124, 152, 221, 280}, {358, 152, 221, 280}, {124, 447, 221, 284}, {358, 447, 221, 284}},
            {{66, 301, 105, 577}, {184, 301, 105, 577}, {300, 301, 100, 577}, {416, 301, 105, 577}},
            {{241, 80, 457, 139}, {241, 233, 457, 140}, {241, 381, 457, 130}, {241, 523, 457, 127}},

            {{84, 229, 144, 435}, {239, 229, 140, 435}, {396, 229, 146, 435}, {241, 523, 457, 127}},
            {{77, 301, 127, 577}, {311, 109, 315, 193}, {311, 295, 315, 154}, {311, 487, 315, 204}},
            {{154, 91, 279, 160},{154, 386, 281, 407},{388, 91, 160, 157},{388, 386, 160, 407}}
    };

    /**
     * Six layouts of five cells for the five-photo ids. Row 0 uses 299 and 575 as its shared
     * second and fourth values, where the two-photo rows use 301 and 577. As a worked example,
     * gridTemplateIds[20] is gridtemplate_five_photo_3, which getTemplateRects maps to
     * fivePhotoRects[2]: 20 / 6 = 3 selects the five-photo block and 20 % 6 = 2 selects the row.
     */
    static float[][][] fivePhotoRects = new float[][][]{
            {{51, 299, 78, 575}, {143, 299, 80, 575}, {236, 299, 80, 575}, {329, 299, 80, 575}, {426, 299, 86, 575}},
            {{87, 225, 149, 427}, {322, 81, 295, 140}, {322, 230, 295, 131}, {322, 373, 295, 130}, {241, 519, 457, 135}},
            {{88, 299, 149, 575}, {322, 72, 295, 121}, {242, 292, 136, 293}, {397, 292, 145, 293}, {322, 519, 295, 135}},

            {{241, 60, 457, 98}, {241, 177, 457, 109}, {241, 299, 457, 109}, {241, 422, 457, 109}, {241, 538, 457, 97}},
            {{119, 154, 214, 287}, {119, 449, 214, 275}, {354, 83, 230, 144}, {354, 301, 230, 267}, {354, 517, 230, 138}},
            {{74, 212, 122, 402}, {242, 105, 184, 187}, {242, 312, 184, 201}, {408, 212, 122, 402}, {241, 506, 457, 160}}
    };

    /**
     * Six layouts of six cells for the six-photo ids. Rows 3 and 4 hold the same six cells with
     * the two column groups swapped. Row 3's cells {122, 106, 220, 190} and {122, 400, 220, 372}
     * reappear last in row 4 with first value 357. Row 4's first four cells are row 3's last four
     * with first value 122 instead of 357. Editing one of these rows usually calls for the
     * mirrored edit in the other.
     */
    static float[][][] sixPhotoRects = new float[][][]{
            {{122, 100, 220, 178}, {122, 297, 220, 191}, {122, 496, 220, 180}, {357, 100, 224, 178}, {357, 297, 224, 191}, {357, 496, 224, 180}},
            {{89, 152, 155, 282}, {250, 152, 140, 282}, {401, 152, 136, 282}, {89, 446, 155, 280}, {250, 446, 140, 280}, {401, 446, 136, 280}},
            {{56, 213, 88, 405}, {153, 213, 79, 405}, {245, 213, 79, 405}, {338, 213, 79, 405}, {430, 213, 79, 405}, {241, 508, 457, 157}},

            {{122, 106, 220, 190}, {122, 400, 220, 372}, {357, 77, 224, 133}, {357, 224, 224, 133}, {357, 370, 224, 133}, {357, 518, 224, 136}},
            {{122, 77, 224, 133}, {122, 224, 224, 133}, {122, 370, 224, 133}, {122, 518, 224, 136}, {357, 106, 220, 190}, {357, 400, 220, 372}},
            {{73, 147, 121, 273}, {210, 147, 127, 273}, {143, 442, 262, 289}, {378, 98, 182, 174}, {378, 303, 182, 210}, {378, 504, 182, 165}}
    };

    /**
     * Five ids paired by index with effectNames. Index 0 pairs selector_effect_sepia with "Retro"
     * and index 1 pairs selector_effect_blackwhite with "GrayScale", so the pairing follows
     * position, not matching words. Adding an effect means appending to both arrays at the same
     * index.
     */
    public static int[] effectIcons = new int[]{
            R.drawable.selector_effect_sepia,
            R.drawable.selector_effect_blackwhite,
            R.drawable.selector_effect_blue,
            R.drawable.selector_effect_green,
            R.drawable.selector_effect_red,
    };

    /**
     * Labels for effectIcons, five entries in the same order. They are hard-coded literals rather
     * than string resources, so they do not follow the device language. The field is not final, so
     * the whole array can be replaced at run time.
     */
    public static  String[] effectNames = new String[]{
            "Retro",
            "GrayScale",
            "Blue",
            "Green",
            "Red",
    };

    /**
     * Four ids paired by index with mirrorNames: selector_left_mirror with "Left" at 0, right at
     * 1, top at 2 and bottom at 3. Both arrays need the same length and order, because reading one
     * by an index taken from the longer one would throw ArrayIndexOutOfBoundsException.
     */
    public static int[] mirrorIcons = new int[]{
            R.drawable.selector_left_mirror,
            R.drawable.selector_right_mirror,
            R.drawable.selector_top_mirror,
            R.drawable.selector_bottom_mirror
    };

    /**
     * Labels matching mirrorIcons position for position. Like effectNames, they are literal
     * English text and can be reassigned because the field is not final.
     */
    public static String[] mirrorNames = new String[]{
            "Left",
            "Right",
            "Top",
            "Bottom"
    };

    /**
     * Three int point lists of 3, 6 and 3 pairs. The third list holds exactly the coordinates of
     * irregularPolygons[0][2] ({156, 580}, {460, 308}, {460, 580}), but as ints. It is a separate
     * copy, so editing one table leaves the other unchanged. No get* method here returns it; it
     * can be read only through the public field.
     */
    public static int[][][] stencilPoints = new int[][][]{
            {{19, 19}, {19, 294}, {294, 19}},
            {{18, 320}, {320, 20}, {460, 18}, {458, 278}, {156, 580}, {14, 580}},
            {{156, 580}, {460, 308}, {460, 580}}
    };

    /**
     * Two rows of int quadruples, with 2 and 3 entries. In the *Cells tables every third and
     * fourth value is 0, but one entry here, {67, 56, 13, 78}, has nonzero third and fourth
     * values. stencilPoints has three rows against two here, so the two tables do not line up
     * index for index.
     */
    public static int[][][] stencilBounds = new int[][][]{
            {{23, 56, 0, 0}, {34, 56, 0, 0}},
            {{12, 56, 0, 0}, {45, 89, 0, 0}, {67, 56, 13, 78}},
    };

    /**
     * Thirty layouts reached through getIrregularPolygons, where irregular__N gives
     * irregularPolygons[N - 1]. Layouts 0-9 and 20-24 have three polygons and layouts 10-19 and
     * 25-29 have four, matching the row length of irregularCells at the same index. Each polygon
     * is a list of two-float vertices whose last vertex does not repeat the first, unlike
     * gridPolygons. Neighbouring polygons list shared vertices exactly: layout 4 has {12, 112} and
     * {467, 236} in both its first and second polygons, so moving that boundary means editing
     * both.
     */
    public static float[][][][] irregularPolygons = new float[][][][]{
            {{{15,14},{302,15},{17,303}},
            {{307,14},{470,16},{468,284},{168,586},{16,588},{14,312}},
            {{156,580},{460,308},{460,580}}
            },

            {{{17,15},{302,15},{16,295}},
            {{307,14},{470,16},{469,368},{214,118}},
            {{211,125},{464,366},{462,588},{15,588},{15,306}},
            },

            {{{11,17},{468,12},{462,590},{15,144}},
            {{14,152},{227,369},{16,575}},
            {{230,372},{440,585},{14,580}}
            },

            {{{11,17},{240,16},{240,589},{12,588}},
            {{240,16},{468,17},{469,198},{241,416}},
            {{240,416},{469,198},{471,589},{241,590}}
            },

            {{{13,15},{468,12},{467,236},{12,112}},
            {{12,112},{467,236},{466,485},{10,362}},
            {{10,362},{466,485},{471,589},{13,589}}
            },

            {{{14,15},{468,15},{467,88},{222,332},{130,249},{11,353}},
            {{11,365},{130,248},{316,435},{174,588},{9,588}},
            {{223,332},{464,97},{467,588},{177,585},{315,436}}
            },

            {{{14,22},{244,297},{241,584},{10,588}},
            {{15,12},{462,11},{244,295}},
            {{247,297},{467,37},{469,589},{243,583}}
            },

            {{{15,16},{107,13},{188,290},{97,583},{11,580}},
            {{108,15},{282,12},{360,290},{268,580},{97,576},{186,267}},
            {{283,17},{465,13},{468,583},{270,583},{360,290}}
            },

            {{{16,16},{468,17},{466,265},{243,119},{14,266}},
            {{10,273},{241,121},{467,267},{467,335},{241,481},{10,334}},
            {{10,338},{238,481},{469,335},{466,585},{14,585}}
            },

            {{{15,17},{341,17},{339,120},{175,282},{14,288}},
            {{344,18},{469,17},{468,269},{315,426},{11,427},{16,285},{175,282},{340,120}},
            {{14,427},{318,427},{469,281},{464,588},{11,588}}
            },

            {{{15,18},{237,12},{239,179},{90,429},{11,460}},
            {{239,181},{375,420},{107,418}},
            {{238,15},{470,11},{470,464},{379,421},{238,180}},
            {{10,478},{94,424},{379,423},{460,480},{460,580},{20,580}}
            },

            {{{8,16},{230,9},{76,299},{229,588},{11,588}},
            {{239,3},{409,295},{74,294}},
            {{250,18},{469,12},{468,589},{252,588},{405,298}},
            {{73,299},{412,306},{238,595}}
            },

            {{{16,21},{469,11},{470,201},{298,366}},
            {{16,29},{181,236},{15,391}},
            {{6,410},{184,230},{461,587},{10,588}},
            {{466,207},{466,570},{296,372}}
            },

            {{{11,11},{470,11},{470,89},{11,217}},
            {{20,224},{460,104},{460,338},{20,272}},
            {{20,292},{460,358},{460,440},{20,485}},
            {{20,506},{460,460},{460,580},{20,580}}
            },

            {{{11,15},{290,15},{216,236},{11,156}},
            {{290,15},{460,20},{460,314},{233,233}},
            {{10,165},{473,325},{473,407},{10,487}},
            {{10,487},{473,407},{473,580},{10,580}}
            },

            {{{11,11},{470,11},{239,299}},
            {{470,11},{470,588},{239,299}},
            {{239,299},{470,588},{11,588}},
            {{11,11},{239,299},{11,588}}
            },

            {{{34,20},{470,20},{242,234}},
            {{470,20},{470,317},{326,317},{242,234}},
            {{332,338},{470,338},{470,580},{90,580}},
            {{15,20},{314,327},{75,590},{20,580}}
            },

            {{{20,20},{460,20},{460,215},{338,145},{140,145},{20,215}},
            {{250,145},{333,145},{460,240},{460,360},{330,450},{250,450}},
            {{20,375},{143,455},{340,455},{460,371},{460,580},{20,580}},
            {{20,240},{148,145},{230,145},{230,450},{148,450},{20,375}}
            },

            {{{20,20},{213,20},{213,117},{72,257},{20,205}},
            {{233,20},{460,20},{460,343},{233,119}},
            {{223,137},{460,372},{460,580},{397,580},{88,272}},
            {{20,232},{367,580},{20,580}}
            },

            {{{11,139},{12,11},{473,11},{473,140}},
            {{318,141},{472,140},{469,589},{319,588}},
            {{11,588},{12,298},{305,587}},
            {{12,298},{13,141},{318,141},{307,588}}
            },

            {{{11,11},{469,11},{469,250},{408,195},{345,168},{259,151},{153,161},{72,197},{11,247}},
            {{11,247},{72,197},{153,161},{259,151},{345,168},{408,195},{469,250},{469,350},{416,404},{343,436},{260,447},{160,439},{79,421},{11,355}},
            {{11,355},{79,412},{160,439},{260,447},{343,436},{416,404},{469,350},{468,590},{11,590}}
            },

            {{{11,11},{470,11},{467,127},{405,183},{329,217},{236,232},{137,217},{63,176},{11,128}},
            {{11,128},{63,176},{137,217},{236,232},{329,217},{405,183},{467,127},{467,474},{409,420},{342,387},{255,369},{180,375},{104,402},{42,442},{11,471}},
            {{11,471},{42,442},{104,402},{180,375},{255,369},{342,387},{409,420},{467,474},{467,589},{11,589}}
            },

            {{{11,11},{300,11},{325,78},{324,151},{301,214},{239,284},{157,320},{62,323},{11,300}},
            {{11,309},{62,321},{133,326},{181,314},{237,285},{274,251},{308,198},{325,134},{320,61},{305,11},{468,9},{471,280},{421,346},{359,411},{270,466},{160,497},{53,496},{10,492}},
            {{11,493},{104,499},{196,493},{284,460},{363,405},{428,337},{467,276},{467,590},{11,590}}
            },

            {{{11,11},{467,11},{467,86},{386,88},{291,114},{201,157},{113,199},{11,226}},
            {{467,86},{386,88},{291,114},{201,157},{113,199},{11,226},{11,438},{63,432},{130,407},{212,368},{294,332},{368,310},{467,301}},
            {{11,438},{63,432},{130,407},{212,368},{294,332},{368,310},{467,301},{467,590},{11,590}}
            },

            {{{11,11},{467,11},{467,303},{384,233},{244,179},{113,155},{11,149}},
            {{467,303},{384,233},{244,179},{113,155},{11,149},{11,456},{151,443},{267,418},{377,368},{467,302}},
            {{11,456},{151,443},{267,418},{377,368},{467,302},{467,590},{11,590}}
            },

            {{{11,11},{467,11},{467,70},{413,154},{363,197},{273,229},{173,225},{106,193},{48,134},{11,66}},
            {{173,225},{106,193},{48,134},{11,66},{11,574},{237,229}},
            {{11,574},{237,229},{467,590},{11,590}},
            {{467,11},{467,70},{413,154},{363,197},{273,229},{237,237},{467,590}}
            },

            {{{11,11},{240,11},{222,99},{150,192},{63,232},{11,240}},
            {{150,192},{63,232},{11,240},{11,590},{239,590},{257,502},{325,411}},
            {{243,11},{467,11},{468,362},{391,379},{332,415},{149,190},{212,116},{236,56}},
            {{239,590},{257,502},{325,411},{387,379},{467,360},{467,590}}
            },

            {{{11,11},{467,11},{467,204},{380,215},{331,237},{263,221},{197,185},{130,131},{11,107}},
            {{331,237},{263,221},{197,185},{130,131},{11,107},{11,398},{86,390},{148,364},{230,311}},
            {{148,364},{230,311},{331,237},{406,208},{467,201},{469,540},{375,515},{272,426},{210,381}},
            {{11,402},{86,392},{156,367},{228,391},{309,463},{384,522},{467,542},{467,590},{11,590}}
            },

            {{{11,11},{467,11},{467,257},{384,257},{372,204},{340,158},{283,123},{206,120},{147,152},{110,201},{98,257},{11,257}},
            {{384,257},{372,204},{340,158},{283,123},{206,120},{147,152},{110,201},{98,257},{113,328},{161,378},{238,402},{304,386},{362,329}},
            {{11,257},{94,257},{110,321},{148,369},{201,394},{240,400},{240,590},{11,590}},
            {{238,402},{304,386},{362,329},{384,257},{467,257},{467,590},{240,590},{240,400}}
            },

            {{{11,11},{467,11},{467,220},{425,175},{371,179},{331,219},{328,275},{300,310},{247,332},{162,298},{143,215},{96,173},{40,186},{11,207}},
            {{162,298},{143,215},{96,173},{40,186},{11,207},{11,590},{160,590}},
            {{160,292},{209,328},{265,331},{318,291},{320,590},{165,590}},
            {{321,288},{333,217},{374,175},{418,173},{467,213},{467,590},{321,590}}
            }
    };

    /**
     * Thirty public rows, one per irregular layout, each holding one {a, b, 0, 0} entry per
     * polygon of irregularPolygons at the same index. Every entry's third and fourth values are 0.
     * For example, getIrregularCells(irregular__11) returns irregularCells[10], four entries,
     * matching the four polygons getIrregularPolygons returns for the same id. Adding a polygon to
     * a layout without adding an entry here would leave the two lengths unequal.
     */
    public static float[][][] irregularCells = new float[][][]{
            {{108,95,0,0},{247,280,0,0},{388,495,0,0}},
            {{93,82,0,0},{379,115,0,0},{209,406,0,0}},
            {{303,194,0,0},{93,361,0,0},{226,504,0,0}},
            {{125,304,0,0},{351,135,0,0},{361,456,0,0}},

            {{255,93,0,0},{232,287,0,0},{221,505,0,0}},
            {{232,126,0,0},{124,439,0,0},{398,396,0,0}},
            {{122,364,0,0},{247,111,0,0},{361,373,0,0}},
            {{90,291,0,0},{265,288,0,0},{408,284,0,0}},

            {{390,95,0,0},{244,297,0,0},{85,511,0,0}},
            {{146,126,0,0},{329,280,0,0},{253,510,0,0}},
            {{108,183,0,0},{240,329,0,0},{376,181,0,0},{248,509,0,0}},
            {{86,509,0,0},{245,193,0,0},{403,91,0,0},{238,411,0,0}},

            {{293,141,0,0},{74,219,0,0},{182,452,0,0},{390,372,0,0}},
            {{110,89,0,0},{358,230,0,0},{110,390,0,0},{358,510,0,0}},
            {{136,100,0,0},{365,148,0,0},{210,347,0,0},{242,510,0,0}},
            {{233,116,0,0},{370,300,0,0},{243,475,0,0},{107,301,0,0}},

            {{244,100,0,0},{377,220,0,0},{330,468,0,0},{145,323,0,0}},
            {{223,68,0,0},{342,294,0,0},{238,520,0,0},{132,295,0,0}},
            {{88,111,0,0},{370,100,0,0},{290,330,0,0},{100,475,0,0}},
            {{232,62,0,0},{395,352,0,0},{94,498,0,0},{171,285,0,0}},

            {{243,80,0,0},{247,305,0,0},{237,512,0,0}},
            {{244,113,0,0},{247,295,0,0},{237,512,0,0}},
            {{160,160,0,0},{286,348,0,0},{370,500,0,0}},
            {{164,91,0,0},{247,256,0,0},{277,484,0,0}},

            {{295,100,0,0},{185,300,0,0},{265,512,0,0}},
            {{245,111,0,0},{90,313,0,0},{233,460,0,0},{393,286,0,0}},
            {{101,101,0,0},{137,421,0,0},{341,188,0,0},{381,497,0,0}},
            {{283,104,0,0},{109,256,0,0},{380,361,0,0},{203,504,0,0}},

            {{80,65,0,0},{238,256,0,0},{114,463,0,0},{381,463,0,0}},
            {{232,122,0,0},{80,410,0,0},{244,481,0,0},{401,410,0,0}},
    };

    /**
     * Thirty package-private rows reached through getShapeCells, where shapes_N gives shapeCells[N
     * - 1]. Rows 0-17, 22, 23, 25, 26 and 29 hold three entries and the rest hold four, which is
     * the polygon count of shapePolygons at the same index. Every entry ends in 0, 0. For example,
     * getShapeCells(shapes_19) returns shapeCells[18]: {86, 80}, {388, 80}, {230, 157} and {230,
     * 425} with zero tails, beside four polygons.
     */
    static float[][][] shapeCells = new float[][][]{
            {{232,45,0,0},{232,289,0,0},{232,506,0,0}},
            {{58,70,0,0},{229,289,0,0},{390,500,0,0}},
            {{226,86,0,0},{226,307,0,0},{226,518,0,0}},
            {{240,500,0,0},{240,291,0,0},{240,70,0,0}},

            {{60,70,0,0},{231,297,0,0},{390,500,0,0}},
            {{255,70,0,0},{255,315,0,0},{250,490,0,0}},
            {{380,80,0,0},{230,291,0,0},{90,490,0,0}},
            {{235,60,0,0},{225,294,0,0},{230,510,0,0}},
            {{64,62,0,0},{235,280,0,0},{401,520,0,0}},

            {{242,66,0,0},{232,272,0,0},{232,486,0,0}},
            {{211,61,0,0},{190,245,0,0},{208,488,0,0}},
            {{80,63,0,0},{230,288,0,0},{380,518,0,0}},
            {{115,72,0,0},{230,284,0,0},{360,515,0,0}},

            {{380,97,0,0},{232,301,0,0},{80,500,0,0}},
            {{110,154,0,0},{132,388,0,0},{353,303,0,0}},
            {{83,83,0,0},{237,303,0,0},{364,485,0,0}},
            {{83,115,0,0},{227,281,0,0},{384,511,0,0}},
            {{108,461,0,0},{238,205,0,0},{375,461,0,0}},

            {{86,80,0,0},{388,80,0,0},{230,157,0,0},{230,425,0,0}},
            {{70,80,0,0},{239,267,0,0},{400,80,0,0},{240,520,0,0}},
            {{234,92,0,0},{385,403,0,0},{86,409,0,0},{226,274,0,0}},
            {{250,69,0,0},{124,307,0,0},{357,306,0,0},{257,527,0,0}},

            {{234,85,0,0},{233,290,0,0},{234,495,0,0}},
            {{345,123,0,0},{156,329,0,0},{345,497,0,0}},
            {{82,130,0,0},{233,283,0,0},{237,505,0,0},{386,120,0,0}},
            {{100,100,0,0},{230,300,0,0},{375,490,0,0}},

            {{366,90,0,0},{232,293,0,0},{77,507,0,0}},
            {{236,91,0,0},{157,304,0,0},{395,306,0,0},{228,515,0,0}},
            {{91,96,0,0},{234,297,0,0},{379,96,0,0},{228,515,0,0}},
            {{232,135,0,0},{232,360,0,0},{232,519,0,0}},
    };

    /**
     * Ten package-private rows, read through getGridCells, with grid_1 to grid_10 mapping to
     * indices 0 to 9. Row lengths are 3, 3, 3, 3, 3, 2, 5, 4, 5, 5, equal to the polygon counts of
     * gridPolygons[0..9]. Second values go as high as 652, consistent with gridPolygons, whose
     * vertices reach 769, rather than the roughly 595 ceiling of the irregular and shape tables.
     */
    static float[][][] gridCells = new float[][][]{
            {{350,163,0,0},{240,366,0,0},{119,582,0,0}},
            {{140,140,0,0},{334,393,0,0},{142,644,0,0}},
            {{352,136,0,0},{165,459,0,0},{316,652,0,0}},
            {{119,266,0,0},{362,264,0,0},{239,535,0,0}},
            {{157,171,0,0},{320,380,0,0},{209,634,0,0}},
            {{130,285,0,0},{344,508,0,0}},
            {{346,211,0,0},{348,634,0,0},{125,572,0,0},{128,152,0,0},{235,390,0,0}},
            {{341,163,0,0},{343,471,0,0},{132,626,0,0},{134,321,0,0}},
            {{336,210,0,0},{336,582,0,0},{125,617,0,0},{128,400,0,0},{124,181,0,0}},
            {{355,144,0,0},{360,649,0,0},{120,652,0,0},{120,147,0,0},{231,392,0,0}}
    };

    /**
     * Fourteen layouts of closed polygons: every polygon repeats its first vertex as its last, so
     * it lists one more vertex than it has corners. For example, {278, 51} opens and closes the
     * first polygon. Entries 10-13 are exact copies of entries 6-9. getGridPolygons maps only
     * grid_1 to grid_10, which reach indices 0-9. Values run from 20 to 458 in the first
     * coordinate and from 32 to 769 in the second.
     */
    public static float[][][][] gridPolygons = new float[][][][]{
            {{{278,51},{436,51},{436,378},{321,378},{321,232},{278,232},{278,51}},
            {{160,234},{321,232},{321,566},{206,566},{206,423},{160,423},{160,234}},
            {{43,423},{206,423},{206,748},{43,748},{43,423}}},

            {{{42,50},{250,50},{250,255},{42,255},{42,50}},
            {{228,298},{436,298},{436,503},{228,503},{228,298}},
            {{42,546},{250,546},{250,750},{42,750},{42,546}}},

            {{{262,33},{444,33},{444,256},{262,256},{262,33}},
            {{77,349},{260,349},{260,540},{222,540},{222,573},{77,573},{77,349}},
            {{222,540},{260,540},{404,540},{404,764},{222,764},{222,540}}},

            {{{20,150},{204,135},{222,392},{150,394},{149,411},{40,416},{20,150}},
            {{275,136},{458,149},{440,417},{332,411},{330,393},{257,394},{275,136}},
            {{150,394},{330,393},{330,662},{150,662},{150,394}}},

            {{{54,60},{227,32},{260,260},{213,268},{216,300},{92,317},{54,60}},
            {{213,268},{385,242},{424,501},{287,520},{280,480},{244,480},{213,268}},
            {{105,507},{280,480},{318,736},{144,764},{105,507}}},

            {{{34,160},{215,145},{233,416},{52,430},{34,160}},
            {{265,370},{446,383},{427,650},{244,637},{265,370}}},

            {{{275,94},{438,107},{422,351},{325,346},{322,276},{261,273},{275,94}},
            {{324,512},{440,521},{419,767},{254,755},{272,521},{324,523},{324,512}},
            {{209,523},{222,696},{56,704},{38,460},{156,451},{159,521},{209,523}},
            {{37,46},{203,33},{222,273},{161,275},{158,284},{56,291},{37,46}},
            {{161,275},{222,273},{261,273},{322,276},{324,512},{324,523},{272,521},{209,523},{159,521},{161,275}}},

            {{{274,42},{432,55},{418,293},{256,282},{274,42}},
            {{272,351},{430,362},{416,599},{258,590},{272,351}},
            {{47,519},{205,506},{221,742},{63,755},{47,519}},
            {{45,208},{203,199},{221,435},{63,446},{45,208}}},

            {{{248,94},{415,81},{433,332},{266,346},{248,94}},
            {{266,457},{433,467},{415,716},{250,707},{266,457}},
            {{43,529},{212,529},{212,704},{43,704},{43,529}},
            {{43,313},{213,313},{213,485},{43,485},{43,313}},
            {{43,94},{213,94},{213,267},{43,267},{43,94}}},

            {{{294,35},{441,44},{427,268},{279,257},{294,35}},
            {{279,549},{425,533},{443,759},{294,769},{279,549}},
            {{55,537},{203,549},{189,769},{41,761},{55,537}},
            {{36,47},{186,32},{203,256},{55,268},{36,47}},
            {{56,326},{422,326},{422,471},{56,471},{56,326}}},

            {{{275,94},{438,107},{422,351},{325,346},{322,276},{261,273},{275,94}},
            {{324,512},{440,521},{419,767},{254,755},{272,521},{324,523},{324,512}},
            {{209,523},{222,696},{56,704},{38,460},{156,451},{159,521},{209,523}},
            {{37,46},{203,33},{222,273},{161,275},{158,284},{56,291},{37,46}},
            {{161,275},{222,273},{261,273},{322,276},{324,512},{324,523},{272,521},{209,523},{159,521},{161,275}}},

            {{{274,42},{432,55},{418,293},{256,282},{274,42}},
            {{272,351},{430,362},{416,599},{258,590},{272,351}},
            {{47,519},{205,506},{221,742},{63,755},{47,519}},
            {{45,208},{203,199},{221,435},{63,446},{45,208}}},

            {{{248,94},{415,81},{433,332},{266,346},{248,94}},
            {{266,457},{433,467},{415,716},{250,707},{266,457}},
            {{43,529},{212,529},{212,704},{43,704},{43,529}},
            {{43,313},{213,313},{213,485},{43,485},{43,313}},
            {{43,94},{213,94},{213,267},{43,267},{43,94}}},

            {{{294,35},{441,44},{427,268},{279,257},{294,35}},
            {{279,549},{425,533},{443,759},{294,769},{279,549}},
            {{55,537},{203,549},{189,769},{41,761},{55,537}},
            {{36,47},{186,32},{203,256},{55,268},{36,47}},
            {{56,326},{422,326},{422,471},{56,471},{56,326}}}
    };
    /**
     * Twelve package-private rows in thumbGridIds order, with 3, 3, 3, 4, 4, 4, 5, 5, 5, 6, 6, 6
     * entries, so the count matches the photo number in each id's name. Every entry is {a, b, 0,
     * 0}, with values between 88 and 401. The point {240, 240} appears in rows 2, 5, 6, 10 and 11.
     */
    static float[][][] thumbGridRects = new float[][][]{
            {{244, 153, 0, 0}, {328, 328, 0, 0}, {150, 327, 0, 0}},
            {{146, 173, 0, 0}, {341, 174, 0, 0}, {229, 357, 0, 0}},
            {{106, 245, 0, 0}, {240, 240, 0, 0}, {397, 238, 0, 0}},

            {{162, 154, 0, 0}, {334, 154, 0, 0}, {327, 326, 0, 0}, {156, 326, 0, 0}},
            {{114, 239, 0, 0}, {239, 119, 0, 0}, {372, 239, 0, 0}, {239, 371, 0, 0}},
            {{145, 142, 0, 0}, {342, 147, 0, 0}, {240, 240, 0, 0}, {241, 387, 0, 0}},

            {{91, 246, 0, 0}, {240, 100, 0, 0}, {391, 246, 0, 0}, {240, 240, 0, 0}, {240, 395, 0, 0}},
            {{137, 137, 0, 0}, {350, 143, 0, 0}, {242, 252, 0, 0}, {360, 343, 0, 0}, {109, 329, 0, 0}},
            {{97, 299, 0, 0}, {186, 97, 0, 0}, {381, 188, 0, 0}, {243, 247, 0, 0}, {309, 385, 0, 0}},

            {{104, 245, 0, 0}, {182, 126, 0, 0}, {307, 126, 0, 0}, {378, 245, 0, 0}, {310, 366, 0, 0}, {174, 366, 0, 0}},
            {{95, 289, 0, 0}, {152, 120, 0, 0}, {339, 120, 0, 0}, {391, 281, 0, 0}, {241, 400, 0, 0}, {240, 240, 0, 0}},
            {{116, 151, 0, 0}, {283, 88, 0, 0}, {401, 236, 0, 0}, {293, 382, 0, 0}, {119, 335, 0, 0}, {240, 240, 0, 0}}
    };

    /**
     * Thirty ids, irregular__01 to irregular__30 in order, so irregularIds[i] is the id that
     * getIrregularCells and getIrregularPolygons map to table index i. For example,
     * irregularIds[12] (irregular__13) selects irregularCells[12] and irregularPolygons[12], both
     * with four entries.
     */
    public static int[] irregularIds = new int[]{
            R.raw.irregular__01,
            R.raw.irregular__02,
            R.raw.irregular__03,
            R.raw.irregular__04,
            R.raw.irregular__05,
            R.raw.irregular__06,
            R.raw.irregular__07,
            R.raw.irregular__08,
            R.raw.irregular__09,
            R.raw.irregular__10,

            R.raw.irregular__11,
            R.raw.irregular__12,
            R.raw.irregular__13,
            R.raw.irregular__14,
            R.raw.irregular__15,
            R.raw.irregular__16,
            R.raw.irregular__17,
            R.raw.irregular__18,
            R.raw.irregular__19,
            R.raw.irregular__20,

            R.raw.irregular__21,
            R.raw.irregular__22,
            R.raw.irregular__23,
            R.raw.irregular__24,
            R.raw.irregular__25,
            R.raw.irregular__26,
            R.raw.irregular__27,
            R.raw.irregular__28,
            R.raw.irregular__29,
            R.raw.irregular__30
    };

    /**
     * Thirty ids, shapes_01 to shapes_30 in order; shapeIds[i] selects row i of shapeCells and
     * shapePolygons through getShapeCells and getShapePolygons. Each switch lists one id family
     * only, so passing a shapes id to getIrregularCells or any other getter finds no case and
     * yields null.
     */
    public static int[] shapeIds = new int[]{
            R.raw.shapes_01,
            R.raw.shapes_02,
            R.raw.shapes_03,
            R.raw.shapes_04,
            R.raw.shapes_05,
            R.raw.shapes_06,
            R.raw.shapes_07,
            R.raw.shapes_08,
            R.raw.shapes_09,
            R.raw.shapes_10,

            R.raw.shapes_11,
            R.raw.shapes_12,
            R.raw.shapes_13,
            R.raw.shapes_14,
            R.raw.shapes_15,
            R.raw.shapes_16,
            R.raw.shapes_17,
            R.raw.shapes_18,
            R.raw.shapes_19,
            R.raw.shapes_20,

            R.raw.shapes_21,
            R.raw.shapes_22,
            R.raw.shapes_23,
            R.raw.shapes_24,
            R.raw.shapes_25,
            R.raw.shapes_26,
            R.raw.shapes_27,
            R.raw.shapes_28,
            R.raw.shapes_29,
            R.raw.shapes_30
    };

    /**
     * Thirty ids, btn_01 to btn_30, the same length as irregularIds and shapeIds. Nothing in this
     * class ties them to either array, and no get* method accepts them, so any pairing by index is
     * up to the code that reads this array.
     */
    public static Integer[] buttonIcons = {
            R.drawable.btn_01,
            R.drawable.btn_02,
            R.drawable.btn_03,
            R.drawable.btn_04,
            R.drawable.btn_05,
            R.drawable.btn_06,
            R.drawable.btn_07,
            R.drawable.btn_08,
            R.drawable.btn_09,
            R.drawable.btn_10,

            R.drawable.btn_11,
            R.drawable.btn_12,
            R.drawable.btn_13,
            R.drawable.btn_14,
            R.drawable.btn_15,
            R.drawable.btn_16,
            R.drawable.btn_17,
            R.drawable.btn_18,
            R.drawable.btn_19,
            R.drawable.btn_20,

            R.drawable.btn_21,
            R.drawable.btn_22,
            R.drawable.btn_23,
            R.drawable.btn_24,
            R.drawable.btn_25,
            R.drawable.btn_26,
            R.drawable.btn_27,
            R.drawable.btn_28,
            R.drawable.btn_29,
            R.drawable.btn_30
    };

    /**
     * Thirty ids, btngrid01 to btngrid30, matching gridTemplateIds and gridStyleIcons in length.
     * Like buttonIcons, they are Integer objects that no switch here takes.
     */
    public static Integer[] gridButtonIcons = {
            R.drawable.btngrid01,
            R.drawable.btngrid02,
            R.drawable.btngrid03,
            R.drawable.btngrid04,
            R.drawable.btngrid05,
            R.drawable.btngrid06,
            R.drawable.btngrid07,
            R.drawable.btngrid08,
            R.drawable.btngrid09,
            R.drawable.btngrid10,

            R.drawable.btngrid11,
            R.drawable.btngrid12,
            R.drawable.btngrid13,
            R.drawable.btngrid14,
            R.drawable.btngrid15,
            R.drawable.btngrid16,
            R.drawable.btngrid17,
            R.drawable.btngrid18,
            R.drawable.btngrid19,
            R.drawable.btngrid20,

            R.drawable.btngrid21,
            R.drawable.btngrid22,
            R.drawable.btngrid23,
            R.drawable.btngrid24,
            R.drawable.btngrid25,
            R.drawable.btngrid26,
            R.drawable.btngrid27,
            R.drawable.btngrid28,
            R.drawable.btngrid29,
            R.drawable.btngrid30
    };

    /**
     * Thirty ids in five blocks of six, for two to six photos, which getTemplateRects resolves by
     * block and row. Index i lands in block i / 6 (0 is two photos, 4 is six) at row i % 6. For
     * example, gridTemplateIds[14] is gridtemplate_four_photo_3: 14 / 6 = 2 selects the four-photo
     * block and 14 % 6 = 2 selects fourPhotoRects[2].
     */
    public static Integer[] gridTemplateIds = {
            R.raw.gridtemplate_two_photo_1,
            R.raw.gridtemplate_two_photo_2,
            R.raw.gridtemplate_two_photo_3,
            R.raw.gridtemplate_two_photo_4,
            R.raw.gridtemplate_two_photo_5,
            R.raw.gridtemplate_two_photo_6,

            R.raw.gridtemplate_three_photo_1,
            R.raw.gridtemplate_three_photo_2,
            R.raw.gridtemplate_three_photo_3,
            R.raw.gridtemplate_three_photo_4,
            R.raw.gridtemplate_three_photo_5,
            R.raw.gridtemplate_three_photo_6,

            R.raw.gridtemplate_four_photo_1,
            R.raw.gridtemplate_four_photo_2,
            R.raw.gridtemplate_four_photo_3,
            R.raw.gridtemplate_four_photo_4,
            R.raw.gridtemplate_four_photo_5,
            R.raw.gridtemplate_four_photo_6,

            R.raw.gridtemplate_five_photo_1,
            R.raw.gridtemplate_five_photo_2,
            R.raw.gridtemplate_five_photo_3,
            R.raw.gridtemplate_five_photo_4,
            R.raw.gridtemplate_five_photo_5,
            R.raw.gridtemplate_five_photo_6,

            R.raw.gridtemplate_six_photo_1,
            R.raw.gridtemplate_six_photo_2,
            R.raw.gridtemplate_six_photo_3,
            R.raw.gridtemplate_six_photo_4,
            R.raw.gridtemplate_six_photo_5,
            R.raw.gridtemplate_six_photo_6
    };

    /**
     * Thirty ids whose names run through the same two-to-six photo blocks as gridTemplateIds, six
     * per block in the same order, so gridStyleIcons[i] and gridTemplateIds[i] name the same
     * layout number. No getter here accepts these ids. getTemplateRects expects the
     * gridTemplateIds value, and passing a gridStyleIcons value to it returns null.
     */
    public static Integer[] gridStyleIcons = {
            R.drawable.gridstyle_two_photo_1_normal,
            R.drawable.gridstyle_two_photo_2_normal,
            R.drawable.gridstyle_two_photo_3_normal,
            R.drawable.gridstyle_two_photo_4_normal,
            R.drawable.gridstyle_two_photo_5_normal,
            R.drawable.gridstyle_two_photo_6_normal,

            R.drawable.gridstyle_three_photo_1_normal,
            R.drawable.gridstyle_three_photo_2_normal,
            R.drawable.gridstyle_three_photo_3_normal,
            R.drawable.gridstyle_three_photo_4_normal,
            R.drawable.gridstyle_three_photo_5_normal,
            R.drawable.gridstyle_three_photo_6_normal,

            R.drawable.gridstyle_four_photo_1_normal,
            R.drawable.gridstyle_four_photo_2_normal,
            R.drawable.gridstyle_four_photo_3_normal,
            R.drawable.gridstyle_four_photo_4_normal,
            R.drawable.gridstyle_four_photo_5_normal,
            R.drawable.gridstyle_four_photo_6_normal,

            R.drawable.gridstyle_five_photo_1_normal,
            R.drawable.gridstyle_five_photo_2_normal,
            R.drawable.gridstyle_five_photo_3_normal,
            R.drawable.gridstyle_five_photo_4_normal,
            R.drawable.gridstyle_five_photo_5_normal,
            R.drawable.gridstyle_five_photo_6_normal,

            R.drawable.gridstyle_six_photo_1_normal,
            R.drawable.gridstyle_six_photo_2_normal,
            R.drawable.gridstyle_six_photo_3_normal,
            R.drawable.gridstyle_six_photo_4_normal,
            R.drawable.gridstyle_six_photo_5_normal,
            R.drawable.gridstyle_six_photo_6_normal
    };

    /**
     * Ten ids, grid_1 to grid_10, the only values getGridCells and getGridPolygons accept;
     * gridIcons[i] selects row i of gridCells and layout i of gridPolygons. For example,
     * gridIcons[5] (grid_6) yields a two-entry gridCells row and two polygons.
     */
    public static Integer[] gridIcons = {
            R.drawable.grid_1,
            R.drawable.grid_2,
            R.drawable.grid_3,
            R.drawable.grid_4,
            R.drawable.grid_5,
            R.drawable.grid_6,
            R.drawable.grid_7,
            R.drawable.grid_8,
            R.drawable.grid_9,
            R.drawable.grid_10
    };

    /**
     * Thirty layouts, read through getShapePolygons, with three polygons per layout except indices
     * 18-21, 24, 27 and 28, which have four. Adjacent polygons repeat their shared boundary vertex
     * for vertex. Layout 5's run from {467, 311} to {11, 314} appears in both its first and second
     * polygons, so reshaping one region means editing every copy or a gap or overlap opens. A few
     * polygons end on their first vertex, but most do not.
     */
    public static float[][][][] shapePolygons = new float[][][][]{

            {{{11, 11}, {467, 11}, {467, 262}, {296, 219}, {238, 123}, {179, 217}, {11, 262}},
                    {{73, 249}, {183, 219}, {238, 123}, {301, 219}, {410, 246}, {332, 326}, {343, 444}, {237, 398}, {136, 445}, {143, 326}},
                    {{11, 263}, {74, 248}, {145, 327}, {138, 444}, {244, 396}, {347, 444}, {336, 323}, {407, 246}, {467, 262}, {467, 590}, {11, 590}}},

            {{{11, 11}, {240, 11}, {240, 163}, {174, 181}, {126, 227}, {106, 288}, {110, 351}, {150, 403}, {198, 431}, {240, 439}, {240, 590}, {11, 590}},
                    {{240, 164}, {303, 175}, {351, 221}, {375, 269}, {378, 322}, {357, 372}, {325, 409}, {269, 433}, {195, 429}, {140, 393}, {109, 340}, {103, 281}, {125, 223}, {171, 184}, {215, 164}},
                    {{240, 164}, {303, 175}, {351, 221}, {375, 269}, {378, 322}, {357, 372}, {325, 409}, {269, 433}, {240, 440}, {240, 590}, {467, 590}, {467, 11}, {240, 11}, {240, 162}}},

            {{{11, 11}, {467, 11}, {467, 211}, {425, 162}, {344, 137}, {292, 158}, {237, 217}, {172, 145}, {110, 135}, {50, 163}, {11, 209}},
                    {{467, 211}, {425, 162}, {344, 137}, {292, 158}, {237, 217}, {172, 145}, {110, 135}, {50, 163}, {11, 209}, {11, 290}, {53, 340}, {130, 407}, {240, 468}, {327, 420}, {398, 373}, {448, 315}, {467, 274}},
                    {{11, 290}, {53, 340}, {130, 407}, {240, 468}, {327, 420}, {398, 373}, {448, 315}, {467, 274}, {467, 590}, {11, 590}}},

            {{{11, 11}, {132, 11}, {132, 408}, {349, 408}, {349, 590}, {11, 590}},
                    {{131, 192}, {349, 192}, {349, 408}, {131, 408}},
                    {{131, 11}, {467, 11}, {467, 590}, {349, 590}, {349, 192}, {131, 192}}},

            {{{11, 11}, {240, 11}, {84, 301}, {245, 590}, {11, 590}},
                    {{240, 11}, {84, 301}, {245, 590}, {251, 560}, {396, 298}},
                    {{245, 590}, {251, 560}, {396, 298}, {240, 11}, {467, 11}, {467, 590}}},

            {{{11, 11}, {467, 11}, {467, 311}, {412, 299}, {351, 249}, {279, 172}, {213, 133}, {163, 141}, {157, 162}, {206, 174}, {234, 220}, {228, 254}, {194, 281}, {131, 303}, {55, 310}, {11, 314}},
                    {{467, 311}, {412, 299}, {351, 249}, {279, 172}, {213, 133}, {163, 141}, {157, 162}, {206, 174}, {234, 220}, {228, 254}, {194, 281}, {131, 303}, {55, 310}, {11, 314}, {11, 425}, {81, 419}, {169, 396}, {260, 393}, {350, 407}, {431, 422}, {467, 429}},
                    {{11, 425}, {81, 419}, {169, 396}, {260, 393}, {350, 407}, {431, 422}, {467, 429}, {467, 590}, {11, 590}}},

            {{{9, 12}, {469, 14}, {471, 505}, {365, 398}, {397, 335}, {387, 286}, {391, 244}, {366, 218}, {345, 193}, {328, 162}, {285, 156}, {244, 139}, {200, 162}, {150, 166}, {125, 201}, {9, 86}},
                    {{125, 204}, {153, 166}, {200, 164}, {238, 138}, {265, 147}, {280, 159}, {304, 160}, {327, 160}, {343, 186}, {358, 208}, {383, 228}, {388, 267}, {397, 302}, {407, 325}, {379, 359}, {370, 398}, {334, 417}, {312, 431}, {288, 457}, {249, 449}, {212, 452}, {192, 459}, {166, 430}, {129, 418}, {113, 405}, {109, 372}, {98, 349}, {82, 329}, {91, 294}, {92, 267}, {93, 239}, {111, 218}},
                    {{12, 93}, {125, 199}, {112, 215}, {93, 245}, {92, 286}, {77, 323}, {92, 346}, {111, 376}, {118, 410}, {161, 426}, {190, 455}, {243, 446}, {287, 455}, {319, 428}, {365, 412}, {465, 503}, {467, 587}, {13, 584}}},

            {{{14, 19}, {466, 13}, {466, 292}, {432, 296}, {370, 268}, {327, 250}, {238, 152}, {165, 241}, {37, 302}, {11, 301}},
                    {{11, 301}, {37, 302}, {165, 241}, {238, 152}, {327, 250}, {370, 268}, {437, 301}, {330, 347}, {293, 388}, {246, 447}, {190, 392}, {162, 350}, {75, 319}, {30, 301}, {9, 301}},
                    {{9, 301}, {30, 301}, {75, 319}, {162, 350}, {190, 392}, {246, 447}, {293, 388}, {330, 347}, {437, 301}, {470, 301}, {471, 580}, {14, 587}}},

            {{{12, 15}, {471, 13}, {469, 257}, {444, 243}, {423, 230}, {424, 199}, {423, 176}, {411, 147}, {382, 123}, {343, 115}, {313, 120}, {293, 92}, {259, 73}, {214, 72}, {187, 92}, {170, 115}, {132, 114}, {96, 123}, {75, 139}, {60, 159}, {56, 191}, {60, 222}, {38, 241}, {23, 255}, {9, 255}},
                    {{469, 257}, {444, 243}, {423, 230}, {424, 199}, {423, 176}, {411, 147}, {382, 123}, {343, 115}, {313, 120}, {293, 92}, {259, 73}, {214, 72}, {187, 92}, {170, 115}, {132, 114}, {96, 123}, {75, 139}, {60, 159}, {56, 191}, {60, 222}, {38, 241}, {23, 255}, {9, 255}, {12, 302}, {14, 336}, {29, 350}, {58, 373}, {56, 397}, {58, 425}, {69, 452}, {102, 478}, {135, 484}, {165, 480}, {180, 498}, {207, 524}, {241, 531}, {277, 518}, {309, 487}, {316, 480}, {356, 487}, {391, 468}, {418, 441}, {427, 407}, {424, 382}, {418, 373}, {443, 357}, {464, 336}, {472, 293}, {472, 261}},
                    {{9, 255}, {12, 302}, {14, 336}, {29, 350}, {58, 373}, {56, 397}, {58, 425}, {69, 452}, {102, 478}, {135, 484}, {165, 480}, {180, 498}, {207, 524}, {241, 531}, {277, 518}, {309, 487}, {316, 480}, {356, 487}, {391, 468}, {418, 441}, {427, 407}, {424, 382}, {418, 373}, {443, 357}, {464, 336}, {472, 293}, {472, 261}, {467, 583}, {13, 586}}},

            {{{12, 14}, {456, 8}, {469, 292}, {434, 264}, {401, 255}, {371, 260}, {359, 219}, {339, 189}, {306, 159}, {266, 143}, {224, 139}, {170, 157}, {134, 192}, {86, 194}, {41, 219}, {12, 255}},
                    {{12, 255}, {41, 219}, {86, 194}, {134, 192}, {170, 157}, {224, 139}, {266, 143}, {306, 159}, {339, 189}, {359, 219}, {371, 260}, {401, 255}, {434, 264}, {469, 292}, {469, 359}, {437, 381}, {95, 392}, {37, 364}, {11, 318}},
                    {{469, 292}, {469, 359}, {437, 381}, {95, 392}, {37, 364}, {11, 318}, {12, 592}, {467, 587}, {464, 364}}},

            {{{9, 14}, {466, 10}, {469, 520}, {388, 447}, {414, 417}, {280, 275}, {395, 203}, {65, 125}, {11, 70}},
                    {{11, 70}, {65, 125}, {395, 203}, {280, 275}, {414, 417}, {388, 447}, {351, 473}, {214, 344}, {145, 451}, {59, 133}},
                    {{18, 80}, {60, 126}, {139, 447}, {208, 341}, {345, 472}, {385, 445}, {465, 523}, {469, 587}, {11, 584}}},

            {{{15, 15}, {465, 15}, {470, 400}, {395, 370}, {372, 336}, {360, 214}, {331, 166}, {267, 118}, {236, 99}, {172, 135}, {128, 188}, {115, 302}, {77, 374}, {10, 405}},
                    {{470, 405}, {395, 370}, {372, 336}, {360, 214}, {331, 166}, {267, 118}, {236, 99}, {172, 135}, {128, 188}, {115, 302}, {80, 365}, {0, 433}, {465, 440}},
                    {{10, 440}, {465, 443}, {465, 585}, {10, 585}}},

            {{{11, 11}, {241, 9}, {239, 168}, {164, 141}, {101, 158}, {66, 215}, {91, 317}, {118, 423}, {167, 458}, {233, 439}, {233, 585}, {11, 585}},
                    {{239, 168}, {164, 141}, {101, 158}, {66, 215}, {91, 317}, {118, 423}, {167, 458}, {233, 439}, {302, 460}, {355, 428}, {370, 367}, {397, 303}, {416, 234}, {394, 171}, {330, 139}},
                    {{302, 460}, {355, 428}, {370, 367}, {397, 303}, {416, 234}, {394, 171}, {330, 139}, {241, 168}, {240, 6}, {465, 10}, {465, 585}, {240, 585}, {236, 438}}},

            {{{11, 11}, {465, 10}, {470, 539}, {423, 458}, {375, 515}, {332, 417}, {378, 376}, {372, 328}, {375, 205}, {276, 126}, {193, 132}, {141, 160}, {108, 97}, {63, 153}},
                    {{332, 417}, {378, 376}, {372, 328}, {375, 205}, {276, 126}, {193, 132}, {141, 160}, {108, 211}, {101, 273}, {108, 321}, {103, 368}, {137, 404}, {160, 453}, {241, 478}, {308, 466}},
                    {{10, 64}, {64, 151}, {107, 97}, {144, 158}, {108, 211}, {101, 273}, {108, 321}, {103, 368}, {137, 404}, {160, 453}, {241, 478}, {308, 466}, {333, 416}, {372, 514}, {422, 460}, {465, 541}, {465, 585}, {10, 585}}},

            {{{11, 11}, {190, 11}, {208, 91}, {239, 231}, {252, 348}, {174, 287}, {88, 293}, {36, 347}, {13, 387}},
                    {{252, 348}, {174, 287}, {88, 293}, {36, 347}, {13, 387}, {26, 423}, {57, 476}, {127, 512}, {205, 492}, {253, 427}},
                    {{13, 387}, {26, 423}, {57, 476}, {127, 512}, {205, 492}, {253, 427}, {253, 347}, {240, 232}, {207, 87}, {190, 8}, {465, 13}, {465, 585}, {10, 585}}},

            {{{11, 582}, {11, 9}, {468, 7}, {352, 160}, {137, 165}, {163, 397}},
                    {{131, 161}, {351, 162}, {308, 448}, {256, 472}, {195, 466}, {173, 445}},
                    {{12, 585}, {159, 405}, {174, 446}, {237, 471}, {307, 450}, {350, 161}, {469, 20}, {470, 588}},},

            {{{15, 15}, {465, 15}, {465, 275}, {432, 242}, {390, 227}, {344, 227}, {300, 240}, {302, 216}, {309, 172}, {297, 113}, {246, 82}, {189, 103}, {166, 145}, {176, 206}, {189, 244}, {143, 233}, {87, 227}, {40, 250}, {15, 288}},
                    {{465, 275}, {432, 242}, {390, 227}, {344, 227}, {300, 240}, {302, 216}, {309, 172}, {297, 113}, {246, 82}, {189, 103}, {166, 145}, {176, 206}, {189, 244}, {143, 233}, {87, 227}, {40, 250}, {15, 288}, {35, 333}, {74, 365}, {141, 364}, {191, 348}, {172, 403}, {170, 460}, {208, 506}, {264, 508}, {307, 461}, {301, 391}, {288, 348}, {340, 364}, {412, 362}, {449, 322}, {465, 287}},
                    {{35, 333}, {74, 365}, {141, 364}, {191, 348}, {172, 403}, {170, 460}, {208, 506}, {264, 508}, {307, 461}, {301, 391}, {288, 348}, {340, 364}, {412, 362}, {449, 322}, {465, 287}, {465, 587}, {15, 587}, {15, 288}}},

            {{{239, 10}, {207, 61}, {130, 127}, {76, 200}, {73, 273}, {114, 325}, {176, 340}, {220, 346}, {211, 440}, {193, 539}, {181, 587}, {10, 587}, {10, 10}, {239, 10}},
                    {{239, 10}, {207, 61}, {130, 127}, {76, 200}, {73, 273}, {114, 325}, {176, 340}, {220, 346}, {211, 440}, {193, 539}, {181, 587}, {294, 587}, {268, 461}, {258, 368}, {262, 338}, {343, 336}, {407, 274}, {403, 203}, {364, 145}, {305, 92}, {243, 25}, {239, 10}},
                    {{294, 587}, {268, 461}, {258, 368}, {262, 338}, {343, 336}, {407, 274}, {403, 203}, {364, 145}, {305, 92}, {243, 25}, {239, 10}, {468, 10}, {468, 587}, {293, 587}}},

            {{{11, 11}, {234, 11}, {11, 416}},
                    {{234, 11}, {460, 11}, {460, 411}},
                    {{234, 11}, {109, 248}, {367, 248}},
                    {{108, 250}, {364, 250}, {460, 425}, {460, 586}, {11, 586}, {11, 416}}},

            {{{241, 12}, {190, 66}, {147, 138}, {125, 203}, {130, 289}, {136, 344}, {93, 378}, {48, 436}, {9, 506}, {9, 12}},
                    {{241, 12}, {190, 66}, {147, 138}, {125, 203}, {130, 289}, {136, 344}, {93, 378}, {48, 436}, {9, 506}, {86, 461}, {150, 434}, {169, 467}, {238, 478}, {311, 466}, {326, 432}, {401, 467}, {466, 515}, {430, 439}, {379, 375}, {343, 339}, {350, 262}, {349, 184}, {315, 105}, {272, 49}, {241, 12}},
                    {{466, 515}, {430, 439}, {379, 375}, {343, 339}, {350, 262}, {349, 184}, {315, 105}, {272, 49}, {241, 12}, {467, 12}, {467, 515}},
                    {{9, 506}, {86, 461}, {150, 434}, {169, 467}, {238, 478}, {311, 466}, {326, 432}, {401, 467}, {466, 515}, {466, 585}, {9, 585}}},

            {{{20, 20}, {460, 20}, {460, 197}, {365, 186}, {323, 181}, {282, 177}, {243, 172}, {206, 175}, {181, 184}, {153, 203}, {133, 229}, {117, 257}, {111, 281}, {20, 90}},
                    {{325, 203}, {460, 219}, {460, 580}, {198, 580}, {320, 406}, {336, 385}, {355, 355}, {366, 321}, {370, 292}, {362, 261}, {350, 231}, {323, 202}},
                    {{20, 133}, {96, 296}, {108, 324}, {125, 357}, {144, 390}, {181, 415}, {338, 429}, {282, 421}, {172, 580}, {20, 580}},
                    {{241, 191}, {273, 195}, {302, 213}, {325, 234}, {341, 262}, {346, 291}, {346, 321}, {335, 351}, {320, 373}, {301, 390}, {270, 405}, {335, 410}, {198, 401}, {164, 381}, {143, 351}, {131, 319}, {131, 296}, {134, 265}, {150, 240}, {168, 218}, {194, 202}, {220, 192}}},

            {{{11, 11}, {467, 11}, {470, 253}, {432, 195}, {374, 151}, {285, 141}, {212, 174}, {148, 143}, {76, 141}, {11, 171}},
                    {{11, 177}, {11, 434}, {80, 463}, {145, 462}, {216, 426}, {254, 377}, {274, 294}, {254, 226}, {209, 174}, {138, 142}, {64, 142}},
                    {{210, 171}, {272, 141}, {338, 138}, {401, 163}, {467, 243}, {467, 354}, {444, 393}, {388, 445}, {317, 463}, {244, 450}, {213, 429}, {253, 377}, {270, 313}, {265, 251}, {236, 199}},
                    {{11, 438}, {74, 459}, {150, 462}, {209, 430}, {282, 461}, {344, 462}, {402, 438}, {467, 363}, {467, 590}, {11, 590}}},

            {{{11, 11}, {467, 11}, {467, 300}, {309, 300}, {383, 221}, {318, 155}, {240, 230}, {163, 153}, {93, 223}, {171, 303}, {11, 300}},
                    {{171, 300}, {93, 225}, {164, 152}, {243, 233}, {318, 153}, {386, 222}, {309, 300}, {387, 379}, {316, 445}, {237, 369}, {163, 446}, {94, 380}},
                    {{309, 300}, {387, 379}, {316, 445}, {237, 369}, {163, 446}, {94, 380}, {168, 300}, {11, 300}, {11, 590}, {467, 590}, {467, 300}}},

            {{{11, 11}, {467, 11}, {467, 300}, {302, 300}, {313, 262}, {289, 235}, {170, 234}, {164, 137}, {134, 114}, {102, 126}, {100, 183}, {72, 239}, {33, 275}, {11, 290}},
                    {{302, 300}, {313, 262}, {289, 235}, {170, 234}, {164, 137}, {134, 114}, {102, 126}, {100, 183}, {72, 239}, {33, 275}, {11, 290}, {11, 426}, {42, 445}, {262, 446}},
                    {{11, 426}, {42, 445}, {262, 446}, {302, 300}, {467, 300}, {467, 590}, {11, 590}}},

            {{{11, 7}, {250, 7}, {250, 20}, {246, 41}, {243, 65}, {236, 92}, {230, 114}, {220, 134}, {214, 153}, {200, 170}, {189, 188}, {179, 202}, {165, 216}, {148, 235}, {150, 254}, {130, 274}, {127, 308}, {125, 330}, {134, 354}, {151, 388}, {9, 527}},
                    {{252, 31}, {280, 65}, {293, 91}, {306, 110}, {314, 129}, {326, 155}, {331, 177}, {340, 202}, {346, 228}, {350, 255}, {352, 280}, {352, 313}, {347, 349}, {337, 371}, {318, 396}, {296, 414}, {269, 425}, {235, 429}, {211, 426}, {186, 416}, {158, 394}, {142, 374}, {130, 346}, {126, 324}, {126, 295}, {135, 271}, {146, 250}, {164, 225}, {180, 204}, {197, 181}, {213, 158}, {224, 134}, {235, 106}, {241, 74}},
                    {{9, 525}, {153, 391}, {170, 405}, {191, 418}, {209, 424}, {239, 430}, {267, 427}, {289, 418}, {312, 403}, {327, 390}, {469, 523}, {470, 586}, {8, 586}},
                    {{249, 9}, {250, 31}, {265, 46}, {276, 62}, {291, 85}, {302, 104}, {312, 121}, {320, 146}, {329, 164}, {334, 182}, {341, 203}, {346, 229}, {350, 254}, {352, 295}, {350, 327}, {347, 350}, {328, 387}, {469, 524}, {467, 11}}},

            {{{11, 11}, {465, 21}, {323, 192}, {250, 170}, {177, 186}, {130, 233}, {111, 296}, {121, 366}, {150, 405}, {13, 583}},
                    {{323, 192}, {250, 170}, {177, 186}, {130, 233}, {111, 296}, {121, 366}, {150, 405}, {211, 435}, {281, 437}, {350, 395}, {382, 333}, {368, 250}},
                    {{13, 583}, {150, 405}, {211, 435}, {281, 437}, {350, 395}, {382, 333}, {368, 250}, {323, 192}, {465, 21}, {470, 590}}},

            {{{13, 9}, {468, 8}, {470, 518}, {354, 412}, {371, 390}, {339, 353}, {350, 331}, {396, 328}, {394, 273}, {349, 270}, {339, 247}, {371, 210}, {330, 168}, {294, 198}, {270, 191}, {269, 144}, {209, 144}, {209, 190}, {187, 199}, {152, 168}, {128, 185}, {7, 76}},
                    {{371, 390}, {339, 353}, {350, 331}, {396, 328}, {394, 273}, {349, 270}, {339, 247}, {371, 210}, {330, 168}, {294, 198}, {270, 191}, {269, 144}, {209, 144}, {209, 190}, {187, 199}, {152, 168}, {128, 185}, {108, 209}, {142, 247}, {130, 270}, {85, 272}, {85, 328}, {129, 332}, {141, 352}, {108, 386}, {151, 430}, {187, 399}, {210, 409}, {208, 457}, {270, 454}, {274, 407}, {295, 399}, {326, 429}},
                    {{128, 185}, {108, 209}, {142, 247}, {130, 270}, {85, 272}, {85, 328}, {129, 332}, {141, 352}, {108, 386}, {151, 430}, {187, 399}, {210, 409}, {208, 457}, {270, 454}, {274, 407}, {295, 399}, {326, 429}, {351, 414}, {468, 526}, {471, 588}, {11, 588}, {8, 73}}},

            {{{10, 169}, {10, 12}, {472, 10}, {473, 197}, {426, 181}, {388, 167}, {335, 162}, {285, 160}, {227, 190}, {183, 211}, {123, 200}, {73, 176}},
                    {{10, 425}, {12, 168}, {73, 176}, {123, 200}, {183, 211}, {227, 190}, {285, 160}, {335, 162}, {388, 167}, {426, 181}, {446, 197}, {271, 304}, {441, 449}, {345, 420}, {293, 421}, {235, 434}, {176, 465}, {119, 450}, {70, 427}},
                    {{272, 302}, {465, 190}, {473, 466}},
                    {{10, 590}, {10, 421}, {70, 427}, {119, 450}, {176, 465}, {235, 434}, {293, 421}, {345, 420}, {441, 449}, {475, 465}, {473, 466}, {473, 588}}},

            {{{11, 11}, {294, 11}, {289, 69}, {260, 118}, {245, 169}, {241, 206}, {189, 167}, {148, 170}, {108, 195}, {86, 243}, {89, 301}, {116, 341}, {162, 390}, {113, 442}, {11, 495}},
                    {{241, 203}, {290, 165}, {334, 169}, {378, 199}, {400, 243}, {390, 309}, {345, 365}, {304, 402}, {242, 437}, {166, 393}, {106, 327}, {84, 278}, {89, 218}, {133, 177}, {180, 165}, {220, 183}},
                    {{241, 201}, {254, 130}, {288, 67}, {300, 11}, {467, 11}, {467, 554}, {429, 519}, {401, 469}, {374, 422}, {333, 379}, {380, 323}, {400, 267}, {378, 202}, {329, 166}, {274, 175}},
                    {{11, 497}, {73, 461}, {126, 431}, {158, 389}, {240, 439}, {332, 382}, {382, 431}, {412, 490}, {470, 555}, {467, 590}, {11, 590}}},

            {{{142, 11}, {101, 49}, {81, 115}, {100, 168}, {150, 223}, {244, 288}, {324, 233}, {377, 176}, {398, 116}, {390, 63}, {324, 11}},
                    {{11, 11}, {142, 11}, {101, 49}, {81, 115}, {100, 168}, {150, 223}, {244, 288}, {324, 233}, {377, 176}, {398, 116}, {390, 63}, {324, 11}, {467, 11}, {467, 303}, {420, 358}, {348, 416}, {240, 476}, {142, 419}, {74, 365}, {11, 311}},
                    {{467, 303}, {420, 358}, {348, 416}, {240, 476}, {142, 419}, {74, 365}, {11, 311}, {11, 590}, {467, 590}}}

    };

    /**
     * Maps a shapes id to its shapeCells row: shapes_N returns shapeCells[N - 1]. An id outside
     * shapes_01 to shapes_30 matches no case and leaves points null. The row is returned by
     * reference, so writing into the result changes the shared table for every later caller. For
     * example, getShapeCells(shapes_02) returns shapeCells[1], whose first entry is {58, 70, 0,
     * 0}.
     */
    public static float[][] getShapeCells(int tag) {
        float[][] points = null;
        switch (tag) {
            case R.raw.shapes_01:
                points = shapeCells[0];
                break;
            case R.raw.shapes_02:
                points = shapeCells[1];
                break;
            case R.raw.shapes_03:
                points = shapeCells[2];
                break;
            case R.raw.shapes_04:
                points = shapeCells[3];
                break;
            case R.raw.shapes_05:
                points = shapeCells[4];
                break;
            case R.raw.shapes_06:
                points = shapeCells[5];
                break;
            case R.raw.shapes_07:
                points = shapeCells[6];
                break;
            case R.raw.shapes_08:
                points = shapeCells[7];
                break;
            case R.raw.shapes_09:
                points = shapeCells[8];
                break;
            case R.raw.shapes_10:
                points = shapeCells[9];
                break;

            // Ids 11 to 20 keep the same offset: shapes_11 is row 10 and shapes_20 is row 19. A
            // new case must keep the index one below the number in the name, or the cells for that
            // id fall out of step with what getShapePolygons returns.
            case R.raw.shapes_11:
                points = shapeCells[10];
                break;
            case R.raw.shapes_12:
                points = shapeCells[11];
                break;
            case R.raw.shapes_13:
                points = shapeCells[12];
                break;
            case R.raw.shapes_14:
                points = shapeCells[13];
                break;
            case R.raw.shapes_15:
                points = shapeCells[14];
                break;
            case R.raw.shapes_16:
                points = shapeCells[15];
                break;
            case R.raw.shapes_17:
                points = shapeCells[16];
                break;
            case R.raw.shapes_18:
                points = shapeCells[17];
                break;
            case R.raw.shapes_19:
                points = shapeCells[18];
                break;
            case R.raw.shapes_20:
                points = shapeCells[19];
                break;

            case R.raw.shapes_21:
                points = shapeCells[20];
                break;
            case R.raw.shapes_22:
                points = shapeCells[21];
                break;
            case R.raw.shapes_23:
                points = shapeCells[22];
                break;
            case R.raw.shapes_24:
                points = shapeCells[23];
                break;
            case R.raw.shapes_25:
                points = shapeCells[24];
                break;
            case R.raw.shapes_26:
                points = shapeCells[25];
                break;
            case R.raw.shapes_27:
                points = shapeCells[26];
                break;
            case R.raw.shapes_28:
                points = shapeCells[27];
                break;
            case R.raw.shapes_29:
                points = shapeCells[28];
                break;
            case R.raw.shapes_30:
                points = shapeCells[29];
                break;
        }
        // Null here means the tag was not a shapes id; indexing into the result without checking
        // would throw NullPointerException.
        return points;
    }

    /**
     * Uses the same switch as getShapeCells over the same thirty ids, returning shapePolygons[N -
     * 1] for shapes_N, so for any shapes id the polygon count equals the length of the
     * getShapeCells row. Unknown ids give null. The layout array is shared, not copied, so
     * changing a returned vertex alters every later lookup. For example, shapes_04 gives
     * shapePolygons[3], three polygons of 6, 4 and 6 vertices.
     */
    public static float[][][] getShapePolygons(int tag) {
        float[][][] points = null;
        switch (tag) {
            case R.raw.shapes_01:
                points = shapePolygons[0];
                break;
            case R.raw.shapes_02:
                points = shapePolygons[1];
                break;
            case R.raw.shapes_03:
                points = shapePolygons[2];
                break;
            case R.raw.shapes_04:
                points = shapePolygons[3];
                break;
            case R.raw.shapes_05:
                points = shapePolygons[4];
                break;
            case R.raw.shapes_06:
                points = shapePolygons[5];
                break;
            case R.raw.shapes_07:
                points = shapePolygons[6];
                break;
            case R.raw.shapes_08:
                points = shapePolygons[7];
                break;
            case R.raw.shapes_09:
                points = shapePolygons[8];
                break;
            case R.raw.shapes_10:
                points = shapePolygons[9];
                break;

            case R.raw.shapes_11:
                points = shapePolygons[10];
                break;
            case R.raw.shapes_12:
                points = shapePolygons[11];
                break;
            case R.raw.shapes_13:
                points = shapePolygons[12];
                break;
            case R.raw.shapes_14:
                points = shapePolygons[13];
                break;
            case R.raw.shapes_15:
                points = shapePolygons[14];
                break;
            case R.raw.shapes_16:
                points = shapePolygons[15];
                break;
            case R.raw.shapes_17:
                points = shapePolygons[16];
                break;
            case R.raw.shapes_18:
                points = shapePolygons[17];
                break;
            case R.raw.shapes_19:
                points = shapePolygons[18];
                break;
            case R.raw.shapes_20:
                points = shapePolygons[19];
                break;

            // From shapes_21 onward, four-polygon layouts become common (indices 20, 21, 24, 27
            // and 28), so the returned length, not a fixed three, gives the region count.
            case R.raw.shapes_21:
                points = shapePolygons[20];
                break;
            case R.raw.shapes_22:
                points = shapePolygons[21];
                break;
            case R.raw.shapes_23:
                points = shapePolygons[22];
                break;
            case R.raw.shapes_24:
                points = shapePolygons[23];
                break;
            case R.raw.shapes_25:
                points = shapePolygons[24];
                break;
            case R.raw.shapes_26:
                points = shapePolygons[25];
                break;
            case R.raw.shapes_27:
                points = shapePolygons[26];
                break;
            case R.raw.shapes_28:
                points = shapePolygons[27];
                break;
            case R.raw.shapes_29:
                points = shapePolygons[28];
                break;
            case R.raw.shapes_30:
                points = shapePolygons[29];
                break;
        }
        return points;
    }

    /**
     * Switches on the gridIcons ids: grid_N returns gridPolygons[N - 1] for N from 1 to 10, and
     * anything else returns null, so indices 10-13 of gridPolygons are not reached from here. Each
     * returned polygon repeats its first vertex at the end, so counting corners means subtracting
     * one. For example, grid_6 gives two polygons of five listed vertices and four corners each.
     */
    public static float[][][] getGridPolygons(int tag) {
        float[][][] points = null;
        switch (tag) {
            case R.drawable.grid_1:
                points = gridPolygons[0];
                break;
            case R.drawable.grid_2:
                points = gridPolygons[1];
                break;
            case R.drawable.grid_3:
                points = gridPolygons[2];
                break;
            case R.drawable.grid_4:
                points = gridPolygons[3];
                break;
            case R.drawable.grid_5:
                points = gridPolygons[4];
                break;
            case R.drawable.grid_6:
                points = gridPolygons[5];
                break;
            case R.drawable.grid_7:
                points = gridPolygons[6];
                break;
            case R.drawable.grid_8:
                points = gridPolygons[7];
                break;
            case R.drawable.grid_9:
                points = gridPolygons[8];
                break;
            case R.drawable.grid_10:
                points = gridPolygons[9];
                break;

        }
        return points;
    }

    /**
     * Maps irregular__N to irregularCells[N - 1] for N from 1 to 30 and returns null for other
     * ids. The case ids are exactly those in irregularIds, so a lookup with irregularIds[i] lands
     * on row i. The returned row is the live table row, not a copy. For example, irregular__21
     * gives irregularCells[20], three entries starting {243, 80, 0, 0}.
     */
    public static float[][] getIrregularCells(int tag) {
        float[][] points = null;
        switch (tag) {
            case R.raw.irregular__01:
                points = irregularCells[0];
                break;
            case R.raw.irregular__02:
                points = irregularCells[1];
                break;
            case R.raw.irregular__03:
                points = irregularCells[2];
                break;
            case R.raw.irregular__04:
                points = irregularCells[3];
                break;
            case R.raw.irregular__05:
                points = irregularCells[4];
                break;
            case R.raw.irregular__06:
                points = irregularCells[5];
                break;
            case R.raw.irregular__07:
                points = irregularCells[6];
                break;
            case R.raw.irregular__08:
                points = irregularCells[7];
                break;
            case R.raw.irregular__09:
                points = irregularCells[8];
                break;
            case R.raw.irregular__10:
                points = irregularCells[9];
                break;

            // Rows 10 to 19, reached by irregular__11 to irregular__20, form the block in which
            // every layout has four cells.
            case R.raw.irregular__11:
                points = irregularCells[10];
                break;
            case R.raw.irregular__12:
                points = irregularCells[11];
                break;
            case R.raw.irregular__13:
                points = irregularCells[12];
                break;
            case R.raw.irregular__14:
                points = irregularCells[13];
                break;
            case R.raw.irregular__15:
                points = irregularCells[14];
                break;
            case R.raw.irregular__16:
                points = irregularCells[15];
                break;
            case R.raw.irregular__17:
                points = irregularCells[16];
                break;
            case R.raw.irregular__18:
                points = irregularCells[17];
                break;
            case R.raw.irregular__19:
                points = irregularCells[18];
                break;
            case R.raw.irregular__20:
                points = irregularCells[19];
                break;

            // irregular__21 to irregular__25 (rows 20-24) return three cells again, and
            // irregular__26 onward return four.
            case R.raw.irregular__21:
                points = irregularCells[20];
                break;
            case R.raw.irregular__22:
                points = irregularCells[21];
                break;
            case R.raw.irregular__23:
                points = irregularCells[22];
                break;
            case R.raw.irregular__24:
                points = irregularCells[23];
                break;
            case R.raw.irregular__25:
                points = irregularCells[24];
                break;
            case R.raw.irregular__26:
                points = irregularCells[25];
                break;
            case R.raw.irregular__27:
                points = irregularCells[26];
                break;
            case R.raw.irregular__28:
                points = irregularCells[27];
                break;
            case R.raw.irregular__29:
                points = irregularCells[28];
                break;
            case R.raw.irregular__30:
                points = irregularCells[29];
                break;
        }
        return points;
    }

    /**
     * Parallel to getIrregularCells: the same thirty ids map to the same indices, so irregular__N
     * yields irregularPolygons[N - 1] and the polygon count equals that call's row length. Other
     * ids give null. The vertices come back with no repeated first point. For example,
     * irregular__16 gives four triangles that all meet at {239, 299}.
     */
    public static float[][][] getIrregularPolygons(int tag) {
        float[][][] points = null;
        switch (tag) {
            case R.raw.irregular__01:
                points = irregularPolygons[0];
                break;
            case R.raw.irregular__02:
                points = irregularPolygons[1];
                break;
            case R.raw.irregular__03:
                points = irregularPolygons[2];
                break;
            case R.raw.irregular__04:
                points = irregularPolygons[3];
                break;
            case R.raw.irregular__05:
                points = irregularPolygons[4];
                break;
            case R.raw.irregular__06:
                points = irregularPolygons[5];
                break;
            case R.raw.irregular__07:
                points = irregularPolygons[6];
                break;
            case R.raw.irregular__08:
                points = irregularPolygons[7];
                break;
            case R.raw.irregular__09:
                points = irregularPolygons[8];
                break;
            case R.raw.irregular__10:
                points = irregularPolygons[9];
                break;

            case R.raw.irregular__11:
                points = irregularPolygons[10];
                break;
            case R.raw.irregular__12:
                points = irregularPolygons[11];
                break;
            case R.raw.irregular__13:
                points = irregularPolygons[12];
                break;
            case R.raw.irregular__14:
                points = irregularPolygons[13];
                break;
            case R.raw.irregular__15:
                points = irregularPolygons[14];
                break;
            case R.raw.irregular__16:
                points = irregularPolygons[15];
                break;
            case R.raw.irregular__17:
                points = irregularPolygons[16];
                break;
            case R.raw.irregular__18:
                points = irregularPolygons[17];
                break;
            case R.raw.irregular__19:
                points = irregularPolygons[18];
                break;
            case R.raw.irregular__20:
                points = irregularPolygons[19];
                break;

            case R.raw.irregular__21:
                points = irregularPolygons[20];
                break;
            case R.raw.irregular__22:
                points = irregularPolygons[21];
                break;
            case R.raw.irregular__23:
                points = irregularPolygons[22];
                break;
            case R.raw.irregular__24:
                points = irregularPolygons[23];
                break;
            case R.raw.irregular__25:
                points = irregularPolygons[24];
                break;
            case R.raw.irregular__26:
                points = irregularPolygons[25];
                break;
            case R.raw.irregular__27:
                points = irregularPolygons[26];
                break;
            case R.raw.irregular__28:
                points = irregularPolygons[27];
                break;
            case R.raw.irregular__29:
                points = irregularPolygons[28];
                break;
            case R.raw.irregular__30:
                points = irregularPolygons[29];
                break;
        }
        return points;
    }

    /**
     * Maps grid_N from gridIcons to gridCells[N - 1] for N from 1 to 10, and null otherwise. It
     * accepts the same ids as getGridPolygons, and each row's length equals that call's polygon
     * count. For example, grid_7 returns gridCells[6] with five entries, and
     * getGridPolygons(grid_7) returns five polygons.
     */
    public static float[][] getGridCells(int tag) {
        float[][] points = null;
        switch (tag) {
            case R.drawable.grid_1:
                points = gridCells[0];
                break;
            case R.drawable.grid_2:
                points = gridCells[1];
                break;
            case R.drawable.grid_3:
                points = gridCells[2];
                break;
            case R.drawable.grid_4:
                points = gridCells[3];
                break;
            case R.drawable.grid_5:
                points = gridCells[4];
                break;
            case R.drawable.grid_6:
                points = gridCells[5];
                break;
            case R.drawable.grid_7:
                points = gridCells[6];
                break;
            case R.drawable.grid_8:
                points = gridCells[7];
                break;
            case R.drawable.grid_9:
                points = gridCells[8];
                break;
            case R.drawable.grid_10:
                points = gridCells[9];
                break;
        }
        return points;
    }

    /**
     * Accepts only the twelve thumbGridIds values and returns thumbGridRects at the same index, or
     * null for anything else. The row length is the number of photos in the chosen layout. For
     * example, thumb_grid_6_photo_1 gives thumbGridRects[9], six entries running from {104, 245,
     * 0, 0} to {174, 366, 0, 0}.
     */
    public static float[][] getThumbGridRects(int tag) {
        float[][] points = null;
        switch (tag) {
            case R.drawable.thumb_grid_3_photo_1_normal:
                points = thumbGridRects[0];
                break;
            case R.drawable.thumb_grid_3_photo_2_normal:
                points = thumbGridRects[1];
                break;
            case R.drawable.thumb_grid_3_photo_3_normal:
                points = thumbGridRects[2];
                break;
            case R.drawable.thumb_grid_4_photo_1_normal:
                points = thumbGridRects[3];
                break;
            case R.drawable.thumb_grid_4_photo_2_normal:
                points = thumbGridRects[4];
                break;
            case R.drawable.thumb_grid_4_photo_3_normal:
                points = thumbGridRects[5];
                break;
            case R.drawable.thumb_grid_5_photo_1_normal:
                points = thumbGridRects[6];
                break;
            case R.drawable.thumb_grid_5_photo_2_normal:
                points = thumbGridRects[7];
                break;
            case R.drawable.thumb_grid_5_photo_3_normal:
                points = thumbGridRects[8];
                break;
            case R.drawable.thumb_grid_6_photo_1_normal:
                points = thumbGridRects[9];
                break;
            case R.drawable.thumb_grid_6_photo_2_normal:
                points = thumbGridRects[10];
                break;
            case R.drawable.thumb_grid_6_photo_3_normal:
                points = thumbGridRects[11];
                break;
        }
        return points;
    }

    /** The add-button points of a PIP frame (a thumbGridIds id): its getThumbGridRects row. */
    public static float[][] getAddButtonPositions(int tag) {
        // Returns the very array getThumbGridRects returns, so both methods hand out the same
        // object for a tag and a change made through one is seen through the other; unknown tags
        // give null here too.
        return getThumbGridRects(tag);
    }

    /**
     * Covers all thirty gridTemplateIds values in five blocks of six, each block served by its own
     * table from twoPhotoRects to sixPhotoRects, with row N - 1 for ..._photo_N. An id outside
     * gridTemplateIds returns null, including thumbGridIds and gridRawIds values. The result is
     * the table row itself. Its length is the block's photo count, from two to six cells of four
     * floats.
     */
    public static float[][] getTemplateRects(int tag) {
        float[][] points = null;
        switch (tag) {
            case R.raw.gridtemplate_two_photo_1:
                points = twoPhotoRects[0];
                break;
            case R.raw.gridtemplate_two_photo_2:
                points = twoPhotoRects[1];
                break;
            case R.raw.gridtemplate_two_photo_3:
                points = twoPhotoRects[2];
                break;
            case R.raw.gridtemplate_two_photo_4:
                points = twoPhotoRects[3];
                break;
            case R.raw.gridtemplate_two_photo_5:
                points = twoPhotoRects[4];
                break;
            case R.raw.gridtemplate_two_photo_6:
                points = twoPhotoRects[5];
                break;

            // Second block: gridTemplateIds[6..11] land here, and the index minus 6 gives the
            // threePhotoRects row.
            case R.raw.gridtemplate_three_photo_1:
                points = threePhotoRects[0];
                break;
            case R.raw.gridtemplate_three_photo_2:
                points = threePhotoRects[1];
                break;
            case R.raw.gridtemplate_three_photo_3:
                points = threePhotoRects[2];
                break;
            case R.raw.gridtemplate_three_photo_4:
                points = threePhotoRects[3];
                break;
            case R.raw.gridtemplate_three_photo_5:
                points = threePhotoRects[4];
                break;
            case R.raw.gridtemplate_three_photo_6:
                points = threePhotoRects[5];
                break;

            // gridTemplateIds[12..17] land here, and the index minus 12 picks the fourPhotoRects
            // row; for example, gridTemplateIds[14] gives fourPhotoRects[2].
            case R.raw.gridtemplate_four_photo_1:
                points = fourPhotoRects[0];
                break;
            case R.raw.gridtemplate_four_photo_2:
                points = fourPhotoRects[1];
                break;
            case R.raw.gridtemplate_four_photo_3:
                points = fourPhotoRects[2];
                break;
            case R.raw.gridtemplate_four_photo_4:
                points = fourPhotoRects[3];
                break;
            case R.raw.gridtemplate_four_photo_5:
                points = fourPhotoRects[4];
                break;
            case R.raw.gridtemplate_four_photo_6:
                points = fourPhotoRects[5];
                break;

            // gridTemplateIds[18..23] land here, and the index minus 18 picks the fivePhotoRects
            // row.
            case R.raw.gridtemplate_five_photo_1:
                points = fivePhotoRects[0];
                break;
            case R.raw.gridtemplate_five_photo_2:
                points = fivePhotoRects[1];
                break;
            case R.raw.gridtemplate_five_photo_3:
                points = fivePhotoRects[2];
                break;
            case R.raw.gridtemplate_five_photo_4:
                points = fivePhotoRects[3];
                break;
            case R.raw.gridtemplate_five_photo_5:
                points = fivePhotoRects[4];
                break;
            case R.raw.gridtemplate_five_photo_6:
                points = fivePhotoRects[5];
                break;

            // gridTemplateIds[24..29] land here, and the index minus 24 picks the sixPhotoRects
            // row; the last case, six_photo_6, returns sixPhotoRects[5].
            case R.raw.gridtemplate_six_photo_1:
                points = sixPhotoRects[0];
                break;
            case R.raw.gridtemplate_six_photo_2:
                points = sixPhotoRects[1];
                break;
            case R.raw.gridtemplate_six_photo_3:
                points = sixPhotoRects[2];
                break;
            case R.raw.gridtemplate_six_photo_4:
                points = sixPhotoRects[3];
                break;
            case R.raw.gridtemplate_six_photo_5:
                points = sixPhotoRects[4];
                break;
            case R.raw.gridtemplate_six_photo_6:
                points = sixPhotoRects[5];
                break;
        }
        return points;
    }

    /**
     * The only way to build an instance, since the constructor is private. Each call makes a new
     * object and recomputes both paths from the given Context. Nothing is cached, and the static
     * tables are unaffected.
     */
    public static GridTemplates create(Context context) {
        return new GridTemplates(context);
    }

    /**
     * Reads context.getExternalFilesDir(DIRECTORY_PICTURES) twice, once per field. Concatenating
     * the returned File with a String uses the File's string form, its path, so both fields are
     * plain path strings with literal suffixes appended.
     */
    private GridTemplates(Context context) {
        // Joins with a literal / where thumbnailDir uses File.separator; on Android the two are
        // the same character, so the paths use one separator style.
        cacheDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/examplestudio/collagephoto" + "/cache" + "/";
        effectsDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/" + "Effects";
    }
}
