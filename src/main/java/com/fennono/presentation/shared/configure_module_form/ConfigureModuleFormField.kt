/*
 * Lists the fields of the module configuration form and maps each one to a string resource for its
 * label and to the choices its picker offers. all() gives the display order. label() and
 * pickerOptions both use exhaustive when expressions, so a new enum constant does not compile
 * until both handle it.
 */
package com.fennono.presentation.shared.configure_module_form

import com.fennono.R
import com.fennono.domain.model.AlarmSound
import com.fennono.domain.model.EllyModuleTheme
import com.fennono.domain.model.ModuleSymbol
import com.fennono.domain.model.pickerOption
import com.fennono.presentation.shared.NestedPicker.PickerOption

/**
 * Configure module fields.
 */
enum class ConfigureModuleFormField {
	NAME,
	NOTIFY_ON_MOVEMENT,
	NOTIFY_ON_DISCONNECT,
	ALARM_SOUND,
	SYMBOL,
	THEME;
	/**
	 * The list is written out by hand rather than taken from entries, so its order is the display
	 * order and a new constant must also be added here to be included.
	 */
	companion object {
		/** "All" Elly module fields in logical order. */
		fun all() = listOf(NAME, NOTIFY_ON_MOVEMENT, NOTIFY_ON_DISCONNECT, ALARM_SOUND, SYMBOL, THEME)
	}
}

/** Represents this form field as a column label using related string resource id. */
fun ConfigureModuleFormField.label(): Int =
	when (this) {
		ConfigureModuleFormField.NAME -> R.string.Elly_ModuleSettings_NamePlaceholder
		ConfigureModuleFormField.NOTIFY_ON_MOVEMENT -> R.string.Elly_ModuleSettings_AlarmNotifications
		ConfigureModuleFormField.NOTIFY_ON_DISCONNECT -> R.string.Elly_ModuleSettings_DisconnectNotifications
		ConfigureModuleFormField.ALARM_SOUND -> R.string.Elly_ModuleSettings_AlarmSound
		ConfigureModuleFormField.SYMBOL -> R.string.Elly_ModuleSettings_Symbol
		ConfigureModuleFormField.THEME -> R.string.Elly_ModuleSettings_Color
	}

/**
 * Picker options offered for this form field; empty for fields without a picker.
 */
val ConfigureModuleFormField.pickerOptions: List<PickerOption>
	get() = when (this) {
		// The name field and the two notification toggles have no fixed choices, so they yield an
		// empty list.
		ConfigureModuleFormField.NAME -> emptyList()
		ConfigureModuleFormField.NOTIFY_ON_MOVEMENT -> emptyList()
		ConfigureModuleFormField.NOTIFY_ON_DISCONNECT -> emptyList()
		// The getter builds a new list on every read, and the options appear in the order listed.
		ConfigureModuleFormField.ALARM_SOUND -> listOf(
			AlarmSound.STANDARD.pickerOption(),
			AlarmSound.DOMINANT.pickerOption(),
			AlarmSound.LIGHT.pickerOption(),
			AlarmSound.CLASSIC_SHORT.pickerOption(),
			AlarmSound.CLASSIC_LONG.pickerOption(),
			AlarmSound.UPRISING.pickerOption(),
		)
		// Symbols are built directly rather than through pickerOption(), pairing each symbol with
		// the string resource looked up for its name.
		ConfigureModuleFormField.SYMBOL -> listOf(
			PickerOption(ModuleSymbol.Bed, stringResourceId = ModuleSymbol.stringResourceIdForName(ModuleSymbol.Bed)),
			PickerOption(ModuleSymbol.House, stringResourceId = ModuleSymbol.stringResourceIdForName(ModuleSymbol.House)),
			PickerOption(ModuleSymbol.Moon, stringResourceId = ModuleSymbol.stringResourceIdForName(ModuleSymbol.Moon)),
		)
		// STANDARD comes last among the themes, while it comes first among the alarm sounds above.
		ConfigureModuleFormField.THEME -> listOf(
			EllyModuleTheme.TURQUISE.pickerOption(),
			EllyModuleTheme.BLUEY.pickerOption(),
			EllyModuleTheme.REDDISH.pickerOption(),
			EllyModuleTheme.CREAMY.pickerOption(),
			EllyModuleTheme.GREEN.pickerOption(),
			EllyModuleTheme.SUNSET.pickerOption(),
			EllyModuleTheme.STANDARD.pickerOption(),
		)
	}
