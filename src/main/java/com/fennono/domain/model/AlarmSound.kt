/*
 * Maps each alarm sound to its API id, bundled file name, German label and string resource, and
 * parses API ids back to a sound. Parsing is lenient, while every mapping lists each constant
 * without an else branch. pickerOption ties the id and the string resource together for the picker
 * UI.
 */
package com.fennono.domain.model

import com.fennono.R
import com.fennono.presentation.shared.NestedPicker.PickerOption

enum class AlarmSound {
    STANDARD,
    DOMINANT,
    LIGHT,
    CLASSIC_SHORT,
    CLASSIC_LONG,
    UPRISING;

    /**
     * In Kotlin a member function takes precedence over an extension with the same signature, so
     * calls to id() on an AlarmSound, including the one in pickerOption, resolve to this mapping.
     */
    fun id() = when(this) {
        STANDARD -> "default"
        DOMINANT -> "dominant"
        LIGHT -> "subtle"
        CLASSIC_SHORT -> "classic"
        CLASSIC_LONG -> "classic-long"
        UPRISING -> "uplifting"
    }

    companion object {
        fun fromID(id: String) = fromAPI(id)
        /**
         * Unknown or empty input returns STANDARD instead of throwing: "uplifting" yields
         * UPRISING, while "foo" yields STANDARD. fromID simply delegates here.
         */
        fun fromAPI(value: String) = when(value) {
            "default" -> STANDARD
            "dominant" -> DOMINANT
            "subtle" -> LIGHT
            "classic" -> CLASSIC_SHORT
            "classic-long" -> CLASSIC_LONG
            "uplifting" -> UPRISING
            else -> STANDARD
        }
    }
}

fun AlarmSound.id() = when(this) {
    AlarmSound.STANDARD -> "default"
    AlarmSound.DOMINANT -> "dominant"
    AlarmSound.LIGHT -> "subtle"
    AlarmSound.CLASSIC_SHORT -> "classic"
    AlarmSound.CLASSIC_LONG -> "classic-long"
    AlarmSound.UPRISING -> "uprising"
}

/**
 * Every when below lists each constant without an else branch, so adding an enum value will
 * not compile until all mappings cover it.
 */
fun AlarmSound.soundFileName() = when(this) {
    AlarmSound.STANDARD -> "sound_01.mp3"
    AlarmSound.DOMINANT -> "sound_02.mp3"
    AlarmSound.LIGHT -> "sound_03.mp3"
    AlarmSound.CLASSIC_LONG -> "classic_long.mp3"
    AlarmSound.CLASSIC_SHORT -> "classic_short.mp3"
    AlarmSound.UPRISING -> "digital_rise.mp3"
}

/**
 * These German labels are fixed strings and do not follow the device locale, unlike the resources
 * from stringResourceId.
 */
fun AlarmSound.label() = when(this) {
    AlarmSound.STANDARD -> "Standard"
    AlarmSound.DOMINANT -> "Dominant"
    AlarmSound.LIGHT -> "Leicht"
    AlarmSound.CLASSIC_SHORT -> "Klassisch kurz"
    AlarmSound.CLASSIC_LONG -> "Klassisch lang"
    AlarmSound.UPRISING -> "Aufsteigend"
}

fun AlarmSound.stringResourceId() = when(this) {
    AlarmSound.STANDARD -> R.string.Elly_ModuleAlarmSounds_Standard
    AlarmSound.DOMINANT -> R.string.Elly_ModuleAlarmSounds_Dominant
    AlarmSound.LIGHT -> R.string.Elly_ModuleAlarmSounds_Subtle
    AlarmSound.CLASSIC_LONG -> R.string.Elly_ModuleAlarmSounds_ClassicLong
    AlarmSound.CLASSIC_SHORT -> R.string.Elly_ModuleAlarmSounds_ClassicShort
    AlarmSound.UPRISING -> R.string.Elly_ModuleAlarmSounds_DigitalRise
}

/**
 * Because id() is the member mapping, UPRISING produces the option id "uplifting", which fromID
 * maps back to UPRISING.
 */
fun AlarmSound.pickerOption() = PickerOption(id=id(), stringResourceId = stringResourceId())
