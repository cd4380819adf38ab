/*
 * Robolectric UI tests cover the first launch and the startup path that follows it. They check
 * what ConfigDataStore holds afterwards and what BackendStandIn has registered. onboardUntilDone
 * walks the onboarding screens and stored() reads back the device identifier, client version and
 * completion flag. Other tests seed a client before launch and expect the module list to open
 * directly, refreshing the stored version when it is older.
 */
package com.fennono

import android.Manifest
import android.app.Application
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.fennono.common.data_store.ConfigDataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.BackendStandIn

@RunWith(RobolectricTestRunner::class)
class OnboardingTest {
    @get:Rule(order = 0) val app = AppRule()
    @get:Rule(order = 1) val compose = createEmptyComposeRule()

    /**
     * Each key's flow is read only for its first value, blocking the test thread; the device
     * identifier doubles as the client id that the backend is queried by.
     */
    private fun stored() = runBlocking {
        val dataStore = ConfigDataStore()
        Triple(
            dataStore.get(app.context, ConfigDataStore.DEVICE_IDENTIFIER).first(),
            dataStore.get(app.context, ConfigDataStore.CLIENT_VERSION).first(),
            dataStore.get(app.context, ConfigDataStore.ONBOARDING_COMPLETED).first(),
        )
    }

    private fun onboardUntilDone() {
        app.launch()
        compose.waitForText("Get started")
        compose.onNodeWithText("Get started").performClick()
        // Granting the permission on the shadow application before tapping "Allow notifications"
        // makes the permission request resolve as granted.
        shadowOf(app.context as Application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        compose.waitForText("Allow notifications")
        compose.onNodeWithText("Allow notifications").performClick()
        compose.waitForText("Finish")
        compose.onNodeWithText("Finish").performClick()
    }

    @Test
    fun freshInstallOnboardsRegistersAndOpensTheEmptyModuleList() {
        onboardUntilDone()
        compose.waitForText("No modules yet")

        val (clientId, version, completed) = stored()
        // A fresh registration has no modules on the backend.
        assertEquals(emptyList<Any>(), BackendStandIn.storedModules(clientId!!))
        // Registration stores client version 2 and marks onboarding completed.
        assertEquals(2, version)
        assertEquals(true, completed)
        // Back finishing the activity shows that the onboarding screens were not left under the
        // module list.
        app.scenario!!.onActivity { it.onBackPressedDispatcher.onBackPressed(); assertTrue(it.isFinishing) }
    }

    @Test
    fun refusedRegistrationShowsTheErrorAndStaysOnTheDoneScreen() {
        // The flag is set before launch so that the registration made on "Finish" is refused.
        BackendStandIn.failRegistration = true
        onboardUntilDone()
        compose.waitForText("Something went wrong")
        compose.onNodeWithText("Finish").assertExists()
        // A refused registration stores no device identifier.
        assertEquals(null, stored().first)
    }

    @Test
    fun storedClientGoesStraightToTheModuleList() {
        app.registeredClient("MN10001")
        app.launch()
        compose.waitForText("Room MN10001")
        app.awaitStartup(compose)
        app.scenario!!.onActivity { it.onBackPressedDispatcher.onBackPressed(); assertTrue(it.isFinishing) }
    }

    @Test
    fun clientOfAnOlderVersionIsRefreshedFromTheServerFirst() {
        val clientId = app.registeredClient("MN10002")
        // Marking the stored client as version 1 makes startup refresh it; the same client id
        // comes back with version 2.
        runBlocking { ConfigDataStore().set(app.context, ConfigDataStore.CLIENT_VERSION, 1) }
        app.launch()
        compose.waitForText("Room MN10002")
        app.awaitStartup(compose)
        assertEquals(Triple(clientId, 2, true), stored())
    }
}
