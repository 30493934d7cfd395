/*
 * OkHttp authenticator that answers a 401 by refreshing the access token and resending the failed
 * request with the new bearer header. When the failed request was the refresh itself, or the
 * refresh yields no token, it signs the user out of cloud sync and returns null, so OkHttp gives
 * up and the 401 reaches the caller.
 */
package com.bravonia.storage.cloud;

import com.bravonia.IoC.JwtHeaderInterceptor;
import com.bravonia.helpers.Globals;
import com.bravonia.helpers.IAppPreferencesService;

import java.io.IOException;

import javax.inject.Inject;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

public class SyveDorAuthenticator implements Authenticator {

    @Inject CloudRestService _service;
    @Inject IAppPreferencesService _prefs;
    @Inject JwtHeaderInterceptor _jwtHeaderInterceptor;


    @Override
    public Request authenticate(Route route, Response response) throws IOException {

        //Inject dependencies if that has not happened yet
        if(_service == null) Globals.getAppContext().get_mainComponent().inject(this);

        // A 401 on the refresh path means the refresh token itself was rejected, and refreshing
        // again from here would only repeat that request.
        if(response.request().url().encodedPath().equals("/api/auth/refresh")) {
            emitReloginEvent();
            return null;
        }

        //Get new Access Token
        String accessToken = CloudTokens.refreshAccessToken(_service, _prefs);

        if(accessToken == null || accessToken.trim().length() == 0) {
            emitReloginEvent();
            return null;
        }
        _prefs.setCloudAccessToken(accessToken);

        //Return the same request, but with Authentication Header
        return response.request().newBuilder()
                .header("Authorization", "Bearer "+accessToken)
                .build();
    }

    private void emitReloginEvent() {
        _prefs.setCloudAccessToken("");
        _prefs.setDriveSignedIn(false);
        _prefs.setDriveFavoritesEnabled(false);
        _prefs.setDriveNotesEnabled(false);
        CloudTokens.sendReloginNotice();
    }
}
