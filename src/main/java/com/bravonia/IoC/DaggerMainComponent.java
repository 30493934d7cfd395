/*
 * Builds the app's wiring object from one MainModule and hands out its services by filling fields
 * of activities, fragments, adapters, views, receivers and services. The Builder collects the
 * module, and build() checks it and calls the private constructor, which runs initialize().
 * initialize() turns each module method into a Provider, wraps all but the SharedPreferences one
 * in a DoubleCheck cache, and passes those providers to one MembersInjector per target type. Each
 * inject overload forwards its argument to the matching injector, so every target reached through
 * one component shares that component's cached service instances.
 */
package com.bravonia.IoC;

import android.content.SharedPreferences;

import com.syveDor.SearchAPI.Bam.IBamBridge;
import com.syveDor.SearchAPI.MWG.DataAccess.IDataRepository;
import com.syveDor.SearchAPI.MWG.IDefaultFilterProvider;
import com.syveDor.SearchAPI.MWG.IFilteringManager;
import com.syveDor.SearchAPI.MWG.ReadStore.IReadStoreService;
import com.bravonia.AddFavoritesActivity;
import com.bravonia.AddFavoritesActivity_MembersInjector;
import com.bravonia.BamActivity;
import com.bravonia.BamActivity_MembersInjector;
import com.bravonia.DownloadReceiver;
import com.bravonia.DownloadReceiver_MembersInjector;
import com.bravonia.FaqActivity;
import com.bravonia.FaqActivity_MembersInjector;
import com.bravonia.FavoritesActivity;
import com.bravonia.FavoritesActivity_MembersInjector;
import com.bravonia.Favorites_mList;
import com.bravonia.Favorites_mList_MembersInjector;
import com.bravonia.FullScreenEcology;
import com.bravonia.FullScreenEcology_MembersInjector;
import com.bravonia.FullScreenIdentity;
import com.bravonia.FullScreenIdentity_Body;
import com.bravonia.FullScreenIdentity_Body_MembersInjector;
import com.bravonia.FullScreenIdentity_Flight;
import com.bravonia.FullScreenIdentity_Flight_MembersInjector;
import com.bravonia.FullScreenIdentity_Head;
import com.bravonia.FullScreenIdentity_Head_MembersInjector;
import com.bravonia.FullScreenIdentity_MembersInjector;
import com.bravonia.FullScreenIllustrationActivity;
import com.bravonia.FullScreenIllustrationActivity_MembersInjector;
import com.bravonia.FullScreenMapActivity;
import com.bravonia.FullScreenMapActivity_MembersInjector;
import com.bravonia.FullScreenPhotosActivity;
import com.bravonia.FullScreenPhotosActivity_MembersInjector;
import com.bravonia.LocalDatabaseActivity;
import com.bravonia.LocalDatabaseActivity_MembersInjector;
import com.bravonia.NetworkConnectivityChangeReceiver;
import com.bravonia.NetworkConnectivityChangeReceiver_MembersInjector;
import com.bravonia.RemoteSyncService;
import com.bravonia.RemoteSyncService_MembersInjector;
import com.bravonia.Settings;
import com.bravonia.SettingsDriveActivity;
import com.bravonia.SettingsDriveActivity_MembersInjector;
import com.bravonia.SettingsOffline;
import com.bravonia.SettingsOffline_MembersInjector;
import com.bravonia.Settings_MembersInjector;
import com.bravonia.SpeciesActivity;
import com.bravonia.SpeciesActivity_MembersInjector;
import com.bravonia.SplashActivity;
import com.bravonia.SplashActivity_MembersInjector;
import com.bravonia.about;
import com.bravonia.about_MembersInjector;
import com.bravonia.adapters.AddFavoritesAdapter;
import com.bravonia.adapters.AddFavoritesAdapter_MembersInjector;
import com.bravonia.adapters.FavoritesAdapter;
import com.bravonia.adapters.FavoritesAdapter_MembersInjector;
import com.bravonia.adapters.SimilarSpeciesAdapter;
import com.bravonia.adapters.SimilarSpeciesAdapter_MembersInjector;
import com.bravonia.adapters.iconViewAdapter;
import com.bravonia.adapters.iconViewAdapter_MembersInjector;
import com.bravonia.db.MediaUtils;
import com.bravonia.db.MediaUtils_MembersInjector;
import com.bravonia.favorites.IFavoritesService;
import com.bravonia.fragments.BrowseFragment;
import com.bravonia.fragments.BrowseFragment_MembersInjector;
import com.bravonia.fragments.EcologyFragment;
import com.bravonia.fragments.EcologyFragment_MembersInjector;
import com.bravonia.fragments.GeneralFragment;
import com.bravonia.fragments.GeneralFragment_MembersInjector;
import com.bravonia.fragments.IdentifyFragment;
import com.bravonia.fragments.IdentifyFragment_MembersInjector;
import com.bravonia.fragments.MyPhotosFragment;
import com.bravonia.fragments.MyPhotosFragment_MembersInjector;
import com.bravonia.fragments.NotesFragment;
import com.bravonia.fragments.NotesFragment_MembersInjector;
import com.bravonia.fragments.PhotosFragment;
import com.bravonia.fragments.PhotosFragment_MembersInjector;
import com.bravonia.fragments.RangeFragment;
import com.bravonia.fragments.RangeFragment_MembersInjector;
import com.bravonia.fragments.SimilarSpeciesFragment;
import com.bravonia.fragments.SimilarSpeciesFragment_MembersInjector;
import com.bravonia.fragments.SoundsFragment;
import com.bravonia.fragments.SoundsFragment_MembersInjector;
import com.bravonia.fragments.SpeciesTextSearchFragment;
import com.bravonia.fragments.TimeOfDayFragment;
import com.bravonia.fragments.TimeOfDayFragment_MembersInjector;
import com.bravonia.helpers.GoogleLoginActivity;
import com.bravonia.helpers.GoogleLoginActivity_MembersInjector;
import com.bravonia.helpers.IAppPreferencesService;
import com.bravonia.helpers.ISupportedFeaturesByDatabase;
import com.bravonia.iap.GoogleIapManager;
import com.bravonia.iap.GoogleIapManager_MembersInjector;
import com.bravonia.iap.IapManager;
import com.bravonia.iap.purchases.IapPurchasesActivity;
import com.bravonia.iap.purchases.IapPurchasesActivity_MembersInjector;
import com.bravonia.iconViewActivity;
import com.bravonia.iconViewActivity_MembersInjector;
import com.bravonia.more_screen;
import com.bravonia.more_screen_MembersInjector;
import com.bravonia.myphotos.IPhotosService;
import com.bravonia.notes.INotesService;
import com.bravonia.registration;
import com.bravonia.registration_MembersInjector;
import com.bravonia.search.FragmentSearch;
import com.bravonia.search.FragmentSearchAttribute;
import com.bravonia.search.FragmentSearchAttribute_MembersInjector;
import com.bravonia.search.FragmentSearch_MembersInjector;
import com.bravonia.search.views.CheckSongFilterView;
import com.bravonia.search.views.CheckSongFilterView_MembersInjector;
import com.bravonia.services.RemoteSyncJobService;
import com.bravonia.services.RemoteSyncJobService_MembersInjector;
import com.bravonia.sort_view;
import com.bravonia.sort_view_MembersInjector;
import com.bravonia.storage.IObbLoader;
import com.bravonia.storage.ObbLoader;
import com.bravonia.storage.ObbLoader_MembersInjector;
import com.bravonia.storage.cloud.CloudFavoritesService;
import com.bravonia.storage.cloud.CloudFavoritesService_MembersInjector;
import com.bravonia.storage.cloud.CloudNotesService;
import com.bravonia.storage.cloud.CloudNotesService_MembersInjector;
import com.bravonia.storage.cloud.CloudRestService;
import com.bravonia.storage.cloud.SyveDorAuthenticator;
import com.bravonia.storage.cloud.SyveDorAuthenticator_MembersInjector;
import com.bravonia.storage.driverest.DriveRestStorage;
import com.bravonia.storage.driverest.DriveRestStorage_MembersInjector;
import com.bravonia.whatsnew;
import com.bravonia.whatsnew_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Implements MainComponent by holding one Provider per module binding and one MembersInjector per
 * injectable type. Every field is assigned only inside initialize(). No module method runs until
 * some injector first calls get() on a provider.
 */
public final class DaggerMainComponent implements MainComponent {
  /**
   * Cached read store, handed to six injectors: GeneralFragment, FavoritesActivity,
   * MyPhotosFragment, iconViewActivity, SoundsFragment and TimeOfDayFragment. All of them
   * therefore receive the same instance within one component.
   */
  private Provider<IReadStoreService> providesReadStoreServiceProvider;
  /**
   * Cached favorites service, passed to twelve injectors, from the favorites screens and adapters
   * to both remote sync services and the login and drive settings activities. Favorites changed
   * through one target are held by the same object the others read.
   */
  private Provider<IFavoritesService> providesFavoritesServiceProvider;
  /**
   * Unlike the other providers, this one is not wrapped in DoubleCheck. Each injection of
   * GeneralFragment, FavoritesActivity, FragmentSearch or FragmentSearchAttribute calls the
   * module's preferences method again instead of reusing a stored result.
   */
  private Provider<SharedPreferences> providesSharedPreferencesProvider;
  /**
   * Preferences service given to almost every injector below. Only the Favorites_mList,
   * BrowseFragment, MyPhotosFragment and SpeciesActivity injectors leave it out.
   */
  private Provider<IAppPreferencesService> providesiBirdPreferencesServiceProvider;
  private MembersInjector<GeneralFragment> generalFragmentMembersInjector;

  /**
   * Cached bridge passed to four injectors: AddFavoritesActivity, FragmentSearch, iconViewActivity
   * and ObbLoader.
   */
  private Provider<IBamBridge> providesBamBridgeProvider;
  private Provider<IDefaultFilterProvider> providesDefaultFilterProvider;
  private MembersInjector<AddFavoritesActivity> addFavoritesActivityMembersInjector;

  private MembersInjector<Favorites_mList> favorites_mListMembersInjector;

  /**
   * Cached filtering manager shared by seven injectors: FavoritesActivity, BrowseFragment,
   * FragmentSearch, FragmentSearchAttribute, iconViewActivity, BamActivity and
   * IapPurchasesActivity.
   */
  private Provider<IFilteringManager> providesFilteringManagerProvider;
  private MembersInjector<FavoritesActivity> favoritesActivityMembersInjector;

  /**
   * Cached notes service read by five injectors. Four of them, SettingsDriveActivity,
   * RemoteSyncService, GoogleLoginActivity and RemoteSyncJobService, also take the cloud REST
   * service.
   */
  private Provider<INotesService> providesNotesServiceProvider;
  /**
   * Cached cloud REST service shared by ten injectors. Whichever target is injected first triggers
   * the single get() that builds it, and later targets reuse that object.
   */
  private Provider<CloudRestService> providesCloudRestServiceProvider;
  private MembersInjector<SettingsDriveActivity> settingsDriveActivityMembersInjector;

  private MembersInjector<iconViewAdapter> iconViewAdapterMembersInjector;

  private MembersInjector<AddFavoritesAdapter> addFavoritesAdapterMembersInjector;

  private MembersInjector<FavoritesAdapter> favoritesAdapterMembersInjector;

  private MembersInjector<SimilarSpeciesAdapter> similarSpeciesAdapterMembersInjector;

  private MembersInjector<NetworkConnectivityChangeReceiver> networkConnectivityChangeReceiverMembersInjector;

  private MembersInjector<NotesFragment> notesFragmentMembersInjector;

  private MembersInjector<RemoteSyncService> remoteSyncServiceMembersInjector;

  private MembersInjector<DriveRestStorage> driveRestStorageMembersInjector;

  private MembersInjector<BrowseFragment> browseFragmentMembersInjector;

  /**
   * Used only by the MyPhotosFragment injector.
   */
  private Provider<IPhotosService> providesPhotoServiceProvider;
  private MembersInjector<MyPhotosFragment> myPhotosFragmentMembersInjector;

  /**
   * Cached IAP manager, reaching only FragmentSearch, iconViewActivity and IapPurchasesActivity.
   */
  private Provider<IapManager> providesIapManagerProvider;
  private MembersInjector<FragmentSearch> fragmentSearchMembersInjector;

  private MembersInjector<FragmentSearchAttribute> fragmentSearchAttributeMembersInjector;

  private MembersInjector<CloudFavoritesService> cloudFavoritesServiceMembersInjector;

  private MembersInjector<CloudNotesService> cloudNotesServiceMembersInjector;

  private Provider<JwtHeaderInterceptor> providesJwtHeaderInterceptorProvider;
  private MembersInjector<SyveDorAuthenticator> syveDorAuthenticatorMembersInjector;

  /**
   * Cached data repository, read by the SpeciesActivity, iconViewActivity and SoundsFragment
   * injectors.
   */
  private Provider<IDataRepository> providesDataRepositoryProvider;
  private MembersInjector<SpeciesActivity> speciesActivityMembersInjector;

  private MembersInjector<iconViewActivity> iconViewActivityMembersInjector;

  private MembersInjector<GoogleLoginActivity> googleLoginActivityMembersInjector;

  private MembersInjector<MediaUtils> mediaUtilsMembersInjector;

  private MembersInjector<SettingsOffline> settingsOfflineMembersInjector;

  private MembersInjector<DownloadReceiver> downloadReceiverMembersInjector;

  /**
   * Read only by the LocalDatabaseActivity injector. The ObbLoader injector further down fills an
   * ObbLoader's own fields from preferences and the bridge, and does not take this provider.
   */
  private Provider<IObbLoader> providersObbLoaderProvider;
  private MembersInjector<ObbLoader> obbLoaderMembersInjector;

  private MembersInjector<about> aboutMembersInjector;

  private MembersInjector<registration> registrationMembersInjector;

  private MembersInjector<more_screen> more_screenMembersInjector;

  private MembersInjector<Settings> settingsMembersInjector;

  private MembersInjector<BamActivity> bamActivityMembersInjector;

  private MembersInjector<GoogleIapManager> googleIapManagerMembersInjector;

  private MembersInjector<sort_view> sort_viewMembersInjector;

  private MembersInjector<SimilarSpeciesFragment> similarSpeciesFragmentMembersInjector;

  private MembersInjector<whatsnew> whatsnewMembersInjector;

  private MembersInjector<SoundsFragment> soundsFragmentMembersInjector;

  private MembersInjector<CheckSongFilterView> checkSongFilterViewMembersInjector;

  private MembersInjector<FullScreenIllustrationActivity> fullScreenIllustrationActivityMembersInjector;

  private MembersInjector<EcologyFragment> ecologyFragmentMembersInjector;

  private MembersInjector<IdentifyFragment> identifyFragmentMembersInjector;

  private MembersInjector<PhotosFragment> photosFragmentMembersInjector;

  private MembersInjector<RangeFragment> rangeFragmentMembersInjector;

  private MembersInjector<FullScreenEcology> fullScreenEcologyMembersInjector;

  private MembersInjector<FullScreenIdentity> fullScreenIdentityMembersInjector;

  private MembersInjector<FullScreenIdentity_Body> fullScreenIdentity_BodyMembersInjector;

  private MembersInjector<FullScreenIdentity_Flight> fullScreenIdentity_FlightMembersInjector;

  private MembersInjector<FullScreenIdentity_Head> fullScreenIdentity_HeadMembersInjector;

  private MembersInjector<FullScreenMapActivity> fullScreenMapActivityMembersInjector;

  private MembersInjector<FullScreenPhotosActivity> fullScreenPhotosActivityMembersInjector;

  /**
   * Given only to IapPurchasesActivity and TimeOfDayFragment.
   */
  private Provider<ISupportedFeaturesByDatabase> providesSupportedFeaturesByDatabaseProvider;
  private MembersInjector<IapPurchasesActivity> iapPurchasesActivityMembersInjector;

  private MembersInjector<TimeOfDayFragment> timeOfDayFragmentMembersInjector;

  private MembersInjector<LocalDatabaseActivity> localDatabaseActivityMembersInjector;

  private MembersInjector<RemoteSyncJobService> remoteSyncJobServiceMembersInjector;

  private MembersInjector<SplashActivity> splashActivityMembersInjector;

  private MembersInjector<FaqActivity> faqActivityMembersInjector;

  /**
   * Private, so the only way in is Builder.build(), which has already checked that a module is
   * present. The builder is read during initialize() and no reference to it is kept afterwards.
   */
  private DaggerMainComponent(Builder builder) {  
    initialize(builder);
  }
  
  /**
   * Starts a fresh Builder. Each component built from it has its own DoubleCheck caches, so two
   * components give two separate sets of services even when built from the same module.
   */
  public static Builder builder() {  
    return new Builder();
  }

  /**
   * Assigns every field in dependency order. Each Provider field is set before the first injector
   * that takes it, because create() receives the field's value at that moment and a field not yet
   * assigned would pass null. For example, providesFilteringManagerProvider is set just before the
   * FavoritesActivity injector, its first user, and BrowseFragment's injector later reuses that
   * same object. Nothing here calls get(), so building the component creates no service.
   */
  private void initialize(final Builder builder) {  
    // DoubleCheck.provider memoizes. The first get() calls the module factory and stores the
    // result under a lock, and later calls return that stored object. Every injector sharing this
    // field therefore sees one read store per component.
    this.providesReadStoreServiceProvider = DoubleCheck.provider(MainModule_ProvidesReadStoreServiceFactory.create(builder.mainModule));
    this.providesFavoritesServiceProvider = DoubleCheck.provider(MainModule_ProvidesFavoritesServiceFactory.create(builder.mainModule));
    this.providesSharedPreferencesProvider = MainModule_ProvidesSharedPreferencesFactory.create(builder.mainModule);
    this.providesiBirdPreferencesServiceProvider = DoubleCheck.provider(MainModule_ProvidesiBirdPreferencesServiceFactory.create(builder.mainModule));
    // The providers are passed in the order of GeneralFragment's injector parameters. The injector
    // keeps the providers rather than their values and calls get() on them each time a fragment is
    // injected. That is why the uncached SharedPreferences provider is asked again on every
    // injection.
    this.generalFragmentMembersInjector = GeneralFragment_MembersInjector.create(providesReadStoreServiceProvider, providesFavoritesServiceProvider, providesSharedPreferencesProvider, providesiBirdPreferencesServiceProvider);
    this.providesBamBridgeProvider = DoubleCheck.provider(MainModule_ProvidesBamBridgeFactory.create(builder.mainModule));
    this.providesDefaultFilterProvider = DoubleCheck.provider(MainModule_ProvidesDefaultFilterProviderFactory.create(builder.mainModule));
    // AddFavoritesActivity and FragmentSearch are the only two targets that receive the default
    // filter provider, so both get the same cached instance.
    this.addFavoritesActivityMembersInjector = AddFavoritesActivity_MembersInjector.create(providesFavoritesServiceProvider, providesBamBridgeProvider, providesiBirdPreferencesServiceProvider, providesDefaultFilterProvider);
    this.favorites_mListMembersInjector = Favorites_mList_MembersInjector.create(providesFavoritesServiceProvider);
    // Created here, just before FavoritesActivity's injector, because that injector is the first
    // to take it. Moving this line below that call would hand the injector null.
    this.providesFilteringManagerProvider = DoubleCheck.provider(MainModule_ProvidesFilteringManagerFactory.create(builder.mainModule));
    this.favoritesActivityMembersInjector = FavoritesActivity_MembersInjector.create(providesFavoritesServiceProvider, providesSharedPreferencesProvider, providesReadStoreServiceProvider, providesFilteringManagerProvider, providesiBirdPreferencesServiceProvider);
    this.providesNotesServiceProvider = DoubleCheck.provider(MainModule_ProvidesNotesServiceFactory.create(builder.mainModule));
    this.providesCloudRestServiceProvider = DoubleCheck.provider(MainModule_ProvidesCloudRestServiceFactory.create(builder.mainModule));
    // SettingsDriveActivity and GoogleLoginActivity take the same four services, preferences,
    // favorites, notes and cloud REST, in different parameter orders. Both screens therefore work
    // on one set of cached objects.
    this.settingsDriveActivityMembersInjector = SettingsDriveActivity_MembersInjector.create(providesiBirdPreferencesServiceProvider, providesFavoritesServiceProvider, providesNotesServiceProvider, providesCloudRestServiceProvider);
    this.iconViewAdapterMembersInjector = iconViewAdapter_MembersInjector.create(providesFavoritesServiceProvider, providesiBirdPreferencesServiceProvider);
    this.addFavoritesAdapterMembersInjector = AddFavoritesAdapter_MembersInjector.create(providesFavoritesServiceProvider, providesiBirdPreferencesServiceProvider);
    this.favoritesAdapterMembersInjector = FavoritesAdapter_MembersInjector.create(providesFavoritesServiceProvider, providesiBirdPreferencesServiceProvider);
    this.similarSpeciesAdapterMembersInjector = SimilarSpeciesAdapter_MembersInjector.create(providesFavoritesServiceProvider, providesiBirdPreferencesServiceProvider);
    this.networkConnectivityChangeReceiverMembersInjector = NetworkConnectivityChangeReceiver_MembersInjector.create(providesiBirdPreferencesServiceProvider);
    this.notesFragmentMembersInjector = NotesFragment_MembersInjector.create(providesNotesServiceProvider, providesiBirdPreferencesServiceProvider);
    // RemoteSyncService and RemoteSyncJobService are given identical providers in identical order,
    // so both sync paths read and write through the same cached favorites, notes, preferences and
    // cloud REST instances.
    this.remoteSyncServiceMembersInjector = RemoteSyncService_MembersInjector.create(providesFavoritesServiceProvider, providesNotesServiceProvider, providesiBirdPreferencesServiceProvider, providesCloudRestServiceProvider);
    this.driveRestStorageMembersInjector = DriveRestStorage_MembersInjector.create(providesiBirdPreferencesServiceProvider);
    this.browseFragmentMembersInjector = BrowseFragment_MembersInjector.create(providesFilteringManagerProvider);
    // Placed just before MyPhotosFragment's injector, its only user.
    this.providesPhotoServiceProvider = DoubleCheck.provider(MainModule_ProvidesPhotoServiceFactory.create(builder.mainModule));
    this.myPhotosFragmentMembersInjector = MyPhotosFragment_MembersInjector.create(providesPhotoServiceProvider, providesReadStoreServiceProvider);
    this.providesIapManagerProvider = DoubleCheck.provider(MainModule_ProvidesIapManagerFactory.create(builder.mainModule));
    // FragmentSearch takes everything FragmentSearchAttribute gets, plus the IAP manager, the
    // bridge and the default filter provider. Those extras are cached, so the same instances also
    // reach iconViewActivity and AddFavoritesActivity.
    this.fragmentSearchMembersInjector = FragmentSearch_MembersInjector.create(providesFilteringManagerProvider, providesSharedPreferencesProvider, providesiBirdPreferencesServiceProvider, providesIapManagerProvider, providesBamBridgeProvider, providesDefaultFilterProvider);
    this.fragmentSearchAttributeMembersInjector = FragmentSearchAttribute_MembersInjector.create(providesFilteringManagerProvider, providesSharedPreferencesProvider, providesiBirdPreferencesServiceProvider);
    this.cloudFavoritesServiceMembersInjector = CloudFavoritesService_MembersInjector.create(providesCloudRestServiceProvider, providesiBirdPreferencesServiceProvider);
    this.cloudNotesServiceMembersInjector = CloudNotesService_MembersInjector.create(providesCloudRestServiceProvider, providesiBirdPreferencesServiceProvider);
    // Created just above the SyveDorAuthenticator injector, which is its only reader in this
    // component. It has to stay above that line.
    this.providesJwtHeaderInterceptorProvider = DoubleCheck.provider(MainModule_ProvidesJwtHeaderInterceptorFactory.create(builder.mainModule));
    this.syveDorAuthenticatorMembersInjector = SyveDorAuthenticator_MembersInjector.create(providesiBirdPreferencesServiceProvider, providesCloudRestServiceProvider, providesJwtHeaderInterceptorProvider);
    // Assigned before SpeciesActivity's injector, the first of its three users. iconViewActivity
    // and SoundsFragment reuse this field later.
    this.providesDataRepositoryProvider = DoubleCheck.provider(MainModule_ProvidesDataRepositoryFactory.create(builder.mainModule));
    this.speciesActivityMembersInjector = SpeciesActivity_MembersInjector.create(providesDataRepositoryProvider);
    // Six providers, tied with FragmentSearch for the most of any injector. Every one of them is
    // cached and shared with other screens.
    this.iconViewActivityMembersInjector = iconViewActivity_MembersInjector.create(providesDataRepositoryProvider, providesReadStoreServiceProvider, providesFilteringManagerProvider, providesIapManagerProvider, providesBamBridgeProvider, providesiBirdPreferencesServiceProvider);
    this.googleLoginActivityMembersInjector = GoogleLoginActivity_MembersInjector.create(providesiBirdPreferencesServiceProvider, providesFavoritesServiceProvider, providesNotesServiceProvider, providesCloudRestServiceProvider);
    this.mediaUtilsMembersInjector = MediaUtils_MembersInjector.create(providesiBirdPreferencesServiceProvider, providesCloudRestServiceProvider);
    this.settingsOfflineMembersInjector = SettingsOffline_MembersInjector.create(providesiBirdPreferencesServiceProvider, providesCloudRestServiceProvider);
    this.downloadReceiverMembersInjector = DownloadReceiver_MembersInjector.create(providesiBirdPreferencesServiceProvider);
    // Fills fields of an ObbLoader that the caller created and passes to inject(ObbLoader).
    this.obbLoaderMembersInjector = ObbLoader_MembersInjector.create(providesiBirdPreferencesServiceProvider, providesBamBridgeProvider);
    this.aboutMembersInjector = about_MembersInjector.create(providesiBirdPreferencesServiceProvider);
    this.registrationMembersInjector = registration_MembersInjector.create(providesiBirdPreferencesServiceProvider);
    this.more_screenMembersInjector = more_screen_MembersInjector.create(providesiBirdPreferencesServiceProvider);
    this.settingsMembersInjector = Settings_MembersInjector.create(providesiBirdPreferencesServiceProvider);
    this.bamActivityMembersInjector = BamActivity_MembersInjector.create(providesFilteringManagerProvider, providesiBirdPreferencesServiceProvider);
    this.googleIapManagerMembersInjector = GoogleIapManager_MembersInjector.create(providesiBirdPreferencesServiceProvider);
    this.sort_viewMembersInjector = sort_view_MembersInjector.create(providesiBirdPreferencesServiceProvider);
    this.similarSpeciesFragmentMembersInjector = SimilarSpeciesFragment_MembersInjector.create(providesiBirdPreferencesServiceProvider);
    this.whatsnewMembersInjector = whatsnew_MembersInjector.create(providesiBirdPreferencesServiceProvider);
    this.soundsFragmentMembersInjector = SoundsFragment_MembersInjector.create(providesDataRepositoryProvider, providesReadStoreServiceProvider, providesiBirdPreferencesServiceProvider);
    this.checkSongFilterViewMembersInjector = CheckSongFilterView_MembersInjector.create(providesiBirdPreferencesServiceProvider);
    this.fullScreenIllustrationActivityMembersInjector = FullScreenIllustrationActivity_MembersInjector.create(providesiBirdPreferencesServiceProvider);
    this.ecologyFragmentMembersInjector = EcologyFragment_MembersInjector.create(providesiBirdPreferencesServiceProvider);
    this.identifyFragmentMembersInjector = IdentifyFragment_MembersInjector.create(providesiBirdPreferencesServiceProvider);
    this.photosFragmentMembersInjector = PhotosFragment_MembersInjector.create(providesiBirdPreferencesServiceProvider);
    this.rangeFragmentMembersInjector = RangeFragment_MembersInjector.create(providesiBirdPreferencesServiceProvider);
    this.fullScreenEcologyMembersInjector = FullScreenEcology_MembersInjector.create(providesiBirdPreferencesServiceProvider);
    this.fullScreenIdentityMembersInjector = FullScreenIdentity_MembersInjector.create(providesiBirdPreferencesServiceProvider);
    this.fullScreenIdentity_BodyMembersInjector = FullScreenIdentity_Body_MembersInjector.create(providesiBirdPreferencesServiceProvider);
    this.fullScreenIdentity_FlightMembersInjector = FullScreenIdentity_Flight_MembersInjector.create(providesiBirdPreferencesServiceProvider);
    this.fullScreenIdentity_HeadMembersInjector = FullScreenIdentity_Head_MembersInjector.create(providesiBirdPreferencesServiceProvider);
    this.fullScreenMapActivityMembersInjector = FullScreenMapActivity_MembersInjector.create(providesiBirdPreferencesServiceProvider);
    this.fullScreenPhotosActivityMembersInjector = FullScreenPhotosActivity_MembersInjector.create(providesiBirdPreferencesServiceProvider);
    // Created late because IapPurchasesActivity's injector, the next line, is its first user.
    // TimeOfDayFragment's injector reuses it right after.
    this.providesSupportedFeaturesByDatabaseProvider = DoubleCheck.provider(MainModule_ProvidesSupportedFeaturesByDatabaseFactory.create(builder.mainModule));
    this.iapPurchasesActivityMembersInjector = IapPurchasesActivity_MembersInjector.create(providesIapManagerProvider, providesiBirdPreferencesServiceProvider, providesSupportedFeaturesByDatabaseProvider, providesFilteringManagerProvider);
    this.timeOfDayFragmentMembersInjector = TimeOfDayFragment_MembersInjector.create(providesiBirdPreferencesServiceProvider, providesReadStoreServiceProvider, providesSupportedFeaturesByDatabaseProvider);
    // Assigned just before LocalDatabaseActivity's injector, the only place this provider is read.
    this.providersObbLoaderProvider = DoubleCheck.provider(MainModule_ProvidersObbLoaderFactory.create(builder.mainModule));
    this.localDatabaseActivityMembersInjector = LocalDatabaseActivity_MembersInjector.create(providesiBirdPreferencesServiceProvider, providersObbLoaderProvider);
    this.remoteSyncJobServiceMembersInjector = RemoteSyncJobService_MembersInjector.create(providesFavoritesServiceProvider, providesNotesServiceProvider, providesiBirdPreferencesServiceProvider, providesCloudRestServiceProvider);
    this.splashActivityMembersInjector = SplashActivity_MembersInjector.create(providesCloudRestServiceProvider, providesiBirdPreferencesServiceProvider);
    this.faqActivityMembersInjector = FaqActivity_MembersInjector.create(providesiBirdPreferencesServiceProvider);
  }

  /**
   * Each inject overload forwards to the injector built for that exact type. Java picks the
   * overload from the argument's static type, so a subclass held in a variable of a parent type is
   * filled only with the parent's fields.
   */
  @Override
  public void inject(GeneralFragment fragment) {
    generalFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(AddFavoritesActivity activity) {
    addFavoritesActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(Favorites_mList mlist) {
    favorites_mListMembersInjector.injectMembers(mlist);
  }

  @Override
  public void inject(FavoritesActivity activity) {
    favoritesActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(SettingsDriveActivity activity) {
    settingsDriveActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(iconViewAdapter adapter) {
    iconViewAdapterMembersInjector.injectMembers(adapter);
  }

  @Override
  public void inject(AddFavoritesAdapter adapter) {
    addFavoritesAdapterMembersInjector.injectMembers(adapter);
  }

  @Override
  public void inject(FavoritesAdapter adapter) {
    favoritesAdapterMembersInjector.injectMembers(adapter);
  }

  @Override
  public void inject(SimilarSpeciesAdapter adapter) {
    similarSpeciesAdapterMembersInjector.injectMembers(adapter);
  }

  @Override
  public void inject(NetworkConnectivityChangeReceiver receiver) {
    networkConnectivityChangeReceiverMembersInjector.injectMembers(receiver);
  }

  @Override
  public void inject(NotesFragment fragment) {
    notesFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(RemoteSyncService service) {
    remoteSyncServiceMembersInjector.injectMembers(service);
  }

  @Override
  public void inject(DriveRestStorage driveRestStorage) {
    driveRestStorageMembersInjector.injectMembers(driveRestStorage);
  }

  @Override
  public void inject(SpeciesTextSearchFragment fragment) {
    // No injector field exists for SpeciesTextSearchFragment. noOp() returns an injector that does
    // nothing, so this call leaves the fragment exactly as passed.
    MembersInjectors.<SpeciesTextSearchFragment>noOp().injectMembers(fragment);
  }

  @Override
  public void inject(BrowseFragment fragment) {
    browseFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(MyPhotosFragment fragment) {
    myPhotosFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(FragmentSearch activity) {
    fragmentSearchMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(FragmentSearchAttribute attr) {
    fragmentSearchAttributeMembersInjector.injectMembers(attr);
  }

  @Override
  public void inject(CloudFavoritesService service) {
    cloudFavoritesServiceMembersInjector.injectMembers(service);
  }

  @Override
  public void inject(CloudNotesService service) {
    cloudNotesServiceMembersInjector.injectMembers(service);
  }

  /**
   * The only target given the JWT header interceptor, alongside preferences and the cloud REST
   * service.
   */
  @Override
  public void inject(SyveDorAuthenticator syveDorAuthenticator) {
    syveDorAuthenticatorMembersInjector.injectMembers(syveDorAuthenticator);
  }

  @Override
  public void inject(SpeciesActivity activity) {
    speciesActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(iconViewActivity activity) {
    iconViewActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(GoogleLoginActivity loginActivity) {
    googleLoginActivityMembersInjector.injectMembers(loginActivity);
  }

  @Override
  public void inject(MediaUtils mediaUtils) {
    mediaUtilsMembersInjector.injectMembers(mediaUtils);
  }

  @Override
  public void inject(SettingsOffline settingsOffline) {
    settingsOfflineMembersInjector.injectMembers(settingsOffline);
  }

  @Override
  public void inject(DownloadReceiver downloadReceiver) {
    downloadReceiverMembersInjector.injectMembers(downloadReceiver);
  }

  /**
   * Fills an ObbLoader instance that the caller already constructed. The IObbLoader provider stays
   * untouched by this path.
   */
  @Override
  public void inject(ObbLoader obbLoader) {
    obbLoaderMembersInjector.injectMembers(obbLoader);
  }

  @Override
  public void inject(about about) {
    aboutMembersInjector.injectMembers(about);
  }

  @Override
  public void inject(registration reg) {
    registrationMembersInjector.injectMembers(reg);
  }

  @Override
  public void inject(more_screen mScreen) {
    more_screenMembersInjector.injectMembers(mScreen);
  }

  @Override
  public void inject(Settings settings) {
    settingsMembersInjector.injectMembers(settings);
  }

  @Override
  public void inject(BamActivity bamActivity) {
    bamActivityMembersInjector.injectMembers(bamActivity);
  }

  @Override
  public void inject(GoogleIapManager googleIapManager) {
    googleIapManagerMembersInjector.injectMembers(googleIapManager);
  }

  @Override
  public void inject(sort_view sort_view) {
    sort_viewMembersInjector.injectMembers(sort_view);
  }

  @Override
  public void inject(SimilarSpeciesFragment similarSpeciesFragment) {
    similarSpeciesFragmentMembersInjector.injectMembers(similarSpeciesFragment);
  }

  @Override
  public void inject(whatsnew whatsnew) {
    whatsnewMembersInjector.injectMembers(whatsnew);
  }

  @Override
  public void inject(SoundsFragment soundsFragment) {
    soundsFragmentMembersInjector.injectMembers(soundsFragment);
  }

  @Override
  public void inject(CheckSongFilterView checkSongFilterView) {
    checkSongFilterViewMembersInjector.injectMembers(checkSongFilterView);
  }

  @Override
  public void inject(FullScreenIllustrationActivity fullScreenIllustrationActivity) {
    fullScreenIllustrationActivityMembersInjector.injectMembers(fullScreenIllustrationActivity);
  }

  @Override
  public void inject(EcologyFragment fragment) {
    ecologyFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(IdentifyFragment fragment) {
    identifyFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(PhotosFragment fragment) {
    photosFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(RangeFragment fragment) {
    rangeFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(FullScreenEcology fullScreenEcology) {
    fullScreenEcologyMembersInjector.injectMembers(fullScreenEcology);
  }

  @Override
  public void inject(FullScreenIdentity fullScreenIdentity) {
    fullScreenIdentityMembersInjector.injectMembers(fullScreenIdentity);
  }

  @Override
  public void inject(FullScreenIdentity_Body fullScreenIdentity_Body) {
    fullScreenIdentity_BodyMembersInjector.injectMembers(fullScreenIdentity_Body);
  }

  @Override
  public void inject(FullScreenIdentity_Flight fullScreenIdentity_Flight) {
    fullScreenIdentity_FlightMembersInjector.injectMembers(fullScreenIdentity_Flight);
  }

  @Override
  public void inject(FullScreenIdentity_Head fullScreenIdentity_Head) {
    fullScreenIdentity_HeadMembersInjector.injectMembers(fullScreenIdentity_Head);
  }

  @Override
  public void inject(FullScreenMapActivity fullScreenMapActivity) {
    fullScreenMapActivityMembersInjector.injectMembers(fullScreenMapActivity);
  }

  @Override
  public void inject(FullScreenPhotosActivity fullScreenPhotosActivity) {
    fullScreenPhotosActivityMembersInjector.injectMembers(fullScreenPhotosActivity);
  }

  /**
   * One of the two targets given the supported-features provider. It also shares the IAP manager
   * with FragmentSearch and iconViewActivity.
   */
  @Override
  public void inject(IapPurchasesActivity iapPurchasesActivity) {
    iapPurchasesActivityMembersInjector.injectMembers(iapPurchasesActivity);
  }

  @Override
  public void inject(TimeOfDayFragment timeOfDayFragment) {
    timeOfDayFragmentMembersInjector.injectMembers(timeOfDayFragment);
  }

  @Override
  public void inject(LocalDatabaseActivity localDatabaseActivity) {
    localDatabaseActivityMembersInjector.injectMembers(localDatabaseActivity);
  }

  /**
   * Uses the same four cached services as inject(RemoteSyncService), so state held in those
   * objects is common to both sync services.
   */
  @Override
  public void inject(RemoteSyncJobService remoteSyncJobService) {
    remoteSyncJobServiceMembersInjector.injectMembers(remoteSyncJobService);
  }

  @Override
  public void inject(SplashActivity splashActivity) {
    // Takes only the cloud REST service and preferences. If the splash screen is injected before
    // any other user, its get() builds the cached CloudRestService that later screens reuse.
    splashActivityMembersInjector.injectMembers(splashActivity);
  }

  @Override
  public void inject(FaqActivity faqActivity) {
    faqActivityMembersInjector.injectMembers(faqActivity);
  }

  /**
   * Collects the one required module. The private constructor means a Builder is obtained only
   * through DaggerMainComponent.builder().
   */
  public static final class Builder {
    /**
     * Stays null until mainModule() is called, and build() rejects that state.
     */
    private MainModule mainModule;
    
    private Builder() {  
    }
    
    /**
     * Returns a new component on every call. Calling build() twice on one builder gives two
     * components with separate caches that still share the same MainModule object.
     */
    public MainComponent build() {  
      // For example, calling build() without mainModule() throws IllegalStateException with the
      // message "com.bravonia.IoC.MainModule must be set", since MainModule sits in this package.
      if (mainModule == null) {
        throw new IllegalStateException(MainModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerMainComponent(this);
    }
    
    /**
     * Calling it again replaces the earlier module. It returns this so calls chain as
     * builder().mainModule(m).build().
     */
    public Builder mainModule(MainModule mainModule) {  
      // Preconditions.checkNotNull throws NullPointerException for a null module, so that mistake
      // surfaces at this call rather than as the IllegalStateException in build().
      this.mainModule = Preconditions.checkNotNull(mainModule);
      return this;
    }
  }
}
