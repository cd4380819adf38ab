package com.fennono.presentation.settings.main

class OpenHomeAction(
    private val onOpenUrl: (String) -> Unit
): () -> Unit {
    override fun invoke() {
        // Passes the enum name "HOME", not a URL; onOpenUrl must resolve it.
        onOpenUrl(WebsiteURLType.HOME.name)
    }
}
