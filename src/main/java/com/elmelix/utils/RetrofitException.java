package com.elmelix.utils;

import java.io.IOException;
import java.lang.annotation.Annotation;

import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * A failed call: an HTTP error with its response, a network error, or an unexpected one.
 */
public class RetrofitException extends RuntimeException {

    public enum Kind {
        NETWORK,
        HTTP,
        UNEXPECTED
    }

    private final Response response;
    private final Kind kind;
    private final Retrofit retrofit;

    RetrofitException(String message, Throwable exception, Response response, Kind kind, Retrofit retrofit) {
        super(message, exception);
        this.response = response;
        this.kind = kind;
        this.retrofit = retrofit;
    }

    static RetrofitException httpError(Response response, Retrofit retrofit) {
        return new RetrofitException(response.code() + " " + response.message(), null, response, Kind.HTTP, retrofit);
    }

    static RetrofitException networkError(IOException exception) {
        return new RetrofitException(exception.getMessage(), exception, null, Kind.NETWORK, null);
    }

    static RetrofitException unexpectedError(Throwable exception) {
        return new RetrofitException(exception.getMessage(), exception, null, Kind.UNEXPECTED, null);
    }

    public Response getResponse() {
        return response;
    }

    public Kind getKind() {
        return kind;
    }

    /**
     * The HTTP error body converted to the given type, or null when there is none.
     */
    public <T> T getErrorBodyAs(Class<T> type) throws IOException {
        if (response == null || response.errorBody() == null) {
            return null;
        }
        return retrofit.<T>responseBodyConverter(type, new Annotation[0]).convert((ResponseBody) response.errorBody());
    }
}
