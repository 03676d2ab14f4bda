/*
 * Creates an ApiInterface proxy from the Retrofit client that RetrofitBuilder returns for
 * Constant.baseURL.
 */
package com.dalvomex.retrofit;

import com.dalvomex.utils.Constant;

public class ApiUtils {

    public ApiUtils() {}

    public static ApiInterface getApiCalling() {
        return RetrofitBuilder.getClient(Constant.baseURL).create(ApiInterface.class);
    }

}
