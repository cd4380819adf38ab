/*
 * Keeps app settings as typed preferences in one DataStore file named config, reached through a
 * private Context extension. Reads map each emission of the whole file to the value under one key,
 * null when unset. Writes and the clear each run as one edit transaction.
 */
package com.fennono.common.data_store

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The app's configuration: the client's identifier, its version and whether onboarding is done.
 */
class ConfigDataStore @Inject constructor() : BaseDataStore() {
    /**
     * Emits again on every change to the file, even when only another key changed.
     */
    override fun <T> get(context: Context, key: Preferences.Key<T>): Flow<T?> =
        context.configDataStore.data.map { it[key] }

    override suspend fun <T> set(context: Context, key: Preferences.Key<T>, value: T) {
        context.configDataStore.edit { it[key] = value }
    }

    override suspend fun deleteDataStore(context: Context) {
        // Removes every key but keeps the file's DataStore, so later reads emit null.
        context.configDataStore.edit { it.clear() }
    }

    companion object {
        /**
         * One DataStore for the "config" file, shared by every instance.
         */
        private val Context.configDataStore: DataStore<Preferences> by preferencesDataStore(name = "config")

        val DEVICE_IDENTIFIER = stringPreferencesKey("device_identifier")
        val CLIENT_VERSION = intPreferencesKey("client_version")
        val ONBOARDING_COMPLETED = booleanPreferencesKey("onboarding_completed")
    }
}
