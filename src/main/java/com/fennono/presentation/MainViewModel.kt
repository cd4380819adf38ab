/*
 * Connects the UI to the socket layer and to device registration, and hands most of the work to
 * functions in sibling files that take this view model as an argument or receiver. Module events
 * from the socket are collected from construction onward. Toast messages go out through a shared
 * flow. isInitializing stays true until initializationDone emits false. The public actions run in
 * viewModelScope, so their work ends when the view model's scope is cancelled.
 */
package com.fennono.presentation

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fennono.common.AppStore
import com.fennono.common.Resource
import com.fennono.common.data_store.ConfigDataStore
import com.fennono.domain.model.EllyModule
import com.fennono.domain.repository.ClientRepository
import com.fennono.domain.repository.SettingsRepository
import com.fennono.domain.use_case.socket_disconnect.SocketDisconnectUseCase
import com.fennono.domain.use_case.socket_init.SocketInitUseCase
import com.fennono.domain.use_case.socket_observe_modules.SocketObserveModulesUseCase
import com.fennono.domain.use_case.socket_send.SocketSendUseCase
import com.google.firebase.messaging.FirebaseMessaging
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Current Android client version code.
 */
const val CLIENT_VERSION_CODE = 2

@HiltViewModel
class MainViewModel @Inject constructor(
    internal val appStore: AppStore,
    internal val clientRepository: ClientRepository,
    internal val settingsRepository: SettingsRepository,
    private val socketInitUseCase: SocketInitUseCase,
    internal val socketSendUseCase: SocketSendUseCase,
    private val socketDisconnectUseCase: SocketDisconnectUseCase,
    private val socketObserveModulesUseCase: SocketObserveModulesUseCase
) : ViewModel() {

    /**
     * This flow has no replay and no buffer, so a toast emitted while nothing collects it is lost,
     * and emit waits for active collectors to take the value.
     */
    private val _toastEvent = MutableSharedFlow<String>()
    val onToastEvent: SharedFlow<String> = _toastEvent.asSharedFlow()

    /**
     * It starts true so the UI can keep showing a loading state. The code here only ever sets it
     * to false, through initializationDone.
     */
    private val _isInitializing = MutableStateFlow(true)
    val isInitializing: StateFlow<Boolean> = _isInitializing.asStateFlow()

    init {
        // It runs during construction, so socket module events are handled for the whole lifetime
        // of the view model, before any screen asks for them.
        observeAndHandleEvents()
    }

    internal fun initializationDone() {
        viewModelScope.launch {
            _isInitializing.emit(false)
        }
    }

    /**
     * Connecting to socket layer here and reporting the result as a toast event
     */
    fun connectToSocket(deviceIdentifier: String) {
        // The identifier is stored before the connection attempt, so reconnectSocket can reuse it
        // even if this first attempt fails.
        appStore.setDeviceIdentifier(deviceIdentifier)

        viewModelScope.launch {
            // Any result other than Resource.Success, of whatever kind, produces the error toast.
            when (socketInitUseCase(deviceIdentifier)) {
                is Resource.Success -> _toastEvent.emit("Socket connected!")
                else -> _toastEvent.emit("Socket connection error!")
            }
        }
    }

    /**
     * Disconnects and connects the socket again using the stored device identifier
     */
    fun reconnectSocket() {
        // If no identifier has been stored yet, for example before connectToSocket or
        // completeInitializationSuccessfully has run, the method returns without doing anything.
        val clientId = appStore.deviceId() ?: return

        viewModelScope.launch {
            // The disconnect finishes before the new init starts, so the old connection is closed
            // first. Unlike connectToSocket, a successful reconnect shows no toast.
            socketDisconnectUseCase()
            val connectionResult = socketInitUseCase(clientId)
            when (connectionResult) {
                is Resource.Success -> {}
                else -> _toastEvent.emit("Socket connection error!")
            }
        }
    }

    /**
     * Sends the updated configuration of the module.
     */
    fun sendUpdatedConfiguration(module: EllyModule) {
        viewModelScope.launch {
            sendUpdatedConfigurationWork(module, this@MainViewModel)
        }
    }

    /**
     * Resets the data in the datastore
     */
    fun resetDataStore(dataStore: ConfigDataStore, context: Context) {
        viewModelScope.launch {
            resetDataStoreWork(dataStore, context)
        }
    }

    /**
     * Sends the updated notification mode of the module
     */
    fun sendUpdateNotificationMode(module: EllyModule) {
        viewModelScope.launch {
            sendUpdateNotificationModeWork(module, this@MainViewModel)
        }
    }

    /**
     * Registers or updates the device identifier without handling onStop
     */
    fun completeOnboarding(
        dataStore: ConfigDataStore,
        context: Context,
        onSuccess: (entity: String?, initialSetup: Boolean) -> Unit,
        onFailure: (message: String?, initialSetup: Boolean) -> Unit
    ) = registerOrUpdateDeviceIdentifier(dataStore, context, onSuccess, {}, onFailure, false)

    /**
     * Finalize the onboarding setup
     */
    fun onboardingSetupCompleted(
        dataStore: ConfigDataStore,
        context: Context,
        identifier: String,
        onCompleted: () -> Unit
    ) {
        viewModelScope.launch {
            onboardingSetupCompletedWork(dataStore, context, identifier, this@MainViewModel, onCompleted)
        }
    }

    /**
     * Update datastore state with the device identifier and the client version
     */
    internal suspend fun updateDeviceDataStore(dataStore: ConfigDataStore, context: Context, clientId: String) {
        // The two writes happen one after the other. A failure between them would leave the
        // identifier stored without the updated client version (2).
        dataStore.set(context, ConfigDataStore.DEVICE_IDENTIFIER, clientId)
        dataStore.set(context, ConfigDataStore.CLIENT_VERSION, CLIENT_VERSION_CODE)
    }

    fun checkDeviceRegistration(
        dataStore: ConfigDataStore,
        context: Context,
        onRegistered: (identifier: String) -> Unit,
        onUnregistered: () -> Unit
    ) {
        viewModelScope.launch {
            checkDeviceRegistrationWork(dataStore, context, this@MainViewModel, onRegistered, onUnregistered)
        }
    }

    /**
     * completeOnboarding calls this with shouldHandleOnStop set to false and an empty onStop, so
     * only onSuccess and onFailure can react.
     */
    private fun registerOrUpdateDeviceIdentifier(
        dataStore: ConfigDataStore,
        context: Context,
        onSuccess: (entity: String?, initialSetup: Boolean) -> Unit,
        onStop: () -> Unit,
        onFailure: (message: String?, initialSetup: Boolean) -> Unit,
        shouldHandleOnStop: Boolean = true
    ) {
        viewModelScope.launch {
            registerOrUpdateDeviceIdentifierWork(dataStore, context, shouldHandleOnStop, this@MainViewModel, onStop, onSuccess, onFailure)
        }
    }

    /**
     * With the default shouldHandleOnStop of true, the work function sends users who have not
     * finished onboarding straight to the onboarding screen.
     */
    fun registerOrUpdateDeviceIdentifier2(
        dataStore: ConfigDataStore,
        context: Context,
        showMainScreen: () -> Unit,
        showOnboarding: () -> Unit,
        showFailureScreen: () -> Unit,
        shouldHandleOnStop: Boolean = true
    ) {
        viewModelScope.launch {
            registerOrUpdateDeviceIdentifier2Work(dataStore, context, shouldHandleOnStop, showOnboarding, showMainScreen, showFailureScreen)
        }
    }

    /**
     * The order matters. connectToSocket only launches a coroutine, so the main screen is shown
     * and initialization is marked done before the connection result, and its toast, arrive.
     */
    internal fun completeInitializationSuccessfully(
        identifier: String,
        showMainScreen: () -> Unit
    ) {
        // Set device identifier in the store
        appStore.setDeviceIdentifier(identifier)

        // connect to socket using this identifier
        connectToSocket(identifier)

        // initialize app here
        initializationDone()
        showMainScreen()
    }

    /**
     * Gets the Firebase messaging token for this device
     *
     * @param onSuccess is called when we have successfully received the token
     * @param onFailure is called when the token could not be retrieved
     */
    internal fun updateFirebaseInstallationID(onSuccess: (String) -> Unit, onFailure: () -> Unit) {
        // The Firebase token task calls its completion listener once. A failed task, a cancelled
        // task, a task with an exception and a null result all lead to onFailure, so onSuccess
        // only ever receives a non-null token.
        FirebaseMessaging.getInstance().token
            .addOnCompleteListener { task ->
                if (!task.isSuccessful || task.isCanceled || task.exception != null) {
                    onFailure()
                    return@addOnCompleteListener
                }

                task.result?.let {
                    onSuccess(it)
                } ?: onFailure()
            }
    }

    override fun onCleared() {
        super.onCleared()
        disconnectFromSocket()
    }

    private fun disconnectFromSocket() {
        viewModelScope.launch {
            socketDisconnectUseCase()
        }
    }

    private fun observeAndHandleEvents() {
        viewModelScope.launch {
            // collect() with no argument just drives the flow. handleEventWork runs for each
            // module event in order until the flow completes or the scope is cancelled.
            socketObserveModulesUseCase()
                .onEach { handleEventWork(it, this@MainViewModel) }
                .collect()
        }
    }
}
