/*
 * A Robolectric UI test covers a voice call with a module, from swiping to start it until hanging
 * up. It reads the call's state from the activity's voipService and the running time from the only
 * text node containing ":". A fixed screen size keeps the dp offsets of the swipe on the track.
 * The test checks that pausing freezes the timer and that hanging up returns to the module's
 * detail.
 */
package com.fennono

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipe
import androidx.compose.ui.unit.dp
import com.fennono.data.voip.CallState
import com.fennono.data.voip.VoipState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class VoipCallTest {
    @get:Rule(order = 0) val app = AppRule()
    @get:Rule(order = 1) val compose = createEmptyComposeRule()

    private fun voip(): VoipState {
        lateinit var state: VoipState
        // onActivity runs the block on the main thread and waits for it, so state is set before it
        // is returned.
        app.scenario!!.onActivity { state = it.voipService.state.value }
        return state
    }

    /**
     * The call timer is taken to be the only text node containing ":", and its first text value is
     * read.
     */
    private fun timer() = compose.onNode(hasText(":", substring = true)).fetchSemanticsNode().config[SemanticsProperties.Text][0].text

    @Test
    fun swipeCallsTheModuleAndHangingUpReturnsToItsDetail() {
        app.registeredClient("MN10001")
        app.launch()
        compose.waitForText("Room MN10001")
        app.awaitStartup(compose)
        compose.onNodeWithText("Room MN10001").performClick()
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("Call Elly"))
        // The knob sits 48 dp left of the label; it is dragged to the end of the track.
        compose.onNodeWithText("Call Elly").performTouchInput {
            // The swipe starts 48 dp left of the label's left edge and ends 76 dp past its right
            // edge, over 500 ms, along the label's centre line.
            swipe(Offset(-48.dp.toPx(), centerY), Offset(right + 76.dp.toPx(), centerY), 500)
        }
        // The timer reaching "00:02" means the call has been streaming for about two seconds.
        compose.waitForText("00:02")
        assertEquals(CallState.CALL_STREAM_ACTIVE, voip().callState)

        compose.onNodeWithContentDescription("Speaker button").performClick()
        compose.onNodeWithContentDescription("Pause call button").performClick()
        compose.waitUntil(20_000) { voip().callState == CallState.CALL_PAUSED }
        // Pausing leaves the speaker enabled that was switched on before it.
        assertTrue(voip().speakerEnabled)
        val paused = timer()
        // Two seconds of real time pass while the call is paused; the timer text must not change.
        Thread.sleep(2_000)
        compose.waitForIdle()
        assertEquals(paused, timer())
        // The same button resumes the call, after which the timer moves on from its paused value.
        compose.onNodeWithContentDescription("Pause call button").performClick()
        compose.waitUntil(20_000) { timer() != paused }

        compose.onNodeWithContentDescription("Hang up button").performClick()
        compose.waitForText("Call Elly")
        app.scenario!!.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        compose.waitForText("Add module")
        // After hang-up and a back press to the list, no call remains.
        assertEquals(CallState.NO_CALL, voip().callState)
    }
}
