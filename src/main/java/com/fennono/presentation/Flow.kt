package com.fennono.presentation

import com.fennono.presentation.main.FLOW_PREFIX_MAIN
import com.fennono.presentation.pair.FLOW_PREFIX_PAIR
import com.fennono.presentation.settings.FLOW_PREFIX_SETTINGS
import com.fennono.presentation.voip.FLOW_PREFIX_VOIP

/**
 * The nested navigation graphs MainActivity opens; each route is the graph's own route.
 */
sealed class Flow(val route: String) {
    object Main : Flow(FLOW_PREFIX_MAIN)
    object Pair : Flow(FLOW_PREFIX_PAIR)
    object Settings : Flow(FLOW_PREFIX_SETTINGS)
    object Voip : Flow(FLOW_PREFIX_VOIP)
}
