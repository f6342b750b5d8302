/*
 * Lists the settings rows, each carrying the string resource id used as its title.
 */
package com.weldaza.fma.feature.settings

import com.weldaza.sfactorsanfrancisco.R

enum class SettingOption(val title: Int) {
    LANGUAGE(R.string.preference_language),
    CALENDAR_REMINDER(R.string.preference_calendar_reminder),
    NOTIFICATIONS(R.string.preference_notification_category_title),
    ACCESS_TO_CALENDAR(R.string.preference_calendar_access);
}
