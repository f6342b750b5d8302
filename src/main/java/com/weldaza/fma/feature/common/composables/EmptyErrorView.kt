/*
 * Shows an empty or error state as a centered column with a title over a message; EmptyErrorState
 * carries the two strings.
 */
package com.weldaza.fma.feature.common.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

data class EmptyErrorState(val title: String, val message: String)

@Composable
fun EmptyErrorView(modifier: Modifier, state: EmptyErrorState) {
    Column(modifier, verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
        Text(state.title, style = MaterialTheme.typography.h6)
        Text(state.message, style = MaterialTheme.typography.body2)
    }
}
