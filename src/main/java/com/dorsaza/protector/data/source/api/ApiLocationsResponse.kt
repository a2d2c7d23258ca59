/*
 * Parsed IP lookup result holding the address, its Info location and a connection number.
 */
package com.dorsaza.protector.data.source.api

data class ApiLocationsResponse(
    val ip: String,
    val info: Info,
    val connection: Int
)
