/*
 * Covers the type-0 onboarding: the scan over installed apps, the result slide, the cancel and
 * exit dialogs, the timed removal steps and the final slide. It also covers the reminder alarms
 * its launch schedules. Three packages are installed before each test so the scan has app labels
 * to show. Dialogs are found as DialogFragments by tag in the top fragment's child manager, which
 * is also how they are found again after rotation. Alarm times come from the AlarmManager shadow
 * and are rounded to whole hours from launch.
 */
package com.dorsaza.protector

import android.app.AlarmManager
import android.content.DialogInterface
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.android.billingclient.api.BillingClient
import com.dorsaza.protector.presentation.ui.fragment.MainFragment
import com.dorsaza.protector.presentation.ui.fragment.OnboardingFragment
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** J3 the type-0 onboarding, J6 its reminders. */
class OnboardingTest : AppTest() {

    @Before
    fun installApps() {
        // Each package gets an applicationInfo with a label, because the scan shows labels and the
        // test checks them against these three names.
        for (name in listOf("Alpha", "Beta", "Gamma")) {
            val pkg = "com.example.${name.lowercase()}"
            shadowOf(app.packageManager).installPackage(PackageInfo().apply {
                packageName = pkg
                applicationInfo = ApplicationInfo().apply {
                    packageName = pkg
                    sourceDir = "/data/app/$pkg.apk"
                    nonLocalizedLabel = name
                }
            })
        }
    }

    private fun slide(layout: Int, id: Int): TextView = view(layout).findViewById(id)

    private fun visible(layout: Int) = view(layout).visibility == View.VISIBLE

    /**
     * Fails with a cast or null error when the tag is absent or the dialog is not built yet, so
     * callers wait for it first.
     */
    private fun dialog(tag: String) =
        (top!!.childFragmentManager.findFragmentByTag(tag) as DialogFragment).dialog as AlertDialog

    /**
     * Sorted so lists compare by time, whatever order the alarms were scheduled in.
     */
    private fun alarmTimes() =
        shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms.map { it.triggerAtMs }.sorted()

    @Test
    fun scanRemoveAndFinishLeadToMain() {
        launch()
        assertTrue(top is OnboardingFragment)
        assertEquals("Check your device", slide(R.id.layout1, R.id.title1).text.toString())
        assertEquals("Start check", text(R.id.startBtn))
        assertEquals("Checking installed apps", text(R.id.scanningForTitle))
        assertEquals("Clean and protect", text(R.id.removeVirusesBtn))

        click(R.id.startBtn)
        assertTrue(visible(R.id.layout2))
        // Only the label being scanned at this moment is checked, since any of the three may be
        // current.
        assertTrue(text(R.id.scanningForTv) in listOf("Alpha", "Beta", "Gamma"))
        assertTrue(slide(R.id.layout2, R.id.percentsTv).text != "0%")
        run(4000)
        assertTrue(visible(R.id.layout3))

        // The scan was shown: a relaunch opens the result slide.
        launch()
        assertTrue(top is OnboardingFragment)
        assertTrue(visible(R.id.layout3))
        assertTrue(!visible(R.id.layout1))

        click(R.id.removeVirusesBtn)
        // Here Clean and protect opens the cancel dialog, and its Try again button then starts the
        // purchase.
        runUntil { top!!.childFragmentManager.findFragmentByTag("cancelDialog") != null }
        val cancel = dialog("cancelDialog")
        assertEquals("Try again", cancel.getButton(DialogInterface.BUTTON_POSITIVE).text.toString())
        BillingClient.allowNextPurchase()
        cancel.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        runUntil { visible(R.id.layout4) }
        assertTrue(visible(R.id.layout4))

        // Samples the step label every 100 ms for 12 s and keeps a text only when it differs from
        // the last one, so the list records the order of distinct steps.
        val steps = mutableListOf<String>()
        repeat(120) {
            if (steps.lastOrNull() != text(R.id.removingTv)) steps += text(R.id.removingTv)
            run(100)
        }
        val configured = listOf("Clearing temporary files", "Removing leftover data",
            "Preparing secure connection", "Applying protection settings", "Finishing up")
        assertEquals(configured, steps)
        assertTrue(visible(R.id.layout5))
        assertEquals("All done", slide(R.id.layout5, R.id.title1).text.toString())

        click(R.id.doneBtn)
        assertTrue(top is MainFragment)
        assertTrue(prefs.getBoolean("KEY_ONBOARDING", false))
        val logged = events().filter { it.first == "onboarding_step" }.map { it.second.getString("step") }
        assertTrue(logged.toString(),
            logged.containsAll(listOf("0", "STEP_1", "STEP_2", "STEP_3", "STEP_4", "STEP_5")))
        // Step 0 appears exactly once even though launch ran twice in this test.
        assertEquals(logged.toString(), 1, logged.count { it == "0" })
    }

    @Test
    fun backOpensExitDialogWhoseNegativeButtonLeaves() {
        launch()
        activity.onBackPressed()
        run(600)
        val exit = dialog("exitDialog")
        assertEquals("Leave", exit.getButton(DialogInterface.BUTTON_NEGATIVE).text.toString())
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        run(600)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun dialogsAreShownAgainAfterRotation() {
        // With KEY_IS_ONBOARDING_SHOWN set, launch opens on the result slide, so Clean and protect
        // is tapped without a scan.
        prefs.edit().putBoolean("KEY_IS_ONBOARDING_SHOWN", true).commit()
        launch()
        click(R.id.removeVirusesBtn)
        runUntil { top!!.childFragmentManager.findFragmentByTag("cancelDialog") != null }
        activity.onBackPressed()
        run(600)

        // Both dialogs were open before the rotation; each is found again by tag afterwards, and
        // the cancel dialog still starts the purchase.
        rotate()
        assertEquals("Leave", dialog("exitDialog").getButton(DialogInterface.BUTTON_NEGATIVE).text.toString())
        BillingClient.allowNextPurchase()
        dialog("cancelDialog").getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        runUntil { visible(R.id.layout4) }
        assertTrue(visible(R.id.layout4))
    }

    @Test
    fun remindersScheduledOnceAndOnlyWhenEnabled() {
        // Remote notification data with notificationsEnabled false; this launch must schedule no
        // alarm.
        val disabled = """{"notificationsEnabled":false,"title1":{"text":"Your protection is off"},""" +
            """"message1":{"text":"Tap to turn on protection"},"title2":{"text":"Stay protected"},""" +
            """"message2":{"text":"Finish setting up your protection"},"btnText":{"text":"Open"}}"""
        FirebaseRemoteConfig.setServerValues(mapOf("key_notifications_data" to disabled))
        launch()
        assertTrue(top is OnboardingFragment)
        assertEquals(emptyList<Long>(), alarmTimes())

        // Empty server values drop the override, so this launch schedules the reminders.
        FirebaseRemoteConfig.setServerValues(emptyMap())
        val start = System.currentTimeMillis()
        launch()
        val hour = 3_600_000L
        val times = alarmTimes()
        // Adding half an hour before integer division rounds each offset to the nearest hour. An
        // alarm 2 h plus a few ms after start gives (7,200,00x + 1,800,000) / 3,600,000 = 2, so 2
        // hours.
        assertEquals(listOf(2 * hour, 24 * hour, 40 * hour), times.map { (it - start + hour / 2) / hour * hour })

        // A third launch leaves the alarm times unchanged, so reminders are not scheduled again.
        launch()
        assertEquals(times, alarmTimes())
    }
}
