/*
 * Provides the app's single private SharedPreferences file plus the preferences, user-data and
 * Firebase managers bound to their implementations; the file accessor needs a Context binding from
 * elsewhere in the component.
 */
package com.dorsaza.protector.di.module

import android.content.Context
import android.content.SharedPreferences
import com.dorsaza.protector.data.source.firebase.FirebaseManager
import com.dorsaza.protector.data.source.firebase.FirebaseManagerImpl
import com.dorsaza.protector.data.source.preferences.PrefsManager
import com.dorsaza.protector.data.source.preferences.PrefsManagerImpl
import com.dorsaza.protector.data.source.preferences.UserDataProvider
import com.dorsaza.protector.data.source.preferences.UserDataProviderImpl
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class StorageModule {

    @Provides
    @Singleton
    fun provideSharedPreferences(context: Context): SharedPreferences =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    @Provides
    @Singleton
    fun providePrefsManager(impl: PrefsManagerImpl): PrefsManager = impl

    @Provides
    @Singleton
    fun provideUserDataProvider(impl: UserDataProviderImpl): UserDataProvider = impl

    @Provides
    @Singleton
    fun provideFirebaseManager(impl: FirebaseManagerImpl): FirebaseManager = impl

    private companion object {
        /**
         * Name of the preferences file on disk; renaming it opens a different file, so values
         * saved under the old name would no longer be read.
         */
        const val PREFS_NAME = "MobbyPreferences"
    }
}
