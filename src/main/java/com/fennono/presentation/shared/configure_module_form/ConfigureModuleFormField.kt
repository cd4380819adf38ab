package com.fennono.presentation.shared.configure_module_form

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
	 * all() repeats the entries by hand, so add any new field there too.
	 */
	companion object {
		/** "All" Elly module fields in logical order. */
		fun all() = listOf(NAME, NOTIFY_ON_MOVEMENT, NOTIFY_ON_DISCONNECT, ALARM_SOUND, SYMBOL, THEME)
	}
}
