package com.fennono.presentation.settings.main

import android.content.Context
import android.content.Intent

import androidx.core.content.ContextCompat

class OpenLocaleSettingsAction(private val context: Context): () -> Unit {
    override fun invoke() {
        val intent = Intent("android.settings.LOCALE_SETTINGS")
        // No FLAG_ACTIVITY_NEW_TASK is added, so context must be an Activity.
        ContextCompat.startActivity(context, intent, null)
    }
}
