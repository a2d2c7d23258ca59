package com.dorsaza.protector.domain.model

import com.dorsaza.protector.domain.Text

/**
 * Gson fills this from the remote "key_notifications_data" JSON.
 */
data class NotificationData(
    val notificationsEnabled: Boolean,
    val title1: Text,
    val message1: Text,
    val title2: Text,
    val message2: Text,
    val btnText: Text
)
