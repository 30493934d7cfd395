/*
 * Builds the app's services for MainComponent: favorites, notes and photos stores in private app
 * directories, wrapped in cloud-sync layers, the SQLite-backed search stack, preferences, the
 * IapManager, and a Retrofit client for the cloud REST API whose requests pass through
 * JwtHeaderInterceptor. Providers that need another service call the sibling provider method
 * directly. Such a plain Java call bypasses Dagger's @Singleton cache, so it builds a fresh
 * instance rather than reusing the component's copy.
 */
package com.bravonia.IoC;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.syveDor.SearchAPI.Bam.BamBridge;
import com.syveDor.SearchAPI.Bam.IBamBridge;
import com.syveDor.SearchAPI.MWG.DataAccess.IDataRepository;
import com.syveDor.SearchAPI.MWG.DataAccess.SqliteDataRepository;
import com.syveDor.SearchAPI.MWG.DirectQueryService;
import com.syveDor.SearchAPI.MWG.FilteringManager;
import com.syveDor.SearchAPI.MWG.IDefaultFilterProvider;
import com.syveDor.SearchAPI.MWG.IFilteringManager;
import com.syveDor.SearchAPI.MWG.IQueryService;
import com.syveDor.SearchAPI.MWG.ReadStore.IReadStoreService;
import com.syveDor.SearchAPI.MWG.ReadStore.ReadStoreService;
import com.bravonia.BuildConfigDefaultFilterProvider;
import com.bravonia.G;
import com.bravonia.favorites.CloudSyncFavoritesService;
import com.bravonia.favorites.FavoritesRepository;
import com.bravonia.favorites.FavoritesService;
import com.bravonia.favorites.IFavoritesService;
import com.bravonia.favorites.LegacyFavoritesRepository;
import com.bravonia.helpers.AppSharedPreferenceService;
import com.bravonia.helpers.Globals;
import com.bravonia.helpers.IAppPreferencesService;
import com.bravonia.helpers.ISupportedFeaturesByDatabase;
import com.bravonia.helpers.SupportedFeaturesByDatabase;
import com.bravonia.iap.GoogleIapManager;
import com.bravonia.iap.IapManager;
import com.bravonia.myphotos.IPhotosService;
import com.bravonia.myphotos.LocalPhotosRepository;
import com.bravonia.myphotos.PhotosService;
import com.bravonia.notes.CloudSyncNotesService;
import com.bravonia.notes.FilesNotesRepository;
import com.bravonia.notes.INotesService;
import com.bravonia.notes.LegacyNotesRepository;
import com.bravonia.notes.MigratingNotesService;
import com.bravonia.pro.R;
import com.bravonia.storage.IObbLoader;
import com.bravonia.storage.ObbLoader;
import com.bravonia.storage.cloud.CloudRestService;
import com.bravonia.storage.cloud.SyveDorAuthenticator;
import com.bravonia.storage.cloud.ToStringConverterFactory;

import dagger.Provides;

import java.io.File;
import java.util.concurrent.Executors;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@dagger.Module
public class MainModule {
    /**
     * Backs private directories, shared preferences and string resources; it must be passed in
     * before the component is built.
     */
    private final Application _application;

    public MainModule(Application application) {
        this._application = application;
    }

    @Provides @Singleton
    public IFavoritesService providesFavoritesService() {
        // getDir creates the directory if it is missing and returns the same path on each launch,
        // so saved favorites are found again.
        File filePath = _application.getDir("syveDor Favorites", Context.MODE_PRIVATE);
        LegacyFavoritesRepository legacyFavoritesRepository = new LegacyFavoritesRepository(_application);
        com.bravonia.favorites.FavoritesRepository repository = new FavoritesRepository(filePath);

        FavoritesService favoritesService = new FavoritesService(_application, G.APP_NAME, legacyFavoritesRepository, repository);
        // The sync name joins the app_name string with " Sync/Favorites"; for an app_name of "X"
        // it is "X Sync/Favorites".
        return new CloudSyncFavoritesService(favoritesService, providesiBirdPreferencesService(), _application.getString(R.string.app_name) + " Sync/Favorites");
    }

    @Provides @Singleton
    public INotesService providesNotesService() {
        // The legacy repository takes its read store from G, while the cloud layer gets one from
        // providesReadStoreService, so the two come from different sources.
        IReadStoreService readStoreService = G.getIReadStoreService();
        File filePath = _application.getDir("syveDor Notes", Context.MODE_PRIVATE);
        LegacyNotesRepository legacyNotesRepository = new LegacyNotesRepository(_application, readStoreService);
        com.bravonia.notes.FilesNotesRepository filesNotesRepository = new FilesNotesRepository(filePath);

        MigratingNotesService migratingNotesService = new MigratingNotesService(_application, G.APP_NAME, legacyNotesRepository, filesNotesRepository);
        return new CloudSyncNotesService(migratingNotesService, providesiBirdPreferencesService(), providesReadStoreService());
    }

    @Provides @Singleton
    public IPhotosService providesPhotoService() {
        File filePath = _application.getDir("syveDor Photos", Context.MODE_PRIVATE);
        LocalPhotosRepository repository = new LocalPhotosRepository(filePath);
        return new PhotosService(repository);
    }

    /**
     * Unscoped, but Android returns the same SharedPreferences object for a given name within a
     * process, so every injection site sees the same data.
     */
    @Provides public SharedPreferences providesSharedPreferences() {
        return _application.getSharedPreferences(G.APP_NAME, Context.MODE_PRIVATE);
    }

    @Provides @Singleton public IReadStoreService providesReadStoreService() {
        return new ReadStoreService(providesDataRepository(), true);
    }

    /**
     * Everything in the search stack rests on the database at G.getDbPath(), yet each direct call
     * here opens another SqliteDataRepository.
     */
    @Provides @Singleton public IDataRepository providesDataRepository() {
        return new SqliteDataRepository(G.getDbPath());
    }

    @Provides @Singleton public IQueryService providesQueryService() {
        return new DirectQueryService(providesDataRepository());
    }

    /**
     * One call builds a whole chain: providesQueryService creates one repository and the second
     * argument creates another, giving two SqliteDataRepository objects, plus a BamBridge and a
     * filter provider with its own preferences service.
     */
    @Provides @Singleton public IFilteringManager providesFilteringManager() {
        return new FilteringManager(providesQueryService(), providesDataRepository(), providesBamBridge(), providesDefaultFilterProvider());
    }

    /**
     * Four other providers here call this method directly (favorites, notes, the JWT interceptor
     * and the default filter provider), and each gets its own AppSharedPreferenceService.
     */
    @Provides @Singleton public IAppPreferencesService providesiBirdPreferencesService() {
        return new AppSharedPreferenceService(this._application, providesSupportedFeaturesByDatabase());
    }

    @Provides @Singleton public JwtHeaderInterceptor providesJwtHeaderInterceptor() {
        return new JwtHeaderInterceptor(providesiBirdPreferencesService());
    }

    @Provides @Singleton public CloudRestService providesCloudRestService() {
        // The interceptor runs on every call before it reaches the network; OkHttp consults the
        // authenticator only when a response asks for authentication, such as a 401.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(providesJwtHeaderInterceptor())
                .authenticator(new SyveDorAuthenticator())
                .build();

        // Retrofit requires the ibirdapi base URL to end in "/", and it asks converter factories
        // in the order added, so ToStringConverterFactory gets first chance before Gson.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(_application.getString(R.string.ibirdapi))
                .client(okHttpClient)
                .addConverterFactory(new ToStringConverterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(Executors.newSingleThreadExecutor())
                .build();
        return retrofit.create(CloudRestService.class);
    }

    /**
     * Uses Globals.getAppContext() rather than the module's application, so that static must be
     * available when this binding is first requested.
     */
    @Provides @Singleton public IBamBridge providesBamBridge() {
        return new BamBridge(Globals.getAppContext(), true);
    }

    @Provides @Singleton public IapManager providesIapManager() {
        return new GoogleIapManager(Globals.getAppContext());
    }

    @Provides @Singleton public IDefaultFilterProvider providesDefaultFilterProvider() {
        return new BuildConfigDefaultFilterProvider(providesiBirdPreferencesService());
    }

    @Provides @Singleton public ISupportedFeaturesByDatabase providesSupportedFeaturesByDatabase() {
        return new SupportedFeaturesByDatabase();
    }

    @Provides @Singleton public IObbLoader providersObbLoader() {
        return new ObbLoader(this._application);
    }
}
