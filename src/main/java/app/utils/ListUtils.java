/*
 * One static helper; removeDuplicate builds a new list and leaves the argument as it was.
 */
package app.utils;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public class ListUtils {

    // 去重，保留首次出现的顺序
    public static ArrayList<String> removeDuplicate(ArrayList<String> list) {
        return new ArrayList<>(new LinkedHashSet<>(list));
    }
}
