/*
 * Hot-push goods card data, filled by Gson from a brand's hotPush list.
 */
package com.calnovex.shoppingguide.page.brand.bean;

public class BrandHotPushBean {
    private String id;
    private String pic;
    private String dtitle;
    private double price;
    private String sellDear;
    /**
     * Gson skips transient fields, so this flag is never read from or written to JSON. It is false
     * until setShowSellPoint sets it.
     */
    private transient boolean showSellPoint;

    public String getId() {
        return id;
    }

    public String getPic() {
        return pic;
    }

    public String getDtitle() {
        return dtitle;
    }

    public double getPrice() {
        return price;
    }

    public String getSellDear() {
        return sellDear;
    }

    public boolean isShowSellPoint() {
        return showSellPoint;
    }

    public void setShowSellPoint(boolean showSellPoint) {
        this.showSellPoint = showSellPoint;
    }
}
