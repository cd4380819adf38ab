/*
 * Hosts the app's single Compose navigation graph and connects each screen flow's callbacks to the
 * view model, a shared app store and the socket connection. On creation the splash screen stays up
 * while the view model reports it is initializing, the audio permission is requested, and the
 * graph is built with Main as its start. A one-time effect then checks registration and either
 * connects the socket and goes home, or sends the user to onboarding. Resume asks the view model
 * to reconnect the socket, and destroy disconnects it, blocking until the disconnect returns.
 */
package com.fennono.presentation

import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.LocalContext
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.navigation.NavController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import com.fennono.common.AppStore
import com.fennono.common.data_store.ConfigDataStore
import com.fennono.data.voip.VoipService
import com.fennono.domain.repository.SocketRepository
import com.fennono.presentation.failure.failureFlow
import com.fennono.presentation.main.MainRoute
import com.fennono.presentation.main.mainFlow
import com.fennono.presentation.onboarding.OnboardingRoute
import com.fennono.presentation.onboarding.onboardingFlow
import com.fennono.presentation.pair.PairRoute
import com.fennono.presentation.pair.pairModuleFlow
import com.fennono.presentation.settings.SettingsRoute
import com.fennono.presentation.settings.settingsFlow
import com.fennono.presentation.shared.alert_dialog.Alert
import com.fennono.presentation.ui.theme.EllyTheme
import com.fennono.presentation.voip.voipFlow
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.runBlocking

/**
 * The injected fields are filled by the Hilt base class during super.onCreate, so they must not be
 * read before that call.
 */
@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {
    /**
     * Shared by the call start, which writes the voip configuration, and the voip flow's finish,
     * which reads the selected module to build its return route.
     */
    @Inject
    lateinit var appStore: AppStore

    /**
     * Handed to the view model for the onboarding completion, the token reset and the registration
     * check; it is not read directly here.
     */
    @Inject
    lateinit var dataStore: ConfigDataStore

    /**
     * Used here only to disconnect in onDestroy. Connecting and reconnecting go through the view
     * model.
     */
    @Inject
    lateinit var socketRepository: SocketRepository

    @Inject
    lateinit var voipService: VoipService

    /**
     * Scoped to the activity through viewModels(), so the same instance survives configuration
     * changes and the splash condition reads that instance.
     */
    private val mainViewModel: MainViewModel by viewModels()

    /**
     * Passed to Alert as its visibility. The cancel action sets it back to false.
     */
    internal val alertState = mutableStateOf(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val splashScreen = installSplashScreen()
        // The condition is checked again before frames are drawn, so the splash stays until
        // isInitializing turns false.
        splashScreen.setKeepOnScreenCondition {
            mainViewModel.isInitializing.value
        }

        setContent {
            val context = LocalContext.current
            // Remembered across recompositions and shared by every flow and by navigateToHome, so
            // all navigation acts on one back stack.
            val navController = rememberNavController()

            // RECORD_AUDIO is requested with request code 0 when the content is first composed
            // while the permission is not granted.
            val permission = android.Manifest.permission.RECORD_AUDIO
            LaunchedEffect(Unit) {
                if (packageManager.checkPermission(
                        permission,
                        packageName
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    requestPermissions(
                        arrayOf(permission), 0
                    )
                }
            }

            EllyTheme {
                Surface(
                    color = MaterialTheme.colorScheme.background
                ) {
                    val startDestination = Flow.Main.route
                    NavHost(
                        navController = navController,
                        startDestination = startDestination
                    ) {
                        failureFlow(navController)
                        // On completion the view model runs the given lambda, which clears the
                        // stack through the old Main entry and pushes a fresh Main.
                        // connectToSocket runs as soon as the view model call returns, not from
                        // inside that lambda.
                        onboardingFlow(
                            navController,
                            onFinished = { clientId ->
                                mainViewModel.onboardingSetupCompleted(
                                    dataStore,
                                    context,
                                    clientId
                                ) {
                                    navigateToHome(navController, Flow.Main.route)
                                }
                                connectToSocket(clientId)
                            }, deleteToken = {
                                mainViewModel.resetDataStore(dataStore, context)
                            })
                        // Module configuration and notification mode changes are only forwarded to
                        // the view model. The pair, settings and call callbacks navigate.
                        mainFlow(
                            navController,
                            appStore,
                            onModuleConfigurationChanged = { module -> mainViewModel.sendUpdatedConfiguration(module) },
                            onNotificationModeChanged = { module ->
                                mainViewModel.sendUpdateNotificationMode(
                                    module
                                )
                            },
                            onPair = {
                                navController.navigate(Flow.Pair.route) {
                                    // Tapping twice while Pair is already on top reuses that entry
                                    // instead of stacking a second one.
                                    launchSingleTop = true
                                }
                            },
                            onSettings = {
                                navController.navigate(Flow.Settings.route) {
                                    launchSingleTop = true
                                }
                            },
                            onStartCall = { module, clientVoipConfig ->
                                // Set the ClientConfiguration into the store
                                appStore.setClientVoipConfiguration(clientVoipConfig)
                                android.util.Log.d(
                                    "MainActivity",
                                    "onStartCall Module: ${module.serialNumber}"
                                )
                                navController.navigate(Flow.Voip.route) {
                                    launchSingleTop = true
                                }
                            }
                        )
                        // Finishing pairing pops Pair inclusively and returns to Main. For
                        // example, [Main, Pair] becomes [Main], and the single-top navigate then
                        // reuses that Main.
                        pairModuleFlow(navController) {
                            navigateToHome(navController, Flow.Pair.route)
                        }
                        settingsFlow(navController) {
                            navigateToHome(navController, Flow.Settings.route)
                        }
                        voipFlow(navController, appStore) {
                            // Returns to the detail screen of the selected module and takes the
                            // call off the back stack. With no selected module the serial segment
                            // is empty and the route ends in "/".
                            navController.navigate("${MainRoute.ModuleDetail.route}/${appStore.state.value.selectedModule?.serialNumber ?: ""}") {
                                popUpTo(Flow.Voip.route) { inclusive = true }
                                launchSingleTop = true
                            }
                        }
                    }
                    // Drawn inside the same Surface as the nav host, above its content. Its
                    // visibility follows alertState.
                    Alert(
                        isShown = alertState,
                        title = "OnResume called()",
                        subtitle = "This alert is shown because onResume has been called",
                        confirmLabel = "Ok",
                        cancelLabel = "Abbrechen",
                        submitAction = { },
                        cancelAction = {
                            alertState.value = false
                        }
                    )
                }
            }

            // Decides the first real screen. Registered clients connect and go to Main. Others are
            // sent to onboarding, because the start destination is always Main.
            // Runs once, after the first composition, so its navigation finds the graph in place.
            LaunchedEffect(Unit) {
                // For a registered client, navigateToHome gets null, so nothing is popped, and the
                // single-top flag keeps the existing start Main entry instead of adding a
                // duplicate.
                mainViewModel.checkDeviceRegistration(
                    dataStore,
                    context,
                    onRegistered = { clientId ->
                        connectToSocket(clientId)
                        navigateToHome(navController, null)
                    },
                    onUnregistered = {
                        navController.navigate(OnboardingRoute.Welcome.route) {
                            launchSingleTop = true
                        }
                    }
                )
            }
        }
    }

    /**
     * A thin delegate, so both the onboarding completion and the registration check reach the view
     * model the same way.
     */
    private fun connectToSocket(identifier: String) {
        mainViewModel.connectToSocket(identifier)
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, including the first one right after onCreate, so it can
        // overlap the connect started by the registration check.
        mainViewModel.reconnectSocket()
    }

    override fun onDestroy() {
        // Blocks the main thread until disconnect returns, so the socket is closed before the
        // activity finishes being destroyed.
        runBlocking {
            socketRepository.disconnect()
        }
        super.onDestroy()
    }

    /**
     * Always ends on Main. With a route given, the stack is popped through that route first. For
     * example, [Main, Settings] with Settings becomes [Main]. With Main itself, [Main, Welcome]
     * becomes [] and then a fresh [Main].
     */
    private fun navigateToHome(navController: NavController, popUpToRoute: String?) {
        navController.navigate(Flow.Main.route) {
            launchSingleTop = true
            if (popUpToRoute != null) {
                popUpTo(popUpToRoute) {
                    inclusive = true
                }
            }
        }
    }
}
