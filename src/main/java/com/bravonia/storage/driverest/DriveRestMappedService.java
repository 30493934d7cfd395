/*
 * Retrofit interface for the Drive v2 calls used by the storage service. Each method returns a
 * Call that the caller executes, and each takes the full Authorization header value as its first
 * argument.
 */
package com.bravonia.storage.driverest;

import com.bravonia.storage.driverest.pojo.DriveFile;
import com.bravonia.storage.driverest.pojo.FileListResponse;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

///A set of mapped methods to the Google Drive REST API v2
public interface DriveRestMappedService {

    @GET("/drive/v2/files")
    Call<FileListResponse> getFiles(@Header("Authorization") String token, @Query("q") String q, @Query("maxResults") int maxResults);

    /**
     * Posts to the same endpoint as uploadFileMeta; what gets created depends only on the mimeType
     * in the body.
     */
    @POST("/drive/v2/files")
    Call<DriveFile> createFolder(@Header("Authorization") String token, @Body DriveFile folderFile);

    @POST("/drive/v2/files")
    Call<DriveFile> uploadFileMeta(@Header("Authorization") String token, @Body DriveFile file);

    /**
     * Sends the raw body as the file's content for an id that must already exist, replacing what
     * it held.
     */
    @PUT("/upload/drive/v2/files/{id}?uploadType=media")
    Call<DriveFile> uploadFile(@Header("Authorization") String token, @Path("id") String id, @Body RequestBody file);

    @GET("/drive/v2/files/{fileId}")
    Call<DriveFile> getFile(@Header("Authorization") String token, @Path("fileId") String fileId);

    @DELETE("/drive/v2/files/{fileId}")
    Call<String> deleteFile(@Header("Authorization") String token, @Path("fileId") String id);
}
