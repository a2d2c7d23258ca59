/*
 * Shows a scheduled reminder when an alarm broadcast arrives, unless the shared preference flag
 * has been turned off. The id, title, message and button text come from intent extras keyed by the
 * companion constants, which NotificationManagerImpl fills in. Tapping the notification or its
 * button opens MainActivity with the id.
 */
package com.dorsaza.protector.data.source.notification

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import com.dorsaza.protector.R
import com.dorsaza.protector.presentation.ui.activity.MainActivity

class NotReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {

        println("LOOL2 NotReceiver onReceive")
        // Defaults to true, so reminders show until cancelNotifications writes false; alarms still
        // pending after that fire but show nothing.
        val isShowNotification = context
            .getSharedPreferences(NotificationManager.PREFS_NOTIFICATION, Context.MODE_PRIVATE)
            .getBoolean(NotificationManager.KEY_SHOW_NOTIFICATION, true)

        if (isShowNotification) {
            // A missing id falls back to 1, and missing texts to empty strings. Posting with an id
            // already shown replaces that notification.
            val id = intent.getIntExtra(KEY_ID, 1)
            val title = intent.getStringExtra(KEY_TITLE) ?: ""
            val message = intent.getStringExtra(KEY_MESSAGE) ?: ""
            val btnText = intent.getStringExtra(KEY_BTN_TEXT) ?: ""

            val builder = createNotification(context, id, title, message, btnText)
            NotificationManagerCompat.from(context).notify(id, builder.build())
        }
    }

    private fun createNotification(context: Context, id: Int, title: String, message: String, btnText: String): NotificationCompat.Builder {
        val intent = Intent(context, MainActivity::class.java)
        // NEW_TASK is needed to start an activity from a receiver's context; CLEAR_TASK makes
        // MainActivity the root of a fresh task.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        intent.putExtra("KEY_FROM_NOTIFICATION", id)

        // The notification id as the request code gives each notification its own PendingIntent,
        // and FLAG_UPDATE_CURRENT puts this intent's extras into one that already exists.
        val pendingIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT)

        return NotificationCompat.Builder(context, NotificationManager.NOTIFICATION_CHANNEL_ID)
            .setSmallIcon(R.drawable.warning)
            .setContentTitle(title)
            .setContentText(message)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setContentIntent(pendingIntent)
            .addAction(R.drawable.warning, btnText, pendingIntent)
            .setShowWhen(false)
            .setFullScreenIntent(pendingIntent, true)
    }

    companion object {
        const val KEY_ID = "KEY_ID"
        const val KEY_TITLE = "KEY_TITLE"
        const val KEY_MESSAGE = "KEY_MESSAGE"
        const val KEY_BTN_TEXT = "KEY_BTN_TEXT"
    }
}
