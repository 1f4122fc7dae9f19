/*
 * Parsed category response: a status and a list of level-1 categories, each with a banner, a jump
 * target and a list of sub-classes carrying names, icons and their own jump targets. It exposes
 * getters only.
 */
package com.calnovex.shoppingguide.page.index.category.bean;

import java.util.ArrayList;
import java.util.List;

public class ResponseCategoryPro {
    private int status;
    /**
     * Starts as an empty list, so a caller gets zero categories rather than null unless something
     * replaces it.
     */
    private List<DataBean> data = new ArrayList<>();

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String cid;
        private String name;
        private String banner;
        private int jump_type;
        private String jump_value;
        /**
         * Empty by default for the same reason, so a category without sub-classes iterates as
         * empty.
         */
        private List<SubClassBean> sub_class = new ArrayList<>();

        public String getCid() {
            return cid;
        }

        public String getName() {
            return name;
        }

        public String getBanner() {
            return banner;
        }

        public int getJump_type() {
            return jump_type;
        }

        public String getJump_value() {
            return jump_value;
        }

        public List<SubClassBean> getSub_class() {
            return sub_class;
        }

        public static class SubClassBean {
            private String name;
            private String icon;
            private int jump_type;
            private String jump_value;

            public String getName() {
                return name;
            }

            public String getIcon() {
                return icon;
            }

            public int getJump_type() {
                return jump_type;
            }

            public String getJump_value() {
                return jump_value;
            }
        }
    }
}
