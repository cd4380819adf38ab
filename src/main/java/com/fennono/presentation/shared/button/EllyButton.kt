/*
 * Draws one Material 3 button in the app's style, with a single centred line of text whose
 * colours, padding, width and type come from a variant and a size. The colors and padding
 * extensions turn the enum values into concrete values. EllyButton then works out the modifier,
 * padding, shape, text style and weight before passing them to Button. INFO overrides most size
 * and width choices with a compact 24 dp pill. The preview stacks one example per variant.
 */
package com.fennono.presentation.shared.button

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun ButtonVariant.colors(): ButtonColors {
    // Each variant starts from a different Material default colour set, so any colour not given
    // here follows that default. PRIMARY only forces white content.
    return when (this) {
        ButtonVariant.PRIMARY -> ButtonDefaults.buttonColors(
            contentColor = Color.White,
        )

        // Overrides the outlined default container with secondary at 20% alpha, so the button gets
        // a tinted fill.
        ButtonVariant.SECONDARY -> ButtonDefaults.outlinedButtonColors(
            containerColor = MaterialTheme.colorScheme.secondary.copy(alpha = 0.2f),
            contentColor = MaterialTheme.colorScheme.onSecondary,
        )

        ButtonVariant.LINK -> ButtonDefaults.textButtonColors()
        ButtonVariant.INFO -> ButtonDefaults.filledTonalButtonColors(
            containerColor = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.125f),
            contentColor = MaterialTheme.colorScheme.onBackground,
        )
    }
}

/**
 * The same padding goes on all four sides. INFO ignores this and uses its own fixed padding.
 */
fun ButtonSize.padding(): Dp {
    return when (this) {
        ButtonSize.SMALL -> 10.dp
        ButtonSize.MEDIUM -> 16.dp
        ButtonSize.LARGE -> 20.dp
    }
}

@Composable
fun EllyButton(
    modifier: Modifier? = Modifier,
    text: String,
    variant: ButtonVariant = ButtonVariant.PRIMARY,
    size: ButtonSize = ButtonSize.MEDIUM,
    autoWidth: Boolean = false,
    onClick: () -> Unit,
) {
    // Order matters. The autoWidth branch excludes INFO, so INFO always gets the 24 dp
    // wrap-content modifier. Both of those branches drop the caller's modifier. Only the last
    // branch uses it, and it falls back to full width only when null is passed explicitly. For
    // example, autoWidth=true with SECONDARY gives a centred wrap-content width whatever modifier
    // is passed.
    val resolvedModifier = when {
        autoWidth && variant != ButtonVariant.INFO -> Modifier.wrapContentWidth(Alignment.CenterHorizontally)
        variant == ButtonVariant.INFO -> Modifier.wrapContentWidth().height(24.dp)
        else -> modifier ?: Modifier.fillMaxWidth()
    }
    // MEDIUM gives 16 dp on every side. INFO pairs 1 dp vertical padding with its 24 dp height.
    val contentPadding = when {
        variant == ButtonVariant.INFO -> PaddingValues(horizontal = 9.dp, vertical = 1.dp)
        else -> PaddingValues(size.padding())
    }
    val shape = when (variant == ButtonVariant.INFO) {
        true -> RoundedCornerShape(12.dp)
        false -> RoundedCornerShape(CornerSize(12.dp))
    }

    // INFO and SMALL use bodySmall, while MEDIUM and LARGE use bodyMedium.
    val textStyle =
        if (variant == ButtonVariant.INFO || size == ButtonSize.SMALL) MaterialTheme.typography.bodySmall
        else MaterialTheme.typography.bodyMedium

    val fontWeight = when (variant == ButtonVariant.INFO) {
        true -> FontWeight.SemiBold
        false -> FontWeight.Medium
    }

    Button(
        onClick = onClick,
        modifier = resolvedModifier,
        shape = shape,
        colors = variant.colors(),
        contentPadding = contentPadding,
    ) {
        // In full-width buttons the text fills the width, so TextAlign.Center centres it across
        // the button. With autoWidth or INFO the text wraps to its own size.
        Text(
            text = text,
            modifier = when {
                autoWidth || variant == ButtonVariant.INFO -> Modifier
                else -> Modifier.fillMaxWidth()
            },
            fontWeight = fontWeight,
            textAlign = TextAlign.Center,
            maxLines = 1,
            style = textStyle,
        )
    }
}

@Preview
@Composable
fun EllyButtonPreview() {
    Column(
        modifier = Modifier.background(MaterialTheme.colorScheme.background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Defaults apply here: PRIMARY, full width through the fillMaxWidth fallback only if null
        // were passed, otherwise the given Modifier.
        EllyButton(
            text = "Loslegen",
            size = ButtonSize.LARGE,
            onClick = {},
        )
        // SMALL with autoWidth wraps to the label, with 10 dp padding and bodySmall.
        EllyButton(
            text = "Loslegen",
            size = ButtonSize.SMALL,
            autoWidth = true,
            onClick = {},
        )
        EllyButton(
            text = "Loslegen",
            variant = ButtonVariant.SECONDARY,
            onClick = {},
        )
        EllyButton(
            text = "Loslegen",
            variant = ButtonVariant.LINK,
            onClick = {},
        )
        // INFO ignores size and autoWidth and renders a 24 dp high pill with SemiBold bodySmall
        // text.
        EllyButton(
            text = "Wie kann ich ein Modul Verbinden?",
            variant = ButtonVariant.INFO,
            onClick = {},
        )
    }
}
