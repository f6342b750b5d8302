package notifications

/**
 * The three stored push category flags.
 */
data class PushNotificationCategorySettings(
    val allClassEnabled: Boolean,
    val got_booked_enabled: Boolean,
    val got_removed_enabled: Boolean,
)
