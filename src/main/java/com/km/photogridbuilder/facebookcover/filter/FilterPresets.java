/*
 * Holds static lookup tables for the photo filters. filterTypes lists each FilterType constant in
 * declaration order. filterLabels holds the matching name strings at the same indices. One
 * FilterProcessor and two lists are shared through static fields. All 68 entries line up across
 * the enum and both arrays, so an index picked from either array names the same filter in the
 * other and equals that constant's ordinal.
 */
package com.km.photogridbuilder.facebookcover.filter;

import java.util.ArrayList;

import effects.FilterProcessor;

public class FilterPresets {
    /**
     * Index i holds the constant whose ordinal is i. For example, index 12 is Adjust, 13 is
     * Slumber and 29 is DXeffect1. Adding or moving a filter means changing the enum, this array
     * and filterLabels at the same position.
     */
    public static final FilterType[] filterTypes = new FilterType[]{
           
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
            FilterType.DXeffect39,

    };
    /**
     * One processor instance is created when the class loads and is shared by every caller in the
     * process.
     */
    public static FilterProcessor processor = new FilterProcessor();
    /**
     * A raw ArrayList is assigned to a String-typed field, so the compiler checks no element types
     * at creation. Being static, its contents outlive any single screen.
     */
    public static ArrayList<String> selectedNames = new ArrayList();

    /**
     * The enum declares 68 constants: 12 basic adjustments, Adjust, 15 named looks, Toster and
     * DXeffect1 to DXeffect39. Reordering them changes their ordinals and breaks the alignment
     * with both arrays.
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
        Sepia2,
        Pop1,
        Pop2,
        RedScale,
        Anna1,
        Anna2,
        EarlyBird2,
        Gray,

        Toster,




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
        DXeffect39,

    }

    /**
     * These are fixed literal strings rather than resources, and each one equals the name() of the
     * constant at the same index in filterTypes. For example, index 28 is "Toster" and index 67 is
     * "DXeffect39".
     */
    public static String[] filterLabels = new String[]{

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
            "DXeffect39",

    };

    /**
     * This list holds untyped objects and is static, so it is shared across the app. It starts
     * empty, created in the static block below when the class loads.
     */
    public static ArrayList<Object> extras;

    static {
        extras = new ArrayList();
    }
}
