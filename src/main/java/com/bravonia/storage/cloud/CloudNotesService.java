/*
 * Sends a user's species notes to and from the cloud REST service under the app's package name, in
 * the same pattern as the favorites service. Writes are enqueued asynchronously and, after a 401,
 * resent once per successful token refresh, while reading all notes blocks until the response
 * arrives. The bearer header is rebuilt from the stored access token for every call.
 */
package com.bravonia.storage.cloud;

import com.bravonia.helpers.Globals;
import com.bravonia.helpers.IAppPreferencesService;

import java.util.ArrayList;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CloudNotesService {

    @Inject public CloudRestService _service;
    @Inject public IAppPreferencesService _prefs;
    private final String _pkgName;

    public CloudNotesService() {
        Globals.getAppContext().get_mainComponent().inject(this);
        _pkgName = Globals.getAppContext().getPackageName();
    }

    private String auth() {
        return "Bearer " + _prefs.getCloudAccessToken();
    }

    /**
     * Only the species id is set on the new note; text and version are left for saveNote to send.
     */
    public void addNote(int speciesId) throws Exception{

        CloudNote note = new CloudNote();
        note.setSpeciesId(speciesId);

        _service.createNote(auth(), _pkgName, note).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A Call can run only once, so the retry after a synchronous refresh builds a new
                // call with the refreshed token and the same callback.
                if(response.code() == 401 && CloudTokens.refreshAccessToken(_service, _prefs) != null) {
                    _service.createNote(auth(), _pkgName, note).enqueue(this);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }

    public void saveNote(int speciesId, int version, String text) {
        CloudNote note = new CloudNote();
        note.setSpeciesId(speciesId);
        note.setText(text);
        note.setVersion(version);
        // The species id goes both in the path, which addresses the note, and in the body with the
        // text and version.
        Call<String> s  = _service.updateNote(auth(), _pkgName, speciesId, note);
        try {
            s.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.code() == 401 && CloudTokens.refreshAccessToken(_service, _prefs) != null) {
                        _service.updateNote(auth(), _pkgName, speciesId, note).enqueue(this);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    t.printStackTrace();
                }
            });
        }catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }


    public ArrayList<CloudNote> getAllNotes()
    {
        Call<ArrayList<CloudNote>> s  = _service.getAllNotes(auth(), _pkgName);

        try {
            // Blocks the caller, so it must run off the main thread. An exception and a null body,
            // which Retrofit gives for non-2xx replies, both end in the null return, and unlike
            // getAllLists nothing is logged.
            Response<ArrayList<CloudNote>> r = s.execute();
            if(r.body() != null) return r.body();
        }catch (Exception ex){

        }

        return null;
    }
}
