/*
 * Unwraps the inner WebSocket event from an Event.OnWebSocket.Event; any other item throws
 * ClassCastException.
 */
package com.tinder.scarlet.internal.servicemethod

import com.tinder.scarlet.Event

import io.reactivex.functions.Function

internal object ToWebSocketEventMapper : Function<Any, Any> {
  override fun apply(item: Any): Any = (item as Event.OnWebSocket.Event<*>).event
}
