/*
 * Searches Flickr for photos that match the text box and shows them in a grid, after filling the
 * box with the current object's Latin name. The search button, the Enter key, onResume once the
 * page has been shown, and setMenuVisibility(true) each start a page-1 search. The load-more
 * button asks for the next page instead. Both request paths strip the JSONP wrapper, build one
 * static image URL per photo, append it to the shared urls list and rebuild the adapter over that
 * list. The page counter, urls and the progress dialog are shared by both paths, and tapping a
 * cell opens FlickrImageFragment with that cell's URL.
 */
package com.bravonia.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.syveDor.SearchAPI.MWG.ReadStore.IReadStoreService;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.bravonia.G;
import com.bravonia.adapters.list_Flickr;
import com.bravonia.pro.R;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FlickrFragment extends Fragment {

    GridView gv1;
    EditText txtSearch;
    View rootView;
    SharedPreferences prefs;
    ProgressDialog dialog;
    IReadStoreService ireadStore;
    /**
     * Every image URL that is built is appended here; grid positions index into this list, so the
     * adapter and the click handler must both use it.
     */
    final List<String> urls = new ArrayList<String>();
    list_Flickr list_adapter;
    /**
     * Page last requested. A fresh search resets it to 1, and load more increases it before its
     * request is sent.
     */
    int page = 1;
    int idObject = 0;
    /**
     * visible records that setMenuVisibility(true) has happened and created records that
     * onCreateView has run, so a search only starts once the text box exists.
     */
    boolean visible = false;
    boolean created = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_flickr, container, false);
        created = true;
        Bundle args = getArguments();
        ireadStore = G.getIReadStoreService();
        // The fragment must be created with an arguments Bundle; without one getArguments()
        // returns null and this line throws.
        idObject = args.getInt("idObject");
        prefs = rootView.getContext().getSharedPreferences(G.APP_NAME, Context.MODE_PRIVATE);
        gv1 = (GridView) rootView.findViewById(R.id.listGallery);

        // Looks up the object's general record in the language saved under "lan" and prints its
        // Latin name; onResume repeats the same lookup to fill the search box.
        System.out.println(ireadStore.GetGeneral(idObject, prefs.getString("lan", "")).getLatinName());

        txtSearch = (EditText) rootView.findViewById(R.id.txtsearch);
        ImageView btnSearch = (ImageView) rootView.findViewById(R.id.btnsearch);
        TextView btnLoadMore = (TextView) rootView.findViewById(R.id.btnLoadMore);

        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String search = txtSearch.getText().toString();
                SearchFlickrApi(search);
            }
        });

        btnLoadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String search = txtSearch.getText().toString();
                // The counter goes up before the request, so it stays advanced even if that
                // request fails; the next fresh search puts it back to 1.
                page = page + 1;
                SearchFlickrApi(search, page);
            }
        });

        txtSearch.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key-down counts, so one Enter press starts one search rather than one on
                // key-down and another on key-up.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_ENTER:
                            String search = txtSearch.getText().toString();
                            SearchFlickrApi(search);

                            // Consuming Enter keeps it from reaching the EditText; other keys
                            // return false and type normally.
                            return true;
                        default:
                            break;
                    }
                }
                return false;
            }
        });

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Replaces whatever the user typed with the Latin name each time the fragment resumes.
        txtSearch.setText(ireadStore.GetGeneral(idObject, prefs.getString("lan", "")).getLatinName());
        // Searches only once setMenuVisibility(true) has been seen; nothing sets visible back to
        // false, so every later resume searches again.
        if (visible) {
            SearchFlickrApi(txtSearch.getText().toString());
        }
    }

    private void SearchFlickrApi(String search) {
        // A fresh search restarts paging, so the next load more requests page 2.
        page = 1;
        // An empty box sends no request and shows no dialog.
        if (search.length() > 0) {
            AsyncHttpClient client = new AsyncHttpClient();
            // Uri.encode percent-escapes the query, so Bald Eagle is sent as Bald%20Eagle. With
            // per_page=20, page 2 covers results 21 to 40.
            String url = "https://api.flickr.com/services/rest/?method=flickr.photos.search&text=" + Uri.encode(search) + "&api_key=YOUR_FLICKR_API_KEY&format=json&per_page=20&page=1";
            client.get(url, new AsyncHttpResponseHandler() {

                @Override
                public void onStart() {
                    // Closes a dialog left by an earlier request before showing a new one, so the
                    // dialog field points at the one on screen.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    dialog = ProgressDialog.show(rootView.getContext(), "Loading", "Please wait...", true);
                    if (list_adapter != null) {
                        list_adapter.clear();
                    }
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
                    try {
                        String json = new String(binaryData, "UTF-8");
                        // With format=json the body arrives as jsonFlickrApi({...}); removing the
                        // prefix and the last character, the closing parenthesis, leaves the plain
                        // {...} that JSONObject can parse.
                        json = json.replace("jsonFlickrApi(", "");
                        json = json.substring(0, json.length() - 1);

                        JSONObject nodes = new JSONObject(json);
                        JSONArray array = nodes.getJSONObject("photos").getJSONArray("photo");

                        for (int i = 0; i < array.length(); i++) {
                            JSONObject o = array.getJSONObject(i);

                            String imgUrl = "https://farm" + o.getString("farm") + ".staticflickr.com/" + o.getString("server") + "/" + o.getString("id") + "_" + o.getString("secret") + ".jpg";
                            urls.add(imgUrl);

                        }
                        // The adapter is recreated over the whole urls list each time rather than
                        // being told about new items.
                        list_adapter = new list_Flickr(rootView.getContext(), urls);
                        gv1.setAdapter(list_adapter);
                        // Only this page-1 path sets the click listener. It stays on the grid, so
                        // cells added later by load more open too.
                        gv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                            @Override
                            public void onItemClick(AdapterView<?> parent,
                                                    View view, int position, long id) {

                                // position matches an entry in urls because the adapter was built
                                // on the same list.
                                String url = urls.get(position);
                                System.out.println("url " + url);

                                // FlickrImageFragment is an Activity, so it is started with an
                                // Intent that carries the URL under "url".
                                Intent intent = new Intent (rootView.getContext(), FlickrImageFragment.class);
                                intent.getExtras();
                                intent.putExtra("url",url);
                                getActivity().startActivity(intent);

                            }
                        });


                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The dismissal sits after the try, so the dialog closes even when decoding or
                    // parsing fails.
                    dialog.dismiss();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
                    // On a network or HTTP failure the dialog is closed, and nothing is shown or
                    // retried by this code.
                    dialog.dismiss();
                }

                @Override
                public void onRetry(int retryNo) {
                    // called when request is retried
                }
            });
        }
    }

    private void SearchFlickrApi(String search, int p) {
        if (search.length() > 0) {
            AsyncHttpClient client = new AsyncHttpClient();
            // Same request as the fresh search but for page p; for example, p = 3 asks for results
            // 41 to 60.
            String url = "https://api.flickr.com/services/rest/?method=flickr.photos.search&text=" + Uri.encode(search) + "&api_key=YOUR_FLICKR_API_KEY&format=json&per_page=20&page=" + p;
            client.get(url, new AsyncHttpResponseHandler() {

                @Override
                public void onStart() {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // Unlike the fresh search, this path does not clear the adapter, so earlier
                    // results stay in the grid.
                    dialog = ProgressDialog.show(rootView.getContext(), "Loading", "Please wait...", true);
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
                    try {
                        String json = new String(binaryData, "UTF-8");
                        json = json.replace("jsonFlickrApi(", "");
                        json = json.substring(0, json.length() - 1);

                        JSONObject nodes = new JSONObject(json);
                        JSONArray array = nodes.getJSONObject("photos").getJSONArray("photo");

                        for (int i = 0; i < array.length(); i++) {
                            JSONObject o = array.getJSONObject(i);

                            String imgUrl = "https://farm" + o.getString("farm") + ".staticflickr.com/" + o.getString("server") + "/" + o.getString("id") + "_" + o.getString("secret") + ".jpg";
                            // New URLs are appended after the earlier pages, so grid positions
                            // keep matching urls.
                            urls.add(imgUrl);

                        }
                        list_adapter = new list_Flickr(rootView.getContext(), urls);
                        gv1.setAdapter(list_adapter);


                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    dialog.dismiss();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
                    dialog.dismiss();
                }

                @Override
                public void onRetry(int retryNo) {
                    // called when request is retried
                }
            });
        }
    }


    @Override
    public void setMenuVisibility(final boolean visible) {
        super.setMenuVisibility(visible);
        if (visible) {
            this.visible = true;
            if (created) {
                SearchFlickrApi(txtSearch.getText().toString());
            }

        }
    }


}
