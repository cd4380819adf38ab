/*
 * Result of removing a module: flags for success and erased data, plus the module entity, which
 * may be null.
 */
package com.fennono.data.remote.dto

data class RemoveEllyModuleDTO(
    val erasedData: Boolean,
    val success: Boolean,
    val entity: EllyModuleDTO?
)
