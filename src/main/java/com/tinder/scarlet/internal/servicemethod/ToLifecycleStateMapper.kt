/*
 * Extracts the state from an Event.OnLifecycle.StateChange; any other item throws
 * ClassCastException.
 */
package com.tinder.scarlet.internal.servicemethod

import com.tinder.scarlet.Event

import io.reactivex.functions.Function

internal object ToLifecycleStateMapper : Function<Any, Any> {
  override fun apply(item: Any): Any = (item as Event.OnLifecycle.StateChange<*>).state
}
