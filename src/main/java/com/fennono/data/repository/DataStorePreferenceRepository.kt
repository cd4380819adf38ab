/*
 * Persists one integer setting in a Preferences DataStore: the suspend setter writes it, and the
 * getter exposes it as a Flow.
 */
package com.fennono.data.repository

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.preferencesDataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class DataStorePreferenceRepository() {
    /**
     * Suspends until the edit commits; any earlier value is overwritten.
     */
    suspend fun setSilenceAfterAlarm(context: Context, duration: Int) {
        context.dataStore.edit { preferences ->
            preferences[SILENCE_AFTER_ALARM_DURATION] = duration
        }
    }

    /**
     * A missing key emits 0, so an unset value and a stored zero look the same.
     */
    fun getSilenceAfterAlarm(context: Context): Flow<Int> {
        return context.dataStore.data.map { preferences ->
            preferences[SILENCE_AFTER_ALARM_DURATION] ?: 0
        }
    }

    companion object {
        /**
         * The delegate keeps one store per process, shared by every Context passed in.
         */
        private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "test")

        val SILENCE_AFTER_ALARM_DURATION = intPreferencesKey("silence_after_alarm")
    }
}
