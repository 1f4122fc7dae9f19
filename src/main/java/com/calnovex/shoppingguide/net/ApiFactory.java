/*
 * Builds the Retrofit service and resolves picture paths. Both read the api.base.url system
 * property, so setting it once moves every request and every relative image to the same host.
 */
package com.calnovex.shoppingguide.net;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the API service. The system property "api.base.url" replaces the given base URL, so that a
 * run reaches the stand-in server.
 */
public class ApiFactory {

    /**
     * Builds a new Retrofit instance on every call, with Gson parsing and Observable return types.
     * Retrofit rejects a base URL that does not end in a slash.
     */
    public static ApiService create(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("api.base.url", baseUrl))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build().create(ApiService.class);
    }

    public static String picUrl(String pic) {
        // Null, empty and http-prefixed values (https included) pass through unchanged. Anything
        // else is appended to the base, e.g. "img/a.jpg" becomes base + "img/a.jpg".
        return pic == null || pic.isEmpty() || pic.startsWith("http") ? pic : System.getProperty("api.base.url", "http://mapi.example/") + pic;
    }
}
