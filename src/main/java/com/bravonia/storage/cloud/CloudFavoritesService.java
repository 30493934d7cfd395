/*
 * Keeps a user's favorite lists in step with the cloud REST service, with every request scoped by
 * the app's package name and signed with a bearer header read from the stored access token at call
 * time. Creating, deleting and saving are enqueued asynchronously; on a 401 the callback runs one
 * synchronous token refresh and resends the request with the new token. Reading all lists instead
 * blocks the caller. Other failures are dropped or only logged, and the three write methods return
 * nothing about success.
 */
package com.bravonia.storage.cloud;

import com.bravonia.helpers.Globals;
import com.bravonia.helpers.IAppPreferencesService;

import java.util.ArrayList;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CloudFavoritesService {

    @Inject public CloudRestService _service;
    @Inject public IAppPreferencesService _prefs;
    private final String _pkgName;

    /**
     * The inject call must come first, since it fills _service and _prefs from the app's main
     * component and both stay null until then.
     */
    public CloudFavoritesService() {
        Globals.getAppContext().get_mainComponent().inject(this);
        _pkgName = Globals.getAppContext().getPackageName();
    }

    /**
     * Built fresh on every call rather than cached, so a request created after a refresh carries
     * the token that the refresh stored.
     */
    private String auth() {
        return "Bearer " + _prefs.getCloudAccessToken();
    }

    public void addList(String name) throws Exception{

        CloudFavoriteList list = new CloudFavoriteList();
        list.setName(name);

        _service.createFavoriteList(auth(), _pkgName, list).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A Call can run only once, so the retry after a synchronous token refresh goes
                // through a new call built with the refreshed token, and only after the refresh gave
                // a new token: a failed refresh has signed the user out, and retrying then would loop
                // on 401 for ever.
                if(response.code() == 401 && CloudTokens.refreshAccessToken(_service, _prefs) != null) {
                    _service.createFavoriteList(auth(), _pkgName, list).enqueue(this);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }

    public void deleteList(String name) {
        CloudFavoriteList list = new CloudFavoriteList();
        list.setName(name);
        _service.deleteFavoriteList(auth(), _pkgName, name).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Same retry as in addList: the new call reuses the list name as the path segment,
                // and a refresh that returns null leaves the delete unsent.
                if(response.code() == 401 && CloudTokens.refreshAccessToken(_service, _prefs) != null) {
                    _service.deleteFavoriteList(auth(), _pkgName, name).enqueue(this);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }
    public void saveList(String name, int version, ArrayList<Integer> ids) {
        CloudFavoriteList list = new CloudFavoriteList();
        list.setName(name);
        list.setVersion(version);
        list.setSpeciesIds(ids);
        // The version travels in the body together with the whole id list, so each save sends the
        // complete list rather than a change.
        Call<String> s  = _service.updateFavoriteList(auth(), _pkgName, name, list);

        try {
            s.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.code() == 401 && CloudTokens.refreshAccessToken(_service, _prefs) != null) {
                        _service.updateFavoriteList(auth(), _pkgName, name, list).enqueue(this);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    t.printStackTrace();
                }
            });
        }catch (Exception ex)
        {
            // Catches only what enqueue itself throws at once; errors from the request arrive
            // later in onFailure instead.
            ex.printStackTrace();
        }

    }


    public ArrayList<CloudFavoriteList> getAllLists()
    {
        Call<ArrayList<CloudFavoriteList>> s  = _service.getAllFavoriteLists(auth(), _pkgName);

        try {
            // execute() blocks until the response arrives, so this must run off Android's main
            // thread. Retrofit gives a null body for non-2xx replies such as 401, which falls
            // through to the null return with no refresh tried.
            Response<ArrayList<CloudFavoriteList>> r = s.execute();
            if(r.body() != null) return r.body();
        }catch (Exception ex){
            ex.printStackTrace();
        }

        return null;
    }
}
