/*
 * Declares reactive access to stored user flags, counters and strings. Each getter returns a
 * Single that emits the stored value, and each setter returns a Completable that finishes once the
 * value is stored.
 */
package com.dorsaza.protector.data.source.preferences

import io.reactivex.Completable
import io.reactivex.Single

interface PrefsManager {
    fun getIsFirstLaunch(): Single<Boolean>
    fun setIsFirstLaunch(isFirstLaunch: Boolean): Completable

    fun getIsOnboardingPassed(): Single<Boolean>
    /**
     * Takes no value. This interface has no way to clear the flag once it is set, and the same
     * holds for the other setters that take no argument.
     */
    fun setOnboardingPassed(): Completable

    fun getUserClickId(): Single<String>
    fun setUserClickId(clickId: String): Completable

    fun getSelectedLocationName(): Single<String>
    fun setSelectedLocationName(name: String): Completable

    fun getOnboardingLogged(): Single<Boolean>
    fun setOnboardingLogged(): Completable

    fun getUserCompany(): Single<String>
    fun setUserCompany(company: String): Completable

    fun getSessionCount(): Single<Int>
    fun setSessionsCount(count: Int): Completable

    fun getNotificationSetup(): Single<Boolean>
    fun setNotificationSetup(): Completable

    fun getOnboardingProgressShown(): Single<Boolean>
    fun setOnboardingProgressShown(): Completable
}
