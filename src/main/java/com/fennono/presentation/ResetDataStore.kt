/*
 * Deletes the whole config data store for the given context, called from the coroutine that
 * MainViewModel.resetDataStore launches.
 */
package com.fennono.presentation

import android.content.Context

import com.fennono.common.data_store.ConfigDataStore

suspend fun MainViewModel.resetDataStoreWork(dataStore: ConfigDataStore, context: Context) {
    dataStore.deleteDataStore(context)
}
