/*
 * Invoked with no arguments, it sends a stored identifier with completed onboarding to the main
 * screen, and sends every other case to onboarding.
 */
package com.fennono.presentation

internal class ConfigFallbackCallback(
    private val identifier: String?,
    private val hasSeenOnboarding: Boolean?,
    private val viewModel: MainViewModel,
    private val showMainScreen: () -> Unit,
    private val showOnboarding: () -> Unit,
) : () -> Unit {

    override fun invoke() {
        if (identifier != null && hasSeenOnboarding == true) {
            viewModel.completeInitializationSuccessfully(
                identifier = identifier,
                showMainScreen = showMainScreen,
            )
        } else {
            // A null onboarding flag counts as not seen.
            viewModel.initializationDone()
            showOnboarding()
        }
    }
}
