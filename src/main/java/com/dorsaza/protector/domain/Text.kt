/*
 * Wraps a string, so that JSON objects with a "text" key map onto it.
 */
package com.dorsaza.protector.domain

data class Text(val text: String)
