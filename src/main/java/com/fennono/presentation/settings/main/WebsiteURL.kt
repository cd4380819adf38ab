/*
 * Holds the fixed Website entries as companion constants, so every caller shares the same
 * instances; only USER_MANUAL has a string resource ID, and HOME's stays null.
 */
package com.fennono.presentation.settings.main

import com.fennono.R

class WebsiteURL {
    companion object {
        val HOME = Website(
            url = "https://vendor.example",
            title = "Example Vendor"
        )
        val USER_MANUAL = Website(
            url = "https://vendor.example/downloads/",
            title = "Downloads",
            stringResourceId = R.string.Elly_ModuleList_NotConnectedAlert_UserManualConnectionLink
        )
    }
}
