/*
 * Holds the module picked for pairing; it is null until one is set.
 */
package com.fennono.presentation.pair.configure

import com.fennono.domain.model.EllyModule

data class ViewModelState(
    val module: EllyModule? = null
)
