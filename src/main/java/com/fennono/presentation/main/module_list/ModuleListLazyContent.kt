package com.fennono.presentation.main.module_list

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.fennono.R
import com.fennono.domain.model.EllyModule
import com.fennono.presentation.main.module_list.components.ModuleListCard
import com.fennono.presentation.shared.button.ButtonVariant
import com.fennono.presentation.shared.button.EllyButton

internal class ModuleListLazyContent(
    private val state: ModuleListState,
    private val viewModel: ModuleListViewModel,
    private val onSelection: (EllyModule) -> Unit,
    private val alertState: MutableState<Boolean>,
    private val onPair: () -> Unit
) : (LazyListScope) -> Unit {
    override fun invoke(LazyColumn: LazyListScope) {
        val modules = state.modules
        // With no key, items are identified by position, so reordering the modules list does not
        // carry item state along.
        LazyColumn.items(
            count = modules.size,
            key = null,
            // All items share the default (null) content type
            contentType = { modules[it]; null },
            itemContent = { index ->
                val module = modules[index]
                ModuleListCard(
                    module = module,
                    onClick = {
                        viewModel.tappedModule(module)
                        if (module.connected) {
                            onSelection(module)
                        } else {
                            // A tap on a disconnected module raises the alert flag instead of
                            // selecting it.
                            alertState.value = true
                        }
                    },
                    isFirst = index == 0
                )
            }
        )
        LazyColumn.item {
            // The add-module button appears only after loading ends and at least one module is
            // listed.
            if (!state.isLoading && state.modules.isNotEmpty() && (state.error != null || state.error != "")) {
                Row(
                    Modifier.padding(bottom = 12.dp),
                    Arrangement.Center,
                    Alignment.Top
                ) {
                    EllyButton(
                        text = stringResource(id = R.string.Elly_ModuleList_Buttons_AddModule),
                        variant = ButtonVariant.INFO,
                        onClick = onPair
                    )
                }
            }
        }
    }
}
