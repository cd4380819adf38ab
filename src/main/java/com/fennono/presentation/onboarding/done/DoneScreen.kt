/*
 * Final onboarding screen: it plays a success animation once inside OnboardingScaffold, with a
 * title, a paragraph and a button. Pressing the button asks OnboardingDoneViewModel to register
 * the device. On success the new client id goes to onFinish; on failure an error snackbar is shown
 * through the scaffold's SnackbarHostState.
 */
package com.fennono.presentation.onboarding.done

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.fennono.R
import com.fennono.presentation.shared.button.EllyButton
import com.fennono.presentation.shared.onboarding_scaffold.OnboardingScaffold

@Composable
fun OnboardingDoneScreen(onFinish: (clientId: String) -> Unit, viewModel: OnboardingDoneViewModel = hiltViewModel()) {
    // Resources
    val composition = rememberLottieComposition(spec = LottieCompositionSpec.RawRes(R.raw.onboarding_success))
    // Remembered so that the scaffold and the failure callback share one host across
    // recompositions.
    val snackbarHostState = remember { SnackbarHostState() }

    // Lottie
    val progress = animateLottieCompositionAsState(composition.value, iterations = 1)

    // Texts
    val errorMessage = stringResource(R.string.Elly_ModuleList_Errors_ErrorTitle)

    // Colors
    val backgroundColor = MaterialTheme.colorScheme.primary

    val primaryText = stringResource(R.string.Elly_Onboarding_Page3_PrimaryText)
    val secondaryText = stringResource(R.string.Elly_Onboarding_Page3_SecondaryText)

    OnboardingScaffold(
        backgroundColor = backgroundColor,
        titleTextContent = primaryText,
        paragraphTextContent = secondaryText,
        lottieComposition = composition.value,
        lottieAnimationState = progress,
        snackbarState = snackbarHostState
    ) {
        // The error text is read above, during composition, because stringResource cannot be
        // called inside the onFailure callback.
        EllyButton(
            text = stringResource(R.string.Elly_Onboarding_Page3_ButtonText),
            onClick = {
                viewModel.registerDevice(
                    onSuccess = onFinish,

                    onFailure = {
                        viewModel.showSnackbar(snackbarHostState, errorMessage)
                    }
                )
            }
        )
    }
}
