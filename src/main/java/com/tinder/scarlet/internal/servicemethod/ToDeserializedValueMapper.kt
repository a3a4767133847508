/*
 * Unwraps the value from a Deserialization.Success; any other item throws ClassCastException, so
 * filter items first.
 */
package com.tinder.scarlet.internal.servicemethod

import com.tinder.scarlet.Deserialization

import io.reactivex.functions.Function

internal object ToDeserializedValueMapper : Function<Any, Any?> {
  override fun apply(item: Any): Any? = (item as Deserialization.Success<*>).value
}
