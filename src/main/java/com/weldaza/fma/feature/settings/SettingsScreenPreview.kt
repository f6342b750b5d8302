/*
 * Renders the settings screen with two sample rows, a fixed title and version strings, and no-op
 * click handlers. This lets the screen be drawn without a fragment, navigation or the catalog.
 */
package com.weldaza.fma.feature.settings

import androidx.compose.runtime.Composable

class SettingsScreenPreview : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        SettingsScreen(
            settings = listOf(
                SettingViewData(SettingType.GENERAL, SettingOption.LANGUAGE, "English (United States)"),
                SettingViewData(SettingType.PERMISSIONS, SettingOption.NOTIFICATIONS, "On")
            ),
            title = "The Studio",
            appVersion = "5.7.7",
            versionCode = "577000",
            onItemClicked = {},
            onMbPrivacyPolicyClick = {},
            onBrandPrivacyPolicyClick = {}
        )
    }
}
