package com.dorsaza.protector

import android.app.Application
import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.amplitude.api.Amplitude
import com.android.billingclient.api.BillingClient
import com.dorsaza.protector.presentation.ui.activity.MainActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import de.blinkt.openvpn.core.OpenVPNService
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import org.json.JSONObject
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration
import java.util.concurrent.TimeUnit

/**
 * Runs the app as Android does: MainActivity launched from the launcher, the main looper and the
 * app's timers advanced together (Rx's computation timers on a TestScheduler, so the minutes of
 * animation take milliseconds; Rx's io work runs in line, so no step waits for another thread). Each test starts from a fresh install: the stand-ins' stores and
 * Amplitude's client are reset, and Amplitude stays offline.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    protected val timers = TestScheduler()
    protected lateinit var activity: MainActivity
    private lateinit var controller: ActivityController<MainActivity>
    protected val app: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun freshInstall() {
        RxJavaPlugins.reset()
        RxJavaPlugins.setComputationSchedulerHandler { timers }
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        BillingClient.clearOwnedPurchases()
        FirebaseRemoteConfig.setServerValues(emptyMap())
        OpenVPNService.setDefaultStatus()
        for (holder in listOf(Amplitude::class.java, Class.forName("com.amplitude.api.DatabaseHelper"))) {
            (holder.getDeclaredField("instances").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        }
        Amplitude.getInstance().setOffline(true)
    }

    @After
    fun resetRx() = RxJavaPlugins.reset()

    protected fun launch(intent: Intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)): MainActivity {
        controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        activity = controller.get()
        run(2000)
        return activity
    }

    /** Re-creates the launched activity, as a rotation does. */
    protected fun rotate() {
        controller.recreate()
        activity = controller.get()
        run(600)
    }

    /** Lets ms of app time pass: the timers and the main looper (io work runs at once, in line). */
    protected fun run(ms: Long) {
        repeat((ms / 10).toInt()) {
            timers.advanceTimeBy(10, TimeUnit.MILLISECONDS)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        }
    }

    /** Lets app time pass, 100 ms at a time, until done() holds or maxMs has passed. */
    protected fun runUntil(maxMs: Long = 5000, done: () -> Boolean) {
        repeat((maxMs / 100).toInt()) { if (!done()) run(100) }
    }

    protected val top: Fragment? get() = activity.supportFragmentManager.findFragmentById(R.id.container)

    protected fun view(id: Int): View = top!!.requireView().findViewById(id)

    protected fun text(id: Int): String = (view(id) as TextView).text.toString()

    protected fun click(id: Int) = click(view(id))

    protected fun click(view: View) {
        view.performClick()
        run(600)
    }

    protected val prefs get() = app.getSharedPreferences("MobbyPreferences", Context.MODE_PRIVATE)

    /** The events that Amplitude stored, oldest first, as (event_type, event_properties). */
    protected fun events(): List<Pair<String, JSONObject>> {
        Thread.sleep(300)
        val file = app.getDatabasePath("com.amplitude.api")
        if (!file.exists()) return emptyList()
        SQLiteDatabase.openDatabase(file.path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
            db.rawQuery("SELECT event FROM events ORDER BY id", null).use { cursor ->
                val list = mutableListOf<Pair<String, JSONObject>>()
                while (cursor.moveToNext()) {
                    val event = JSONObject(cursor.getString(0))
                    list += event.getString("event_type") to event.getJSONObject("event_properties")
                }
                return list
            }
        }
    }

    protected fun eventNames() = events().map { it.first }
}
