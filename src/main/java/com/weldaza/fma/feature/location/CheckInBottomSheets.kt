/*
 * A bottom sheet body: a title, a message and a full-width button, padded 16dp. Closing the sheet
 * is left to the caller, because the button only invokes the given callback.
 */
package com.weldaza.fma.feature.location

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.weldaza.sfactorsanfrancisco.R

/** The check-in sheet's content; its button dismisses the sheet. */
@Composable
fun CheckInBottomSheets(dismissBottomSheet: () -> Unit) {
    Column(Modifier.fillMaxWidth().padding(16.dp)) {
        // Both texts come from string resources, so they follow the device language.
        Text(stringResource(R.string.check_in_title), style = MaterialTheme.typography.h6)
        Text(stringResource(R.string.check_in_message), Modifier.padding(vertical = 8.dp))
        // The callback runs on each tap; a double tap may call it twice unless the caller guards
        // against that.
        Button(onClick = dismissBottomSheet, Modifier.fillMaxWidth()) { Text(stringResource(R.string.done)) }
    }
}
