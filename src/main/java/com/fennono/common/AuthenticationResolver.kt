/*
 * Supplies the authentication context built from the stored device identifier. The initial value
 * reads the first stored identifier inside runBlocking, which blocks the constructing thread until
 * the data store answers, so resolve() has a value at once. The init coroutine then keeps
 * collecting the stored identifier and replaces the context on each emission, and resolveFlow
 * exposes that state read-only.
 */
package com.fennono.common

import android.content.Context
import com.fennono.common.data_store.BaseDataStore
import com.fennono.common.data_store.ConfigDataStore
import com.fennono.common.resolver.Resolver
import com.fennono.domain.model.AuthenticationContext
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class AuthenticationResolver(
    private val dataStore: BaseDataStore,
    private val context: Context
) : Resolver<AuthenticationContext> {
    /**
     * Starts with the stored clientId, so resolve() has it as soon as the resolver exists.
     */
    private val contextFlow: MutableStateFlow<AuthenticationContext> =
        MutableStateFlow(
            value = AuthenticationContext(
                appId = "YOUR_APP_ID",
                clientId = runBlocking { dataStore.get(context, ConfigDataStore.DEVICE_IDENTIFIER).first() }
            )
        )

    init {
        @OptIn(DelicateCoroutinesApi::class)
        GlobalScope.launch {
            dataStore
                .get(context, ConfigDataStore.DEVICE_IDENTIFIER)
                .collect {
                    // Assigning an equal context leaves collectors unnotified, because StateFlow
                    // skips equal values.
                    contextFlow.value = AuthenticationContext(
                        appId = "YOUR_APP_ID",
                        clientId = it
                    )
                }
        }
    }

    override fun resolve(): AuthenticationContext {
        return contextFlow.value
    }

    override fun resolveFlow(): Flow<AuthenticationContext> {
        return contextFlow.asStateFlow()
    }
}
