/*
 * Exposes a composable lambda that renders CheckInBottomSheets, passing through the caller's
 * dismiss callback.
 */
package com.weldaza.fma.feature.location.util

import androidx.compose.runtime.Composable
import com.weldaza.fma.feature.location.CheckInBottomSheets

internal val BottomSheetDismissLambda: @Composable (dismissBottomSheet: () -> Unit) -> Unit = { dismissBottomSheet ->
    CheckInBottomSheets(
        dismissBottomSheet = dismissBottomSheet
    )
}
