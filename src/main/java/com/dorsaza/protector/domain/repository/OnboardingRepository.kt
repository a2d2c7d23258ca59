/*
 * Contract that prepares onboarding data with init and streams the resulting OnboardingParams.
 */
package com.dorsaza.protector.domain.repository

import com.dorsaza.protector.domain.OnboardingParams

import io.reactivex.Completable
import io.reactivex.Observable

interface OnboardingRepository {

    fun init() : Completable

    fun observeOnboardingParams() : Observable<OnboardingParams>

}
