/*
 * Lists the species similar to the one whose id arrives in the arguments under idObject, and opens
 * a detail screen for a tapped entry. onCreateView first injects _prefs, then opens the SQLite
 * repository at G.getDbPath() and queries getSimilarSpecies. It then sets each title from the
 * language preference and binds the list through SimilarSpeciesAdapter. The click handler reuses
 * the read store and the language captured in that same call.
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

import com.syveDor.SearchAPI.IdIt.IdItObject;
import com.syveDor.SearchAPI.MWG.DataAccess.SqliteDataRepository;
import com.syveDor.SearchAPI.MWG.ReadStore.IReadStoreService;
import com.syveDor.SearchAPI.MWG.ReadStore.Models.General;
import com.syveDor.SearchAPI.MWG.ReadStore.ReadStoreService;
import com.bravonia.G;
import com.bravonia.adapters.SimilarSpeciesAdapter;
import com.bravonia.helpers.Globals;
import com.bravonia.helpers.IAppPreferencesService;
import com.bravonia.helpers.Log;
import com.bravonia.pro.R;
import com.bravonia.species_navegation;

import java.util.List;

import javax.inject.Inject;

public class SimilarSpeciesFragment extends Fragment {
    public static final String APP_NAME = "syveDorDB";
    List<IdItObject> birds;
    IReadStoreService readStore;
    ListView listView;
    SimilarSpeciesAdapter mSimilarSpeciesAdapter;
    @Inject
    IAppPreferencesService _prefs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_species_similar, container, false);
        // Injection has to happen before _prefs.getLanguage() below, because until then the field
        // is null.
        Globals.getAppContext().get_mainComponent().inject(this);

        try {
            SqliteDataRepository repository = new SqliteDataRepository(G.getDbPath());
            readStore = new ReadStoreService(repository, true);

            final int idObject = getArguments().getInt("idObject");

            this.listView = ((ListView) rootView.findViewById(R.id.list_iconview));
            this.birds = this.readStore.getSimilarSpecies(idObject);

            final String language = this._prefs.getLanguage();

            // "-FR" and "-ES" select the translated title and "" keeps the default title; any
            // other value matches no case, so the title stays as loaded.
            for (IdItObject bird : this.birds) {
                switch (language) {
                    case "-FR":
                        bird.setTitle(bird.getTitle_FR());
                        break;
                    case "-ES":
                        bird.setTitle(bird.getTitle_ES());
                        break;
                    case "":
                        bird.setTitle(bird.getTitle());
                        break;
                }
            }
            this.mSimilarSpeciesAdapter = new SimilarSpeciesAdapter(rootView.getContext(), this.birds);
            this.listView.setAdapter(this.mSimilarSpeciesAdapter);

            this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    final IdItObject bird = (IdItObject) listView.getItemAtPosition(position);
                    // The General record is fetched here only to count its illustrations for the
                    // NumIlustration extra.
                    final General general = readStore.GetGeneral(bird.getId(), language);

                    // Add arguments
                    Intent intent = new Intent(rootView.getContext(), species_navegation.getLaunchingClass());
                    intent.getExtras();

                    // Collects the id of every adapter item in order, with currentIndex set to the
                    // position of the tapped id; for example, ids 7, 12 and 30 with a tap on 12
                    // give indexes {7, 12, 30} and currentIndex 1, and if no id matches,
                    // currentIndex stays 0.
                    int[] indexes = new int[mSimilarSpeciesAdapter.getCount()];
                    final List<IdItObject> items = mSimilarSpeciesAdapter.getItems();

                    int count = 0;
                    int currentIndex = 0;
                    for (IdItObject o : items) {
                        indexes[count] = o.getId();

                        if (o.getId() == bird.getId())
                            currentIndex = count;//found the item!
                        count++;
                    }

                    intent.putExtra("indexes", indexes);
                    intent.putExtra("currentIndex", currentIndex);
                    intent.putExtra("idObject", bird.getId());
                    intent.putExtra("NumIlustration", general.getIllustration().size());
                    intent.putExtra("BirdName", bird.getTitle());
                    intent.putExtra("btnBackText", "Back");

                    rootView.getContext().startActivity(intent);
                }
            });

        } catch (Exception ex) {
            // Any exception during setup is logged and swallowed, so the root view is still
            // returned, possibly without an adapter or click listener attached.
            Log.d("SHIT", ex.toString());
        }

        return rootView;
    }

}
