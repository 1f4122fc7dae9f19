/*
 * Retrofit interface whose methods all send a GET to the same "api" path, so only the query map
 * tells the endpoints apart. Each caller must put its route in the map and pass it through
 * RequestParams.build. Most methods wrap the payload in ApiResult. Each returns a cold RxJava
 * Observable, so no request goes out until something subscribes.
 */
package com.calnovex.shoppingguide.net;

import com.calnovex.shoppingguide.model.GoodsPage;
import com.calnovex.shoppingguide.model.RushBuyRoundBean;
import com.calnovex.shoppingguide.page.brand.bean.BrandListResult;
import com.calnovex.shoppingguide.page.favorite.bean.FavoriteGoods;
import com.calnovex.shoppingguide.page.index.category.bean.ResponseCategoryPro;
import com.calnovex.shoppingguide.page.index.home1.bean.HomeBean;
import com.calnovex.shoppingguide.page.index.nine.bean.NineData;
import com.calnovex.shoppingguide.page.index.personal.bean.PersonalInfo;
import com.calnovex.shoppingguide.page.index.personal.bean.PersonalTools;
import com.calnovex.shoppingguide.page.point.bean.OrderBean;
import com.calnovex.shoppingguide.page.point.bean.OrderTabBean;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import rx.Observable;

/**
 * The API: every request goes to "api" with its route under "r" (see RequestParams).
 */
public interface ApiService {
    /**
     * Unlike the rest, the body is parsed straight into ResponseCategoryPro, without the ApiResult
     * envelope.
     */
    @GET("api")
    Observable<ResponseCategoryPro> requestCategoryPro(@QueryMap Map<String, String> params);

    @GET("api")
    Observable<ApiResult<GoodsPage>> requestGoodsList(@QueryMap Map<String, String> params);

    @GET("api")
    Observable<ApiResult<HomeBean>> requestHome(@QueryMap Map<String, String> params);

    /**
     * The payload is a JSON array; Gson builds the list from the generic return type.
     */
    @GET("api")
    Observable<ApiResult<List<RushBuyRoundBean>>> requestDdqRounds(@QueryMap Map<String, String> params);

    @GET("api")
    Observable<ApiResult<NineData>> requestNineIndex(@QueryMap Map<String, String> params);

    @GET("api")
    Observable<ApiResult<PersonalInfo>> personalInfo(@QueryMap Map<String, String> params);

    @GET("api")
    Observable<ApiResult<PersonalTools>> personalTools(@QueryMap Map<String, String> params);

    @GET("api")
    Observable<ApiResult<List<OrderTabBean>>> orderTabs(@QueryMap Map<String, String> params);

    /**
     * The order list is a bare array inside the envelope, with no page wrapper like GoodsPage.
     */
    @GET("api")
    Observable<ApiResult<List<OrderBean>>> orders(@QueryMap Map<String, String> params);

    @GET("api")
    Observable<ApiResult<List<FavoriteGoods>>> favoriteList(@QueryMap Map<String, String> params);

    /**
     * The payload is a bare integer; FavoritePresenter checks only the status and ignores the
     * number.
     */
    @GET("api")
    Observable<ApiResult<Integer>> favoriteDelete(@QueryMap Map<String, String> params);

    /**
     * Used by BrandListActivity, which reads both the header texts and the brand list from this
     * one payload.
     */
    @GET("api")
    Observable<ApiResult<BrandListResult>> brandList(@QueryMap Map<String, String> params);
}
