package com.weldaza.fma.util

import java.util.Locale

object LocaleUtils {
    /** Metric except in the countries that use miles: the US, Liberia and Myanmar. */
    fun usesMetric(locale: Locale) = locale.country !in setOf("US", "LR", "MM")
}
