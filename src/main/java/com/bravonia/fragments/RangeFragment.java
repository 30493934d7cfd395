/*
 * Shows an object's range map image and its descriptive paragraph, both read from the SQLite
 * database at G.getDbPath(). On screens smaller than large it sizes the map relative to the
 * display height, and a tap opens the map full screen.
 */
package com.bravonia.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.syveDor.SearchAPI.MWG.DataAccess.IDataRepository;
import com.syveDor.SearchAPI.MWG.DataAccess.SqliteDataRepository;
import com.bravonia.FullScreenMapActivity;
import com.bravonia.G;
import com.bravonia.adapters.list_photos;
import com.bravonia.db.MediaUtils;
import com.bravonia.helpers.Globals;
import com.bravonia.helpers.IAppPreferencesService;
import com.bravonia.pro.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.inject.Inject;

public class RangeFragment extends Fragment {

    ListView lv1;
    list_photos mlist_photos;
    ImageView map;

    @Inject IAppPreferencesService _preferencesService;

    public RangeFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_range, container, false);

        // Resolve the dependency graph for this Fragment
        ((Globals)getActivity().getApplication())
                .get_mainComponent()
                .inject(this);

        Bundle bundle = this.getArguments();
        map = (ImageView) rootView.findViewById(R.id.map);
        TextView txt = (TextView) rootView.findViewById(R.id.txtpara);

        final int idObject = bundle.getInt("idObject");

        IDataRepository repo = new SqliteDataRepository(G.getDbPath());
        // Injection above must finish first, since the preferences service is passed to the photo
        // loader.
        MediaUtils.loadPhotoIntoView(this.getContext(),
                repo.getRangeMap(idObject).getRangeMapID(),
                map, _preferencesService);

        // Masks out only the screen size bits from screenLayout before comparing them with the
        // large and xlarge constants.
        int size = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;

        boolean largeOrexlarge = size == Configuration.SCREENLAYOUT_SIZE_LARGE
                || size == Configuration.SCREENLAYOUT_SIZE_XLARGE;

        if (!largeOrexlarge) {
            WindowManager wm = (WindowManager) rootView.getContext().getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();

            ViewGroup.LayoutParams lp = map.getLayoutParams();
            // Sets the map height to the display height divided by 1.25; for example, 1920 pixels
            // gives 1536.
            lp.height = (int) (display.getHeight() / 1.25);
            map.requestLayout();
        }

        // Each call to getRangeMap queries the repository again for the same id.
        txt.setText(repo.getRangeMap(idObject).getParagraph());

        map.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intMap = new Intent(rootView.getContext(), FullScreenMapActivity.class);

                Bundle extras = intMap.getExtras();
                intMap.putExtra("ObjectID", idObject);

                RangeFragment.this.getActivity().startActivity(intMap);
            }
        });
        return rootView;
    }

    /**
     * Decodes a bitmap from the file, returning null if the file is missing or reading fails. A
     * missing file is not logged.
     */
    private Bitmap decodeFile(File f) {

        try {

            FileInputStream fis = new FileInputStream(f);
            Bitmap b = BitmapFactory.decodeStream(fis);
            fis.close();
            return b;
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
            e.printStackTrace();
        }


        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clears the image so that the ImageView no longer holds the map bitmap after the fragment
        // is destroyed.
        map.setImageDrawable(null);
    }
}
