package com.branobex.brocode.network;

import android.os.Handler;
import android.os.Looper;

import com.branobex.brocode.BuildSetting;

import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the BrocodeService every screen uses.
 */
public class ServiceFactory {

    /**
     * Every request carries uuid in the "uuid" header. The base URL is BuildSetting.API_URL as it
     * is at this call, and callbacks run on the main thread.
     */
    public static BrocodeService getDefaultBrocodeService(final String uuid) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request().newBuilder()
                                .header("uuid", uuid)
                                .build();
                        return chain.proceed(request);
                    }
                })
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BuildSetting.API_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable runnable) {
                        new Handler(Looper.getMainLooper()).post(runnable);
                    }
                })
                .build();

        return retrofit.create(BrocodeService.class);
    }
}
