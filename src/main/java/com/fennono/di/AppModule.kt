/*
 * Wires the app's singleton object graph for Hilt. One Ktor HttpClient is built and shared by
 * every remote service and by the socket service. A single AuthenticationResolver, made from the
 * config data store and the application context, is passed to the client, module and event
 * services and to AppStore, so they all share the same resolver state. Repositories receive only
 * their service, so data flows from repository to service to the shared client.
 */
package com.fennono.di

import android.content.Context

import com.fennono.common.AppStore
import com.fennono.common.AuthenticationResolver
import com.fennono.common.data_store.BaseDataStore
import com.fennono.common.data_store.ConfigDataStore
import com.fennono.data.remote.ClientService
import com.fennono.data.remote.EventService
import com.fennono.data.remote.ModuleService
import com.fennono.data.remote.ModuleServiceImpl
import com.fennono.data.remote.RemoteClientService
import com.fennono.data.remote.RemoteEventService
import com.fennono.data.remote.SettingsService
import com.fennono.data.remote.SettingsServiceImpl
import com.fennono.data.repository.DataStorePreferenceRepository
import com.fennono.data.repository.ModuleRepositoryImpl
import com.fennono.data.repository.RemoteClientRepository
import com.fennono.data.repository.RemoteEventRepository
import com.fennono.data.repository.SettingsRepositoryImpl
import com.fennono.data.repository.SocketRepositoryImpl
import com.fennono.data.socket.SocketService
import com.fennono.data.socket.SocketServiceImpl
import com.fennono.data.voip.LinphoneVoipService
import com.fennono.data.voip.VoipService
import com.fennono.domain.repository.ClientRepository
import com.fennono.domain.repository.EventRepository
import com.fennono.domain.repository.ModuleRepository
import com.fennono.domain.repository.SettingsRepository
import com.fennono.domain.repository.SocketRepository
import com.fennono.presentation.ui.services.ToastService
import com.fennono.presentation.ui.services.ToastServiceImpl

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import io.ktor.client.HttpClient
import io.ktor.client.engine.cio.CIO
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.plugins.websocket.WebSockets
import io.ktor.serialization.gson.gson

import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object AppModule {

    //MARK: Data
    @Provides
    @Singleton
    fun provideHTTPClient(): HttpClient {
        // The CIO engine backs the single client that all services below receive, so any change to
        // plugins or settings here affects HTTP and WebSocket traffic alike.
        return HttpClient(CIO) {
            // With expectSuccess set, Ktor throws a response exception for non-2xx status codes
            // instead of returning the response, so callers must catch exceptions to handle server
            // errors.
            expectSuccess = true
            // Logging is installed with its default configuration.
            install(Logging)
            install(WebSockets) {
                // The interval is in milliseconds, so a ping is sent every 50 seconds on each open
                // WebSocket session.
                pingInterval = 50_000
            }
            install(ContentNegotiation) {
                // Bodies handled through ContentNegotiation are serialized and parsed with Gson.
                gson()
            }
        }
    }

    /**
     * The provider returns the concrete type rather than an interface, so consumers must inject
     * DataStorePreferenceRepository itself.
     */
    @Provides
    @Singleton
    fun providePreferenceDataStore(): DataStorePreferenceRepository = DataStorePreferenceRepository()

    /**
     * ConfigDataStore is bound as BaseDataStore, and this is the store that AuthenticationResolver
     * receives.
     */
    @Provides
    @Singleton
    fun provideConfigDataStore(): BaseDataStore = ConfigDataStore()

    /**
     * The application context is used, not an activity context, so the singleton holds no
     * reference to short-lived UI.
     */
    @Provides
    @Singleton
    fun provideAuthenticationResolver(
        @ApplicationContext context: Context,
        dataStore: BaseDataStore
    ): AuthenticationResolver = AuthenticationResolver(dataStore, context)

    /**
     * This resolver instance is the same one given to the module and event services and to
     * AppStore.
     */
    @Provides
    @Singleton
    fun provideClientService(client: HttpClient, resolver: AuthenticationResolver): ClientService = RemoteClientService(client, resolver)

    @Provides
    @Singleton
    fun provideModuleService(client: HttpClient, resolver: AuthenticationResolver): ModuleService = ModuleServiceImpl(client, resolver)

    @Provides
    @Singleton
    fun provideEventService(client: HttpClient, resolver: AuthenticationResolver): EventService = RemoteEventService(client, resolver)

    /**
     * Unlike the services above, the socket service receives no AuthenticationResolver, only the
     * shared client.
     */
    @Provides
    @Singleton
    fun provideSocketService(client: HttpClient): SocketService = SocketServiceImpl(client)

    /**
     * The settings service also receives the client without the resolver.
     */
    @Provides
    @Singleton
    fun provideSettingsService(client: HttpClient): SettingsService = SettingsServiceImpl(client)

    //MARK: Domain
    @Provides
    @Singleton
    fun provideClientRepository(service: ClientService): ClientRepository = RemoteClientRepository(service)

    @Provides
    @Singleton
    fun provideModuleRepository(service: ModuleService): ModuleRepository = ModuleRepositoryImpl(service)

    @Provides
    @Singleton
    fun provideEventRepository(service: EventService): EventRepository = RemoteEventRepository(service)

    @Provides
    @Singleton
    fun provideSocketRepository(service: SocketService): SocketRepository = SocketRepositoryImpl(service)

    @Provides
    @Singleton
    fun provideSettingsRepository(service: SettingsService): SettingsRepository = SettingsRepositoryImpl(service)

    /**
     * AppStore receives the same resolver singleton as the remote services.
     */
    @Provides
    @Singleton
    fun provideAppStore(authenticationResolver: AuthenticationResolver): AppStore = AppStore(authenticationResolver)

    //MARK: Presentation (UI Services)
    @Provides
    @Singleton
    fun provideToastService(): ToastService = ToastServiceImpl()

    //MARK: Voip
    @Provides
    @Singleton
    fun provideVoipService(@ApplicationContext context: Context): VoipService = LinphoneVoipService(context)
}
