/*
 * Model of the home reply, read only through getters. HomeDataHolder picks the search hint from
 * hot_words, builds one tab per Page, shows FloatAd when present and combines signed with the
 * login check.
 */
package com.calnovex.shoppingguide.page.index.home1.bean;

import com.calnovex.shoppingguide.model.JumpBean;
import com.calnovex.shoppingguide.model.db.Goods_Search_Hot_New;

import java.util.List;

public class HomeBean {
    private List<Goods_Search_Hot_New> hot_words;
    private List<Page> pages;
    private FloatAd float_ad;
    private boolean signed;

    public List<Goods_Search_Hot_New> getHot_words() {
        return hot_words;
    }

    public List<Page> getPages() {
        return pages;
    }

    public FloatAd getFloat_ad() {
        return float_ad;
    }

    public boolean isSigned() {
        return signed;
    }

    /**
     * The first page becomes the pick tab; every later id must parse as an int.
     */
    public static class Page {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    public static class FloatAd {
        private String pic;
        private JumpBean jump;

        public String getPic() {
            return pic;
        }

        public JumpBean getJump() {
            return jump;
        }
    }
}
