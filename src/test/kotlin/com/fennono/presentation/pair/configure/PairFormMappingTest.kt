/*
 * Runs ConfigureModuleViewModel's save path through PairModuleUseCase and the real
 * ModuleRepositoryImpl into an in-memory ModuleService. That service captures the EllyModuleDTO
 * passed to pairModule. Each case builds a fresh view model on an unnamed module with alarm-only
 * notifications, applies form edits, pairs, and asserts on the captured DTO. The cases cover how
 * the two notification switches become the DTO's alarm and disconnect flags, and how each picked
 * theme and symbol is written and read back.
 */
package com.fennono.presentation.pair.configure

import android.os.Looper
import com.fennono.common.AppStore
import com.fennono.common.resolver.Resolver
import com.fennono.data.remote.ModuleService
import com.fennono.data.remote.dto.EllyModuleDTO
import com.fennono.data.remote.dto.toModel
import com.fennono.data.repository.ModuleRepositoryImpl
import com.fennono.domain.model.AuthenticationContext
import com.fennono.domain.model.EllyModule
import com.fennono.domain.model.EllyModuleNotification
import com.fennono.domain.model.EllyModuleTheme
import com.fennono.domain.model.defaultEllyModuleConfiguration
import com.fennono.domain.model.pickerOption
import com.fennono.domain.use_case.pair_module.PairModuleUseCase
import com.fennono.presentation.shared.configure_module_form.ConfigureModuleFormField
import com.fennono.presentation.shared.configure_module_form.pickerOptions
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** What the configure form sends on Save, through the real repository, as the DTO the server gets. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PairFormMappingTest {
    /**
     * Holds the last payload given to pairModule.
     */
    private var sent: EllyModuleDTO? = null
    /**
     * Only pairModule records what it gets. checkAvailability throws, so the test fails if the
     * flow asks for it. The other calls echo their argument.
     */
    private val service = object : ModuleService {
        override suspend fun loadModules() = emptyList<EllyModuleDTO>()
        override suspend fun checkAvailability(serialNumber: String) = error("not asked")
        override suspend fun pairModule(payload: EllyModuleDTO) = payload.also { sent = it }
        override suspend fun updateModule(moduleDTO: EllyModuleDTO) = moduleDTO
        override suspend fun removeModulePairing(moduleDTO: EllyModuleDTO) = moduleDTO
    }
    /**
     * The resolver gives one fixed authentication context, both directly and as a one-element
     * flow. The device identifier is set to the same client id.
     */
    private val store = AppStore(object : Resolver<AuthenticationContext> {
        val context = AuthenticationContext("app", "client")
        override fun resolve() = context
        override fun resolveFlow() = flowOf(context)
    }).apply { setDeviceIdentifier("client") }

    /**
     * Builds a new view model on each call, so no form state carries over between cases, and
     * returns the DTO captured during pair.
     */
    private fun save(configure: ConfigureModuleViewModel.() -> Unit): EllyModuleDTO {
        val viewModel = ConfigureModuleViewModel(store, PairModuleUseCase(ModuleRepositoryImpl(service)))
        // A null symbol here is what the symbol test's last assertion relies on.
        viewModel.setModule(EllyModule(
            id = "MN10002", serialNumber = "MN10002", configuration = defaultEllyModuleConfiguration(), name = "",
            theme = null, symbol = null, alarmSound = "default", deviceIdentifier = "", alarmMuted = false,
            alarmNotifications = EllyModuleNotification.ALARMS_ONLY, pauseSecondsAfterAlarm = 30, connected = true,
        ))
        viewModel.configure()
        // Cleared just before pair, so the DTO returned is the one this pair sent and not one from
        // an earlier step.
        sent = null
        // Both callbacks do nothing; the result is read from the captured DTO instead.
        viewModel.pair({}, {})
        // Runs what the state writes queued on the main thread, which a later Compose test would otherwise wait on.
        shadowOf(Looper.getMainLooper()).idle()
        // The !! fails the test if pair never reached pairModule.
        return sent!!
    }

    @Test
    fun notificationSwitchesAreSentAsTheAlarmAndDisconnectFlags() {
        // (movement, disconnect) ticked -> (alarm, disconnect) enabled; the model has no disconnect-only level.
        mapOf(listOf(true, true) to listOf(true, true), listOf(true, false) to listOf(true, false),
            listOf(false, true) to listOf(false, false), listOf(false, false) to listOf(false, false),
        ).forEach { (ticked, expected) ->
            val notifications = save {
                formModel.setNotifyOnMovement(ticked[0])
                formModel.setNotifyOnDisconnect(ticked[1])
            }.preferences.notifications
            // The message names the ticked pair, so a failure shows which row broke. For example,
            // ticked (false, true) must give (false, false).
            assertEquals("ticked $ticked", expected, listOf(notifications.alarm.enabled, notifications.disconnect.enabled))
        }
    }

    @Test
    fun pickedThemeAndSymbolAreSentAndReadBackAsPicked() {
        // Symbols are listed once and reused below, so every case picks from the same options.
        val symbols = ConfigureModuleFormField.SYMBOL.pickerOptions
        EllyModuleTheme.values().forEachIndexed { i, theme ->
            val symbol = symbols[i % symbols.size]
            val dto = save {
                // Uses the same picker callback as the form, with the theme turned into its picker
                // option.
                onPickerOptionSelected(ConfigureModuleFormField.THEME, theme.pickerOption())
                onPickerOptionSelected(ConfigureModuleFormField.SYMBOL, symbol)
            }
            // The server knows no cream: it goes out as standard, as the DTO's mapping says.
            val sent = if (theme == EllyModuleTheme.CREAMY) EllyModuleTheme.STANDARD else theme
            // The theme is compared after toModel on the DTO's value, which checks the round trip.
            // The symbol is compared by its id string.
            assertEquals(listOf(sent, symbol.id), listOf(dto.theme?.toModel(), dto.symbol))
        }
        // Nothing picked: the form shows House for a module without a symbol, and sends it.
        assertEquals("house", save {}.symbol)
    }
}
