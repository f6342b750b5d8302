/*
 * Returns true for null, empty or whitespace-only text, and is callable from Java as a static
 * method.
 */
package com.weldaza.fma.util

object StringUtil {
    @JvmStatic
    fun isBlank(value: String?) = value.isNullOrBlank()
}
