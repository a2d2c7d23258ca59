package com.dorsaza.protector.domain.model

/**
 * autoConnect is true when the user picked the location, so the VPN reconnects to it.
 */
data class LocationState(
    val location: Location,
    val autoConnect: Boolean
)
