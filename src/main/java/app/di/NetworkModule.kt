/*
 * Assembles the network stack: a Gson with a field-exclusion rule, a disk HTTP cache, and two
 * OkHttp clients that differ only in their first interceptor (language or auth). On top of those
 * sit Retrofit instances bound to one base URL and Retrofit service proxies. Callers wire it in
 * order: cache and interceptor into a client, Gson and client into Retrofit, and Retrofit into
 * each service getter. Which client a service uses depends only on which Retrofit the caller
 * passes in.
 */
package app.di

import android.content.Context
import app.interceptor.AuthInterceptor
import app.interceptor.LanguageInterceptor
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import `in`.ralnolin.lovecyclesfree.data.remote.services.AttachmentApiService
import `in`.ralnolin.lovecyclesfree.data.remote.services.DeviceApiService
import `in`.ralnolin.lovecyclesfree.data.remote.services.ForumApiService
import `in`.ralnolin.lovecyclesfree.data.remote.services.MetaDataApiService
import `in`.ralnolin.lovecyclesfree.data.remote.services.PartnerApiService
import `in`.ralnolin.lovecyclesfree.data.remote.services.PregnancyApiService
import `in`.ralnolin.lovecyclesfree.data.remote.services.RegistrationApiService
import `in`.ralnolin.lovecyclesfree.data.remote.services.UserInfoApiService
import okhttp3.Cache
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import standin.HostRedirect
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

class NetworkModule {

    companion object {
        private const val BASE_URL = "https://api.service.example/"
        private const val CACHE_SIZE = 10 * 1024 * 1024L // 10 MB
    }

    fun provideGson(): Gson {
        // 128 is java.lang.reflect.Modifier.TRANSIENT. Setting it replaces Gson's default of
        // skipping both static and transient fields, so static fields are serialized and only
        // transient ones are skipped.
        return GsonBuilder()
            .excludeFieldsWithModifiers(128)
            .create()
    }

    fun provideHttpCache(application: Context): Cache {
        // Each call makes a new Cache over the same cacheDir. Both client builders take the Cache
        // as a parameter, so one instance can be shared between them.
        return Cache(application.cacheDir, CACHE_SIZE)
    }

    fun provideLanguageInterceptor(application: Context): LanguageInterceptor {
        return LanguageInterceptor(application)
    }

    fun provideLanguageOkHttpClient(
        cache: Cache,
        languageInterceptor: LanguageInterceptor
    ): OkHttpClient {
        // Application interceptors run in the order added, so the language interceptor sees each
        // request before HostRedirect. Connect and read each time out after 60 seconds.
        return OkHttpClient.Builder().cache(cache).connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS).addInterceptor(languageInterceptor)
            .addInterceptor(HostRedirect()).build()
    }

    fun provideAuthInterceptor(application: Context): AuthInterceptor {
        return AuthInterceptor(application)
    }

    fun provideAuthOkHttpClient(
        cache: Cache,
        authInterceptor: AuthInterceptor
    ): OkHttpClient {
        // Identical to the language client except for the first interceptor: AuthInterceptor runs
        // before HostRedirect.
        return OkHttpClient.Builder().cache(cache).connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS).addInterceptor(authInterceptor)
            .addInterceptor(HostRedirect()).build()
    }

    /**
     * This function and provideRetrofitInstance build the same thing. The only thing that
     * separates the resulting Retrofits is the OkHttpClient passed in.
     */
    fun provideRetrofit(gson: Gson, okHttpClient: OkHttpClient): Retrofit {
        return Retrofit.Builder().baseUrl(BASE_URL).client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(gson)).build()
    }

    fun provideRetrofitInstance(gson: Gson, okHttpClient: OkHttpClient): Retrofit {
        return Retrofit.Builder().baseUrl(BASE_URL).client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(gson)).build()
    }

    /**
     * Each service getter returns a proxy whose calls go through the client and converter of the
     * Retrofit given here.
     */
    fun provideRegistrationApi(retrofit: Retrofit): RegistrationApiService {
        return retrofit.create(RegistrationApiService::class.java)
    }

    fun provideUserInfoApi(retrofit: Retrofit): UserInfoApiService {
        return retrofit.create(UserInfoApiService::class.java)
    }

    fun providePregnancyApi(retrofit: Retrofit): PregnancyApiService {
        return retrofit.create(PregnancyApiService::class.java)
    }

    fun providePartnerApi(retrofit: Retrofit): PartnerApiService {
        return retrofit.create(PartnerApiService::class.java)
    }

    fun provideMetaDataApi(retrofit: Retrofit): MetaDataApiService {
        return retrofit.create(MetaDataApiService::class.java)
    }

    fun provideForumApi(retrofit: Retrofit): ForumApiService {
        return retrofit.create(ForumApiService::class.java)
    }

    fun provideAttachmentApi(retrofit: Retrofit): AttachmentApiService {
        return retrofit.create(AttachmentApiService::class.java)
    }

    fun provideDeviceApi(retrofit: Retrofit): DeviceApiService {
        return retrofit.create(DeviceApiService::class.java)
    }
}
