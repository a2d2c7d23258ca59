/*
 * Adapts AmplitudeClient to AmplitudeManager by wrapping each client call in
 * Completable.fromAction. Nothing runs until a caller subscribes, and exceptions become onError.
 */
package com.dorsaza.protector.data.source.analytics

import android.app.Application
import android.content.Context
import com.amplitude.api.AmplitudeClient
import io.reactivex.Completable
import org.json.JSONObject
import javax.inject.Inject

class AmplitudeManagerImpl @Inject constructor(
    private val context: Context,
    private val amplitudeClient: AmplitudeClient
) : AmplitudeManager {

    override fun init(): Completable {
        // Setup should be subscribed before logEvent or setParams so events reach an initialized
        // client.
        return Completable.fromAction {
            // Called before initialize so the device id setting is in place when the client
            // starts.
            amplitudeClient.useAdvertisingIdForDeviceId()
            amplitudeClient.initialize(
                this.context,
                "YOUR_AMPLITUDE_API_KEY"
            )
            // The context must be the Application itself; otherwise this cast throws
            // ClassCastException and the Completable errors.
            amplitudeClient.enableForegroundTracking(context as Application)
        }
    }

    override fun logEvent(name: String, params: Map<String, Any?>): Completable {
        return Completable.fromAction {
            // The params map is converted to a JSONObject for each event.
            amplitudeClient.logEvent(name, JSONObject(params))
        }
    }

    override fun setParams(params: Map<String, Any>): Completable {
        return Completable.fromAction {
            amplitudeClient.setUserProperties(JSONObject(params))
        }
    }
}
