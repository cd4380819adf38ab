/*
 * Checks that ModuleAlarmHistoryViewModel, fed by GetAlarmHistoryUseCase over an in-memory
 * EventRepository, groups five events by local calendar day with the newest day and newest event
 * first. It also checks that the three filter calls narrow that grouping and then restore it. The
 * repository ignores the requested types and serial, so every filter step starts from the same
 * five events. State is read right after construction with no idling, so the loaded alarms must
 * already be in state by then.
 */
package com.fennono.presentation.main.module_alarm_history

import androidx.lifecycle.SavedStateHandle
import com.fennono.domain.model.EllyEventType
import com.fennono.domain.model.EllyEventType.CONNECTION_LOST
import com.fennono.domain.model.EllyEventType.MOTION_DETECTED
import com.fennono.domain.model.EllyModuleEvent
import com.fennono.domain.repository.EventRepository
import com.fennono.domain.use_case.get_alarm_history.GetAlarmHistoryUseCase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.time.LocalDateTime
import java.time.ZoneId

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ModuleAlarmHistoryViewModelTest {
    /**
     * Places an event for serial MN1 at the given day and hour of a fixed month. It converts
     * through the system time zone, so grouping follows the local calendar wherever the test runs:
     * day 1 at hour 23 stays on day 1.
     */
    private fun event(id: String, type: EllyEventType, day: Int, hour: Int) = EllyModuleEvent(id, "MN1", type, emptyList(),
        LocalDateTime.of(2024, 5, day, hour, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli())

    // As the server sends them: oldest first.
    private val events = listOf(
        event("1", MOTION_DETECTED, 1, 0), event("2", CONNECTION_LOST, 1, 23), event("3", MOTION_DETECTED, 2, 2),
        event("4", CONNECTION_LOST, 2, 5), event("5", MOTION_DETECTED, 3, 12),
    )

    /**
     * The repository returns the test's list for any types and serial. The qualified this is
     * needed because the parameter named events shadows the property.
     */
    private val viewModel = ModuleAlarmHistoryViewModel(GetAlarmHistoryUseCase(object : EventRepository {
        override suspend fun fetch(events: List<EllyEventType>, serialNumber: String) = this@ModuleAlarmHistoryViewModelTest.events
    }), SavedStateHandle(mapOf("serialNumber" to "MN1")))

    /**
     * Pairs the active filter with the ids of each day group in key order, so one assertEquals
     * checks both.
     */
    private fun shown() = viewModel.state.value.let { state -> state.enabledFilter to state.alarms.values.map { day -> day.map { it.id } } }

    @Test
    fun groupsByDayNewestFirstAndFiltersByType() {
        // Day labels come out newest day first, although the source list is oldest first.
        assertEquals(listOf("May 3, 2024", "May 2, 2024", "May 1, 2024"), viewModel.state.value.alarms.keys.toList())
        // Within a day the order is newest first too: 4 at 05:00 before 3 at 02:00, and 2 at 23:00
        // before 1 at 00:00.
        assertEquals(AlarmHistoryFilter.ALL to listOf(listOf("5"), listOf("4", "3"), listOf("2", "1")), shown())

        viewModel.displayOnlyAlarms()
        // Movements are 1, 3 and 5, one per day, so all three day groups remain.
        assertEquals(AlarmHistoryFilter.MOVEMENTS_ONLY to listOf(listOf("5"), listOf("3"), listOf("1")), shown())
        viewModel.displayOnlyConnectionLosses()
        // Only two connection losses exist, so event 5's day drops out of the map instead of
        // staying as an empty group.
        assertEquals(AlarmHistoryFilter.CONNECTION_LOSSES_ONLY to listOf(listOf("4"), listOf("2")), shown())
        viewModel.displayAll()
        // All restores the first grouping, so filtering hides events but never discards them.
        assertEquals(AlarmHistoryFilter.ALL to listOf(listOf("5"), listOf("4", "3"), listOf("2", "1")), shown())
    }
}
