/*
 * Implements the preferences contract on an injected SharedPreferences. Each public method maps to
 * a fixed key from the companion object and delegates to a private typed helper. Reads are wrapped
 * in Single.fromCallable and writes in Completable.fromAction, so storage is touched only on
 * subscription, on whatever scheduler the subscriber picks. Writes use commit(), which blocks
 * until the disk write ends, so subscribing on the main thread stalls it for that time.
 */
package com.dorsaza.protector.data.source.preferences

import android.content.SharedPreferences
import com.google.gson.Gson
import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject

class PrefsManagerImpl @Inject constructor(
    private val prefs: SharedPreferences,
    private val gson: Gson
) : PrefsManager {
    /**
     * Defaults to true, so an install with no stored key reads as a first launch until false is
     * written.
     */
    override fun getIsFirstLaunch(): Single<Boolean> = getBoolean(KEY_IS_FIRST_LAUNCH, true)

    override fun setIsFirstLaunch(isFirstLaunch: Boolean) = putBoolean(KEY_IS_FIRST_LAUNCH, isFirstLaunch)

    override fun getSelectedLocationName(): Single<String> = getString(KEY_SELECTED_LOCATION, "")

    override fun setSelectedLocationName(name: String) = putString(KEY_SELECTED_LOCATION, name)

    override fun getIsOnboardingPassed(): Single<Boolean> = getBoolean(KEY_ONBOARDING, false)

    override fun setOnboardingPassed() = putBoolean(KEY_ONBOARDING, true)

    override fun getUserClickId(): Single<String> = getString(KEY_CLICK_ID, "")

    override fun setUserClickId(clickId: String) = putString(KEY_CLICK_ID, clickId)

    override fun getOnboardingLogged(): Single<Boolean> = getBoolean(KEY_ONBOARDING_LOGGED, false)

    override fun setOnboardingLogged() = putBoolean(KEY_ONBOARDING_LOGGED, true)

    override fun getUserCompany(): Single<String> = getString(KEY_COMPANY, "")

    override fun setUserCompany(company: String) = putString(KEY_COMPANY, company)

    /**
     * The count is only ever overwritten here. To increment it, a caller must read, add and write,
     * and two such chains running at once can lose an update.
     */
    override fun getSessionCount(): Single<Int> = getInt(KEY_SESSIONS, 0)

    override fun setSessionsCount(count: Int) = putInt(KEY_SESSIONS, count)

    override fun getNotificationSetup(): Single<Boolean> = getBoolean(KEY_NOTIFICATION, false)

    override fun setNotificationSetup() = putBoolean(KEY_NOTIFICATION, true)

    override fun getOnboardingProgressShown(): Single<Boolean> = getBoolean(KEY_ONBOARDING_SHOWN, false)

    override fun setOnboardingProgressShown() = putBoolean(KEY_ONBOARDING_SHOWN, true)

    /**
     * The Boolean returned by commit() is discarded, so a failed write still completes the
     * Completable normally.
     */
    private fun putString(key: String, value: String) = Completable.fromAction {
        prefs.edit().putString(key, value).commit()
    }

    /**
     * In RxJava 2, fromCallable emits an error if the callable returns null. For that reason every
     * caller in this class passes "" as the default rather than relying on the null default.
     */
    private fun getString(key: String, defValue: String? = null) = Single.fromCallable {
        prefs.getString(key, defValue)
    }

    private fun putInt(key: String, value: Int) = Completable.fromAction {
        prefs.edit().putInt(key, value).commit()
    }

    private fun getInt(key: String, defValue: Int = 0) = Single.fromCallable {
        prefs.getInt(key, defValue)
    }

    @Suppress("unused")
    private fun putLong(key: String, value: Long) = Completable.fromAction {
        prefs.edit().putLong(key, value).commit()
    }

    @Suppress("unused")
    private fun getLong(key: String, defValue: Long = 0) = Single.fromCallable {
        prefs.getLong(key, defValue)
    }

    private fun putBoolean(key: String, value: Boolean) = Completable.fromAction {
        prefs.edit().putBoolean(key, value).commit()
    }

    /**
     * The default is returned only when the key is absent. Each public getter passes its own
     * default rather than using this one.
     */
    private fun getBoolean(key: String, defValue: Boolean = false) = Single.fromCallable {
        prefs.getBoolean(key, defValue)
    }

    companion object {
        const val KEY_IS_FIRST_LAUNCH = "KEY_IS_FIRST_LAUNCH"
        const val KEY_ONBOARDING = "KEY_ONBOARDING"
        const val KEY_SELECTED_LOCATION = "KEY_SELECTED_LOCATION"
        const val KEY_CLICK_ID = "KEY_CLICK_ID"
        const val KEY_ONBOARDING_LOGGED = "KEY_ONBOARDING_LOGGED"
        const val KEY_COMPANY = "KEY_COMPANY"
        /**
         * The persisted key is the string value, not the constant's name, and here they differ.
         * Changing a string makes existing installs fall back to the default.
         */
        const val KEY_SESSIONS = "KEY_SESSIONS_COUNT"
        const val KEY_NOTIFICATION = "KEY_NOTIFICATION_SETUP"
        const val KEY_ONBOARDING_SHOWN = "KEY_IS_ONBOARDING_SHOWN"
    }
}
