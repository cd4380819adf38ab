/*
 * Holds the app's shared state: a Compose state with ids, the selected module and the VoIP
 * configuration, plus StateFlows for the module list and the device identifier. An init coroutine
 * copies appId and clientId from the resolver's flow into the Compose state. Every module change
 * builds a new list, stores it in _modules and emits it to _modulesFlow. updateModuleConfiguration
 * and updateConnectionStatus look up a module by serial number and pass the changed copy to
 * addOrUpdateModule. selectModule only sees modules already set.
 */
package com.fennono.common

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import com.fennono.common.resolver.Resolver
import com.fennono.data.socket.dto.WebsocketConfigurationChangedEventDTO
import com.fennono.domain.model.AuthenticationContext
import com.fennono.domain.model.EllyModule
import com.fennono.domain.model.EllyModuleConfiguration
import com.fennono.domain.model.EllyVoipConfiguration
import com.fennono.domain.model.updateConfiguration
import com.fennono.domain.model.updateConnectionStatus
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class AppStore(
    private val resolver: Resolver<AuthenticationContext>
) {
    /**
     * Working copy of the module list. Each mutator replaces it and emits the same list, so it
     * equals _modulesFlow.value after each call.
     */
    private var _modules = listOf<EllyModule>()
    private val _modulesFlow: MutableStateFlow<List<EllyModule>> =
        MutableStateFlow(_modules.toList())
    private val _deviceIdFlow: MutableStateFlow<String> =
        MutableStateFlow("")

    /**
     * Contains the application's state
     */
    private val _state: MutableState<AppState> = mutableStateOf(
        AppState(
            appId = "YOUR_APP_ID",
            modules = _modulesFlow
        )
    )

    /**
     * Each context the resolver emits overwrites appId and clientId through copy and leaves
     * modules, selection and VoIP configuration untouched.
     */
    init {
        @OptIn(DelicateCoroutinesApi::class)
        GlobalScope.launch {
            resolver.resolveFlow().flowOn(Dispatchers.Main).collectLatest { context ->
                _state.value = _state.value.copy(appId = context.appId, clientId = context.clientId)
            }
        }
    }

    /**
     * Accesses the application's immutable state.
     */
    val state: State<AppState> = _state

    /**
     * Accesses the application's modules flow
     */
    val modules: StateFlow<List<EllyModule>> = _modulesFlow.asStateFlow()

    /**
     * Accesses the device identifier flow
     */
    val deviceIdFlow: StateFlow<String> = _deviceIdFlow.asStateFlow()

    /**
     * Retrieves the device identifier, if set.
     */
    fun deviceId(): String? {
        // Returns whichever clientId was written last, by the resolver collector or by
        // setDeviceIdentifier. _deviceIdFlow is not read.
        return _state.value.clientId
    }

    fun currentModules(): List<EllyModule> {
        return _modulesFlow.value.toList()
    }

    /**
     * Sets the platform's device identifier.
     */
    fun setDeviceIdentifier(deviceIdentifier: String) {
        _state.value = _state.value.copy(clientId = deviceIdentifier)
        // MutableStateFlow.tryEmit never suspends and always succeeds. Collectors are not notified
        // when the identifier equals the current value.
        _deviceIdFlow.tryEmit(deviceIdentifier)
    }

    /**
     * Sets the client's VoIP configuration.
     */
    fun setClientVoipConfiguration(clientVoipConfiguration: EllyVoipConfiguration) {
        _state.value = _state.value.copy(clientVoipConfiguration = clientVoipConfiguration)
    }

    /**
     * Sets all the modules
     */
    suspend fun setModules(modules: List<EllyModule>) {
        _modules = modules
        _modulesFlow.emit(_modules)
    }

    /**
     * Set the selected module
     */
    fun selectModule(module: EllyModule) {
        // Requires a module with the same serial number in the current list. Otherwise
        // indexOfFirst returns -1 and modules[index] throws. The list's instance is stored, not
        // the argument.
        val modules = _modulesFlow.value
        val index = _modulesFlow.value.indexOfFirst { it.serialNumber == module.serialNumber }
        val selectedModule = modules[index]
        _state.value = _state.value.copy(selectedModule = selectedModule)
    }

    /**
     * Adds or updates an existing module in the list of modules
     */
    suspend fun addOrUpdateModule(module: EllyModule) {
        // Builds a fresh list, so the list already emitted to collectors is left as it was.
        // Example: with [A(sn1), B(sn2)], a module with sn2 replaces B at index 1, and one with
        // sn3 is appended as the third element.
        val modulesArray = mutableListOf<EllyModule>()
        modulesArray.addAll(_modules)

        val index = modulesArray.indexOfFirst { module.serialNumber == it.serialNumber }
        if (index < 0) {
            //Add
            modulesArray.add(module)
        } else {
            //Update
            modulesArray[index] = module
        }

        _modules = modulesArray.toList()
        _modulesFlow.emit(_modules)
    }

    /**
     * Updates a module's configuration
     */
    suspend fun updateModuleConfiguration(event: WebsocketConfigurationChangedEventDTO) {
        // Unknown serial numbers are ignored. The configuration is built from the event fields in
        // order, and a null speakerVolume defaults to 1.
        val modules = _modulesFlow.value
        val index = _modulesFlow.value.indexOfFirst { it.serialNumber == event.serialNumber }
        if (index > -1) {
            addOrUpdateModule(
                module = modules[index].updateConfiguration(
                    EllyModuleConfiguration(
                        event.data.configuration.nightlightThreshold,
                        event.data.configuration.lightpointsDutyCycle,
                        event.data.configuration.lightpointsBrightness,
                        event.data.configuration.motionSensorSensitivity,
                        event.data.configuration.nightlightBrightness,
                        event.data.configuration.speakerVolume ?: 1,
                    )
                )
            )
        }
    }

    /**
     * Updates a module's connection status
     */
    suspend fun updateConnectionStatus(serialNumber: String, connected: Boolean) {
        // Does nothing when no module has this serial number. Otherwise the copy with the new
        // connection flag replaces the module at the same index.
        val modules = _modulesFlow.value
        val index = _modulesFlow.value.indexOfFirst { it.serialNumber == serialNumber }
        if (index > -1) {
            addOrUpdateModule(
                module = modules[index].updateConnectionStatus(
                    connected
                )
            )
        }
    }

    /**
     * Removes an existing module in the list of modules
     */
    suspend fun removeModule(module: EllyModule) {
        // Drops every module with a matching serial number. With no match the content is
        // unchanged, so StateFlow collectors see no new value.
        _modules = _modules.filter { module.serialNumber != it.serialNumber }
        _modulesFlow.emit(_modules)
    }
}
