/*
 * Holds five constant arrays of attribute resource ids, grouped by the names of their fields;
 * attrsMargin repeats the first id of attrsBase. Each array is in ascending order, which Android's
 * styled-attribute lookup expects. That lookup returns values by array index, so new ids must keep
 * the sort, and inserting an entry moves every later index.
 */
package app.attributes;

public final class StyleableIds {
    public static final int[] attrsBase = {
            16843173,
            16843551,
            16844359,
            2130968627,
            2130969165
    };

    public static final int[] attrsSpacing = {
            2130969054,
            2130969055,
            2130969056,
            2130969057,
            2130969058,
            2130969059,
            2130969060
    };

    public static final int[] attrsLayout = {
            16844082,
            16844083,
            16844095,
            16844143,
            16844144,
            2130969052,
            2130969061,
            2130969062,
            2130969063,
            2130969743
    };

    public static final int[] attrsTextAppearance = {
            16843165,
            16843166,
            16843169,
            16843170,
            16843171,
            16843172,
            16843265,
            16843275,
            16844048,
            16844049,
            16844050,
            16844051
    };

    public static final int[] attrsMargin = {
            16843173,
            16844052
    };
}
