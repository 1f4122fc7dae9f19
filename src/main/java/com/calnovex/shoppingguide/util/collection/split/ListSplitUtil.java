/*
 * Cuts a list into consecutive groups of the given size and copies each group, so the groups do
 * not depend on the source. For example, 5 items with size 2 give groups of 2, 2 and 1, and an
 * empty list gives no groups.
 */
package com.calnovex.shoppingguide.util.collection.split;

import java.util.ArrayList;
import java.util.List;

public class ListSplitUtil {
    public static <T> List<List<T>> split(List<T> list, int size) {
        List<List<T>> groups = new ArrayList<>();
        for (int i = 0; i < list.size(); i += size) {
            groups.add(new ArrayList<>(list.subList(i, Math.min(i + size, list.size()))));
        }
        return groups;
    }
}
