package com.fennono.presentation.shared.NestedPicker

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeightIn
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.fennono.R
import com.fennono.presentation.shared.EllyTopBar
import com.fennono.presentation.shared.configure_module_form.formGroupBorder

/**
 * Generic "picker" screen: a fullscreen scaffold with a top bar and a single group of options,
 * where exactly one option at a time is marked as selected.
 *
 * You must specify:
 *  - All options in the group.
 *  - How a single option is rendered.
 *  - A callback invoked with the newly selected option whenever the user taps an option.
 *  - A title to show in the top bar.
 *  - A back button handler, used by the default leading top bar content.
 *
 * You may:
 *  - Specify the initially selected option's identifier. When it is null or matches no option,
 *    the first option is selected.
 *  - Replace the leading top bar content (a back button by default) and add trailing content.
 *  - Add custom header and footer slots around the option list.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NestedPicker(
    selectedId: String? = null,
    options: List<PickerOption>,
    backEnabled: Boolean = true,
    // Renders the content of a single option inside its row.
    item: @Composable LazyItemScope.(PickerOption) -> Unit,
    // Contents are inserted INSIDE the [LazyColumn] right before the options and right after
    // the options respectively.
    header: (@Composable () -> Unit)? = null,
    footer: (@Composable () -> Unit)? = null,
    topBarTitle: String,
    leadingTopBarContent: (@Composable () -> Unit)? = null,
    trailingTopBarContent: (@Composable () -> Unit)? = null,
    onCancel: () -> Unit,
    onSelectionChanged: (PickerOption) -> Unit
) {
    // The state is remembered without keys, so it is built only once. Later changes to selectedId
    // or options are ignored while this composable stays in the composition.
    var state by remember {
        // A null or unmatched selectedId falls back to the first option. An empty options list
        // throws NoSuchElementException here.
        val initialSelectedOption =
            if (selectedId != null) options.find { it.id == selectedId }
            else options.first()
        mutableStateOf(PickerState(initialSelectedOption ?: options.first(), options))
    }

    val shape = RoundedCornerShape(12.dp)
    // onSurface at 1/8 opacity gives a faint divider on the surface background.
    val dividerColor = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.125f)
    val dividerThickness = 1.dp

    Scaffold(
        topBar = {
            EllyTopBar(
                topBarTitle,
                {
                    if (leadingTopBarContent != null) {
                        leadingTopBarContent()
                    } else {
                        // The default back button calls onCancel and is disabled when backEnabled
                        // is false. A custom leadingTopBarContent replaces it entirely.
                        IconButton(onClick = onCancel, enabled = backEnabled) {
                            Icon(
                                painter = painterResource(id = R.drawable.ic_baseline_arrow_back_24),
                                contentDescription =
                                stringResource(id = R.string.element_list_back_to_menu_description)
                            )
                        }
                    }
                },
                { trailingTopBarContent?.invoke() }
            )
        },
        containerColor = MaterialTheme.colorScheme.background,
        contentColor = MaterialTheme.colorScheme.onBackground
    ) { contentPadding ->
        LazyColumn(contentPadding = contentPadding) {
            // Header and footer are separate lazy items, so they scroll with the options.
            if (header != null) item { header() }
            // All options go in a single lazy item so one border and clip wrap the whole group. As
            // a result, the rows are composed together rather than lazily.
            item {
                Column(
                    modifier = Modifier
                        .padding(16.dp)
                        .formGroupBorder(shape)
                        .clip(shape)
                        .background(MaterialTheme.colorScheme.surface)
                ) {
                    for ((i, o) in state.options.withIndex()) {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .requiredHeightIn(min = 48.dp)
                                .clickable {
                                    // The local state is updated before the callback, so the check
                                    // mark moves even if the caller does nothing. The callback
                                    // receives the newly tapped option.
                                    state = state.copy(selected = o)
                                    onSelectionChanged(state.selected)
                                },
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Option content inherits bodyMedium in onSurface color unless it sets
                            // its own style.
                            ProvideTextStyle(
                                value = MaterialTheme.typography.bodyMedium.copy(
                                    color = MaterialTheme.colorScheme.onSurface
                                ),
                            ) {
                                // weight(1f) gives the option content the remaining width. This
                                // keeps the check icon pinned to the end of the row.
                                Row(Modifier.weight(1f)) {
                                    item(o)
                                }
                            }

                            // Selection is matched by id, not by object equality. Options that
                            // share an id all show the check mark.
                            if (state.selected.id == o.id) {
                                Icon(
                                    painter = painterResource(id = R.drawable.ic_baseline_check_24),
                                    contentDescription = "Selected",
                                    modifier = Modifier
                                        .widthIn(min = 30.dp)
                                        .fillMaxHeight()
                                        .padding(start = 10.dp, end = 12.dp),
                                    tint = MaterialTheme.colorScheme.primary,
                                )
                            }
                        }

                        // Dividers go only between rows. The last row gets none, so nothing sits
                        // against the bottom border.
                        if (i != state.options.size - 1) {
                            Divider(
                                color = dividerColor,
                                thickness = dividerThickness
                            )
                        }
                    }
                }
            }
            if (footer != null) item { footer() }
        }
    }
}
