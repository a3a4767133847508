package com.tinder.scarlet.internal.servicemethod

import com.tinder.scarlet.Event

import io.reactivex.functions.Function

/**
 * Only StateChange events may reach this; any other item throws ClassCastException.
 */
internal object ToLifecycleStateMapper : Function<Any, Any> {
  override fun apply(it: Any): Any = (it as Event.OnLifecycle.StateChange<*>).state
}
