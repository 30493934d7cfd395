/*
 * Retrofit declaration of the cloud backend, where each method returns an unstarted Call that
 * callers either enqueue or execute. Google login and refresh take tokens as query parameters and
 * return a CloudTokens pair. The user, resource, favorites and notes endpoints address data per
 * app package, with favorites keyed by list name and notes by species id. The cloud services and
 * PeriodicSyncChecker build the Authorization value themselves from stored preferences.
 */
package com.bravonia.storage.cloud;

import com.bravonia.helpers.StreamingPatterns;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Paths start with "/", so Retrofit resolves them against the host root of the base URL and
 * ignores its path. Authorization parameters take the full header value, "Bearer " plus the token.
 * SyveDorAuthenticator matches "/api/auth/refresh" literally, so renaming that path requires
 * changing its check.
 */
public interface CloudRestService {

    ///AUTH
    @GET("/api/auth/google")
    Call<CloudTokens> loginGoogle(@Query("token") String token);

    ///AUTH
    @GET("/api/auth/refresh")
    Call<CloudTokens> refreshToken(@Query("refreshtoken") String token);

    ///USER KV
    @GET("/api/user/haschanges/{package}/{timestamp}")
    Call<RemoteHasChanges> hasChanges(@Header("Authorization") String token, @Path("package") String packageName, @Path("timestamp") long timestamp);

    /**
     * Returns the user's last edit time, which PeriodicSyncChecker takes as its baseline for
     * hasChanges.
     */
    @GET("/api/user/seen")
    Call<LastSeen> lastSeen(@Header("Authorization") String token);

    /// RESOURCE
    @GET("/api/resource/database/{package}/{version}")
    Call<CloudObb> getObbUrl(@Header("Authorization") String token, @Path("package") String packageName, @Path("version") long version);

    /**
     * Like the two auth calls, this one takes no Authorization header.
     */
    @GET("/api/resource/discovery/{package}/{version}")
    Call<StreamingPatterns> getStreamingPatterns(@Path("package") String packageName, @Path("version") long version);

    /// FAVORITES
    @POST("/api/favorites/{package}")
    Call<String> createFavoriteList(@Header("Authorization") String token, @Path("package") String packageName, @Body CloudFavoriteList list);
    /**
     * The list name is a path segment, so Retrofit URL-encodes it and a name with spaces or
     * slashes still fills one segment.
     */
    @PUT("/api/favorites/{package}/{name}")
    Call<String> updateFavoriteList(@Header("Authorization") String token, @Path("package") String packageName, @Path("name") String listName, @Body CloudFavoriteList list);
    @DELETE("/api/favorites/{package}/{name}")
    Call<String> deleteFavoriteList(@Header("Authorization") String token, @Path("package") String packageName, @Path("name") String listName);
    @GET("/api/favorites/{package}")
    Call<ArrayList<CloudFavoriteList>> getAllFavoriteLists(@Header("Authorization") String token, @Path("package") String packageName);

    ///NOTES
    @POST("/api/notes/{package}")
    Call<String> createNote(@Header("Authorization") String token, @Path("package") String packageName, @Body CloudNote note);
    /**
     * The note is addressed by species id in the path, while the body carries that id again with
     * the text and version.
     */
    @PUT("/api/notes/{package}/{speciesId}")
    Call<String> updateNote(@Header("Authorization") String token, @Path("package") String packageName, @Path("speciesId") int speciesId, @Body CloudNote note);
    @DELETE("/api/notes/{package}/{speciesId}")
    Call<String> deleteNote(@Header("Authorization") String token, @Path("package") String packageName, @Path("speciesId") int speciesId);
    /**
     * Returns every note for the package in one list; the notes service reads it synchronously.
     */
    @GET("/api/notes/{package}")
    Call<ArrayList<CloudNote>> getAllNotes(@Header("Authorization") String token, @Path("package") String packageName);

}
