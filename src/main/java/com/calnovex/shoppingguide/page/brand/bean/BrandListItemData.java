/*
 * One brand from the brand list reply, filled by Gson: names, images, numeric deal figures, a
 * JumpBean target and the hot-push goods.
 */
package com.calnovex.shoppingguide.page.brand.bean;

import com.calnovex.shoppingguide.model.JumpBean;
import com.calnovex.shoppingguide.net.ApiFactory;

import java.util.List;

public class BrandListItemData {
    private String brandName;
    private String backgroundImg;
    private String brandLogo;
    private String label;
    private double maxQuanJia;
    private double discount;
    private long recentSale;
    private JumpBean jump;
    /**
     * Holds the same element type that BrandHotPushBannerHolder renders as cards.
     */
    private List<BrandHotPushBean> hotPush;

    public String getBrandName() {
        return brandName;
    }

    public String getBackgroundImg() {
        // Only the background image goes through ApiFactory.picUrl, so a relative path gets the
        // base prepended. The logo is returned as received.
        return ApiFactory.picUrl(backgroundImg);
    }

    public String getBrandLogo() {
        return brandLogo;
    }

    public String getLabel() {
        return label;
    }

    public double getMaxQuanJia() {
        return maxQuanJia;
    }

    public double getDiscount() {
        return discount;
    }

    public long getRecentSale() {
        return recentSale;
    }

    public JumpBean getJump() {
        return jump;
    }

    public List<BrandHotPushBean> getHotPush() {
        return hotPush;
    }
}
