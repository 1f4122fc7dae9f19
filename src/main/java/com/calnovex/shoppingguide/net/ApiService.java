package com.calnovex.shoppingguide.net;

import com.calnovex.shoppingguide.model.GoodsPage;
import com.calnovex.shoppingguide.page.index.category.bean.ResponseCategoryPro;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import rx.Observable;

public interface ApiService {
    @GET("api")
    Observable<ResponseCategoryPro> requestCategoryPro(@QueryMap Map<String, String> params);

    @GET("api")
    Observable<ApiResult<GoodsPage>> requestGoodsList(@QueryMap Map<String, String> params);

    @GET("api")
    Observable<ApiResult<com.calnovex.shoppingguide.page.index.home1.bean.HomeBean>> requestHome(@QueryMap Map<String, String> params);

    @GET("api")
    Observable<ApiResult<java.util.List<com.calnovex.shoppingguide.model.RushBuyRoundBean>>> requestDdqRounds(@QueryMap Map<String, String> params);

    @GET("api")
    Observable<ApiResult<com.calnovex.shoppingguide.page.index.nine.bean.NineData>> requestNineIndex(@QueryMap Map<String, String> params);

    @GET("api")
    Observable<ApiResult<com.calnovex.shoppingguide.page.index.personal.bean.PersonalInfo>> personalInfo(@QueryMap Map<String, String> params);

    @GET("api")
    Observable<ApiResult<com.calnovex.shoppingguide.page.index.personal.bean.PersonalTools>> personalTools(@QueryMap Map<String, String> params);

    @GET("api")
    Observable<ApiResult<java.util.List<com.calnovex.shoppingguide.page.point.bean.OrderTabBean>>> orderTabs(@QueryMap Map<String, String> params);

    @GET("api")
    Observable<ApiResult<java.util.List<com.calnovex.shoppingguide.page.point.bean.OrderBean>>> orders(@QueryMap Map<String, String> params);

    @GET("api")
    Observable<ApiResult<GoodsPage>> requestHomePick(@QueryMap Map<String, String> params);

    @GET("api")
    Observable<ApiResult<java.util.List<com.calnovex.shoppingguide.page.favorite.bean.FavoriteGoods>>> favoriteList(@QueryMap Map<String, String> params);

    @GET("api")
    Observable<ApiResult<Integer>> favoriteDelete(@QueryMap Map<String, String> params);

    @GET("api")
    Observable<ApiResult<com.calnovex.shoppingguide.page.brand.bean.BrandListResult>> brandList(@QueryMap Map<String, String> params);

    // more routes above
}
