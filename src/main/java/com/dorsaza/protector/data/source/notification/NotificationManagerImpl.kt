/*
 * Schedules three one-shot alarms that fire NotReceiver, switches reminders off through a shared
 * preference flag, and holds the id of an opened notification in memory. Each alarm carries its
 * texts as extras, so the shown text is fixed when initNotifications runs.
 */
package com.dorsaza.protector.data.source.notification

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import androidx.core.app.NotificationManagerCompat

import com.jakewharton.rxrelay2.BehaviorRelay
import com.dorsaza.protector.domain.Text
import com.dorsaza.protector.domain.model.NotificationData

import io.reactivex.Completable
import io.reactivex.Single

import javax.inject.Inject

class NotificationManagerImpl @Inject constructor(
    private val context: Context
) : NotificationManager {

    private val notificationValueRelay: BehaviorRelay<Int> = BehaviorRelay.create()

    override fun initNotifications(notificationData: NotificationData): Completable {
        return Completable.fromAction {

            setupNotification(NotificationManager.NOTIFICATION_ID_1, notificationData.title1, notificationData.message1, notificationData.btnText, NotificationManager.NOTIFICATION_DELAY_1)
            setupNotification(NotificationManager.NOTIFICATION_ID_2, notificationData.title2, notificationData.message2, notificationData.btnText, NotificationManager.NOTIFICATION_DELAY_2)
            // The third reminder reuses the first title and message.
            setupNotification(NotificationManager.NOTIFICATION_ID_3, notificationData.title1, notificationData.message1, notificationData.btnText, NotificationManager.NOTIFICATION_DELAY_3)
        }
    }

    private fun setupNotification(notId: Int, title: Text, message: Text, btnText: Text, delay: Long) {
        val alarmIntent = Intent(context, NotReceiver::class.java).apply {
            putExtra(NotReceiver.KEY_ID, notId)
            putExtra(NotReceiver.KEY_TITLE, title.text)
            putExtra(NotReceiver.KEY_MESSAGE, message.text)
            putExtra(NotReceiver.KEY_BTN_TEXT, btnText.text)
        }
        // Using notId as the request code keeps the three alarms apart. A repeat call with the
        // same id updates the existing PendingIntent with the new extras.
        val pendingIntent = PendingIntent.getBroadcast(context, notId, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT)
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // RTC_WAKEUP wakes the device at the wall-clock time now plus delay; set is inexact on
        // newer Android, so delivery may come later.
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delay, pendingIntent)
    }

    override fun cancelNotifications(): Completable {
        return Completable.fromAction {
            context
                .getSharedPreferences(NotificationManager.PREFS_NOTIFICATION, Context.MODE_PRIVATE)
                .edit()
                .putBoolean(NotificationManager.KEY_SHOW_NOTIFICATION, false)
                .commit()
            // Only posted notifications are cleared; scheduled alarms stay and are silenced by the
            // flag in NotReceiver. Nothing here sets the flag back to true.
            NotificationManagerCompat.from(context).cancelAll()
        }
    }

    override fun setOpenedNotificationValue(value: Int): Completable {
        return Completable.fromAction {
            notificationValueRelay.accept(value)
        }
    }

    override fun getOpenedNotificationValue(): Single<Int> {
        // The relay never completes, so the Single emits the latest stored value or, if none has
        // been set yet, waits for the first setOpenedNotificationValue.
        return notificationValueRelay.firstOrError()
    }
}
