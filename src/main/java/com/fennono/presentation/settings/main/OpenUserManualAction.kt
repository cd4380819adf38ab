package com.fennono.presentation.settings.main

class OpenUserManualAction(
    private val onOpenUrl: (String) -> Unit
): () -> Unit {
    override fun invoke() {
        // Passes the enum name "USER_MANUAL", not a URL; onOpenUrl must resolve it.
        onOpenUrl(WebsiteURLType.USER_MANUAL.name)
    }
}
