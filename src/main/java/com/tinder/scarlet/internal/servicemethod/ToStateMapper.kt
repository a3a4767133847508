/*
 * Extracts the state carried by an Event.OnStateChange; any other item type throws
 * ClassCastException.
 */
package com.tinder.scarlet.internal.servicemethod

import com.tinder.scarlet.Event

import io.reactivex.functions.Function

internal object ToStateMapper : Function<Any, Any> {
  override fun apply(item: Any): Any = (item as Event.OnStateChange<*>).state
}
