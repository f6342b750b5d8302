/*
 * Provides an empty composable lambda that renders nothing when invoked.
 */
package com.weldaza.fma.feature.location.util

import androidx.compose.runtime.Composable

internal val BottomSheetPreviewLambda: @Composable () -> Unit = {
}
