/*
 * Handles the activity being created: it passes the value of the notification that opened the
 * activity to the notification manager. When the returned stream calls the subscribe callback, it
 * replaces the current screen with the splash screen.
 */
package com.dorsaza.protector.presentation.viewmodel

import android.app.Activity

import com.dorsaza.protector.data.source.firebase.FirebaseManager
import com.dorsaza.protector.data.source.notification.NotificationManager
import com.dorsaza.protector.domain.repository.SubscriptionRepository
import com.dorsaza.protector.presentation.ui.navigation.AppScreen

import javax.inject.Inject

class AppActivityViewModel @Inject constructor(
        private val firebaseManager: FirebaseManager,
        private val subscriptionRepository: SubscriptionRepository,
        private val notificationManager: NotificationManager
) : BaseViewModel() {

    fun onCreate(activity: Activity, notificationValue: Int) {
        notificationManager
                .setOpenedNotificationValue(notificationValue)
                .subscribe {
                    router.replaceScreen(AppScreen.Splash)
                }
    }
}
