/*
 * Single activity that builds the dependency graph, starts the Qonversion SDK, installs the Rx
 * error handler and creates a notification channel. It then passes the launch intent's
 * notification value to the view model. Cicerone navigation reaches the container through
 * AppNavigator, and back presses go to the top fragment.
 */
package com.dorsaza.protector.presentation.ui.activity

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.dorsaza.protector.App
import com.dorsaza.protector.R
import com.dorsaza.protector.di.DaggerAppComponent
import com.dorsaza.protector.presentation.ui.navigation.AppNavigator
import com.dorsaza.protector.presentation.viewmodel.AppActivityViewModel
import com.qonversion.android.sdk.Qonversion

import io.reactivex.plugins.RxJavaPlugins

import java.util.UUID

import javax.inject.Inject

import ru.terrakok.cicerone.NavigatorHolder

class MainActivity : AppCompatActivity() {

    lateinit var activityViewModel: AppActivityViewModel

    private val appNavigator = AppNavigator(this, supportFragmentManager, R.id.container)

    companion object {
        const val KEY_NOTIFICATION_VALUE = "KEY_FROM_NOTIFICATION"
    }

    @Inject
    lateinit var appNavigatorHolder: NavigatorHolder

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE stops screenshots and screen recordings of this window and blanks it in the
        // recent apps view.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        // Must run first, because it assigns App.appComponent, which the lines below read.
        init()

        // Falls back to 0 when the intent carries no such extra.
        val notificationValue = intent.getIntExtra(KEY_NOTIFICATION_VALUE, 0)
        println("LOOL2 notificationValue= $notificationValue")

        appNavigatorHolder = App.appComponent.provideNavigatorHolder()

        val model = ViewModelProviders
            .of(this, App.appComponent.provideViewModelFactory())[AppActivityViewModel::class.java]

        activityViewModel = model
        activityViewModel.onCreate(this, notificationValue)

        setContentView(R.layout.activity_main)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // The immersive flags are set again each time the window regains focus, because the system
        // can clear them when the bars are shown.
        if (hasFocus) {

            val decorView = window.decorView
            decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or // hide nav bar
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        }
    }

    override fun onResumeFragments() {
        super.onResumeFragments()
        // The navigator is attached here and removed in onPause, so navigation commands touch the
        // fragment manager only while the activity is resumed.
        appNavigatorHolder.setNavigator(appNavigator)
    }

    override fun onPause() {
        super.onPause()
        appNavigatorHolder.removeNavigator()
    }

    override fun onBackPressed() {
        // super is not called, so back never finishes the activity here; with no fragment on top
        // it does nothing.
        appNavigator.getFragmentAtTop()?.onBackPressed()
    }

    /**
     * Runs on every onCreate, so the component is rebuilt and a new random user id is set each
     * time the activity is recreated.
     */
    private fun init() {
        App.appComponent = DaggerAppComponent.builder()
            .setContext(application)
            .build()
        App.viewModelFactory = App.appComponent.provideViewModelFactory()

        Qonversion.launch(application, "YOUR_QONVERSION_PROJECT_KEY", true)
        Qonversion.setUserID(UUID.randomUUID().toString())
        initRxErrorHandler()
        createNotificationChannel()
    }

    private fun initRxErrorHandler() {
        // Errors RxJava cannot deliver to a subscriber go to Crashlytics instead of the default
        // handler, which would crash the app.
        RxJavaPlugins.setErrorHandler { e ->
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    private fun createNotificationChannel() {

        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = getString(R.string.chanel)
            val descriptionText = getString(R.string.chanel_descr)
            val importance = NotificationManager.IMPORTANCE_HIGH
            // Notifications must be posted with this same channel id to appear on this channel.
            val channel = NotificationChannel("NOTIFICATION_CHANNEL_ID", name, importance).apply {
                description = descriptionText
            }
            // Register the channel with the system
            val notificationManager: NotificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }

}
