package com.fennono.domain.model

enum class AlarmSound {
    STANDARD,
    DOMINANT,
    LIGHT,
    CLASSIC_SHORT,
    CLASSIC_LONG,
    UPRISING;

    /**
     * These strings are the values fromAPI accepts, so keep both mappings in step.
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
         * Any unrecognised value falls back to STANDARD instead of failing.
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
