/*
 * Groups settings into sections, each with a header string resource id.
 */
package com.weldaza.fma.feature.settings

import com.weldaza.sfactorsanfrancisco.R

enum class SettingType(val title: Int) {
    GENERAL(R.string.general_header),
    PERMISSIONS(R.string.permissions_header);
}
