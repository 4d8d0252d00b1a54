/*
 * Creates a new Retrofit client and ApiService proxy on every call. Callers such as
 * NewPostivePayRequestActivity call it once in init and keep the result.
 */
package com.pelnevia.khattri.bnkbiz.Network;

import android.content.Context;

import com.pelnevia.khattri.bnkbiz.Constant.constant;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the ApiService on constant.BASE_URL, read at each call, with Gson bodies and RxJava 2
 * Singles.
 */
public class APICALL {

    public static ApiService getApiInstance(Context context) {
        // No shared instance is kept, so each call pays the full builder cost.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(constant.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        return retrofit.create(ApiService.class);
    }
}
