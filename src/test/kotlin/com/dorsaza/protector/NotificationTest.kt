/*
 * Exercises the reminder broadcast end to end. The test takes the earliest alarm that the
 * onboarding launch scheduled, delivers its saved intent straight to NotReceiver and inspects the
 * notification it posts. The notification's content intent is then used to relaunch MainActivity.
 * cancelNotifications is checked both to remove posted notifications and to keep later broadcasts
 * of the same reminder from posting.
 */
package com.dorsaza.protector

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import com.dorsaza.protector.data.source.notification.NotReceiver
import com.dorsaza.protector.data.source.notification.NotificationManagerImpl
import com.dorsaza.protector.presentation.ui.activity.MainActivity
import com.dorsaza.protector.presentation.ui.fragment.OnboardingFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** J7: reminders posted by NotReceiver, silenced by cancelNotifications, and opening the app. */
class NotificationTest : AppTest() {

    /**
     * A getter, so each read returns the notifications posted at that moment.
     */
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    /** The broadcast of the first reminder alarm that the onboarding scheduled (J6). */
    private fun firstReminder(): Intent {
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms
        // The earliest trigger time selects the first reminder; the !! fails the test if launch
        // scheduled no alarm.
        return shadowOf(alarms.minByOrNull { it.triggerAtMs }!!.operation).savedIntent
    }

    @Test
    fun reminderPostsNotificationThatReopensOnboarding() {
        launch()
        val reminder = firstReminder()
        assertEquals(ComponentName(app, NotReceiver::class.java), reminder.component)
        // Calling onReceive directly delivers the alarm's intent without waiting for its trigger
        // time.
        NotReceiver().onReceive(app, reminder)

        val posted = notifications.single()
        assertEquals("Your protection is off", posted.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Tap to turn on protection", posted.extras.getString(Notification.EXTRA_TEXT))
        assertEquals(listOf("Open"), posted.actions.map { it.title.toString() })

        val opened = shadowOf(posted.contentIntent).savedIntent
        assertEquals(ComponentName(app, MainActivity::class.java), opened.component)
        assertEquals(1111, opened.getIntExtra("KEY_FROM_NOTIFICATION", 0))

        // Even with onboarding marked passed, opening from the notification routes to the
        // onboarding screen.
        prefs.edit().putBoolean("KEY_ONBOARDING", true).commit()
        launch(opened)
        assertTrue(top is OnboardingFragment)
    }

    @Test
    fun cancelledNotificationsAreNotPosted() {
        launch()
        val reminder = firstReminder()
        NotReceiver().onReceive(app, reminder)
        assertEquals(1, notifications.size)

        // blockingAwait waits for the Completable to finish before the counts are checked.
        NotificationManagerImpl(app).cancelNotifications().blockingAwait()
        assertEquals(0, notifications.size)
        // The same reminder is delivered again after cancelling, and nothing is posted.
        NotReceiver().onReceive(app, reminder)
        assertEquals(0, notifications.size)
    }
}
