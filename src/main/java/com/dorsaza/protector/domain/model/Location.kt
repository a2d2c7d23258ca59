package com.dorsaza.protector.domain.model

/**
 * nameRes is a string resource, iconRes and connectionRes are drawables, configName is the OpenVPN
 * config asset.
 */
data class Location(
    val nameRes: Int,
    val iconRes: Int,
    val connectionRes: Int,
    val isPremium: Boolean,
    val configName: String
)
