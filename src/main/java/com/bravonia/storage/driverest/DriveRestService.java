/*
 * Wraps the Drive REST calls in blocking methods that return null on failure instead of throwing.
 * All request methods except downloadFile lock one static object, so requests from every instance
 * run one at a time. The lock is reentrant, which lets getFolder and uploadFile call other locked
 * methods. A failed HTTP response records its code in statusCode, which callers read afterward to
 * decide whether to reconnect. getFolder walks slash-separated paths and creates folders that are
 * missing; uploadFile finds or creates the file's metadata before sending its content.
 */
package com.bravonia.storage.driverest;

import com.crashlytics.android.Crashlytics;
import com.bravonia.helpers.IAppPreferencesService;
import com.bravonia.helpers.Log;
import com.bravonia.storage.driverest.pojo.DriveFile;
import com.bravonia.storage.driverest.pojo.DriveParentReference;
import com.bravonia.storage.driverest.pojo.FileListResponse;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class DriveRestService {
    /**
     * The storage layer compares getStatusCode() against these codes to decide whether
     * reconnecting and retrying is worthwhile.
     */
    public static final int UNAUTHORIZED = 401;
    public static final int INTERNAL_ERROR = 500;
    private static final Object _syncObject = new Object();
    private static final String TAG = "DriveRest";

    /**
     * Set only when a request gets a non-successful response. Successes and IO errors leave the
     * previous value in place; getFolder clears it before looking up a path's first folder.
     */
    private int statusCode = 0;

    private final DriveRestMappedService _service;
    private final IAppPreferencesService _prefs;

    public DriveRestService(IAppPreferencesService prefs) {

        //setup retrofit to map to the rest api
        _service = new Retrofit.Builder()
                .baseUrl("https://www.googleapis.com/")
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(DriveRestMappedService.class);

        // The preferences object is kept rather than a token string, so each request can read the
        // current token through auth().
        _prefs = prefs;
    }

    public int getStatusCode() {
        return statusCode;
    }

    private String auth() {
        // Builds the header at call time, so a token refreshed in preferences is picked up by the
        // next request without rebuilding the service.
        return "Bearer " + _prefs.getGoogleAuthToken();
    }

    //escapes backslashes and quotes for use inside a Drive query string
    private static String escapeQuery(String value) {
        if (value == null) return null;
        // Backslashes are doubled first so that the backslashes added before quotes are not
        // doubled again; for example, it's becomes it\'s and a\b becomes a\\b.
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\"", "\\\"");
    }

    //get the up to date file info from server
    public DriveFile getFile(String fileId) {
        // Null comes back for a failed response, an IO error or an empty body. Only the first of
        // these updates statusCode, so after an IO error callers still see whatever code was
        // stored before.
        synchronized (_syncObject) {
            Call<DriveFile> call;
            Response<DriveFile> res;
            try {
                call = _service.getFile(auth(), fileId);
                res = call.execute();

                //if something went wrong
                if (!res.isSuccessful()) {
                    statusCode = res.code();
                    Log.e(TAG, "getFile(" + fileId + ") error: " + res.errorBody().string());
                    return null;
                }
            } catch (IOException ex) {
                ex.printStackTrace();
                return null;
            }

            if (res == null) {
                Log.e(TAG, "getFile(" + fileId + ") error: response is null");
                return null;
            }

            DriveFile ret = res.body();

            if (ret == null) {
                Log.d(TAG, "tried to get file with id " + fileId + " but was not found");
                return null;
            }

            Log.d(TAG, "getFile(" + fileId + ") success, got file: " + ret.getTitle());

            return ret;
        }
    }

    //get folder, if path, will traverse to get last folder
    public DriveFile getFolder(String name) {
        Log.d(TAG, "getFolder() called with: name = [" + name + "]");
        synchronized (_syncObject) {
            Call<FileListResponse> call;
            Response<FileListResponse> res;
            DriveFile parentFolder = null;
            try {
                // This query matches a folder title anywhere in the Drive rather than inside a
                // given parent, and it is used only when name has no slash.
                String query = "title = \"" + escapeQuery(name) + "\" and mimeType=\"application/vnd.google-apps.folder\" and trashed!=true";
                // For "a/b/c", the loop resolves "a" with a recursive getFolder call, then finds
                // "b" inside a, creating it when absent, and leaves name as "c" for the final
                // query inside b.
                while (name.contains("/")) {
                    String parentName = name.substring(0, name.indexOf('/'));
                    name = name.substring(name.indexOf('/') + 1);
                    if (parentFolder == null) {
                        // Clearing statusCode first means that, after a failed first segment,
                        // callers see either that lookup's code or 0.
                        statusCode = 0;
                        parentFolder = getFolder(parentName);
                        // Any failure on the first segment aborts the walk, so later segments are
                        // never treated as top-level names.
                        if (parentFolder == null) return null;
                    } else {
                        // Inner segments are looked up with getFileInFolder, which matches items
                        // of any type by title, and they are created when missing.
                        DriveFile f = getFileInFolder(parentFolder, parentName);
                        if (f == null) {
                            parentFolder = createFolder(parentFolder.getId(), parentName);
                        } else {
                            parentFolder = f;
                        }
                    }
                }

                if (parentFolder != null) {
                    Log.d(TAG, "getFolder() has parent ["+parentFolder.getTitle()+"], using in query");
                    // Once a parent is known, the query is narrowed to items directly inside it,
                    // with the parent id in single quotes.
                    query = "title = \"" + escapeQuery(name) + "\" and '" + escapeQuery(parentFolder.getId())+"' in parents and mimeType=\"application/vnd.google-apps.folder\" and trashed!=true";
                }

                Log.d(TAG, "getFolder() query: " + query);

                call = _service.getFiles(auth(), query, 1);
                res = call.execute();

                //if something went wrong
                if (!res.isSuccessful()) {
                    statusCode = res.code();
                    Log.e(TAG, "getFolder(" + name + ") error (" + statusCode + "): " + res.errorBody().string());
                    return null;
                }
            } catch (IOException ex) {
                ex.printStackTrace();
                return null;
            }

            FileListResponse ret = res.body();
            // When nothing matches, the folder is created inside the parent if there is one,
            // otherwise with no parent. The method therefore returns an existing folder, a newly
            // created one, or null if creation fails.
            if (ret.getItems().size() > 0) {
                Log.e(TAG, "getFolder(" + name + ") success");

                if (ret.getItems().size() > 1) {
                    Log.e(TAG, "!!!WARNING!!! - getFolder(" + name + ") - THERE IS MORE THAN ONE INSTANCE");
                    Log.showNotification("Drive duplicate folder detected - " + name);
                }

                return ret.getItems().get(0);
            } else {
                Log.e(TAG, "getFolder(" + name + ") - did not exist on server, preparing to create");

                if (parentFolder != null) {
                    return createFolder(parentFolder.getId(), name);
                } else {
                    return createFolder(name);
                }
            }
        }
    }

    //get all files in a folder
    public List<DriveFile> getFilesInFolder(DriveFile folder) {
        Log.d(TAG, "getFilesInFolder() called with: folder = [" + folder.getTitle() + "]");
        synchronized (_syncObject) {
            Call<FileListResponse> call;
            Response<FileListResponse> res;
            try {

                // The id is escaped and placed in single quotes. Up to 1000 non-trashed children
                // of any type are requested in one call, and no further page is requested.
                String query = "'" + escapeQuery(folder.getId()) + "' in parents and trashed!=true";

                call = _service.getFiles(auth(), query, 1000);
                res = call.execute();

                //if something went wrong
                if (!res.isSuccessful()) {
                    statusCode = res.code();
                    Log.e(TAG, "getFilesInFolder(" + folder.getId() + ") error: " + res.message());
                    return null;
                }
            } catch (IOException ex) {
                ex.printStackTrace();
                return null;
            }

            if (res == null) {
                return null;
            }

            FileListResponse ret = res.body();
            Log.v(TAG, "getFilesInFolder(" + folder.getTitle() + ") loaded files in folder " + ret.getItems().size());
            return ret.getItems();
        }
    }

    public DriveFile getFileInFolder(DriveFile folder, String name) {
        Log.d(TAG, "getFileInFolder() called with: folder = [" + folder.getTitle() + "], name = [" + name + "]");
        synchronized (_syncObject) {
            Call<FileListResponse> call;
            Response<FileListResponse> res;
            try {

                // The query has no mimeType clause, so files and folders both match the title.
                String query = "'" + escapeQuery(folder.getId()) + "' in parents and title = '" + escapeQuery(name) + "' and trashed!=true";

                call = _service.getFiles(auth(), query, 1);
                res = call.execute();

                //if something went wrong
                if (!res.isSuccessful()) {
                    statusCode = res.code();
                    Log.e(TAG, "getFilesInFolder(" + folder.getId() + ") error: " + res.message());
                    return null;
                }
            } catch (IOException ex) {
                ex.printStackTrace();
                return null;
            }

            if (res == null) {
                Log.e(TAG, "getFilesInFolder(" + folder.getId() + ") response was null ");
                return null;
            }

            FileListResponse ret = res.body();

            // An empty list means not found and returns null, leaving statusCode as it was.
            if (ret.getItems().size() == 0) {
                Log.d(TAG, "getFilesInFolder() - tried to get file with name " + name + " in folder " + folder.getTitle() + " but was not found");
                return null;
            }

            if (ret.getItems().size() > 1) {
                Log.e(TAG, "!!!WARNING!!! - getFilesInFolder(" + name + ") - THERE IS MORE THAN ONE INSTANCE");
                Log.showNotification("Drive duplicate folder detected - " + name);
            }

            Log.v(TAG, "getFilesInFolder() - got file with name " + name + " in folder " + folder.getTitle());

            return ret.getItems().get(0);
        }
    }

    public DriveFile createFolder(String name) {
        // With a null parent id, the request body carries no parents list.
        return createFolder(null, name);
    }

    public DriveFile createFolder(String parentId, String name) {
        Log.d(TAG, "createFolder() called with: parentId = [" + parentId + "], name = [" + name + "]");
        synchronized (_syncObject) {
            Call<DriveFile> call;
            Response<DriveFile> res;
            DriveFile folderFile = new DriveFile();
            folderFile.setTitle(name);
            // Drive treats an item with this mimeType as a folder; only metadata is sent, with no
            // content.
            folderFile.setMimeType("application/vnd.google-apps.folder");
            if (parentId != null) {
                List<DriveParentReference> parents = new ArrayList<>();
                DriveParentReference parentRef = new DriveParentReference();
                parentRef.setKind("application/vnd.google-apps.folder");
                parentRef.setId(parentId);
                parents.add(parentRef);
                folderFile.setParents(parents);
            }
            try {
                call = _service.createFolder(auth(), folderFile);
                res = call.execute();

                //if something went wrong
                if (!res.isSuccessful()) {
                    statusCode = res.code();
                    Log.e(TAG, "createFolder(" + name + ") error: " + res.message());
                    return null;
                }
            } catch (IOException ex) {
                ex.printStackTrace();
                return null;
            }

            if (res == null) {
                Log.e(TAG, "createFolder(" + name + ") error: response is null");
                return null;
            }

            Log.v(TAG, "created folder " + name);

            return res.body();
        }
    }


    //uploads a file w/ option to create if does not exist
    public DriveFile uploadFile(DriveFile folder, String fileName, String fileContents) {
        synchronized (_syncObject) {
            // Lookup, metadata creation and upload all happen under the same lock, so two uploads
            // of one name from this process cannot both find the file missing and both create it.
            DriveFile fileMeta = getFileInFolder(folder, fileName);

            //create the file meta if it does not exist yet
            if (fileMeta == null) {
                // createFileMeta returns null on failure, which ends the upload at the next check.
                fileMeta = createFileMeta(folder, fileName);
            }

            if (fileMeta == null) return null;

            //upload data
            RequestBody req = RequestBody.create(
                    MediaType.parse("text/plain"), fileContents);


            Call<DriveFile> call;
            Response<DriveFile> res;
            try {
                call = _service.uploadFile(auth(), fileMeta.getId(), req);
                res = call.execute();

                //if something went wrong
                if (!res.isSuccessful()) {
                    statusCode = res.code();
                    Log.e(TAG, "file upload err: " + res.errorBody().string());
                    return null;
                }

                fileMeta = res.body();

            } catch (Exception ex) {
                // On an exception, null is returned.
                ex.printStackTrace();
                return null;
            }

            Log.v(TAG, "uploaded file  " + fileName);

            return fileMeta;
        }
    }

    /**
     * Returns nothing, so callers cannot learn from it whether the delete worked; a non-successful
     * response does set statusCode.
     */
    public void deleteFile(String fileId) {
        synchronized (_syncObject) {
            Call<String> call;
            Response<String> res;
            try {
                call = _service.deleteFile(auth(), fileId);
                res = call.execute();
                //if something went wrong
                if (!res.isSuccessful()) {
                    statusCode = res.code();
                    Log.e(TAG, "file delete err: " + res.errorBody().string());
                    return;
                }

            } catch (Exception ex) { ex.printStackTrace(); }

            Log.v(TAG, "deleted file  " + fileId);
        }
    }

    //creates a file meta in a folder
    private DriveFile createFileMeta(DriveFile folder, String fileName) {
        // Builds a text/plain item with no content inside folder, titled and described with
        // fileName, and returns the server's copy carrying its new id.
        Log.d(TAG, "createFileMeta() called with: folder = [" + folder.getTitle() + "], fileName = [" + fileName + "]");
        synchronized (_syncObject) {
            DriveFile fileMeta = null;
            Call<DriveFile> call;
            Response<DriveFile> res;
            DriveParentReference parent = new DriveParentReference();
            parent.setId(folder.getId());
            ArrayList<DriveParentReference> parents = new ArrayList<>();
            parents.add(parent);

            DriveFile file = new DriveFile();
            file.setTitle(fileName);
            file.setMimeType("text/plain");
            file.setParents(parents);
            file.setDescription(fileName);

            //upload meta data
            try {
                call = _service.uploadFileMeta(auth(), file);
                res = call.execute();

                //if something went wrong
                if (!res.isSuccessful()) {
                    statusCode = res.code();
                    Log.e(TAG, "meta upload err: " + res.errorBody().string());
                    return null;
                }

                // After an exception fileMeta stays null, so uploadFile receives null and stops.
                fileMeta = res.body();

            } catch (Exception ex) {
                ex.printStackTrace();
            }

            Log.v(TAG, "created file meta  " + fileName);

            return fileMeta;
        }
    }

    /**
     * Reads a request body into a string using the platform charset; null gives an empty string,
     * and a write failure gives a fixed message.
     */
    private String bodyToString(final RequestBody request) {
        try {
            final Buffer buffer = new Buffer();
            if (request != null)
                request.writeTo(buffer);
            else
                return "";
            return buffer.readString(Charset.defaultCharset());
        } catch (IOException e) {
            return "did not work";
        }
    }

    /**
     * Runs outside the shared lock on a plain URLConnection carrying the same bearer header. Lines
     * are rejoined with \n, so a non-empty result ends with a newline and CRLF line endings become
     * LF. Any exception is reported to Crashlytics and null is returned, without setting
     * statusCode.
     */
    public String downloadFile(String fileUrl) {
        String contentString = null;
        try {
            URL url = new URL(fileUrl);
            URLConnection con = url.openConnection();
            con.addRequestProperty("Authorization", auth());
            BufferedReader in;
            in = new BufferedReader(
                    new InputStreamReader(con.getInputStream()));
            String inputLine;
            StringBuilder contentBuilder = new StringBuilder();
            while ((inputLine = in.readLine()) != null)
                contentBuilder.append(inputLine).append("\n");
            in.close();

            contentString = contentBuilder.toString();

        } catch (Exception e) {
            Crashlytics.logException(e);
            e.printStackTrace();
        }

        return contentString;
    }
}
