/*
 * Describes one adjustable control on the module detail screen as immutable data: drawable and
 * string resource ids, a current value, an optional last non-null value and a string identifier.
 * Colors come from a function that takes an Int, so a control can change its look with its value,
 * and an optional converter can turn the value into display text through a Context. The companion
 * factories build the presets, each fixing its resources and colors and taking its identifier from
 * ModuleControlIdentifier, while callers supply only the values.
 */
package com.fennono.presentation.main.module_detail.models

import android.content.Context
import androidx.compose.ui.graphics.Color
import com.fennono.R
import com.fennono.domain.model.EllyModuleNotification

/**
 * Resource fields hold R ids, not resolved text, so nothing here needs a Context until
 * valueConverter is invoked. colorConfig must be called with an Int to get colors; in the shown
 * presets only Notifications reads that argument. Because this is a data class, equality and copy
 * cover every field, including the two lambdas, which compare by reference.
 */
data class ModuleControl(val icon: Int,
                         val labelResourceId: Int,
                         val secondaryLabelResourceId: Int?,
                         val valueInfoDescriptionResourceId: Int? = null,
                         val colorConfig: (Int) -> ModuleControlColorConfiguration,
                         val valueConverter: ((context: Context, value: Int) -> String)? = null,
                         val value: Int,
                         val lastNonNullValue: Int? = null,
                         val id: String) {

    /**
     * Each factory returns a new instance on every call, so callers can rebuild a control whenever
     * its value changes.
     */
    companion object {

        /**
         * Only this preset sets valueInfoDescriptionResourceId; all the others keep the null
         * default.
         */
        fun MotionSensitivity(value: Int, lastNonNullValue: Int?) = ModuleControl(
            icon = R.drawable.ic_baseline_directions_walk_24,
            labelResourceId = R.string.Elly_ModuleDetail_SmartCell_MotionSensitivity,
            secondaryLabelResourceId = R.string.Elly_ModuleDetail_SmartCell_MotionSensitivityInfo,
            valueInfoDescriptionResourceId = R.string.Elly_ModuleDetail_SmartCell_MotionSensitivityValueInfo,
            colorConfig = { ModuleControlColorConfiguration(
                foregroundColor = Color.White.copy(alpha = 0.95f),
                backgroundColor = Color.Black.copy(alpha = 0.6f)
            ) },
            value = value,
            lastNonNullValue = lastNonNullValue,
            id = ModuleControlIdentifier.MotionSensitivity
        )

        /**
         * The colors ignore the value and are always translucent black behind near-opaque white.
         */
        fun Nightlight(value: Int, lastNonNullValue: Int?) = ModuleControl(
            icon = R.drawable.ic_baseline_nights_stay_24,
            labelResourceId = R.string.Elly_ModuleDetail_SmartCell_Nightlight,
            secondaryLabelResourceId = R.string.Elly_ModuleDetail_SmartCell_NightlightInfo,
            colorConfig = { ModuleControlColorConfiguration(
                foregroundColor = Color.White.copy(alpha = 0.95f),
                backgroundColor = Color.Black.copy(alpha = 0.6f)
            ) },
            value = value,
            lastNonNullValue = lastNonNullValue,
            id = ModuleControlIdentifier.NightlightBrightness
        )

        /**
         * Shares the fixed white-on-translucent-black colors of the other non-notification
         * presets.
         */
        fun LightpointsBrightness(value: Int, lastNonNullValue: Int?) = ModuleControl(
            icon = R.drawable.ic_baseline_wb_sunny_24,
            labelResourceId = R.string.Elly_ModuleDetail_SmartCell_LightPointsBrightness,
            secondaryLabelResourceId = R.string.Elly_ModuleDetail_SmartCell_LightPointsBrightnessInfo,
            colorConfig = { ModuleControlColorConfiguration(
                foregroundColor = Color.White.copy(alpha = 0.95f),
                backgroundColor = Color.Black.copy(alpha = 0.6f)
            ) },
            value = value,
            lastNonNullValue = lastNonNullValue,
            id = ModuleControlIdentifier.LightpointsBrightness
        )

        /**
         * The converter resolves three strings through the given Context and builds text from
         * them, so it must be called with a Context that can read this app's resources. The when
         * takes the first branch that matches, so a value on a shared bound goes to the earlier
         * range: 25 gives about 20 seconds, 35 about 30 seconds, 100 about 1 minute 30 seconds,
         * and anything above 115 gives about 1 minute 50 seconds. Negative values fall into the
         * first range.
         */
        fun LightpointsDutyCycle(value: Int, lastNonNullValue: Int?) = ModuleControl(
            icon = R.drawable.ic_baseline_timer_24,
            labelResourceId = R.string.Elly_ModuleDetail_SmartCell_LightPointsDutyCycle,
            secondaryLabelResourceId = R.string.Elly_ModuleDetail_SmartCell_LightPointsDutyCycleInfo,
            colorConfig = { ModuleControlColorConfiguration(
                foregroundColor = Color.White.copy(alpha = 0.95f),
                backgroundColor = Color.Black.copy(alpha = 0.6f)
            ) },
            // Maps the raw control value to an approximate duration label
            valueConverter = { context, value ->
                val aboutLabel = context.getString(R.string.Elly_ModuleDetail_SmartCell_LightPointsDutyCycle_AboutLabel)
                val secondsUnit = context.getString(R.string.Elly_ModuleDetail_SmartCell_LightPointsDutyCycle_SecondsUnit)
                val minutesUnit = context.getString((R.string.Elly_ModuleDetail_SmartCell_LightPointsDutyCycle_MinutesUnit))

                when (value) {
                    in Int.MIN_VALUE..14 -> "$aboutLabel 10 $secondsUnit"
                    in 15..25 -> "$aboutLabel 20 $secondsUnit"
                    in 25..35 -> "$aboutLabel 30 $secondsUnit"
                    in 35..50 -> "$aboutLabel 40 $secondsUnit"
                    in 50..65 -> "$aboutLabel 50 $secondsUnit"
                    in 65..75 -> "$aboutLabel 1 $minutesUnit"
                    in 75..85 -> "$aboutLabel 1 $minutesUnit 10 $secondsUnit"
                    in 85..95 -> "$aboutLabel 1 $minutesUnit 20 $secondsUnit"
                    in 95..105 -> "$aboutLabel 1 $minutesUnit 30 $secondsUnit"
                    in 100..115 -> "$aboutLabel 1 $minutesUnit 40 $secondsUnit"
                    else -> "$aboutLabel 1 $minutesUnit 50 $secondsUnit"
                }
            },
            value = value,
            lastNonNullValue = lastNonNullValue,
            id = ModuleControlIdentifier.LightpointsDutyCycle
        )

        /**
         * This is the only factory whose lastNonNullValue defaults to null, so callers may pass
         * just the value.
         */
        fun Notifications(value: Int, lastNonNullValue: Int? = null) = ModuleControl(
            icon = R.drawable.ic_baseline_notifications_24,
            labelResourceId = R.string.Elly_ModuleDetail_SmartCell_AlarmNotifications,
            secondaryLabelResourceId = R.string.Elly_ModuleDetail_SmartCell_AlarmNotifications_Description,
            colorConfig = { value -> when (EllyModuleNotification.typeForValue(value)) {
                // The value passed to colorConfig is mapped to a notification type first. NONE
                // keeps the dark translucent style, and every other type inverts it to near-opaque
                // black on solid white.
                EllyModuleNotification.NONE ->ModuleControlColorConfiguration(
                    foregroundColor = Color.White.copy(alpha = 0.95f),
                    backgroundColor = Color.Black.copy(alpha = 0.6f)
                )
                else -> ModuleControlColorConfiguration(
                    foregroundColor = Color.Black.copy(alpha = 0.95f),
                    backgroundColor = Color.White
                )
            } },
            value = value,
            lastNonNullValue = lastNonNullValue,
            id = ModuleControlIdentifier.NotificationMode
        )

        /**
         * Like most presets, it has no valueConverter, so it supplies no custom text for its
         * value.
         */
        fun SpeakerVolume(value: Int, lastNonNullValue: Int?) = ModuleControl(
            icon = R.drawable.ic_baseline_wb_sunny_24,
            labelResourceId = R.string.Elly_ModuleDetail_SmartCell_SpeakerVolume,
            secondaryLabelResourceId = R.string.Elly_ModuleDetail_SmartCell_SpeakerVolumeInfo,
            colorConfig = { ModuleControlColorConfiguration(
                foregroundColor = Color.White.copy(alpha = 0.95f),
                backgroundColor = Color.Black.copy(alpha = 0.6f)
            ) },
            value = value,
            lastNonNullValue = lastNonNullValue,
            id = ModuleControlIdentifier.SpeakerVolume
        )

    }

}
