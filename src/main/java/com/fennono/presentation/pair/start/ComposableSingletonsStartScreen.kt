package com.fennono.presentation.pair.start

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.fennono.R
import com.fennono.presentation.shared.BodyText
import com.fennono.presentation.shared.TitleText

// Shared composable lambdas used by the pairing start screen.
internal object `ComposableSingletons$StartScreenKt` {

    // Label of the cancel text button.
    internal val lambda_1: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(
                R.string.Elly_Shared_Cancel
            )
        )
    }

    // Empty composable content.
    internal val lambda_2: @Composable () -> Unit = {
    }

    /**
     * Title item of the lazy list showing the primary label, padded 2dp on every side; the true
     * flag passes straight to TitleText.
     */
    internal val lambda_3: @Composable LazyItemScope.() -> Unit = {
        TitleText(
            stringResource(
                R.string.Elly_ModulePairing_Start_PrimaryLabel
            ),
            true,
            modifier = Modifier
                .padding(
                    horizontal = 2.dp,
                    vertical = 2.dp
                )
        )
    }

    /**
     * Secondary label item; its 6dp vertical padding, three times the title's 2dp, leaves more
     * space above and below it.
     */
    internal val lambda_4: @Composable LazyItemScope.() -> Unit = {
        BodyText(
            stringResource(
                R.string.Elly_ModulePairing_Start_SecondaryLabel
            ),
            true,
            modifier = Modifier
                .padding(
                    horizontal = 2.dp,
                    vertical = 6.dp
                )
        )
    }
}
