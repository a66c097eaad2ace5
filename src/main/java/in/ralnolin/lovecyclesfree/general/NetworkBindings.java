package in.ralnolin.lovecyclesfree.general;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.content.Context;

import com.google.gson.Gson;

import javax.inject.Named;
import javax.inject.Singleton;

import app.data.local.LocalDataSource;
import app.data.preference.PreferenceDataSource;
import app.di.NetworkModule;
import app.di.RepositoryModule;
import app.network.api.ApiServiceFacade;
import app.network2.DataRepository;
import app.util.IntPair;
import dagger.Module;
import dagger.Provides;
import in.ralnolin.lovecyclesfree.data.remote.services.AttachmentApiService;
import in.ralnolin.lovecyclesfree.data.remote.services.DeviceApiService;
import in.ralnolin.lovecyclesfree.data.remote.services.ForumApiService;
import in.ralnolin.lovecyclesfree.data.remote.services.MetaDataApiService;
import in.ralnolin.lovecyclesfree.data.remote.services.PartnerApiService;
import in.ralnolin.lovecyclesfree.data.remote.services.PregnancyApiService;
import in.ralnolin.lovecyclesfree.data.remote.services.RegistrationApiService;
import in.ralnolin.lovecyclesfree.data.remote.services.UserInfoApiService;
import okhttp3.Cache;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * The providers of {@code app.di.NetworkModule} and {@code app.di.RepositoryModule} as Dagger sees
 * them (they are Kotlin classes, for which Dagger's Java processor makes no factories): each one
 * hands on to the module's own method. The plain {@link Context} they take is the application.
 * Sign-up and log-in go through the client with the language interceptor, every other service
 * through the one with the auth interceptor.
 */
@Module
public final class NetworkBindings {
    private static final NetworkModule NETWORK = new NetworkModule();
    private static final RepositoryModule REPOSITORY = new RepositoryModule();

    private NetworkBindings() {
    }

    @Provides
    static Context context(Application application) {
        return application;
    }

    @Provides
    @Singleton
    static Gson gson() {
        return NETWORK.provideGson();
    }

    @Provides
    @Singleton
    static Cache cache(Context context) {
        return NETWORK.provideHttpCache(context);
    }

    @Provides
    @Singleton
    @Named("language")
    static Retrofit languageRetrofit(Gson gson, Cache cache, Context context) {
        OkHttpClient client = NETWORK.provideLanguageOkHttpClient(cache, NETWORK.provideLanguageInterceptor(context));
        // The registration service's deleteAccount asks for the token (Anonymous:true): the auth
        // interceptor adds it to the requests that ask, and leaves the others alone.
        client = client.newBuilder().addInterceptor(NETWORK.provideAuthInterceptor(context)).build();
        return onMainThread(NETWORK.provideRetrofit(gson, client));
    }

    @Provides
    @Singleton
    @Named("auth")
    static Retrofit authRetrofit(Gson gson, Cache cache, Context context) {
        OkHttpClient client = NETWORK.provideAuthOkHttpClient(cache, NETWORK.provideAuthInterceptor(context));
        return onMainThread(NETWORK.provideRetrofitInstance(gson, client));
    }

    @Provides
    @Singleton
    static ApiServiceFacade apiServiceFacade(@Named("language") Retrofit language, @Named("auth") Retrofit auth) {
        RegistrationApiService registration = NETWORK.provideRegistrationApi(language);
        DeviceApiService device = NETWORK.provideDeviceApi(auth);
        UserInfoApiService userInfo = NETWORK.provideUserInfoApi(auth);
        MetaDataApiService metaData = NETWORK.provideMetaDataApi(auth);
        PregnancyApiService pregnancy = NETWORK.providePregnancyApi(auth);
        ForumApiService forum = NETWORK.provideForumApi(auth);
        AttachmentApiService attachment = NETWORK.provideAttachmentApi(auth);
        PartnerApiService partner = NETWORK.providePartnerApi(auth);
        return new ApiServiceFacade(registration, device, userInfo, metaData, pregnancy, forum, attachment, partner);
    }

    @Provides
    @Singleton
    static DataRepository dataRepository(ApiServiceFacade remote, LocalDataSource local, PreferenceDataSource preferences) {
        return REPOSITORY.provideSettingsRepository(remote, local, preferences);
    }

    @Provides
    static IntPair intPair() {
        return REPOSITORY.provideDefaultHelper();
    }

    @Provides
    static DisplayMetrics displayMetrics(Application application) {
        return REPOSITORY.provideDisplayMetrics(application);
    }

    /**
     * Answers reach the screens on the main thread, as Retrofit does on a device (it picks that
     * executor only when it sees the Dalvik VM, which Robolectric's JVM is not).
     */
    private static Retrofit onMainThread(Retrofit retrofit) {
        Handler main = new Handler(Looper.getMainLooper());
        return retrofit.newBuilder().callbackExecutor(main::post).build();
    }
}
