/*
 * Builds MainActivity directly and checks a first launch. The splash is shown, and the
 * notification channel and an RxJava error handler are set up. After two seconds the splash has
 * routed to onboarding, counted one session and logged the start events.
 */
package com.dorsaza.protector

import android.app.NotificationManager
import com.dorsaza.protector.presentation.ui.activity.MainActivity
import com.dorsaza.protector.presentation.ui.fragment.OnboardingFragment
import com.dorsaza.protector.presentation.ui.fragment.SplashFragment
import io.reactivex.plugins.RxJavaPlugins
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

/** J1 start and J2 splash routing of a first launch. */
class StartTest : AppTest() {

    @Test
    fun startShowsSplashThenRoutesToOnboarding() {
        // Assigning the shared activity lets helpers such as top and eventNames read this
        // instance.
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(top is SplashFragment)
        val channels = app.getSystemService(NotificationManager::class.java)
        assertNotNull(channels.getNotificationChannel("NOTIFICATION_CHANNEL_ID"))
        assertNotNull(RxJavaPlugins.getErrorHandler())

        run(2000)
        assertTrue(top is OnboardingFragment)
        assertEquals(1, prefs.getInt("KEY_SESSIONS_COUNT", 0))
        val names = eventNames()
        assertTrue(names.toString(), names.containsAll(listOf("start_params", "first_start")))
    }
}
