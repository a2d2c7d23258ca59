/*
 * Returns a random UUID created on the first call and kept in its own private preferences file.
 * Later calls return the same value until app data is cleared.
 */
package com.dorsaza.protector.data.source.preferences

import android.content.Context
import java.util.UUID
import javax.inject.Inject

class UserDataProviderImpl @Inject constructor(
    private val context: Context
) : UserDataProvider {

    companion object {
        private const val PREF_UNIQUE_ID = "PREF_UNIQUE_ID"
    }

    override fun provideUserId(): String {
        val sharedPrefs = context.getSharedPreferences(
            PREF_UNIQUE_ID, Context.MODE_PRIVATE
        )

        var uniqueID = sharedPrefs.getString(PREF_UNIQUE_ID, null)

        // apply() updates the in-memory map immediately and writes to disk later. A second call in
        // the same process therefore already finds the ID and does not generate a new one.
        if (uniqueID == null) {
            uniqueID = UUID.randomUUID().toString()
            val editor = sharedPrefs.edit()
            editor.putString(PREF_UNIQUE_ID, uniqueID)
            editor.apply()
        }

        return uniqueID
    }
}
