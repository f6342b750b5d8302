/*
 * Holds a fixed list of settings rows that the settings fragment passes unchanged to its screen.
 */
package com.weldaza.fma.feature.settings

object SettingsCatalog {
    /**
     * The general rows come before the permission rows in this list.
     */
    val settings = listOf(
        SettingViewData(SettingType.GENERAL, SettingOption.LANGUAGE, "Spanish (Mexico)"),
        SettingViewData(SettingType.GENERAL, SettingOption.CALENDAR_REMINDER, "120 min"),
        SettingViewData(SettingType.PERMISSIONS, SettingOption.NOTIFICATIONS, "Off"),
        SettingViewData(SettingType.PERMISSIONS, SettingOption.ACCESS_TO_CALENDAR, "None")
    )
}
