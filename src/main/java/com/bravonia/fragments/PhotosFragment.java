/*
 * Lists the photos stored for one object, read from the SQLite database at G.getDbPath(), and
 * opens a full-screen viewer at the tapped position. It shows a "no data" text when the object has
 * no photos.
 */
package com.bravonia.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.syveDor.SearchAPI.MWG.DataAccess.IDataRepository;
import com.syveDor.SearchAPI.MWG.DataAccess.Photo;
import com.syveDor.SearchAPI.MWG.DataAccess.SqliteDataRepository;
import com.bravonia.FullScreenPhotosActivity;
import com.bravonia.G;
import com.bravonia.adapters.list_photos;
import com.bravonia.helpers.Globals;
import com.bravonia.helpers.IAppPreferencesService;
import com.bravonia.pro.R;

import java.util.List;

import javax.inject.Inject;

public class PhotosFragment extends Fragment {

    ListView lv1;
    list_photos mlist_photos;

    @Inject
    IAppPreferencesService _preferencesService;

    public PhotosFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Injection runs before the adapter is built because the adapter receives
        // _preferencesService.
        final View rootView = inflater.inflate(R.layout.fragment_photos, container, false);

        // Resolve the dependency graph for this Fragment
        ((Globals)getActivity().getApplication())
                .get_mainComponent()
                .inject(this);

        Bundle bundle = this.getArguments();

        IDataRepository repo = new SqliteDataRepository(G.getDbPath());

        // getArguments must be non-null; a missing "idObject" key gives 0.
        final int idObject = bundle.getInt("idObject");
        final List<Photo> photos = repo.getPhotos(idObject);

        lv1 = (ListView) rootView.findViewById(R.id.list_photos);

        TextView noPhotos = (TextView) rootView.findViewById(R.id.textNoData);

        if (photos.size() > 0) {
            noPhotos.setVisibility(View.GONE);
        } else {
            noPhotos.setVisibility(View.VISIBLE);
        }

        mlist_photos = new list_photos(rootView.getContext(), photos, _preferencesService);
        lv1.setAdapter(mlist_photos);

        lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, View view, int i,long l) {
                // Passes the object id and the tapped row index; for example, the third row sends
                // position 2.
                Intent int_full_Photo = new Intent(rootView.getContext(), FullScreenPhotosActivity.class);

                Bundle extras = int_full_Photo.getExtras();
                int_full_Photo.putExtra("ObjectID", idObject);
                int_full_Photo.putExtra("position", i);

                PhotosFragment.this.getActivity().startActivity(int_full_Photo);
            }
        });
        return rootView;
    }
}
