/*
 * Checks where the splash routes, across several launches in one test. Remote key_onboarding_type
 * chooses the onboarding screen, the passed-onboarding flag and a notification extra decide
 * between onboarding and subscription, and a premium user goes to Main. It also checks the toast
 * and init_error event on a failed init. By reading Amplitude's local database, it checks the
 * first_start and start_params events and the session properties recorded per launch. Launch
 * intents are launcher intents, optionally carrying KEY_FROM_NOTIFICATION.
 */
package com.dorsaza.protector

import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import com.android.billingclient.api.BillingClient
import com.dorsaza.protector.presentation.ui.fragment.AppOnboardingFragment
import com.dorsaza.protector.presentation.ui.fragment.MainFragment
import com.dorsaza.protector.presentation.ui.fragment.NewOnboardingFragment
import com.dorsaza.protector.presentation.ui.fragment.OnboardingFragment
import com.dorsaza.protector.presentation.ui.fragment.SplashFragment
import com.dorsaza.protector.presentation.ui.fragment.SubscriptionFragment
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.json.JSONObject
import org.junit.Test
import org.robolectric.shadows.ShadowToast

/** J2: where the splash routes, and what it records on each launch. */
class SplashRoutingTest : AppTest() {

    private fun launcher() = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)

    private fun fromNotification(id: Int) = launcher().putExtra("KEY_FROM_NOTIFICATION", id)

    /**
     * Puts top into the failure message, so a wrong route names the screen actually shown.
     */
    private fun assertTop(type: Class<*>) = assertTrue("top: $top", type.isInstance(top))

    @Test
    fun onboardingTypeChoosesTheOnboardingScreen() {
        // Each pair is a remote value and the screen it selects; each launch reads the value set
        // just before it.
        for ((type, screen) in listOf(
            "0" to OnboardingFragment::class.java,
            "1" to NewOnboardingFragment::class.java,
            "7" to AppOnboardingFragment::class.java
        )) {
            FirebaseRemoteConfig.setServerValues(mapOf("key_onboarding_type" to type))
            launch()
            assertTop(screen)
        }
    }

    @Test
    fun onboardingShownOnlyWhenNotPassedOrFromNotificationAndInfoPresent() {
        prefs.edit().putBoolean("KEY_ONBOARDING", true).commit()
        launch()
        assertTop(SubscriptionFragment::class.java)

        // A notification launch reopens onboarding even though it was passed.
        launch(fromNotification(1111))
        assertTop(OnboardingFragment::class.java)

        // Without onboarding info there is no onboarding, not passed or from a notification.
        prefs.edit().putBoolean("KEY_ONBOARDING", false).commit()
        FirebaseRemoteConfig.setServerValues(mapOf("config" to ""))
        launch()
        assertTop(SubscriptionFragment::class.java)
        // The notification extra does not bring onboarding back without its info.
        launch(fromNotification(1111))
        assertTop(SubscriptionFragment::class.java)
    }

    @Test
    fun premiumUserGoesToMainEvenFromNotification() {
        prefs.edit().putBoolean("KEY_ONBOARDING", true).commit()
        launch()
        BillingClient.allowNextPurchase()
        click(R.id.subscribeBtn)
        runUntil { top is MainFragment }
        assertTop(MainFragment::class.java)

        // After the purchase, later launches skip both subscription and onboarding, with or
        // without the notification extra.
        launch()
        assertTop(MainFragment::class.java)
        launch(fromNotification(2222))
        assertTop(MainFragment::class.java)
    }

    @Test
    fun initFailureToastsAndLogsInitError() {
        // A top subscription id that matches no product makes init fail, leaving the splash on
        // top.
        FirebaseRemoteConfig.setServerValues(mapOf("top_sub_id" to "no.such.product"))
        launch()
        assertTop(SplashFragment::class.java)
        assertEquals("Try again later!", ShadowToast.getTextOfLatestToast())
        val names = eventNames()
        assertTrue(names.toString(), "init_error" in names)
        assertTrue(names.toString(), "start_params" !in names)
    }

    /** The user properties Amplitude stored, oldest first. */
    private fun userProperties(): List<JSONObject> {
        events()
        // Rows of the identifys table ordered by id are the stored identify calls, oldest first;
        // each row's event JSON holds the set properties under user_properties.$set.
        SQLiteDatabase.openDatabase(app.getDatabasePath("com.amplitude.api").path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
            db.rawQuery("SELECT event FROM identifys ORDER BY id", null).use { c ->
                return generateSequence { if (c.moveToNext()) c.getString(0) else null }
                    .map { JSONObject(it).getJSONObject("user_properties").getJSONObject("\$set") }.toList()
            }
        }
    }

    @Test
    fun firstStartOnlyOnceAndSessionCountedPerLaunch() {
        launch()
        // runUntil waits for the count to be written before it is asserted.
        runUntil { prefs.getInt("KEY_SESSIONS_COUNT", 0) > 0 }
        assertEquals(1, prefs.getInt("KEY_SESSIONS_COUNT", 0))
        launch(fromNotification(2222))
        runUntil { prefs.getInt("KEY_SESSIONS_COUNT", 0) > 1 }
        assertEquals(2, prefs.getInt("KEY_SESSIONS_COUNT", 0))
        val names = eventNames()
        // first_start is logged once across two launches, while start_params is logged on each.
        assertEquals(names.toString(), 1, names.count { it == "first_start" })
        assertEquals(names.toString(), 2, names.count { it == "start_params" })
        val props = userProperties()
        // mapNotNull skips identify rows that lack the key. session_number reads 0 then 1 while
        // the stored count reads 1 then 2. notification_value is 0 without the extra and 2222 with
        // it.
        assertEquals(props.toString(), listOf("0", "1"), props.mapNotNull { it.optString("session_number", null) })
        assertEquals(props.toString(), listOf("0", "2222"), props.mapNotNull { it.optString("notification_value", null) })
    }
}
