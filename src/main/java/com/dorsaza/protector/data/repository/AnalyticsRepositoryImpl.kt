/*
 * Turns app actions into Amplitude events and sends attribution postbacks through ApiManager. Each
 * public log method fills a string map with event-specific fields and hands it to logEvent.
 * logEvent joins the stored click id with the first Firebase params emission, adds user id, click
 * id and onboarding type, then logs through AmplitudeManager. The onboarding-start and purchase
 * paths also build a postback from the stored click id, the stored company and the Firebase
 * postback list. Every chain is lazy: nothing is sent until the returned Completable is
 * subscribed, and the logEvent and postback chains subscribe on the io scheduler and observe on
 * main.
 */
package com.dorsaza.protector.data.repository

import com.android.billingclient.api.SkuDetails
import com.dorsaza.protector.data.source.analytics.AmplitudeManager
import com.dorsaza.protector.data.source.api.ApiManager
import com.dorsaza.protector.data.source.firebase.FirebaseManager
import com.dorsaza.protector.data.source.preferences.PrefsManager
import com.dorsaza.protector.data.source.preferences.UserDataProvider
import com.dorsaza.protector.domain.OnboardingParams
import com.dorsaza.protector.domain.model.PostbacksInfo
import com.dorsaza.protector.domain.repository.AnalyticsRepository
import com.dorsaza.protector.domain.scheduler.SchedulersProvider

import io.reactivex.Completable
import io.reactivex.rxkotlin.Singles
import io.reactivex.rxkotlin.zipWith

import javax.inject.Inject

class AnalyticsRepositoryImpl @Inject constructor(
    private val schedulersProvider: SchedulersProvider,
    private val amplitudeManager: AmplitudeManager,
    private val userDataProvider: UserDataProvider,
    private val prefsManager: PrefsManager,
    private val apiManager: ApiManager,
    private val firebaseManager: FirebaseManager
) : AnalyticsRepository {

    /**
     * Merging a one-element list completes or fails exactly when amplitudeManager.init() does.
     */
    override fun init(): Completable {
        return Completable.merge(listOf(amplitudeManager.init()))
    }

    override fun logStartParams(onboardingParams: OnboardingParams): Completable {
        val params: MutableMap<String, String?> = mutableMapOf()
        params["show_onboarding"] = onboardingParams.showOnboarding.toString()
        params["onboarding_type"] = onboardingParams.onboardingType.toString()
        // The map takes nullable values, so a null reason is passed on as a null entry rather than
        // dropped here.
        params["reason"] = onboardingParams.reason
        params["info"] = onboardingParams.onboardingInfo.toString()

        return logEvent(eventName = "start_params", params = params)
    }

    override fun logAppFirstStart(
        topSku: String,
        middleSku: String,
        botSku: String
    ): Completable {
        val params: MutableMap<String, String?> = mutableMapOf()
        params["top_sku"] = topSku
        params["middle_sku"] = middleSku
        params["bot_sku"] = botSku

        return logEvent(eventName = "first_start", params = params)
    }

    override fun logVpnClicked(activate: Boolean): Completable {
        val params: MutableMap<String, String?> = mutableMapOf()
        params["activate"] = activate.toString()

        return logEvent(
            eventName = "vpn_clicked",
            params = params
        )
    }

    override fun logVpnStatus(active: Boolean): Completable {
        val params: MutableMap<String, String?> = mutableMapOf()
        params["active"] = active.toString()

        return logEvent(
            eventName = "vpn_status",
            params = params
        )
    }

    override fun logScreenOpened(screenName: String): Completable {
        val params: MutableMap<String, String?> = mutableMapOf()
        params["screen_name"] = screenName

        return logEvent(
            eventName = "screen_opened",
            params = params
        )
    }

    override fun logOnboardingStepCompleted(step: String): Completable {
        val params: MutableMap<String, String?> = mutableMapOf()
        params["step"] = step

        return logEvent(
            eventName = "onboarding_step",
            params = params
        )
    }

    override fun logOnboardingStart(): Completable {
        // Precondition: the Firebase params must carry postbackInfo, or the !! makes this
        // Completable fail before any postback is sent.
        return Singles.zip(
            prefsManager.getUserClickId(),
            prefsManager.getUserCompany(),
            firebaseManager.observeFirebaseParams().firstOrError()
        )
            .flatMapCompletable {(clickId, companyName, firebaseParams) ->
                sendPostbackEvent(
                    isInstall = true,
                    clickId = clickId,
                    companyName = companyName,
                    postbacksInfo = firebaseParams.postbackInfo!!
                )
            }
            .mergeWith(logOnboardingStepCompleted(step = "0"))
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.main())
    }

    override fun logSubscriptionTapped(
        fromScreen: String,
        skuDetails: SkuDetails
    ): Completable {
        val params: MutableMap<String, String?> = mutableMapOf()
        params["source_screen"] = fromScreen
        params["product_id"] = skuDetails.sku
        params["price"] = skuDetails.price

        return logEvent(
            eventName = "subscription_tapped",
            params = params
        )
    }

    override fun logSubscriptionCancel(
        fromScreen: String,
        skuDetails: SkuDetails
    ): Completable {
        val params: MutableMap<String, String?> = mutableMapOf()
        params["source_screen"] = fromScreen
        params["product_id"] = skuDetails.sku
        params["price"] = skuDetails.price

        return logEvent(
            eventName = "subscription_cancel",
            params = params
        )
    }

    override fun logSubscriptionPurchased(
        fromScreen: String,
        skuDetails: SkuDetails
    ): Completable {
        val params: MutableMap<String, String?> = mutableMapOf()
        params["source_screen"] = fromScreen
        params["product_id"] = skuDetails.sku
        params["price"] = skuDetails.price

        return logEvent(
            eventName = "subscription_purchased",
            params = params
        )
            .mergeWith(
                logSubscriptionPurchasedPostback()
                    .subscribeOn(schedulersProvider.io())
            )
            .observeOn(schedulersProvider.main())
    }

    override fun logInitError(error: Throwable): Completable {
        val params: MutableMap<String, String?> = mutableMapOf()
        // A Throwable with no message is logged as an empty string, not as null.
        params["error"] = error.message.orEmpty()

        return logEvent("init_error", params)
            .mergeWith(amplitudeManager.setParams(mapOf("init_error" to "true")))
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.main())
    }

    override fun logSubscriptionError(
        fromScreen: String,
        skuDetails: SkuDetails,
        reason: String
    ): Completable {
        val params: MutableMap<String, String?> = mutableMapOf()
        params["source_screen"] = fromScreen
        params["product_id"] = skuDetails.sku
        params["price"] = skuDetails.price
        params["reason"] = reason

        return logEvent("subscription_error", params)
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.main())
    }

    /**
     * Same data gathering as logOnboardingStart, but isInstall is false, so the postback reports a
     * sale (keitaro) or event2 instead of a lead or event1.
     */
    private fun logSubscriptionPurchasedPostback(): Completable {
        return Singles.zip(
            prefsManager.getUserClickId(),
            prefsManager.getUserCompany(),
            firebaseManager.observeFirebaseParams().firstOrError()
        )
            .flatMapCompletable {(clickId, companyName, firebaseParams) ->
                sendPostbackEvent(
                    isInstall = false,
                    clickId = clickId,
                    companyName = companyName,
                    postbacksInfo = firebaseParams.postbackInfo!!
                )
            }
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.main())
    }

    override fun setSessionCount(count: Int): Completable {
        // Amplitude params are strings here, so a count of 3 is sent as "3".
        return amplitudeManager.setParams(mapOf("session_number" to count.toString()))
    }

    override fun setNotificationValue(value: Int): Completable {
        return amplitudeManager.setParams(mapOf("notification_value" to value.toString()))
    }

    /**
     * Both sources are read again on every call: the click id from prefs and the first current
     * Firebase params emission.
     */
    private fun logEvent(eventName: String, params: Map<String, String?>? = null): Completable {
        return prefsManager.getUserClickId()
            .zipWith(firebaseManager.observeFirebaseParams().firstOrError())
            .flatMapCompletable { (clickId, firebaseParams) ->
                val currentParams = mutableMapOf<String, String?>()
                // With a null params map nothing is added, and the event is logged with an empty
                // map; every caller in this class passes a map, so the three common fields are
                // always appended.
                params?.let {currentParams.putAll(it)}
                // These keys are written after putAll, so they override any same-named keys from
                // the caller, including the onboarding_type from logStartParams.
                if (params != null) currentParams["user_id"] = userDataProvider.provideUserId()
                if (params != null) currentParams["click_id"] = clickId
                if (params != null) currentParams["onboarding_type"] = firebaseParams.onboardingType.toString()
                Completable.merge(listOf(amplitudeManager.logEvent(eventName, currentParams)))
            }
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.main())

    }

    private fun sendPostbackEvent(
        isInstall: Boolean,
        clickId: String,
        companyName: String,
        postbacksInfo: PostbacksInfo
    ): Completable {
        // An empty stored company means there is nothing to report, so the Completable completes
        // without a network call.
        if(companyName.isEmpty()) return Completable.complete()
        // first throws if no postback entry's key equals the company name, and that throw becomes
        // an error of the enclosing flatMapCompletable.
        val companyInfo = postbacksInfo.postbacks.first { it!!.key == companyName }!!
        return if (companyInfo.type == "keitaro"){
            // Example: clickId "42" gives "subid=42&status=lead" on install and
            // "subid=42&status=sale" on purchase, sent as the body to the configured url.
            val postData = "subid=$clickId&status=" + if (isInstall) "lead" else "sale"
            // This inner return exits the function with the same value the if-expression would
            // have produced.
            return apiManager.sendPostbackEvent(companyInfo.url, postData)
        } else {
            val eventType = if (isInstall) "event1=1" else "event2=1"
            // Example: company "c1", clickId "42", install gives the configured url followed by
            // "?deep_id=c1&cnv_id=42&event1=1"; the query parts are not URL-encoded.
            val url = companyInfo.url + "?deep_id=$companyName&cnv_id=$clickId&$eventType"
            apiManager.sendPostbackEvent(url, "")
        }
    }
}
