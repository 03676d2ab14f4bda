/*
 * Retrofit endpoint definitions. Each method posts form-encoded fields to a path relative to the
 * client's base URL and returns the raw JSON body as a Gson JsonObject.
 */
package com.dalvomex.retrofit;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiInterface {

    /**
     * Paging is passed as string limit and offset fields, the same as in the other two calls.
     */
    @FormUrlEncoded
    @POST("getCategoryList")
    Call<JsonObject> getCategoryList(@Field("appId") String appId,
                                     @Field("limit") String limit,
                                     @Field("offset") String offset);

    @FormUrlEncoded
    @POST("getCategoryWallpaper")
    Call<JsonObject> getCategoryWallpaper(@Field("catId") String catId,
                                          @Field("limit") String limit,
                                          @Field("offset") String offset);

    /**
     * Takes the same fields as getCategoryWallpaper but posts them to a different path.
     */
    @FormUrlEncoded
    @POST("getTrendingWallpaper")
    Call<JsonObject> getTrendingWallpaper(@Field("catId") String catId,
                                          @Field("limit") String limit,
                                          @Field("offset") String offset);

}
