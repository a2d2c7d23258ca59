/*
 * Contract for scheduling, cancelling and tracking reminder notifications, with constants shared
 * by the scheduler and NotReceiver.
 */
package com.dorsaza.protector.data.source.notification

import com.dorsaza.protector.domain.model.NotificationData

import io.reactivex.Completable
import io.reactivex.Single

interface NotificationManager {
    fun initNotifications(notificationData: NotificationData): Completable
    fun cancelNotifications(): Completable
    fun setOpenedNotificationValue(value: Int): Completable
    fun getOpenedNotificationValue(): Single<Int>

    companion object {
        // Each id is both the alarm request code and the posted notification id.
        const val NOTIFICATION_ID_1 = 1111
        const val NOTIFICATION_ID_2 = 2222
        const val NOTIFICATION_ID_3 = 3333

        // Delays in milliseconds from the moment of scheduling: 2 hours is 1000 * 60 * 60 * 2 =
        // 7,200,000 ms, and the others are 24 and 40 hours.
        const val NOTIFICATION_DELAY_1 = 1000L * 60 * 60 * 2
        const val NOTIFICATION_DELAY_2 = 1000L * 60 * 60 * 24
        const val NOTIFICATION_DELAY_3 = 1000L * 60 * 60 * 40

        const val NOTIFICATION_CHANNEL_ID = "NOTIFICATION_CHANNEL_ID"

        const val PREFS_NOTIFICATION = "PREFS_NOTIFICATION"
        const val KEY_SHOW_NOTIFICATION = "SHOW_NOTIFICATION"
    }
}
