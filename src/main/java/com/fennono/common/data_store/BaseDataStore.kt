package com.fennono.common.data_store

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow

/**
 * Key-value storage read as a flow and written by key.
 */
abstract class BaseDataStore {
    abstract fun <T> get(context: Context, key: Preferences.Key<T>): Flow<T?>
    abstract suspend fun <T> set(context: Context, key: Preferences.Key<T>, value: T)
    abstract suspend fun deleteDataStore(context: Context)
}
