/*
 * Builds Retrofit clients for ApiInterface that share the base URL, the
 * RxErrorHandlingCallAdapterFactory call adapter and a Gson converter, and differ in how requests
 * are authorised and which Gson adapters are registered. getApiInterface relies on
 * TokenAuthenticator to answer 401 responses, while the three token factories add a fixed Bearer
 * header to every request through an interceptor. Only the chart and power variants register the
 * custom ChartAnalytic and Analytic deserializers. Each call builds a new OkHttpClient and
 * Retrofit instance.
 */
package com.elmelix.model.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.elmelix.model.data.Analytic;
import com.elmelix.model.data.ChartAnalytic;
import com.elmelix.utils.RxErrorHandlingCallAdapterFactory;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiModule {
    /**
     * Retrofit requires the base URL to end with "/". The system property elmelix.api.url points
     * it elsewhere.
     */
    private static final String BASE_URL = System.getProperty("elmelix.api.url", "https://api.smartplug.example/");

    /**
     * OkHttp calls TokenAuthenticator when a response is 401 and retries with whatever request it
     * returns; only this client has it.
     */
    private static OkHttpClient okClient() {
        return new OkHttpClient.Builder()
                .authenticator(new TokenAuthenticator())
                .build();
    }

    public static ApiInterface getApiInterface(){
        Retrofit.Builder builder =
                new Retrofit.Builder()
                        .baseUrl(BASE_URL)
                        .addConverterFactory(GsonConverterFactory.create(new Gson()))
                        .addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.create());

        Retrofit retrofit = builder.client(okClient()).build();
        // create returns a proxy that turns each ApiInterface method call into a request on this
        // Retrofit instance.
        return retrofit.create(ApiInterface.class);
    }

    /**
     * The token is captured by the interceptor lambda and sent unchanged on each request; with no
     * authenticator on this client, a 401 goes straight back to the caller.
     */
    public static ApiInterface getApiTokenInterface(String token){
        OkHttpClient okClient = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    Request original = chain.request();
                    // header() replaces any Authorization header already set, so a token of "abc"
                    // yields exactly one header, "Bearer abc"; method() keeps the original verb
                    // and body.
                    Request.Builder requestBuilder = original.newBuilder()
                            .header("Authorization", "Bearer " + token)
                            .method(original.method(), original.body());
                    Request request = requestBuilder.build();
                    return chain.proceed(request);
                })
                .build();
        Retrofit.Builder builder =
                new Retrofit.Builder()
                        .baseUrl(BASE_URL)
                        .addConverterFactory(GsonConverterFactory.create(new Gson()))
                        .addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.create());

        Retrofit retrofit = builder.client(okClient).build();
        return retrofit.create(ApiInterface.class);
    }

    public static ApiInterface getApiTokenInterfaceForChartAnalytic(String token){
        OkHttpClient okClient = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    Request original = chain.request();
                    Request.Builder requestBuilder = original.newBuilder()
                            .header("Authorization", "Bearer " + token)
                            .method(original.method(), original.body());
                    Request request = requestBuilder.build();
                    return chain.proceed(request);
                })
                .build();
        Retrofit.Builder builder =
                new Retrofit.Builder()
                        .baseUrl(BASE_URL)
                        .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().registerTypeAdapter(ChartAnalytic.class, new ChartAnalyticDeserializer()).create()))
                        .addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.create());

        Retrofit retrofit = builder.client(okClient).build();
        return retrofit.create(ApiInterface.class);
    }
    public static ApiInterface getApiTokenInterfaceForPowerAnalytic(String token){
        OkHttpClient okClient = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    Request original = chain.request();
                    Request.Builder requestBuilder = original.newBuilder()
                            .header("Authorization", "Bearer " + token)
                            .method(original.method(), original.body());
                    Request request = requestBuilder.build();
                    return chain.proceed(request);
                })
                .build();
        Retrofit.Builder builder =
                new Retrofit.Builder()
                        .baseUrl(BASE_URL)
                        .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().registerTypeAdapter(Analytic.class, new AnalyticDeserializer()).create()))
                        .addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.create());

        Retrofit retrofit = builder.client(okClient).build();
        return retrofit.create(ApiInterface.class);
    }
}
