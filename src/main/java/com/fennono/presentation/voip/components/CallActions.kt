/*
 * Draws a row of three circular call controls (speaker, hang up, pause) from a VoipState snapshot
 * and passes each tap to its callback without changing any state itself. The speaker and pause
 * buttons show theme surface colours when their feature is on and translucent black with a white
 * icon when it is off. Hang up always uses the theme's error colours with a white ring. A tap
 * changes a button's look only after the caller supplies a new state.
 */
package com.fennono.presentation.voip.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Call
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.fennono.data.voip.CallState
import com.fennono.data.voip.VoipState

@Composable
fun CallActions(state: VoipState, onSpeakerTapped: () -> Unit, onHangUpTapped: () -> Unit, onPauseTapped: () -> Unit) {
    // The active pair comes from the theme, so it follows the current colour scheme, while the
    // inactive pair is fixed.
    val backgroundActive = MaterialTheme.colorScheme.surface
    val foregroundActive = MaterialTheme.colorScheme.onSurface
    // Black at 0.66 alpha lets whatever lies behind the row show faintly through inactive buttons.
    val backgroundInactive = Color.Black.copy(alpha = 0.66F)
    val foregroundInactive = Color.White

    // Only CALL_PAUSED counts as paused, so every other CallState shows the pause button as
    // inactive.
    val callPaused = (state.callState == CallState.CALL_PAUSED)
    val speakerEnabled = state.speakerEnabled

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(18.dp),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Modifier order matters: background comes before padding, so the circle also fills the
        // 16dp of padding around the icon.
        IconButton(
            modifier = Modifier
                .wrapContentSize()
                .background(color = if (speakerEnabled) backgroundActive else backgroundInactive, shape = CircleShape)
                .padding(16.dp),
            onClick = { onSpeakerTapped() }
        ) {
            Icon(
                painter = painterResource(com.fennono.R.drawable.ic_baseline_speaker_24),
                contentDescription = "Speaker button",
                tint = if (speakerEnabled) foregroundActive else foregroundInactive
            )
        }

        // The border follows the background, so the white 3dp ring is drawn over the edge of the
        // red circle before the inner padding.
        IconButton(
            modifier = Modifier
                .wrapContentSize()
                .background(color = MaterialTheme.colorScheme.error, shape = CircleShape)
                .border(width = 3.dp, color = Color.White, shape = CircleShape)
                .padding(16.dp),
            onClick = { onHangUpTapped() }
        ) {
            Icon(
                imageVector = Icons.Default.Call,
                contentDescription = "Hang up button",
                tint = MaterialTheme.colorScheme.onError
            )
        }

        IconButton(
            modifier = Modifier
                .wrapContentSize()
                .background(color = if (callPaused) backgroundActive else backgroundInactive, shape = CircleShape)
                .padding(16.dp),
            onClick = { onPauseTapped() }
        ) {
            // The tint follows the same condition as the background, so the icon always contrasts
            // with its circle.
            Icon(
                painter = painterResource(com.fennono.R.drawable.ic_baseline_phone_paused_24),
                contentDescription = "Pause call button",
                tint = if (callPaused) foregroundActive else foregroundInactive
            )
        }
    }
}
