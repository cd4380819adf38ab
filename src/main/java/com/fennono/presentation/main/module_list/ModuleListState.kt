/*
 * Holds the module list screen's loading flags, the modules it shows, the module the user last
 * tapped and an error message, with all values empty or false by default.
 */
package com.fennono.presentation.main.module_list

import com.fennono.domain.model.EllyModule

data class ModuleListState(
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val modules: List<EllyModule> = emptyList(),
    val tappedModule: EllyModule? = null,
    val error: String? = null
)
