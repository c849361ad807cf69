/*
 * Builds one ICU transliterator on the first call and reuses it after that; null input gives an
 * empty string.
 */
package app.util;

import android.icu.text.Transliterator;

/**
 * 汉字转拼音（不带声调、无空格），用于成员按首字母排序；非汉字原样保留。
 */
public class PinyinUtils {
    private static Transliterator transliterator;

    public static String toPinyin(String text) {
        if (text == null) return "";
        if (transliterator == null) {
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        // Han-Latin puts spaces between syllables, so they are removed here to join them.
        return transliterator.transliterate(text).replace(" ", "");
    }
}
