/*
 * Keeps the module list screen state in step with the shared AppStore. On creation, it shows
 * cached modules at once, starts a fetch through GetModulesUseCase, and copies every later
 * appStore.modules emission into the state. Each fetch maps Loading, Success and Error resources
 * onto the state's flags. A successful fetch writes the list back to the store, and removal
 * unpairs the module on the server before deleting it from the store.
 */
package com.fennono.presentation.main.module_list

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.fennono.common.AppStore
import com.fennono.common.ClientIdAuthenticationContextException
import com.fennono.common.Resource
import com.fennono.domain.model.EllyModule
import com.fennono.domain.repository.ModuleRepository
import com.fennono.domain.use_case.get_modules.GetModulesUseCase

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

@HiltViewModel
class ModuleListViewModel @Inject constructor(
    private val appStore: AppStore,
    private val getModulesUseCase: GetModulesUseCase,
    private val moduleRepository: ModuleRepository
) : ViewModel() {

    private val _state = mutableStateOf(ModuleListState())
    val state: State<ModuleListState> = _state

    val deviceIDFlow: StateFlow<String> = appStore.deviceIdFlow

    // Toast events
    private val _toastEvent = MutableSharedFlow<String>()
    val onToastEvent: SharedFlow<String> = _toastEvent.asSharedFlow()

    init {
        // A non-empty cache is shown without a spinner, while an empty cache shows the full
        // loading indicator until the first result arrives.
        val cachedModules = appStore.currentModules()
        if (cachedModules.isNotEmpty()) {
            _state.value = _state.value.copy(isLoading = false, modules = cachedModules)
        } else {
            _state.value = _state.value.copy(isLoading = true)
        }
        getModules(refreshing = false)

        // Update modules UI when appStore updates
        appStore.modules.onEach { updatedModules ->
            _state.value = _state.value.copy(modules = updatedModules)
        }.launchIn(viewModelScope)
    }

    /** Re-syncs list from appStore. */
    fun syncWithStore() {
        // Unlike init, this replaces the list even when the cache is empty, and then sets
        // isLoading to true.
        val cached = appStore.currentModules()
        _state.value = _state.value.copy(isLoading = cached.isEmpty(), modules = cached)
    }

    fun refresh(showIndicator: Boolean = true) {
        // A null or empty id schedules another attempt 100 ms later, repeating until an id exists
        // and keeping showIndicator on each retry.
        val clientId = appStore.deviceId()
        // Device id may not be available yet; retry shortly.
        if (clientId.isNullOrEmpty()) {
            viewModelScope.launch {
                delay(100)
                refresh(showIndicator)
            }
            return
        }
        getModules(refreshing = true, showIndicator = showIndicator)
    }

    fun tappedModule(module: EllyModule) {
        _state.value = _state.value.copy(tappedModule = module)
    }

    /** Unpairs the module on the server, then removes it from the store. */
    fun removeModule(
        module: EllyModule,
        onSuccess: (EllyModule) -> Unit,
        onFailure: () -> Unit
    ) {
        // Only a null id throws, and it throws synchronously to the caller; the server call runs
        // in viewModelScope.
        val clientId = appStore.deviceId() ?: throw ClientIdAuthenticationContextException()
        viewModelScope.launch {
            try {
                val removed = moduleRepository.removeModulePairing(clientId, module)
                // A null result or any exception counts as failure, and the store changes only
                // after the server returns the removed module.
                if (removed != null) {
                    appStore.removeModule(removed)
                    onSuccess(removed)
                } else {
                    onFailure()
                }
            } catch (_: Exception) {
                onFailure()
            }
        }
    }

    private fun getModules(refreshing: Boolean, showIndicator: Boolean = true) {
        val clientId = appStore.deviceId()
        // Device id may not be available yet; retry shortly.
        if (clientId.isNullOrEmpty()) {
            viewModelScope.launch {
                delay(100)
                getModules(refreshing, showIndicator)
            }
            return
        }
        // Each call starts a new collection in viewModelScope, and resources update the state in
        // the order they arrive.
        getModulesUseCase(clientId).onEach { resource ->
            when (resource) {
                is Resource.Success -> {
                    // A success with null data is treated as an empty list and is still written to
                    // the store.
                    val modules = resource.data ?: emptyList()
                    _state.value = _state.value.copy(
                        isLoading = false,
                        isRefreshing = false,
                        modules = modules,
                        error = null
                    )
                    appStore.setModules(modules)
                }
                is Resource.Error -> {
                    // An error rebuilds the state from its defaults, which clears the shown
                    // modules and tappedModule and keeps only the message.
                    _state.value = ModuleListState(
                        isLoading = false,
                        isRefreshing = false,
                        modules = emptyList(),
                        error = resource.message
                    )
                }
                is Resource.Loading -> {
                    // Loading changes nothing when showIndicator is false. On a first load with 3
                    // modules shown, isLoading stays false; with none shown, it becomes true.
                    if (showIndicator) {
                        if (refreshing) {
                            _state.value = _state.value.copy(isRefreshing = true)
                        } else {
                            _state.value = _state.value.copy(
                                isLoading = _state.value.modules.isEmpty()
                            )
                        }
                    }
                }
            }
        }.launchIn(viewModelScope)
    }
}
