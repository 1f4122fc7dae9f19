/*
 * Fills one brand-recommendation row of a RecyclerView. The top is a header card with the brand's
 * background, logo, name, tag, coupon and discount lines and sale count; below it is a paged
 * banner of hot-push goods. bind stores the item, copies its BrandListItemData into brandData,
 * then runs bindBrandInfo and bindHotPush, which both read that shared field. bindHotPush sizes
 * the banner, splits the goods with a group size of 3 and hands the groups to setupBanner, which
 * uses one page per group. When there is more than one page, setupBanner builds dots through
 * buildIndicators and keeps them in step through updateIndicator. Tapping the header opens the
 * brand's jump target, and tapping a good opens its detail page.
 */
package com.calnovex.shoppingguide.page.brand.adapter.vh;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.dataoke.shoppingguide.app807218.R;
import com.calnovex.shoppingguide.model.IntentGoodsDetailBean;
import com.calnovex.shoppingguide.page.brand.bean.BrandHotPushBean;
import com.calnovex.shoppingguide.page.brand.bean.BrandListItemData;
import com.calnovex.shoppingguide.page.brand.item.BrandListItem;
import com.calnovex.shoppingguide.ui.widget.pic.UImageView;
import com.calnovex.shoppingguide.util.collection.split.ListSplitUtil;
import com.calnovex.shoppingguide.util.common.DensityUtil;
import com.calnovex.shoppingguide.util.log.LogUtil;
import com.calnovex.shoppingguide.util.intent.GoodsDetailIntent;
import com.calnovex.shoppingguide.util.intent.global.GlobalIntent;
import com.calnovex.shoppingguide.util.number.NumberUtil;
import com.calnovex.shoppingguide.util.picload.PicLoader;
import com.calnovex.shoppingguide.util.picload.glide.GlideCornerTransform;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance is reused for many rows as the RecyclerView recycles it. Each bind with brand data
 * rewrites the header views and the click listener from the new data.
 */
public final class BrandItemRecommendVH extends RecyclerView.ViewHolder {

    /*RecyclerView Item 属性*/
    private BrandListItem item;

    /*上下文*/
    private Context context;
    /**
     * The Activity itself is kept for navigation, both the brand jump and the goods detail page.
     * context holds the application context, which is used for image loading and for creating dot
     * views.
     */
    private Activity activity;

    /*布局控件*/
    @Bind(R.id.linear_brand_modules_recommend_base)
    LinearLayout linear_brand_modules_recommend_base;
    @Bind(R.id.linear_brand_recommend_info_base)
    LinearLayout linear_brand_recommend_info_base;
    @Bind(R.id.img_brand_recommend_info_bac)
    ImageView img_brand_recommend_info_bac;
    @Bind(R.id.linear_brand_recommend_title_base)
    LinearLayout linear_brand_recommend_title_base;
    @Bind(R.id.img_brand_recommend_icon)
    UImageView img_brand_recommend_icon;
    @Bind(R.id.tv_brand_recommend_title)
    TextView tv_brand_recommend_title;
    @Bind(R.id.linear_brand_recommend_tag_bac)
    LinearLayout linear_brand_recommend_tag_bac;
    @Bind(R.id.tv_brand_recommend_tag_name)
    TextView tv_brand_recommend_tag_name;
    @Bind(R.id.tv_brand_recommend_left_words)
    TextView tv_brand_recommend_left_words;
    @Bind(R.id.tv_brand_recommend_right_words)
    TextView tv_brand_recommend_right_words;
    @Bind(R.id.tv_brand_recommend_sale_num)
    TextView tv_brand_recommend_sale_num;
    @Bind(R.id.linear_brand_recommend_goods_rec_base)
    LinearLayout linear_brand_recommend_goods_rec_base;
    @Bind(R.id.banner_brand_recommend_goods)
    ConvenientBanner banner_brand_recommend_goods;
    @Bind(R.id.linear_brand_banner_indicator_base)
    LinearLayout linear_brand_banner_indicator_base;

    /*品牌信息*/
    private BrandListItemData brandData;
    /**
     * Copied from brandData in bindBrandInfo and shown as the header title.
     */
    private String brandName;

    /*Banner 热推商品*/
    private List<BrandHotPushBean> hotPushList;
    /**
     * hotPushList split into page groups. Its size decides whether dots and looping are enabled,
     * and updateIndicator uses it to map page positions to dots.
     */
    private List<List<BrandHotPushBean>> hotPushGroups;
    /**
     * Drawable ids for an unselected and a selected dot; buildIndicators sets them and
     * updateIndicator reads them.
     */
    private int dotNormalRes;
    private int dotSelectedRes;
    /**
     * Holds one dot per page group, in page order, so index i is the dot for group i. The
     * constructor creates it empty, and buildIndicators replaces it whenever the dots are rebuilt.
     */
    private List<View> dotViews;

    /*是否显示卖点*/
    private boolean showSellPoint = true;
    /*索引*/
    private int position;

    /**
     * itemView must contain every id the generated binder looks up, and ButterKnife.bind runs
     * first so the views exist before anything else touches them. Because context is the
     * application context, Glide loads made with it follow the application's lifecycle rather than
     * the activity's.
     */
    public BrandItemRecommendVH(View itemView, Activity activity) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.context = activity.getApplicationContext();
        this.activity = activity;
        dotViews = new ArrayList<>();
    }


    /**
     * 填充品牌专辑榜单头部数据
     */
    private void bindBrandInfo() {
        // With no brand data, the header views and the click listener are left as they were.
        if (brandData != null) {
            /*品牌专辑名称*/
            brandName = brandData.getBrandName();
            /*背景图片*/
            String bacPic = brandData.getBackgroundImg();
            if (!TextUtils.isEmpty(bacPic)) {

                // Only the top corners of the background are rounded. An empty URL clears the picture.
                Glide.with(context).load(bacPic).asBitmap().transform(
                        new Transformation[]{
                                new GlideCornerTransform(context, 10, 0, GlideCornerTransform.CornerPosition.TOP)})
                        .listener(new RequestListener<String, Bitmap>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                                LogUtil.log("BrandItemRecommendVH---->" + Log.getStackTraceString(e));
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap bitmap, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                return false;
                            }
                        }).into(img_brand_recommend_info_bac);
            } else {
                Glide.clear(img_brand_recommend_info_bac);
            }

            /*品牌 Icon*/
            String iconPic = brandData.getBrandLogo();
            if (!TextUtils.isEmpty(iconPic)) {
                // The radius is set on the UImageView before PicLoader starts the load. An empty
                // logo URL instead clears any earlier load from this reused view.
                img_brand_recommend_icon.setAllRadius(DensityUtil.dip2px(2.0));
                PicLoader.loadImage(context, iconPic, img_brand_recommend_icon);
            } else {
                Glide.clear(img_brand_recommend_icon);
            }

            /*品牌 名称*/
            tv_brand_recommend_title.setText(brandName);

            /*品牌标签*/
            String tag = brandData.getLabel();
            if (TextUtils.isEmpty(tag)) {
                // INVISIBLE rather than GONE keeps the tag's space in the layout, so neighbouring
                // views keep their place whether or not a tag is present.
                linear_brand_recommend_tag_bac.setVisibility(View.INVISIBLE);
            } else {
                linear_brand_recommend_tag_bac.setVisibility(View.VISIBLE);
                tv_brand_recommend_tag_name.setText(tag);
            }

            /*领券最高立减*/
            String leftWords = "领券最高立减" + NumberUtil.formatNumber("" + brandData.getMaxQuanJia());
            // The value is first turned into a string with "" +, so NumberUtil.formatNumber
            // receives the string form of whatever getMaxQuanJia returns.
            tv_brand_recommend_left_words.setText(leftWords);

            /*单品低至*/
            String rightWords = "单品低至" + NumberUtil.formatNumber("" + brandData.getDiscount()) + "折";
            tv_brand_recommend_right_words.setText(rightWords);

            /*品牌 销量*/
            String sale = "已售" + NumberUtil.formatNumber(NumberUtil.formatSaleCount(brandData.getRecentSale())) + "件";
            // The recent sale count goes through formatSaleCount first, and that result through
            // formatNumber, before the surrounding text is added.
            tv_brand_recommend_sale_num.setText(sale);

            /*品牌信息 点击跳转*/
            linear_brand_recommend_info_base.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is replaced on every bind. It reads the brandData field only
                    // when tapped, so a tap follows the data bound at that moment.
                    openBrandJump();
                }
            });
        }
    }

    /**
     * 品牌信息跳转
     */
    private void openBrandJump() {
        // Passes the brand's jump data, an empty second argument and the Activity to GlobalIntent.
        // brandData is non-null here because the listener is only installed inside bindBrandInfo's
        // null check.
        GlobalIntent.handleJump(brandData.getJump(), "", activity);
    }

    /**
     * 填充 Banner 热推商品
     */
    private void bindHotPush() {
        if (brandData != null) {
            hotPushList = brandData.getHotPush();
            // A null or empty hot-push list hides the banner and its dots.
            if (hotPushList != null && hotPushList.size() > 0) {
                linear_brand_recommend_goods_rec_base.setVisibility(View.VISIBLE);
                /*计算图片高度*/
                updateBannerHeight();
                // The group size 3 matches the division by 3 in updateBannerHeight, where each
                // picture takes a third of the usable width. If the split returns null or nothing,
                // setupBanner is skipped even though the section was already made visible.
                hotPushGroups = ListSplitUtil.split(hotPushList, 3);
                if (hotPushGroups != null && hotPushGroups.size() > 0) {
                    /*Banner 参数配置*/
                    setupBanner();
                }
            } else {
                linear_brand_recommend_goods_rec_base.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 计算图片高度
     */
    private void updateBannerHeight() {
        /*检查商品卖点*/
        showSellPoint = true;
        // Any good with an empty sellDear turns the flag off. The loop does not stop early, but
        // the result is the same.
        for (BrandHotPushBean g : hotPushList) {
            if (TextUtils.isEmpty(g.getSellDear())) {
                showSellPoint = false;
            }
        }
        /*所有热推商品都有卖点时才显示卖点*/
        if (showSellPoint) {
            // Goods are flagged only when every one of them has a sell point.
            for (BrandHotPushBean g : hotPushList) {
                g.setShowSellPoint(true);
            }
        }

        /*热推商品整体左边边框距离*/
        int leftDistance = DensityUtil.dip2px(10.0) * 2;
        /*热推两边控件反的边框距离*/
        int rightDistance = DensityUtil.dip2px(10.0) * 2;
        /*热推商品与商品之间被分割线分割的距离*/
        int splitDistance = DensityUtil.dip2px(5.0) * 2;

        /*屏幕宽度*/
        int screenWidth = DensityUtil.getScreenWidth();

        /*商品图片宽度*/
        int picWidth = (int) Math.round((screenWidth - leftDistance - rightDistance - splitDistance) / 3 + 0.5);

        /*布局参数*/
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        // Worked example on a 1080 px wide screen where dip2px(10.0) gives 30. The margins total
        // 60 + 60 + 30 = 150. Integer division gives (1080 - 150) / 3 = 310, and Math.round(310.5)
        // gives 311. Because the quotient is already whole, the + 0.5 always adds exactly one. The
        // height is then 311 + 186 = 497 with sell points, or 311 + 141 = 452 without.
        if (showSellPoint) {
            params.height = picWidth + DensityUtil.dip2px(62.0);
        } else {
            params.height = picWidth + DensityUtil.dip2px(47.0);
        }
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        // New params replace the banner's old ones on each call. The width stays MATCH_PARENT, and
        // only the height depends on the screen width and on showSellPoint.
        banner_brand_recommend_goods.setLayoutParams(params);
    }

    /**
     * @Description:布置Banner
     */
    private void setupBanner() {
        /*不可点击*/
        banner_brand_recommend_goods.setClickable(false);
        /*先置为非轮播状态*/
        banner_brand_recommend_goods.stopTurning();
        // Turning is stopped and looping switched off first, so a reused banner starts from a
        // known state before the page count decides whether it loops.
        banner_brand_recommend_goods.setCanLoop(false);

        // With more than one group, dots are built, the bottom padding drops to 7 dp and looping
        // is enabled. With one group, there are no dots, the padding is 10 dp and the banner does
        // not loop.
        if (hotPushGroups.size() > 1) {
            /*构建 Banner 点*/
            buildIndicators();

            /*设置商品距离底部Banner点的距离(多个热推)*/
            setGoodsPadding(true);

            linear_brand_banner_indicator_base.setVisibility(View.VISIBLE);
            banner_brand_recommend_goods.setCanLoop(true);
        } else {
            /*设置商品距离底部边距离(单个热推)*/
            setGoodsPadding(false);

            linear_brand_banner_indicator_base.setVisibility(View.GONE);
            banner_brand_recommend_goods.setCanLoop(false);
        }

        /*监听翻页*/
        banner_brand_recommend_goods.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                /*更新 Indicator*/
                updateIndicator(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        /*设置页面与点击事件*/
        banner_brand_recommend_goods.setPages(new com.bigkoo.convenientbanner.holder.CBViewHolderCreator() {
            @Override
            public Object createHolder() {
                BrandHotPushBannerHolder holder = new BrandHotPushBannerHolder();
                holder.setOnItemClickListener(new BrandHotPushBannerHolder.OnItemClickListener() {
                    @Override
                    public void onItemClick(View v, BrandHotPushBean data) {
                        /*跳转商品详情*/
                        IntentGoodsDetailBean goodsBean = new IntentGoodsDetailBean();
                        // The id is passed as a string, and the good's picture and title go into
                        // the same bean with it.
                        goodsBean.setId("" + data.getId());
                        goodsBean.setImage(data.getPic());
                        goodsBean.setGoodsName(data.getDtitle());
                        GoodsDetailIntent.startGoodsDetail(activity,goodsBean);
                    }
                });
                return holder;
            }
        }, hotPushGroups);
    }

    /**
     * @Description:构建 Banner 点
     */
    private void buildIndicators() {
        // 点的背景资源
        dotNormalRes = R.drawable.shape_brand_banner_dot_n;
        dotSelectedRes = R.drawable.shape_brand_banner_dot_s;
        // dotViews is replaced so that its indices match the new groups, and the existing dots are
        // removed before new ones are added.
        dotViews = new ArrayList<>();
        try {
            linear_brand_banner_indicator_base.removeAllViews();
        } catch (Exception e) {
        }
        // Builds one dot per group. The first dot starts selected at 9 x 3 dp and the rest are 3 x
        // 3 dp, each with 2 dp margins on both sides; updateIndicator uses the same sizes.
        for (int i = 0; i < hotPushGroups.size(); i++) {
            View dotView = new View(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            layoutParams.leftMargin = DensityUtil.dip2px(2.0);
            layoutParams.rightMargin = DensityUtil.dip2px(2.0);
            if (i == 0) {
                // 默认选中第一个点
                dotView.setBackgroundResource(dotSelectedRes);
                layoutParams.height = DensityUtil.dip2px(3.0);
                layoutParams.width = DensityUtil.dip2px(9.0);


            } else {
                dotView.setBackgroundResource(dotNormalRes);
                layoutParams.height = DensityUtil.dip2px(3.0);
                layoutParams.width = DensityUtil.dip2px(3.0);
            }
            linear_brand_banner_indicator_base.addView(dotView, layoutParams);
            // Adding each dot to the layout and to dotViews in the same order keeps dot i paired
            // with group i.
            dotViews.add(dotView);
        }
    }

    /**
     * @Description:设置商品底边距
     */
    private void setGoodsPadding(boolean isMore) {
        // Left, top and right padding stay 10 dp. Only the bottom changes: 7 dp when dots are
        // shown, 10 dp without them.
        if (isMore) {
            /*两个及以上热推商品*/
            linear_brand_recommend_goods_rec_base.setPadding(DensityUtil.dip2px(10.0),
                    DensityUtil.dip2px(10.0), DensityUtil.dip2px(10.0), DensityUtil.dip2px(7.0));

        } else {
            /*只有一个热推商品*/
            linear_brand_recommend_goods_rec_base.setPadding(DensityUtil.dip2px(10.0),
                    DensityUtil.dip2px(10.0), DensityUtil.dip2px(10.0), DensityUtil.dip2px(10.0));
        }
    }

    /**
     * @Description:更新Indicator 点
     */
    private void updateIndicator(int cur) {

        // Requires dotViews to hold at least as many dots as there are groups. cur % size maps the
        // reported page to a group, so with 3 groups, position 4 selects dot 1. Every dot gets
        // fresh layout params, which widens the selected dot to 9 dp and narrows all others back
        // to 3 dp.
        for (int i = 0; i < hotPushGroups.size(); i++) {
            if (cur % hotPushGroups.size() == i) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                layoutParams.leftMargin = DensityUtil.dip2px(2.0);
                layoutParams.rightMargin = DensityUtil.dip2px(2.0);
                layoutParams.height = DensityUtil.dip2px(3.0);
                layoutParams.width = DensityUtil.dip2px(9.0);
                dotViews.get(i).setLayoutParams(layoutParams);
                dotViews.get(i).setBackgroundResource(dotSelectedRes);
            } else {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                layoutParams.leftMargin = DensityUtil.dip2px(2.0);
                layoutParams.rightMargin = DensityUtil.dip2px(2.0);
                layoutParams.height = DensityUtil.dip2px(3.0);
                layoutParams.width = DensityUtil.dip2px(3.0);
                dotViews.get(i).setLayoutParams(layoutParams);
                dotViews.get(i).setBackgroundResource(dotNormalRes);
            }
        }
    }

    //------------------------------------------对外方法

    /**
     * 绑定数据
     */
    public void bind(BrandListItem item, int position) {

        /*请求品牌展示列表当前 Item 的 索引*/
        this.position = position;
        /*设置 Item 数据*/
        this.item = item;

        // brandData is replaced only when item is non-null; with a null item, the fill steps below
        // run on whatever brandData already holds. The header is filled before the banner, but the
        // two steps share only brandData and do not depend on each other.
        if (this.item != null) {
            brandData = this.item.getItemData();
        }

        /*填充品牌专辑榜单头部数据*/
        bindBrandInfo();
        /*填充 Banner 热推商品*/
        bindHotPush();
    }

}
