package com.fennono.presentation.pair.enter_serial

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Lambdas are held as shared instances, created once and reused instead of being rebuilt on each
 * composition.
 */
internal object ComposableSingletons {

    internal object EnterSerialNumberScreenKt {

        /**
         * Cancel label, typed with a RowScope receiver so it fits row-based slots.
         */
        internal val lambda_1: @Composable (RowScope.() -> Unit) =
            @Composable
            {
                androidx.compose.material3.Text(
                    stringResource(com.fennono.R.string.Elly_Shared_Cancel)
                )
            }

        /**
         * Label for the next step of manual pairing.
         */
        internal val lambda_2: @Composable (RowScope.() -> Unit) =
            @Composable
            {
                androidx.compose.material3.Text(
                    stringResource(com.fennono.R.string.Elly_ModulePairing_Manual_NextBarButtonLabel)
                )
            }

        /**
         * Error snackbar: a 16dp outer margin, then a full-width rounded box in the error color
         * with 12dp inner padding.
         */
        internal val lambda_3: @Composable (SnackbarData) -> Unit =
            { data ->
                Column(
                    modifier = Modifier.padding(16.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The background is set before the padding, so the error color also fills the
                    // 12dp padded area.
                    Column(
                        modifier = Modifier.fillMaxWidth()
                            .background(
                                color = MaterialTheme.colorScheme.error,
                                shape = RoundedCornerShape(12.dp)
                            )
                            .clip(
                                shape = RoundedCornerShape(12.dp),

                                )
                            .padding(12.dp),
                    ) {
                        // onError keeps the message readable against the error background.
                        Text(
                            text = data.visuals.message,
                            color = MaterialTheme.colorScheme.onError,
                            style = MaterialTheme.typography.bodyMedium,
                            lineHeight = 21.sp
                        )
                    }
                }
            }
    }
}
