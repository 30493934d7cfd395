/*
 * Declares the Dagger component that turns MainModule's bindings into field injection for the
 * app's activities, fragments, adapters, views, services and receivers. Each inject method takes
 * an object someone else already built and fills its @Inject members; the component never creates
 * that object. Because the component is @Singleton, bindings marked @Singleton in MainModule are
 * shared by every object injected through the same component instance.
 */
package com.bravonia.IoC;

import com.bravonia.AddFavoritesActivity;
import com.bravonia.BamActivity;
import com.bravonia.DownloadReceiver;
import com.bravonia.FaqActivity;
import com.bravonia.FavoritesActivity;
import com.bravonia.Favorites_mList;
import com.bravonia.FullScreenEcology;
import com.bravonia.FullScreenIdentity;
import com.bravonia.FullScreenIdentity_Body;
import com.bravonia.FullScreenIdentity_Flight;
import com.bravonia.FullScreenIdentity_Head;
import com.bravonia.FullScreenIllustrationActivity;
import com.bravonia.FullScreenMapActivity;
import com.bravonia.FullScreenPhotosActivity;
import com.bravonia.LocalDatabaseActivity;
import com.bravonia.NetworkConnectivityChangeReceiver;
import com.bravonia.RemoteSyncService;
import com.bravonia.Settings;
import com.bravonia.SettingsDriveActivity;
import com.bravonia.SettingsOffline;
import com.bravonia.SpeciesActivity;
import com.bravonia.SplashActivity;
import com.bravonia.about;
import com.bravonia.adapters.AddFavoritesAdapter;
import com.bravonia.adapters.FavoritesAdapter;
import com.bravonia.adapters.SimilarSpeciesAdapter;
import com.bravonia.adapters.iconViewAdapter;
import com.bravonia.db.MediaUtils;
import com.bravonia.fragments.BrowseFragment;
import com.bravonia.fragments.EcologyFragment;
import com.bravonia.fragments.GeneralFragment;
import com.bravonia.fragments.IdentifyFragment;
import com.bravonia.fragments.MyPhotosFragment;
import com.bravonia.fragments.NotesFragment;
import com.bravonia.fragments.PhotosFragment;
import com.bravonia.fragments.RangeFragment;
import com.bravonia.fragments.SimilarSpeciesFragment;
import com.bravonia.fragments.SoundsFragment;
import com.bravonia.fragments.SpeciesTextSearchFragment;
import com.bravonia.fragments.TimeOfDayFragment;
import com.bravonia.helpers.GoogleLoginActivity;
import com.bravonia.iap.GoogleIapManager;
import com.bravonia.iap.purchases.IapPurchasesActivity;
import com.bravonia.iconViewActivity;
import com.bravonia.more_screen;
import com.bravonia.registration;
import com.bravonia.search.FragmentSearch;
import com.bravonia.search.FragmentSearchAttribute;
import com.bravonia.search.views.CheckSongFilterView;
import com.bravonia.services.RemoteSyncJobService;
import com.bravonia.sort_view;
import com.bravonia.storage.ObbLoader;
import com.bravonia.storage.cloud.CloudFavoritesService;
import com.bravonia.storage.cloud.CloudNotesService;
import com.bravonia.storage.cloud.SyveDorAuthenticator;
import com.bravonia.storage.driverest.DriveRestStorage;
import com.bravonia.whatsnew;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = MainModule.class)
public interface MainComponent {

    /**
     * Injected fields stay null until inject runs, so it has to be called before the object reads
     * any injected member.
     */
    void inject(SplashActivity activity);

    void inject(more_screen activity);

    /**
     * Overloads are picked by the argument's static type: a subclass passed as one of these types
     * gets only the members that type declares.
     */
    void inject(FragmentSearch activity);

    void inject(FragmentSearchAttribute activity);

    void inject(SpeciesTextSearchFragment fragment);

    void inject(iconViewActivity activity);

    void inject(iconViewAdapter adapter);

    void inject(SpeciesActivity activity);

    void inject(about activity);

    void inject(whatsnew activity);

    void inject(LocalDatabaseActivity activity);

    void inject(BrowseFragment fragment);

    void inject(GeneralFragment fragment);

    void inject(PhotosFragment fragment);

    void inject(SimilarSpeciesFragment fragment);

    void inject(SimilarSpeciesAdapter adapter);

    void inject(SoundsFragment fragment);

    void inject(RangeFragment fragment);

    void inject(TimeOfDayFragment fragment);

    void inject(EcologyFragment fragment);

    void inject(FavoritesActivity activity);

    void inject(FavoritesAdapter adapter);

    void inject(Favorites_mList activity);

    void inject(FaqActivity activity);

    void inject(IdentifyFragment fragment);

    void inject(MyPhotosFragment fragment);

    void inject(Settings activity);

    void inject(sort_view activity);

    void inject(BamActivity activity);

    void inject(SettingsOffline activity);

    void inject(FullScreenPhotosActivity activity);

    void inject(FullScreenMapActivity activity);

    void inject(NotesFragment fragment);

    void inject(FullScreenEcology activity);

    void inject(CheckSongFilterView view);

    void inject(FullScreenIdentity activity);

    void inject(FullScreenIdentity_Body activity);

    void inject(FullScreenIdentity_Head activity);

    void inject(FullScreenIdentity_Flight activity);

    /**
     * Entry points the system creates, such as job services and receivers, cannot get constructor
     * injection, so they need this explicit call.
     */
    void inject(RemoteSyncJobService syncService);

    void inject(AddFavoritesActivity activity);

    void inject(AddFavoritesAdapter adapter);

    void inject(MediaUtils mediaUtils);

    void inject(ObbLoader loader);

    void inject(CloudFavoritesService cloudFavoritesService);

    void inject(CloudNotesService cloudNotesService);

    /**
     * MainModule creates the authenticator with new inside providesCloudRestService, so its
     * injected fields depend on a separate call to this method.
     */
    void inject(SyveDorAuthenticator authenticator);

    void inject(DriveRestStorage driveRestStorage);

    void inject(SettingsDriveActivity settingsDriveActivity);

    void inject(NetworkConnectivityChangeReceiver connectivityChangeReceiver);

    void inject(RemoteSyncService remoteSyncService);

    void inject(DownloadReceiver downloadReceiver);

    void inject(FullScreenIllustrationActivity activity);

    void inject(GoogleLoginActivity activity);

    /**
     * GoogleIapManager is likewise constructed directly in providesIapManager; that instance gets
     * members injected only through this method.
     */
    void inject(GoogleIapManager googleIapManager);

    void inject(IapPurchasesActivity activity);

    void inject(registration registration);

}
