package settings

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.weldaza.fma.feature.notifications.domain.interactors.model.PushNotificationType

/**
 * One push setting row. Enabled and selected are one value, held as Compose state so a change
 * redraws the row.
 */
class PushNotificationItem(private val type: PushNotificationType, enabled: Boolean) {
    private var state by mutableStateOf(enabled)

    fun type() = type

    fun isEnabled() = state

    fun isSelected() = state

    fun setSelected(selected: Boolean) {
        state = selected
    }

    fun title() = type.title

    fun subtitle() = type.subtitle
}
