package com.dorsaza.protector.domain.model

/**
 * Gson fills this from the remote "postback" JSON.
 */
data class PostbacksInfo(val postbacks: List<Postback?>)

data class Postback(
    val key: String,
    val url: String,
    val type: String
)
