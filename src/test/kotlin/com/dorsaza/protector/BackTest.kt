/*
 * Checks that Back, sent through MainActivity's onBackPressed, takes SubscriptionFragment and
 * SettingsFragment back to MainFragment. It also checks that Back finishes the activity only from
 * MainFragment.
 */
package com.dorsaza.protector

import com.dorsaza.protector.presentation.ui.fragment.MainFragment
import com.dorsaza.protector.presentation.ui.fragment.SettingsFragment
import com.dorsaza.protector.presentation.ui.fragment.SubscriptionFragment
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** J14: Back goes through the top screen's view model. */
class BackTest : AppTest() {

    private fun back() {
        @Suppress("DEPRECATION")
        activity.onBackPressed()
        // Lets the pop settle before top is read.
        run(600)
    }

    @Test
    fun backLeavesSubscriptionAndSettingsThenFinishesOnMain() {
        // With onboarding marked passed, launch opens SubscriptionFragment first.
        prefs.edit().putBoolean("KEY_ONBOARDING", true).commit()
        launch()
        assertTrue(top is SubscriptionFragment)
        back()
        assertTrue(top is MainFragment)

        click(R.id.settingBtn)
        assertTrue(top is SettingsFragment)
        back()
        assertTrue(top is MainFragment)
        assertFalse(activity.isFinishing)

        back()
        assertTrue(activity.isFinishing)
    }
}
