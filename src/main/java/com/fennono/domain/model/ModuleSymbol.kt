/*
 * Maps symbol names to drawable and string resource IDs and back, defaulting unrecognized input to
 * the house symbol.
 */
package com.fennono.domain.model

import com.fennono.R

object ModuleSymbol {

    const val Bed = "bed"
    const val Moon = "moon"
    const val House = "house"

    /**
     * Matching is case-sensitive, so "Bed" falls through to the home icon.
     */
    fun resourceFrom(value: String): Int {
        return when (value) {
            Bed -> R.drawable.ic_baseline_king_bed_24
            Moon -> R.drawable.ic_baseline_nights_stay_24
            else -> R.drawable.ic_baseline_home_24
        }
    }

    fun stringResourceIdForName(option: String): Int {
        return when (option){
            Bed -> R.string.Elly_ModuleSymbols_Bed
            Moon -> R.string.Elly_ModuleSymbols_Moon
            else -> R.string.Elly_ModuleSymbols_House
        }
    }

    /**
     * Reverses resourceFrom; any other ID, even a string resource, yields House.
     */
    fun stringFrom(resource: Int): String {
        return when (resource){
            R.drawable.ic_baseline_king_bed_24 -> Bed
            R.drawable.ic_baseline_nights_stay_24 -> Moon
            else -> House
        }
    }
}
