/*
 * Supplies a user identifier synchronously as a plain String, not a reactive type.
 */
package com.dorsaza.protector.data.source.preferences

interface UserDataProvider {
    fun provideUserId(): String
}
