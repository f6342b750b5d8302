/*
 * Fixed feature switches; each constant carries its own on or off state.
 */
package com.weldaza.fma.core.flags

enum class DevelopmentFlags(private val enabled: Boolean) {
    PUSH_NOTIFICATIONS_CATEGORIES(true);

    fun isEnabled() = enabled
}
