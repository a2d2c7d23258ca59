/*
 * Loads subscription ids, postback info, onboarding config, onboarding type and notification texts
 * from Firebase Remote Config and publishes them as one FirebaseParamsData. init only registers a
 * fetch, and the result arrives later on firebaseResultRelay, which observeFirebaseParams exposes.
 * Callers must subscribe there rather than wait on the Completable. A failed fetch or parse
 * publishes a value holding only the three default subscription ids.
 */
package com.dorsaza.protector.data.source.firebase

import android.app.Activity

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.Gson
import com.jakewharton.rxrelay2.BehaviorRelay
import com.dorsaza.protector.R
import com.dorsaza.protector.domain.FirebaseParamsData
import com.dorsaza.protector.domain.OnboardingInfo
import com.dorsaza.protector.domain.model.NotificationData
import com.dorsaza.protector.domain.model.PostbacksInfo

import io.reactivex.Completable
import io.reactivex.Observable

import javax.inject.Inject

class FirebaseManagerImpl @Inject constructor() : FirebaseManager {

    private val KEY_TOP_SUBSCR_ID = "top_sub_id"
    private val KEY_MID_SUBSCR_ID = "middle_sub_id"
    private val KEY_BOTTOM_SUBSCR_ID = "bottom_sub_id"
    private val KEY_POSTBACK_URL = "postback"
    private val KEY_CONFIG = "config"
    private val KEY_NOT_DATA = "key_notifications_data"
    private val KEY_ONB_TYPE = "key_onboarding_type"

    /**
     * Fallback ids used whenever the fetch fails or any value cannot be parsed.
     */
    private val DEFAULT_TOP_ID = "subscribe.week.0_99"
    private val DEFAULT_MIDDLE_ID = "subscription.month.4.99"
    private val DEFAULT_BOTTOM_ID = "subscription.year.30.99"


    /**
     * BehaviorRelay keeps the latest value and replays it to new subscribers, so observing after
     * the fetch still yields a result; before the first accept, subscribers receive nothing.
     */
    private val firebaseResultRelay: BehaviorRelay<FirebaseParamsData> = BehaviorRelay.create()

    override fun observeFirebaseParams(): Observable<FirebaseParamsData> {
        return firebaseResultRelay
    }

    override fun init(activity: Activity): Completable {
        // The action completes as soon as the listeners are attached, not when the fetch ends.
        return Completable.fromAction {
            val remoteConfig = FirebaseRemoteConfig.getInstance()

            val configSettings = FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600)
                .build()

            remoteConfig.setConfigSettingsAsync(configSettings)
            remoteConfig.setDefaultsAsync(R.xml.firebase_defaults)
            // Listeners bound to the activity are removed when it stops, so if it stops before the
            // fetch ends, this call puts no value on the relay.
            remoteConfig.fetchAndActivate()
                .addOnCompleteListener(activity, OnCompleteListener<Boolean?> { task ->

                    if (task.isSuccessful) {
                        // Gson throws on malformed JSON, which lands in the catch and replaces
                        // every fetched value, including valid ids, with the defaults.
                        try {
                            val topId = remoteConfig.getString(KEY_TOP_SUBSCR_ID)
                            val midId = remoteConfig.getString(KEY_MID_SUBSCR_ID)
                            val bottomId = remoteConfig.getString(KEY_BOTTOM_SUBSCR_ID)
                            val postbacksString = remoteConfig.getString(KEY_POSTBACK_URL)
                            val postbacks = Gson().fromJson(postbacksString, PostbacksInfo::class.java)
                            val configString = remoteConfig.getString(KEY_CONFIG)
                            val config = Gson().fromJson(configString, OnboardingInfo::class.java)
                            val onboardingTypeData = remoteConfig.getLong(KEY_ONB_TYPE)
                            val notificationsDataString = remoteConfig.getString(KEY_NOT_DATA)
                            val notificationsData = Gson().fromJson(notificationsDataString, NotificationData::class.java)

                            firebaseResultRelay.accept(FirebaseParamsData(topId, midId, bottomId, config, postbacks, onboardingTypeData, notificationsData))
                        } catch (e: Exception) {
                            firebaseResultRelay.accept(FirebaseParamsData(DEFAULT_TOP_ID, DEFAULT_MIDDLE_ID, DEFAULT_BOTTOM_ID))
                        }
                    } else {
                        firebaseResultRelay.accept(FirebaseParamsData(DEFAULT_TOP_ID, DEFAULT_MIDDLE_ID, DEFAULT_BOTTOM_ID))
                    }

                })
                .addOnFailureListener(activity, OnFailureListener {
                    firebaseResultRelay.accept(FirebaseParamsData(DEFAULT_TOP_ID, DEFAULT_MIDDLE_ID, DEFAULT_BOTTOM_ID))
                })
        }
    }
}
