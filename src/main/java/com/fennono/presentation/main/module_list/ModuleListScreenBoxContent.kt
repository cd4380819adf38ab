package com.fennono.presentation.main.module_list

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.fennono.R
import com.fennono.domain.model.EllyModule
import com.fennono.presentation.shared.BodyText
import com.fennono.presentation.shared.TitleSize
import com.fennono.presentation.shared.TitleText
import com.fennono.presentation.shared.button.ButtonSize
import com.fennono.presentation.shared.button.EllyButton

// Content of the module list box: list, empty state, error state and loading indicator
class ModuleListScreenBoxContent(
    private val state: ModuleListState,
    private val scope: BoxScope,
    private val viewModel: ModuleListViewModel,
    private val onSelection: (EllyModule) -> Unit,
    private val alertState: MutableState<Boolean>,
    private val onPair: () -> Unit
) {
    /**
     * Draws the list first and then any overlay. Overlays are later children of the same box, so
     * they draw on top of the list. Empty state needs no error and no loading. Error and loading
     * can both show at once.
     */
    @Composable
    fun Content() {
        // ═══════════════════════════════════════════════════════════════
        // MODULE LIST
        // ═══════════════════════════════════════════════════════════════
        LazyColumn(
            modifier = Modifier
                .padding(horizontal = 18.dp)
                .fillMaxHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
            content = ModuleListScreenItems(state, viewModel, onSelection, alertState, onPair)
        )

        // ═══════════════════════════════════════════════════════════════
        // EMPTY STATE - EMPTY STATE - EMPTY STATE - EMPTY STATE
        // ═══════════════════════════════════════════════════════════════
        // Show empty state when not loading and no error
        if (state.modules.isEmpty() && !state.isLoading && state.error.isNullOrEmpty()) {
            // align is a BoxScope extension, so the passed-in scope is needed to call it. The
            // offset comes after align, so it moves the drawn block without changing its layout.
            Column(
                modifier = with(scope) { Modifier.fillMaxSize().align(Alignment.Center) }
                    .offset(y = (-36).dp), // shifted 36dp up
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Title, body and button stack vertically and are centred as a group.
                TitleText(
                    text = stringResource(id = R.string.Elly_ModuleList_Empty_Title),
                    isCentered = true,
                    size = TitleSize.SMALL,
                )

                // The centred flag keeps the wrapped text lines centred under the title.
                BodyText(
                    text = stringResource(id = R.string.Elly_ModuleList_Empty_Info),
                    isCentered = true,
                )

                // A minimum width of 64dp keeps the button from shrinking below that with a short
                // label. Tapping it hands off to the pairing callback.
                EllyButton(
                    modifier = Modifier.defaultMinSize(minWidth = 64.dp),
                    text = stringResource(id = R.string.Elly_ModuleList_Buttons_AddModule),
                    size = ButtonSize.SMALL,
                    isPrimary = true,
                    onClick = onPair
                )
            }
        }

        // ═══════════════════════════════════════════════════════════════
        // ERROR STATE - ERROR STATE - ERROR STATE - ERROR STATE
        // ═══════════════════════════════════════════════════════════════
        if (!state.error.isNullOrBlank()) {
            // This scroll state exists only while the error block is shown. It starts from zero
            // each time an error reappears.
            val scrollState = rememberScrollState()
            // Unlike the empty and loading blocks, this column is not aligned through the box
            // scope. It is shifted 36dp up like the empty state.
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .offset(y = (-36).dp) // shifted 36dp up
                    .scrollable(
                        scrollState,
                        orientation = Orientation.Vertical,
                    ),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // error symbol
                Icon(
                    painter = painterResource(R.drawable.ic_baseline_error_24),
                    contentDescription = "Failure symbol",
                    modifier = Modifier
                        .size(48.dp)
                        .padding(top = 0.dp, bottom = 12.dp),
                    tint = MaterialTheme.colorScheme.error
                )

                // error message item 1
                TitleText(
                    text = stringResource(id = R.string.Elly_ModuleList_Errors_ErrorTitle),
                    isCentered = true,
                    size = TitleSize.SMALL,
                )

                // error message item 2
                BodyText(
                    text = stringResource(id = R.string.Elly_ModuleList_Errors_ErrorInfo),
                    isCentered = true,
                )

                // retry button
                EllyButton(
                    modifier = Modifier.defaultMinSize(minWidth = 64.dp),
                    text = stringResource(id = R.string.Elly_ModuleList_Errors_RetryAction),
                    size = ButtonSize.SMALL,
                    isPrimary = true,
                    onClick = { viewModel.refresh() }
                )
            }
        }

        // ═══════════════════════════════════════════════════════════════
        // LOADING CONTENT - LOADING CONTENT - LOADING CONTENT
        // ═══════════════════════════════════════════════════════════════
        if (state.isLoading) {
            // The box fills the parent so the indicator can be centred in the whole area. It sits
            // 28dp higher, not 36dp.
            Box(
                modifier = with(scope) { Modifier.fillMaxSize().align(Alignment.Center) }
                    .offset(y = (-28).dp), // shifted 28dp up
                contentAlignment = Alignment.TopStart
            ) {
                // The primary colour sets the spinner apart from the error-coloured icon.
                CircularProgressIndicator(
                    modifier = Modifier.align(Alignment.Center),
                    color = MaterialTheme.colorScheme.primary
                )
            }
        }
    }
}
