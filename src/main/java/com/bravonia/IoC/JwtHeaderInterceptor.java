/*
 * Adds a bearer token to outgoing OkHttp requests: on every call it reads the current cloud access
 * token from the preferences service and, unless the request targets the refresh path or no token
 * is stored, forwards a rebuilt copy carrying an Authorization header.
 */
package com.bravonia.IoC;

import com.bravonia.helpers.IAppPreferencesService;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class JwtHeaderInterceptor implements Interceptor {

    private IAppPreferencesService _appPreferencesService;

    public JwtHeaderInterceptor(IAppPreferencesService appPreferencesService) {
        _appPreferencesService = appPreferencesService;
    }

    @Override public Response intercept(Interceptor.Chain chain) throws IOException {
        Request originalRequest = chain.request();

        // Exact match on the encoded path only, so the refresh call always goes out without the
        // stored token.
        if (originalRequest.url().encodedPath().equals("/api/auth/refresh")) {
            return chain.proceed(originalRequest);
        }

        // The token is read per request, so a newly saved token takes effect without rebuilding
        // the client.
        String accessToken = _appPreferencesService.getCloudAccessToken();

        if (accessToken == null || accessToken.isEmpty()) {
            return chain.proceed(originalRequest);
        }

        // Add the modified request to the chain.
        return chain.proceed(originalRequest.newBuilder()
                .removeHeader("Authorization")
                .header("Authorization", "Bearer " + accessToken)
                .method(originalRequest.method(), originalRequest.body())
                .build());
    }
}
