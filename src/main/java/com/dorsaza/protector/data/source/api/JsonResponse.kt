/*
 * Marker annotation for functions and property accessors. It is kept at runtime, so reflection can
 * detect it, and included in generated docs.
 */
package com.dorsaza.protector.data.source.api

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.MustBeDocumented

@MustBeDocumented
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER)
@Retention(AnnotationRetention.RUNTIME)
annotation class JsonResponse
