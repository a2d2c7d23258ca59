/*
 * Opens settings from Main after leaving the subscription screen with Close. It checks that the
 * privacy policy and terms buttons start ACTION_VIEW intents for their pages, and that the support
 * button wraps an ACTION_SEND mail to the support address in a chooser. It then checks that Close
 * returns to Main.
 */
package com.dorsaza.protector

import android.content.Intent
import com.dorsaza.protector.presentation.ui.fragment.MainFragment
import com.dorsaza.protector.presentation.ui.fragment.SettingsFragment
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** J11: the settings screen, opened with Main's settings button. */
class SettingsTest : AppTest() {

    @Test
    fun pagesSupportMailAndClose() {
        prefs.edit().putBoolean("KEY_ONBOARDING", true).commit()
        launch()
        click(R.id.closeBtn)
        click(R.id.settingBtn)
        assertTrue(top is SettingsFragment)

        click(R.id.privacyPolicyBtn)
        val privacy = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, privacy.action)
        assertEquals("https://vpnapp.example/privacy-policy-page/index.html", privacy.dataString)

        click(R.id.termsBtn)
        val terms = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, terms.action)
        assertEquals("https://vpnapp.example/terms-of-use/index.html", terms.dataString)

        click(R.id.supportBtn)
        // The chooser wraps the mail intent. getParcelableExtra without a class argument is
        // deprecated, hence the suppression below.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, mail.action)
        assertArrayEquals(arrayOf("support@vpnapp.example"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL))
        // Starting the chooser leaves settings on top.
        assertTrue(top is SettingsFragment)

        click(R.id.closeBtn)
        assertTrue(top is MainFragment)
    }
}
