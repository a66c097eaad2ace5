/*
 * Supplies repository-layer objects: a fresh IntPair, the application's DisplayMetrics, and a
 * DataRepository built from remote, local and preference data sources.
 */
package app.di

import android.app.Application
import android.util.DisplayMetrics
import app.util.IntPair
import app.data.local.LocalDataSource
import app.network.api.ApiServiceFacade
import app.network2.DataRepository
import app.data.preference.PreferenceDataSource

class RepositoryModule {

    fun provideDefaultHelper(): IntPair {
        return IntPair()
    }

    fun provideDisplayMetrics(application: Application): DisplayMetrics {
        // Returns the Resources' own DisplayMetrics, which Android documents as read-only for
        // callers.
        return application.resources.displayMetrics
    }

    fun provideSettingsRepository(
        remoteDataSource: ApiServiceFacade,
        localDataSource: LocalDataSource,
        preferenceDataSource: PreferenceDataSource
    ): DataRepository {
        return DataRepository(remoteDataSource, localDataSource, preferenceDataSource)
    }
}
