/*
 * Draws the top block of the settings list: a centred column with the app icon on a coloured
 * square tile, then the app name and a faded byline under it. The caller's shape drives both the
 * tile's border and its clip, so the tile's corners follow whatever shape is passed in.
 */
package com.fennono.presentation.settings.main

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.fennono.R
import com.fennono.presentation.shared.configure_module_form.formGroupBorder

/**
 * Header shown above the settings form: app icon in a rounded square, then the app name and a
 * muted byline.
 *
 * Declared on LazyItemScope, so it can only be called from inside a lazy list item.
 */
@Composable
internal fun LazyItemScope.SettingsHeader(shape: RoundedCornerShape) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 32.dp, bottom = 12.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Border and clip come before background, so the primary colour is cut to the shape.
        // fillMaxWidth(0.33f) then aspectRatio(1f) makes a square one third of the column width,
        // for example 120 dp on a 360 dp wide column.
        Box(
            modifier = Modifier
                .formGroupBorder(shape)
                .clip(shape)
                .background(MaterialTheme.colorScheme.primary)
                .fillMaxWidth(0.33f)
                .aspectRatio(1f),
            contentAlignment = Alignment.Center,
        ) {
            // The contentDescription is a fixed literal rather than a string resource, so it is
            // not translated along with the other texts.
            Image(
                painter = painterResource(R.drawable.elly_icon_bitmap),
                contentDescription = "Application Symbol",
                alignment = Alignment.Center,
                contentScale = ContentScale.FillBounds,
            )
        }
        Text(
            text = stringResource(R.string.app_name),
            modifier = Modifier.padding(top = 16.dp),
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleMedium,
        )
        // The byline uses the theme's onBackground colour at 40% alpha, so it looks muted next to
        // the name while still following the light and dark themes.
        Text(
            text = "by Sample Studio",
            modifier = Modifier.padding(top = 4.dp),
            color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.4f),
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}
