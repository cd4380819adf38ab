/*
 * Supplies a value of type T either once, synchronously, or as a Flow.
 */
package com.fennono.common.resolver

import kotlinx.coroutines.flow.Flow

interface Resolver<T> {
    fun resolve(): T
    fun resolveFlow(): Flow<T>
}
