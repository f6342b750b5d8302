/*
 * One settings row: its section, which option it is, and the displayed value text.
 */
package com.weldaza.fma.feature.settings

data class SettingViewData(
    val type: SettingType,
    val option: SettingOption,
    val value: String,
)
