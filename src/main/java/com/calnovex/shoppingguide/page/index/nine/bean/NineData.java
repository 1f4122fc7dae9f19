/*
 * Holds the nine/index answer: navigation entries shown as an icon grid, and category entries that
 * each become one pager page keyed by their tag.
 */
package com.calnovex.shoppingguide.page.index.nine.bean;

import java.util.List;

public class NineData {
    private List<Entry> navigation;
    private List<Entry> categories;

    public List<Entry> getNavigation() {
        return navigation;
    }

    public List<Entry> getCategories() {
        return categories;
    }

    public static class Entry {
        private String icon, name, tag;

        public String getIcon() {
            return icon;
        }

        public String getName() {
            return name;
        }

        public String getTag() {
            return tag;
        }
    }
}
