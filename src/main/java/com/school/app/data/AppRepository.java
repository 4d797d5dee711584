/*
 * Builds the Retrofit implementation of ApiService once per process, with Gson converting bodies
 * and callbacks delivered on the main thread. It also adapts Retrofit callbacks for
 * ApiResponse-wrapped bodies to a two-method success and error callback. The base address property
 * is read only when the single instance is first created, so changing it later does not move an
 * existing client.
 */
package com.school.app.data;

import android.os.Handler;
import android.os.Looper;

import com.school.app.model.ApiResponse;

import d.m.a.api.ApiService;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** The single way to the school's server; its address is the setting {@code api.base.url}. */
public class AppRepository {

    private static AppRepository instance;

    public final ApiService apiService;

    private AppRepository() {
        // Posting through a Handler on the main looper makes onResponse and onFailure run on the
        // UI thread, so callbacks may update views.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        // Retrofit requires the base URL to end in "/", and the default value does.
        apiService = new Retrofit.Builder()
                .baseUrl(System.getProperty("api.base.url", "http://localhost:8080/"))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mainHandler::post)
                .build()
                .create(ApiService.class);
    }

    /**
     * synchronized stops two threads from each building a client on first use.
     */
    public static synchronized AppRepository getInstance() {
        if (instance == null) instance = new AppRepository();
        return instance;
    }

    public interface ValueCallback {
        void onSuccess(Object data);

        void onError(String error);
    }

    /** Hands the data of a successful answer to its callback, and anything else to its onError. */
    public static class ResponseHandler<T> implements Callback<ApiResponse<T>> {
        public final ValueCallback callback;

        public ResponseHandler(AppRepository repository, ValueCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onResponse(Call<ApiResponse<T>> call, Response<ApiResponse<T>> response) {
            ApiResponse<T> body = response.body();
            // Success needs all three: a 2xx code, a parsed body and non-null data, so a 200 whose
            // data is null still goes to onError.
            if (response.isSuccessful() && body != null && body.getData() != null) {
                callback.onSuccess(body.getData());
            } else {
                // The server's own message is preferred, and a 500 with no body yields "HTTP 500".
                callback.onError(body != null && body.getMessage() != null ? body.getMessage() : "HTTP " + response.code());
            }
        }

        @Override
        public void onFailure(Call<ApiResponse<T>> call, Throwable t) {
            // String.valueOf turns a null exception message into the text "null" rather than
            // passing null on.
            callback.onError(String.valueOf(t.getMessage()));
        }
    }
}
