/*
 * Hosts the settings screen inside a fragment by returning a Compose view instead of an inflated
 * layout. The content wraps a scaffold in the app theme. The scaffold has a top bar whose left
 * button navigates back through the nav controller and the activity. Its body shows the catalog's
 * rows together with the app name and fixed version strings. Every click handler on the screen
 * only shows a short toast naming the clicked item, and none of them changes a setting.
 */
package com.weldaza.fma.feature.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.material.rememberScaffoldState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.navigation.fragment.findNavController
import com.weldaza.fma.core.compose.theme.AppTheme
import com.weldaza.fma.feature.common.navigation.NavigationHelper
import com.weldaza.fma.views.fragments.BaseFragment
import com.weldaza.sfactorsanfrancisco.R

class SettingsFragment : BaseFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The Compose view is built from the attached fragment's context and returned as the
        // fragment's whole view.
        return ComposeView(requireContext()).apply {
            // Disposing the composition when the view tree's lifecycle is destroyed ties it to the
            // fragment's view rather than to the fragment, so the composition is released whenever
            // the view is torn down, for example during back-stack transitions.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    // The scaffold state is remembered so that it survives recomposition of this
                    // content.
                    SettingsScaffold(
                        scaffoldState = rememberScaffoldState(),
                        topBarContent = {
                            SettingsTopBar(
                                onLeftIconButtonClick = {
                                    NavigationHelper.navigateBack(findNavController(), requireActivity())
                                }
                            )
                        },
                        scaffoldContent = { paddingValues ->
                            SettingsScreen(
                                settings = SettingsCatalog.settings,
                                title = stringResource(R.string.bma_app_name),
                                appVersion = "7.5.6",
                                versionCode = "750600",
                                onItemClicked = { settingOption ->
                                    when (settingOption) {
                                        // Each option gets its own toast text, so a new enum entry
                                        // needs its own branch here to show anything.
                                        SettingOption.LANGUAGE -> Toast.makeText(context, "Language clicked", Toast.LENGTH_SHORT).show()
                                        SettingOption.CALENDAR_REMINDER -> Toast.makeText(context, "Calendar reminder clicked", Toast.LENGTH_SHORT).show()
                                        SettingOption.NOTIFICATIONS -> Toast.makeText(context, "Notifications clicked", Toast.LENGTH_SHORT).show()
                                        SettingOption.ACCESS_TO_CALENDAR -> Toast.makeText(context, "Access to calendar clicked", Toast.LENGTH_SHORT).show()
                                    }
                                },
                                onMbPrivacyPolicyClick = {
                                    Toast.makeText(context, "MB privacy policy clicked", Toast.LENGTH_SHORT).show()
                                },
                                onBrandPrivacyPolicyClick = {
                                    Toast.makeText(context, "Brand privacy policy clicked", Toast.LENGTH_SHORT).show()
                                }
                            )
                        }
                    )
                }
            }
        }
    }
}
