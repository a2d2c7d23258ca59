/*
 * Drives the onboarding chosen by remote key_onboarding_type 2 from its start screen to
 * MainFragment. Along the way it checks each layout's texts and the order of the onboarding_step
 * events. install registers two packages, one with an installer and one without. rows reads the
 * scan list straight from its adapter. Each stage is reached by polling with run(10) until its
 * marker appears, capped by the running total in waited.
 */
package com.dorsaza.protector

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingClient
import com.dorsaza.protector.presentation.ui.fragment.AppOnboardingFragment
import com.dorsaza.protector.presentation.ui.fragment.MainFragment
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** J5: the app onboarding (remote key_onboarding_type 2): scan list, analyzing pass, purchase, removing, Main. */
class AppOnboardingTest : AppTest() {

    /**
     * Adds a package to the shadow package manager; a null installer leaves none set, which the
     * scan list shows as Unknown.
     */
    private fun install(pkg: String, label: String, installer: String?) {
        val info = ApplicationInfo().apply {
            packageName = pkg
            sourceDir = "/data/app/$pkg/base.apk"
            nonLocalizedLabel = label
        }
        val pm = shadowOf(app.packageManager)
        pm.installPackage(PackageInfo().apply { packageName = pkg; applicationInfo = info })
        if (installer != null) app.packageManager.setInstallerPackageName(pkg, installer)
    }

    /**
     * Looks up id inside the given layout, for ids such as title1 that layout1, layout3 and
     * layout5 all use.
     */
    private fun text(layout: Int, id: Int) = view(layout).findViewById<TextView>(id).text.toString()

    /** The rows the scan list's adapter holds, each as its texts joined by " / ". */
    @Suppress("UNCHECKED_CAST")
    private fun rows(adapter: RecyclerView.Adapter<*>): List<String> {
        // Binds each position into a new view holder parented to the scan RecyclerView, so rows
        // can be read without a layout pass.
        val list = adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        val parent = view(R.id.scanningForRv) as RecyclerView
        // Each row's children are read as TextViews and joined: the Alpha row gives "Alpha /
        // com.android.vending".
        return (0 until list.itemCount).map { i ->
            val row = list.createViewHolder(parent, list.getItemViewType(i)).also { list.bindViewHolder(it, i) }.itemView as ViewGroup
            (0 until row.childCount).map { (row.getChildAt(it) as TextView).text }.joinToString(" / ")
        }
    }

    @Test
    fun scanListsAppsThenAnalyzesThenPurchaseRemovesAndFinishesToMain() {
        install("com.example.alpha", "Alpha", "com.android.vending")
        install("com.example.beta", "Beta", null)
        FirebaseRemoteConfig.setServerValues(mapOf("key_onboarding_type" to "2"))
        launch()
        // Remote value 2 makes launch open AppOnboardingFragment as the first screen.
        assertTrue(top is AppOnboardingFragment)
        assertEquals("Check your device", text(R.id.layout1, R.id.title1))
        assertEquals("Start check", text(R.id.startBtn))

        click(R.id.startBtn)
        assertEquals(View.VISIBLE, view(R.id.layout2).visibility)
        assertEquals("Checking installed apps", text(R.id.scanningForTitle))
        val bar = view(R.id.layout2).findViewById<ProgressBar>(R.id.progressBar)
        // Read from the adapters: the last app of the first pass is replaced by the analyzing list in
        // the same main-looper turn, before a frame draws it.
        val scanList = (view(R.id.scanningForRv) as RecyclerView).adapter!!
        var waited = 0
        // Polls in 10 ms steps until the title switches to the analyzing pass, giving up after
        // 8000 ms.
        while (text(R.id.scanningForTitle) != "Analyzing..." && waited < 8000) { run(10); waited += 10 }
        val named = rows(scanList)
        assertTrue(named.toString(), named.containsAll(listOf("Alpha / com.android.vending", "Beta / Unknown")))
        val firstPassProgress = bar.progress
        // The first pass must stop with the bar somewhere in its first half.
        assertTrue("$firstPassProgress", firstPassProgress in 1..50)

        // After the switch the RecyclerView holds a different adapter, so it is read again.
        val analyzeList = (view(R.id.scanningForRv) as RecyclerView).adapter!!
        // waited keeps counting from the first loop, so the two loops together are capped at 16000
        // ms.
        while (view(R.id.layout3).visibility != View.VISIBLE && waited < 16000) { run(10); waited += 10 }
        val packages = rows(analyzeList)
        // The analyzing list has one row per app named in the first pass, each showing the package
        // name alone.
        assertEquals(named.size, packages.size)
        assertTrue(packages.toString(), packages.containsAll(listOf("com.example.alpha", "com.example.beta")))
        // The analyzing pass must move the bar past where the first pass left it.
        assertTrue("${bar.progress}", bar.progress > firstPassProgress)
        run(500)
        assertEquals(View.GONE, view(R.id.layout2).visibility)
        assertEquals("Check complete", text(R.id.layout3, R.id.title1))
        assertEquals("Some things can be cleaned up", text(R.id.layout3, R.id.title2))
        assertEquals("Protection is off", text(R.id.dontRemove))
        assertEquals("Clean and protect", text(R.id.removeVirusesBtn))

        // Lets the purchase succeed, which moves the onboarding to the removing stage on layout4.
        BillingClient.allowNextPurchase()
        click(R.id.removeVirusesBtn)
        assertEquals(View.VISIBLE, view(R.id.layout4).visibility)
        assertEquals("Cleaning up", text(R.id.removingTitle))
        val steps = listOf("Clearing temporary files", "Removing leftover data", "Preparing secure connection",
            "Applying protection settings", "Finishing up")
        // A linked set keeps each step text once in first-seen order, so the assertion checks both
        // the texts and their order.
        val shown = linkedSetOf<String>()
        val percents = mutableListOf<Int>()
        waited = 0
        while (view(R.id.layout5).visibility != View.VISIBLE && waited < 13000) {
            shown += text(R.id.removingTv)
            // A percent text that is not a number once % is removed counts as 0.
            percents += text(R.id.layout4, R.id.percentsTv).removeSuffix("%").toIntOrNull() ?: 0
            run(10); waited += 10
        }
        assertEquals(steps, shown.toList())
        // The percent readings must never go down.
        assertEquals(percents.sorted(), percents)
        // The last reading before layout5 appears must be at least 99.
        assertTrue("$percents", percents.last() >= 99)

        run(500)
        assertEquals(View.GONE, view(R.id.layout4).visibility)
        assertEquals("All done", text(R.id.layout5, R.id.title1))
        assertEquals("Auto protection is on", text(R.id.autoProtectedTv))
        click(R.id.doneBtn)
        assertTrue(top is MainFragment)
        // Expects the start step 0 and then STEP_1 to STEP_5, each once and in that order.
        assertEquals(listOf("0", "STEP_1", "STEP_2", "STEP_3", "STEP_4", "STEP_5"),
            events().filter { it.first == "onboarding_step" }.map { it.second.getString("step") })
    }
}
