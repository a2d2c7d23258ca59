package com.dorsaza.protector.domain.model

data class AppInfo(
    val name: String,
    val path: String,
    val installer: String
) {
    /**
     * The part of path after its last '/'.
     */
    val packageName: String
        get() = path.substringAfterLast('/')
}
