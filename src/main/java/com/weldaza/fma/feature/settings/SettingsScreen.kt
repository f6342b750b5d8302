/*
 * Compose pieces of the settings screen: a scaffold, a top bar with a back button, and a scrolling
 * list. In the list, setting rows are grouped under section headers, followed by the app's title,
 * its version and two privacy policy links. All data and every click handler come from the caller;
 * nothing here holds state. A row reports its SettingOption through onItemClicked, so acting on it
 * is up to the caller.
 */
package com.weldaza.fma.feature.settings

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.weldaza.sfactorsanfrancisco.R

@Composable
fun SettingsScaffold(
    scaffoldState: ScaffoldState,
    topBarContent: @Composable () -> Unit,
    scaffoldContent: @Composable (PaddingValues) -> Unit,
) {
    // Passes the caller's scaffold state through so the caller can show snackbars.
    Scaffold(scaffoldState = scaffoldState, topBar = topBarContent, content = scaffoldContent)
}

@Composable
fun SettingsTopBar(onLeftIconButtonClick: () -> Unit) {
    TopAppBar(
        title = { Text(stringResource(R.string.settings)) },
        navigationIcon = {
            IconButton(onClick = onLeftIconButtonClick) {
                // "Back" is the icon's accessibility description, read by screen readers.
                Icon(painterResource(androidx.appcompat.R.drawable.abc_ic_ab_back_material), "Back")
            }
        },
    )
}

/** The rows under their section headers, then the app's title and version and the two policies. */
@Composable
fun SettingsScreen(
    settings: List<SettingViewData>,
    title: String,
    appVersion: String,
    versionCode: String,
    onItemClicked: (SettingOption) -> Unit,
    onMbPrivacyPolicyClick: () -> Unit,
    onBrandPrivacyPolicyClick: () -> Unit,
) {
    // The whole column scrolls, so a long settings list and the footer stay reachable on small
    // screens.
    Column(Modifier.verticalScroll(rememberScrollState())) {
        // groupBy keeps the order in which types first appear, and rows keep their list order; for
        // example, rows typed A, B, A show header A with rows one and three, then header B with
        // row two.
        settings.groupBy { it.type }.forEach { (type, rows) ->
            Text(stringResource(type.title), Modifier.padding(16.dp, 12.dp), MaterialTheme.colors.primary)
            rows.forEach { row ->
                Row(Modifier.fillMaxWidth().clickable { onItemClicked(row.option) }.padding(16.dp, 12.dp)) {
                    // weight(1f) lets the option title take the spare width, which pushes the
                    // value to the row's end.
                    Text(stringResource(row.option.title), Modifier.weight(1f))
                    Text(row.value, color = MaterialTheme.colors.secondary)
                }
            }
        }
        Text(title, Modifier.padding(16.dp, 12.dp), style = MaterialTheme.typography.h6)
        // For example, version "1.2.0" with code "45" shows as "1.2.0 (45)".
        Text("$appVersion ($versionCode)", Modifier.padding(horizontal = 16.dp))
        // A fixed privacy policy link, shown whatever the studio.
        Text(stringResource(R.string.privacy_policy), Modifier.fillMaxWidth().clickable(onClick = onMbPrivacyPolicyClick).padding(16.dp, 12.dp))
        // The studio's policy label puts the app title into its string resource as a format
        // argument.
        Text(
            stringResource(R.string.preference_studio_privacy_policy, title),
            Modifier.fillMaxWidth().clickable(onClick = onBrandPrivacyPolicyClick).padding(16.dp, 12.dp)
        )
    }
}
