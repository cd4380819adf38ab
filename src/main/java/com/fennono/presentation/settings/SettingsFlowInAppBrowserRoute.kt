package com.fennono.presentation.settings

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import com.fennono.presentation.settings.main.WebsiteURL
import com.fennono.presentation.settings.main.WebsiteURLType
import com.fennono.presentation.shared.InAppBrowser

internal class SettingsFlowInAppBrowserRoute(
    private val navController: NavController
) {

    @Composable
    operator fun invoke(it: NavBackStackEntry) {
        // Throws if the entry has no arguments bundle. A missing or unrecognised "type" still
        // opens the home page, because only the USER_MANUAL name is matched.
        val type = requireNotNull(it.arguments).getString("type")

        InAppBrowser(
            website = when (type) {
                WebsiteURLType.USER_MANUAL.name -> WebsiteURL.USER_MANUAL
                else -> WebsiteURL.HOME
            },
            onBack = { navController.popBackStack() }
        )
    }
}
