/*
 * Runs the app against a local MockWebServer and the Amplitude event store. It checks that screen
 * events carry the user id, click id and onboarding type, and that postbacks reach the configured
 * URL in the form their type selects. It also checks that PrefsManagerImpl reads an empty store as
 * a fresh install. postbackTo must run before launch, since it sets the remote config, the stored
 * ids and the server's responses. The tests then read what the server received or what events()
 * returns.
 */
package com.dorsaza.protector

import android.content.Context
import com.android.billingclient.api.BillingClient
import com.dorsaza.protector.data.source.preferences.PrefsManagerImpl
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.concurrent.TimeUnit

/** J12 analytics identity and screens, J13 postbacks to a local server, and the stored defaults. */
class AnalyticsTest : AppTest() {

    /**
     * JUnit builds a new test instance for each test, so each test gets its own server, which
     * stopServer shuts down afterwards.
     */
    private val server = MockWebServer()

    @After
    fun stopServer() = server.shutdown()

    private fun postbackTo(type: String) {
        // Points the one postback, with key co, at the server's /pb path, so it matches the
        // KEY_COMPANY written below.
        val postbacks = """{"postbacks":[{"key":"co","url":"${server.url("/pb")}","type":"$type"}]}"""
        FirebaseRemoteConfig.setServerValues(mapOf("postback" to postbacks))
        prefs.edit().putString("KEY_CLICK_ID", "abc").putString("KEY_COMPANY", "co").commit()
        // Two responses are queued: one for the lead and one for the sale in the purchase test.
        repeat(2) { server.enqueue(MockResponse()) }
    }

    @Test
    fun eachEventCarriesIdentityAndScreensAreLogged() {
        // With onboarding already passed, launch opens the subscription screen first.
        prefs.edit().putBoolean("KEY_ONBOARDING", true).putString("KEY_CLICK_ID", "click42").commit()
        launch()
        // Closing the subscription screen leads to main; settings is then opened and left with
        // Back.
        click(R.id.closeBtn)
        click(R.id.settingBtn)
        activity.onBackPressed()
        // Lets the Back transition settle before the next click reaches the main screen's button.
        run(600)
        click(R.id.countryBtn)

        // The id stored under PREF_UNIQUE_ID is what every event's user_id must equal.
        val userId = app.getSharedPreferences("PREF_UNIQUE_ID", Context.MODE_PRIVATE).getString("PREF_UNIQUE_ID", null)
        val screens = events().filter { it.first == "screen_opened" }.map { it.second }
        assertEquals(listOf("subscription", "main", "settings", "locations"), screens.map { it.getString("screen_name") })
        for (props in screens) {
            assertEquals(userId, props.getString("user_id"))
            assertEquals("click42", props.getString("click_id"))
            assertEquals("0", props.getString("onboarding_type"))
        }
        // A second launch in the same install must log the same user id.
        launch()
        assertEquals(userId, events().last { it.first == "screen_opened" }.second.getString("user_id"))
    }

    @Test
    fun keitaroPostbacksPostLeadOnOnboardingStartAndSaleOnPurchase() {
        postbackTo("keitaro")
        launch()
        val lead = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("POST", lead.method)
        assertEquals("/pb", lead.path)
        // The keitaro type posts a form body with subid set to the stored click id and status
        // lead.
        assertEquals("subid=abc&status=lead", lead.body.readUtf8())

        click(R.id.startBtn)
        // Waits out the onboarding's timed steps so that removeVirusesBtn can be clicked.
        run(6000)
        // Makes the next purchase succeed, so the sale postback follows.
        BillingClient.allowNextPurchase()
        click(R.id.removeVirusesBtn)
        val sale = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("subid=abc&status=sale", sale.body.readUtf8())
        assertTrue(eventNames().contains("subscription_purchased"))
    }

    @Test
    fun otherPostbacksPutTheEventInTheUrl() {
        postbackTo("other")
        launch()
        val lead = server.takeRequest(5, TimeUnit.SECONDS)!!
        // Other types put the company as deep_id and the click id as cnv_id in the query, and send
        // no body.
        assertEquals("/pb?deep_id=co&cnv_id=abc&event1=1", lead.path)
        assertEquals(0L, lead.bodySize)
    }

    @Test
    fun withoutACompanyNoPostbackIsSentButTheStartIsLogged() {
        postbackTo("keitaro")
        // With an empty company, no postback is sent within a second, yet step 0 is still logged.
        prefs.edit().putString("KEY_COMPANY", "").commit()
        launch()
        assertNull(server.takeRequest(1, TimeUnit.SECONDS))
        assertTrue(events().any { it.first == "onboarding_step" && it.second.getString("step") == "0" })
    }

    @Test
    fun preferencesDefaultToAFreshInstall() {
        // Reads preferences that no step of this test has written.
        val manager = PrefsManagerImpl(prefs, Gson())
        assertTrue(manager.getIsFirstLaunch().blockingGet())
        assertEquals(false, manager.getIsOnboardingPassed().blockingGet())
        assertEquals("", manager.getUserClickId().blockingGet())
        assertEquals("", manager.getUserCompany().blockingGet())
        assertEquals("", manager.getSelectedLocationName().blockingGet())
        assertEquals(0, manager.getSessionCount().blockingGet())
        assertEquals(false, manager.getNotificationSetup().blockingGet())
        assertEquals(false, manager.getOnboardingProgressShown().blockingGet())
        assertEquals(false, manager.getOnboardingLogged().blockingGet())
    }
}
