/*
 * Shows a web page full-screen under a top bar whose back button calls onClose. The WebView state,
 * navigator and an Animatable alpha are remembered across recompositions. An effect keyed on the
 * loading state keeps the page hidden while it loads and fades it in afterwards. A spinner is
 * overlaid during loading. The bar title uses the site's string resource when one is set,
 * otherwise its plain title.
 */
package com.fennono.presentation.shared

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.stringResource
import com.fennono.presentation.settings.main.Website
import com.google.accompanist.web.LoadingState
import com.google.accompanist.web.WebView
import com.google.accompanist.web.rememberWebViewNavigator
import com.google.accompanist.web.rememberWebViewState

@Composable
fun InAppBrowser(
    website: Website,
    onClose: () -> Unit,
) {
    // Its loading state is read by both the fade effect and the spinner condition.
    val webViewState = rememberWebViewState(url = website.url)
    val webViewNavigator = rememberWebViewNavigator()
    // Starts at 0 so the page stays invisible until the first load completes.
    val alpha = remember { Animatable(0f) }

    // Hide the page while loading, fade it in once loaded
    LaunchedEffect(webViewState.loadingState) {
        // The effect restarts on every loading-state change. A Loading state animates the page
        // back to hidden, and any other state fades it in over 700 ms.
        if (webViewState.loadingState is LoadingState.Loading) {
            alpha.animateTo(0f)
        } else {
            alpha.animateTo(1f, tween(700))
        }
    }

    val contentColor = MaterialTheme.colorScheme.onBackground
    val containerColor = MaterialTheme.colorScheme.background

    Scaffold(
        topBar = {
            EllyTopBar(
                title = website.stringResourceId?.let { stringResource(it) } ?: website.title,
                leading = {
                    IconButton(onClick = onClose, content = backIcon)
                },
                trailing = noContent,
            )
        },
        contentColor = contentColor,
        containerColor = containerColor,
        content = { paddingValues ->
            Box(
                modifier = Modifier.padding(paddingValues).fillMaxSize(),
                contentAlignment = Alignment.Center,
                content = {
                    WebView(
                        state = webViewState,
                        modifier = Modifier.fillMaxSize().alpha(alpha.value),
                        navigator = webViewNavigator,
                        onCreated = {
                            it.settings.javaScriptEnabled = true
                        },
                    )

                    if (webViewState.loadingState is LoadingState.Loading) {
                        // Declared after the WebView in the Box, so it draws on top of the
                        // still-transparent page.
                        CircularProgressIndicator(
                            modifier = Modifier.align(Alignment.Center),
                            color = MaterialTheme.colorScheme.primary
                        )
                    }
                },
            )
        },
    )
}

/**
 * Empty slot passed where the top bar expects trailing content.
 */
internal val noContent: @Composable () -> Unit = {}

/**
 * The content description gives screen readers a label for the back action.
 */
internal val backIcon: @Composable () -> Unit = {
    Icon(Icons.Default.ArrowBack, contentDescription = "Back Button")
}
