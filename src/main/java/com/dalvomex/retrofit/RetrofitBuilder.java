/*
 * Builds a new Retrofit instance on each call, with an OkHttp client whose interceptor adds a
 * header to each request, Gson for request and response bodies, and callbacks run on the main
 * thread.
 */
package com.dalvomex.retrofit;

import android.os.Handler;
import android.os.Looper;

import com.dalvomex.utils.Constant;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitBuilder {

    public static Retrofit getClient(String baseUrl) {
        // every request carries the api credential
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // header replaces any Authorization value the request already had rather than
                // adding a second one.
                return chain.proceed(chain.request().newBuilder().header("Authorization", Constant.credentials).build());
            }
        }).build();

        // Retrofit rejects a baseUrl whose path does not end in a slash.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                // answers are handed to the screens on the main thread
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
