package com.fennono.presentation.main.module_alarm_history

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.util.Locale

/**
 * Header for one date group. key is the alarms map key and is shown as given, only uppercased.
 */
internal class AlarmDateHeader(private val key : String) : @Composable LazyItemScope.() -> Unit {

    @Composable
    override fun LazyItemScope.invoke() {

        // Locale.ROOT keeps the uppercasing independent of the device locale. For example, 'i'
        // becomes 'I' even where a Turkish locale would give a dotted 'İ'.
        Text(
            // (String) text : String
            text            = key.uppercase(Locale.ROOT),
            // (Modifier) modifier : Modifier
            modifier        = Modifier.padding(
                                // (Dp) start : Dp
                                start    = 16.dp,
                                // (Dp) top : Dp
                                top      = 18.dp,
                                // (Dp) bottom : Dp
                                bottom   = 4.dp
                              ),
            // (Color) color : Color
            color           = MaterialTheme.colorScheme.onBackground,
            // (FontWeight?) fontWeight : FontWeight?
            fontWeight      = FontWeight.Bold,
            // (TextUnit) letterSpacing : TextUnit
            letterSpacing   = 0.5.sp,
            // (TextStyle) style : TextStyle
            style           = MaterialTheme.typography.bodyMedium.copy(fontSize = 13.sp),

        )

    }

}
