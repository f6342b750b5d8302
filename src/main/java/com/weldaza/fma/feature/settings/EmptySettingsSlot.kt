/*
 * A composable slot that takes the scaffold padding and draws nothing at all.
 */
package com.weldaza.fma.feature.settings

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable

class EmptySettingsSlot : @Composable (PaddingValues) -> Unit {
    @Composable
    override fun invoke(paddingValues: PaddingValues) {
    }
}
