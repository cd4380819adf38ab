/*
 * Holds the route strings for screens in the failure flow.
 */
package com.fennono.presentation.failure

sealed class FailureRoute(val route: String) {
    object Generic : FailureRoute(route = "generic")
}
