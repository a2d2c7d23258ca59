/*
 * Lists every destination the app can navigate to as a sealed set of Cicerone screens. Fragment
 * screens create a new fragment on each read of fragment and may give enter and exit animation
 * resources. Privacy, Terms and Support instead build an Intent for another app. Subscription is
 * the only screen that carries data. Every other screen is a singleton object.
 */
package com.dorsaza.protector.presentation.ui.navigation

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import com.dorsaza.protector.R
import com.dorsaza.protector.presentation.ui.fragment.AppOnboardingFragment
import com.dorsaza.protector.presentation.ui.fragment.LocationsFragment
import com.dorsaza.protector.presentation.ui.fragment.MainFragment
import com.dorsaza.protector.presentation.ui.fragment.NewOnboardingFragment
import com.dorsaza.protector.presentation.ui.fragment.OnboardingFragment
import com.dorsaza.protector.presentation.ui.fragment.SettingsFragment
import com.dorsaza.protector.presentation.ui.fragment.SplashFragment
import com.dorsaza.protector.presentation.ui.fragment.SubscriptionFragment
import ru.terrakok.cicerone.Screen

sealed class AppScreen : Screen() {

    /**
     * Zero by default; Splash, Main and the three intent screens keep it.
     */
    open val enterAnimRes: Int = 0
    open val exitAnimRes: Int = 0

    /**
     * Null for Privacy, Terms and Support. Fragment screens override it with a getter, so each
     * access constructs a fresh fragment instead of reusing one.
     */
    open val fragment: Fragment? = null

    /**
     * Null for every fragment screen; only Privacy, Terms and Support override it.
     */
    open fun getActivityIntent(context: Context): Intent? = null

    object Splash : AppScreen() {
        override val fragment: SplashFragment
            get() = SplashFragment()
    }

    /**
     * Slides up on enter and down on exit, the same pair used by NewOnboarding, Settings,
     * Locations and Subscription.
     */
    object Onboarding : AppScreen() {
        override val enterAnimRes: Int
            get() = R.anim.slide_up
        override val exitAnimRes: Int
            get() = R.anim.slide_down
        override val fragment: OnboardingFragment
            get() = OnboardingFragment()
    }

    object NewOnboarding : AppScreen() {
        override val enterAnimRes: Int
            get() = R.anim.slide_up
        override val exitAnimRes: Int
            get() = R.anim.slide_down
        override val fragment: NewOnboardingFragment
            get() = NewOnboardingFragment()
    }

    /**
     * The only screen that enters from the right and leaves to the left.
     */
    object AppOnboarding : AppScreen() {
        override val enterAnimRes: Int
            get() = R.anim.slide_from_right
        override val exitAnimRes: Int
            get() = R.anim.slide_to_left
        override val fragment: AppOnboardingFragment
            get() = AppOnboardingFragment()
    }

    object Main : AppScreen() {
        override val fragment: MainFragment
            get() = MainFragment()
    }

    object Settings : AppScreen() {
        override val enterAnimRes: Int
            get() = R.anim.slide_up
        override val exitAnimRes: Int
            get() = R.anim.slide_down
        override val fragment: SettingsFragment
            get() = SettingsFragment()
    }

    object Locations : AppScreen() {
        override val enterAnimRes: Int
            get() = R.anim.slide_up
        override val exitAnimRes: Int
            get() = R.anim.slide_down
        override val fragment: LocationsFragment
            get() = LocationsFragment()
    }

    /**
     * As a data class, two instances with the same fromOnboarding value are equal. The flag
     * defaults to false.
     */
    data class Subscription(val fromOnboarding: Boolean = false) : AppScreen() {
        override val enterAnimRes: Int
            get() = R.anim.slide_up
        override val exitAnimRes: Int
            get() = R.anim.slide_down
        /**
         * The flag goes to the fragment's factory on every read, so Subscription(true) always
         * yields a fragment created with true.
         */
        override val fragment: SubscriptionFragment
            get() = SubscriptionFragment.createFragment(fromOnboarding)
    }

    object Privacy : AppScreen() {
        override fun getActivityIntent(context: Context): Intent {
            // ACTION_VIEW on a web URI lets the system choose an app that can open the page. Terms
            // does the same with another page.
            return Intent(Intent.ACTION_VIEW, Uri.parse("https://vpnapp.example/privacy-policy-page/index.html"))
        }
    }

    object Terms : AppScreen() {
        override fun getActivityIntent(context: Context): Intent {
            return Intent(Intent.ACTION_VIEW, Uri.parse("https://vpnapp.example/terms-of-use/index.html"))
        }
    }

    object Support : AppScreen() {
        override fun getActivityIntent(context: Context): Intent {
            // ACTION_SEND with text/plain, a recipient array in EXTRA_EMAIL and a subject gives a
            // prefilled message for any app that handles sending.
            return Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                putExtra(Intent.EXTRA_EMAIL, arrayOf("support@vpnapp.example"))
                putExtra(Intent.EXTRA_SUBJECT, "Android Mobby Vpn Support")
            }.let {
                // Wrapping the intent in a chooser makes the system ask which app to use each
                // time.
                Intent.createChooser(it, "Send mail...")
            }
        }
    }
}
