/*
 * City and country pair nested inside ApiLocationsResponse.
 */
package com.dorsaza.protector.data.source.api

data class Info(
    val country: String,
    val city: String
)
