/*
 * Backs the settings screen: it logs the screen opening as "settings" and sends privacy, terms and
 * support taps to the matching screens through the inherited router.
 */
package com.dorsaza.protector.presentation.viewmodel

import com.dorsaza.protector.domain.repository.AnalyticsRepository
import com.dorsaza.protector.presentation.ui.navigation.AppScreen
import javax.inject.Inject

class SettingsViewModel @Inject constructor(
    private val analyticsRepository: AnalyticsRepository
) : BaseViewModel() {

    override fun onCreate() {
        analyticsRepository.logScreenOpened("settings").subscribe()
    }

    fun onPrivacyClicked() {
        router.navigateTo(AppScreen.Privacy)
    }

    fun onTermsClicked() {
        router.navigateTo(AppScreen.Terms)
    }

    fun onSupportClicked() {
        router.navigateTo(AppScreen.Support)
    }
}
