/*
 * Wraps content in a Material light color scheme with the app's own primary, primary variant and
 * secondary colors; the rest keep Material defaults.
 */
package com.weldaza.fma.core.compose.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
fun AppTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colors = lightColors(primary = Color(0xFF6A1B9A), primaryVariant = Color(0xFF4A148C), secondary = Color(0xFF00897B)),
        content = content
    )
}
