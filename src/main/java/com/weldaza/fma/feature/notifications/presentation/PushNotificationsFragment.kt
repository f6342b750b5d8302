/*
 * Hosts a Compose screen in a fragment that shows push notification settings from the view model
 * and lets the user toggle them. The observed UI state decides whether a loading view, an error
 * view, the settings list or the saved handling appears. The settings list is read from the view
 * model on each pass. Its first entry is a master toggle that sets every entry and decides whether
 * the rest are shown. Toggles change the setting objects in place, and save passes that same list
 * back to the view model, whose Saved state shows a toast and navigates back.
 */
package com.weldaza.fma.feature.notifications.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.fragment.findNavController
import com.weldaza.fma.core.compose.theme.AppTheme
import com.weldaza.fma.feature.book.LoadingView
import com.weldaza.fma.feature.common.composables.EmptyErrorState
import com.weldaza.fma.feature.common.composables.EmptyErrorView
import com.weldaza.fma.feature.common.navigation.NavigationHelper
import com.weldaza.fma.views.fragments.BaseFragment
import com.weldaza.sfactorsanfrancisco.R
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Lets the user view and change their push notification preferences.
 */
class PushNotificationsFragment : BaseFragment() {
    /**
     * Resolved lazily through the Koin delegate, so the view model is created on first access.
     */
    private val viewModel: PushNotificationsViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposing when the view tree lifecycle is destroyed ties the composition to the
            // fragment's view, so it is released with the view rather than with the fragment.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    // observeAsState yields null until the LiveData emits, which is why the state
                    // switch below needs a null branch.
                    val state by viewModel.getUiState().observeAsState()
                    val scaffold = rememberScaffoldState()
                    // Remembered across recompositions only; it starts as false and is overwritten
                    // from the first setting once the Loaded state is drawn.
                    var showAll by remember { mutableStateOf(false) }

                    PushNotificationsScaffold(
                        scaffold,
                        topBar = {
                            PushNotificationsTopBar(
                                onBack = { NavigationHelper.navigateBack(findNavController(), requireActivity()) },
                                onSave = { viewModel.saveSettings(viewModel.getSettings()) }
                            )
                        },
                        content = { padding ->
                        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
                            when (state) {
                                PushNotificationsUiState.Loading -> LoadingView()
                                is PushNotificationsUiState.Error -> EmptyErrorView(
                                    modifier = Modifier.fillMaxSize(),
                                    state = EmptyErrorState(
                                        title = stringResource(id = R.string.error),
                                        message = stringResource(id = R.string.generic_error_message)
                                    )
                                )
                                is PushNotificationsUiState.Loaded -> {
                                    // initialize showAll based on loaded settings
                                    showAll = viewModel.getSettings()[0].isSelected()

                                    // The assignment above resets showAll from the first setting
                                    // on every composition of this branch, so the master toggle
                                    // must also change that setting, through setAllSelected, or
                                    // the choice would be undone. It also requires the settings
                                    // list to be non-empty here.
                                    Column(
                                        modifier = Modifier,
                                        verticalArrangement = Arrangement.Top,
                                        horizontalAlignment = Alignment.Start
                                    ) {
                                        // Index 0 is always drawn as the master row; other entries
                                        // are drawn only while showAll is true and their title is
                                        // not empty. For example, settings [master=true, A, blank]
                                        // show the master row and A, and the blank-titled entry is
                                        // hidden but still changed by setAllSelected.
                                        viewModel.getSettings().forEachIndexed { index, item ->
                                            if (index == 0) {
                                                // Top-level toggle: when changed, bulk select
                                                PushNotificationItemRow(
                                                    title = item.title(),
                                                    subtitle = item.subtitle(),
                                                    checked = item.isSelected(),
                                                    onCheckedChange = { newValue ->
                                                        showAll = newValue
                                                        setAllSelected(newValue)
                                                    }
                                                )
                                                // Spacing under the master row.
                                                Spacer(modifier = Modifier.size(8.dp))
                                            } else {
                                                // show only when top-level is selected and the item has a title
                                                if (showAll && item.title().isNotEmpty()) {
                                                    // A child toggle changes only its own entry, leaving
                                                    // the master entry and showAll as they are.
                                                    PushNotificationItemRow(
                                                        title = item.title(),
                                                        subtitle = item.subtitle(),
                                                        checked = item.isSelected(),
                                                        onCheckedChange = { newValue ->
                                                            item.setSelected(newValue)
                                                        }
                                                    )
                                                    // Added only together with a visible row, so hidden
                                                    // entries leave no gap.
                                                    Spacer(modifier = Modifier.size(8.dp))
                                                }
                                            }
                                        }
                                    }
                                }
                                // The confirmation and the return to the previous screen run
                                // once when the state reports a completed save, not on every
                                // recomposition.
                                PushNotificationsUiState.Saved -> LaunchedEffect(state) {
                                    // context here is the ComposeView's, while getString comes
                                    // from the fragment.
                                    Toast.makeText(context, getString(R.string.saved), Toast.LENGTH_SHORT).show()
                                    // After saving, navigate back
                                    NavigationHelper.navigateBack(findNavController(), requireActivity())
                                }
                                // Before the first emission nothing is drawn inside the box.
                                null -> {}
                            }
                        }
                    })
                }
            }
        }
    }
    /**
     * Gives every entry, including index 0 and blank-titled ones, the same value; the change stays
     * on these objects until save sends them to the view model.
     */
    private fun setAllSelected(value: Boolean) {
        viewModel.getSettings().forEach { it.setSelected(value) }
    }
}
