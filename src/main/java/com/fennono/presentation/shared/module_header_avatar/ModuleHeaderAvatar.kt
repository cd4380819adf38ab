/*
 * Lays out a centered module header: a rounded square avatar with a soft shadow, then the module's
 * name and serial number underneath. The caller supplies the avatar image as a painter, and a null
 * module shows blank text rows instead.
 */
package com.fennono.presentation.shared.module_header_avatar

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex

import com.fennono.domain.model.EllyModule

@Composable
fun ModuleHeaderAvatar(
    module: EllyModule?,
    painter: Painter,
    modifier: Modifier = Modifier
) {
    // One shape is shared by the shadow, clip, background and border, so all of them keep the same
    // 12dp corners.
    val shape = RoundedCornerShape(12.dp)
    // The caller's modifier comes after the fixed 28dp top and 32dp bottom padding, so that
    // padding always applies. SpaceBetween only spreads the rows apart if the caller gives the
    // column extra height.
    Column(
        modifier = Modifier
            .padding(top = 28.dp, bottom = 32.dp)
            .fillMaxWidth()
            .then(modifier),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // With the column's 28dp, this 44dp puts 72dp above the avatar. The avatar box sets this
        // Box's size, because the shadow layer only matches it.
        Box(
            modifier = Modifier
                .padding(top = 44.dp)
                .fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            // Shadow-only layer, drawn before the avatar box so it sits beneath it. Its 40% width
            // and 1:1 ratio must match the avatar's, or the shadow will not line up. It takes the
            // avatar's size rather than adding height of its own.
            Box(modifier = Modifier.matchParentSize(), contentAlignment = Alignment.Center) {
                // Empty layer that only casts the shadow behind the avatar
                Column(
                    modifier = Modifier
                        .fillMaxWidth(.40f)
                        .aspectRatio(1f)
                        .shadow(64.dp, shape, clip = false)
                        .clip(shape)
                        .zIndex(-1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {

                }

            }
            // The square takes 40% of the full width, so a 360dp-wide header gives a 144dp avatar.
            // Clipping first keeps the translucent black fill and the 3dp white border inside the
            // rounded corners.
            Box(
                modifier = Modifier
                    .fillMaxWidth(.40f)
                    .aspectRatio(1f)
                    .clip(shape)
                    .background(Color.Black.copy(alpha = 0.66f), shape)
                    .border(3.dp, Color.White.copy(alpha = 0.75f), shape),
                contentAlignment = Alignment.Center
            ) {
                // Inset by 26dp on every side, so a 144dp avatar leaves a 92dp image area.
                // FillBounds stretches the painter to fill that area, which distorts images that
                // are not square.
                Image(
                    painter = painter,
                    contentDescription = "Module symbol",
                    modifier = Modifier
                        .padding(26.dp)
                        .fillMaxSize(),
                    alignment = Alignment.Center,
                    contentScale = ContentScale.FillBounds
                )
            }
        }
        // A null module gives an empty string rather than dropping the Text, so both rows stay in
        // the column.
        Text(
            text = module?.name ?: "",
            modifier = Modifier
                .padding(top = 12.dp, bottom = 4.dp)
                .padding(horizontal = 12.dp)
                .fillMaxWidth(),
            color = Color.White,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.headlineSmall
        )

        // The serial has no vertical padding of its own. It sits 4dp below the name because of the
        // name's bottom padding.
        Text(
            text = module?.serialNumber ?: "",
            modifier = Modifier
                .padding(horizontal = 12.dp)
                .fillMaxWidth(),
            color = Color.White.copy(alpha = 0.5f),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium
        )
    }


}
