/*
 * Stateless Compose building blocks for the push notification settings screen: a scaffold, a top
 * bar with back and save actions, and switch rows. The caller holds all state and passes it in;
 * these composables only draw it and report taps and toggles through callbacks.
 * PushNotificationItemRow adapts a plain title and subtitle to the more general
 * NotificationSwitchItem.
 */
package com.weldaza.fma.feature.notifications.presentation

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.weldaza.sfactorsanfrancisco.R

@Composable
fun PushNotificationsScaffold(
    scaffoldState: ScaffoldState,
    topBar: @Composable () -> Unit,
    content: @Composable (PaddingValues) -> Unit,
) {
    // The caller's scaffold state lets it show snackbars, for example after saving.
    Scaffold(scaffoldState = scaffoldState, topBar = topBar, content = content)
}

@Composable
fun PushNotificationsTopBar(onBack: () -> Unit, onSave: () -> Unit) {
    // Back uses the AppCompat arrow drawable; Save draws in onPrimary so it reads against the
    // primary-colored bar.
    TopAppBar(
        title = { Text(stringResource(R.string.preference_notification_category_title)) },
        navigationIcon = { IconButton(onClick = onBack) { Icon(painterResource(androidx.appcompat.R.drawable.abc_ic_ab_back_material), "Back") } },
        actions = { TextButton(onClick = onSave) { Text(stringResource(R.string.save), color = MaterialTheme.colors.onPrimary) } },
    )
}

@Composable
fun PushNotificationItemRow(title: String, subtitle: String, checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    // An empty subtitle becomes null, so no description line is drawn; for example, "" gives a row
    // with only the title and the switch.
    NotificationSwitchItem(title, checked, Modifier, subtitle.ifEmpty { null }, onCheckedChange)
}

/** A row with the title, the description when given, and a switch. */
@Composable
fun NotificationSwitchItem(
    title: String,
    checked: Boolean,
    modifier: Modifier,
    description: String? = null,
    onToggle: (Boolean) -> Unit,
) {
    // fillMaxWidth and padding follow the caller's modifier, so they apply inside whatever the
    // caller set; the padding is 16dp horizontal and 8dp vertical.
    Row(modifier.fillMaxWidth().padding(16.dp, 8.dp), verticalAlignment = Alignment.CenterVertically) {
        // weight(1f) takes the leftover width, so long text wraps and the switch stays at the
        // right edge.
        Column(Modifier.weight(1f)) {
            Text(title, style = MaterialTheme.typography.subtitle1)
            description?.let { Text(it, style = MaterialTheme.typography.body2) }
        }
        // The switch holds no state of its own: unless onToggle updates the caller's value, it
        // stays in its old position.
        Switch(checked = checked, onCheckedChange = onToggle)
    }
}
