/*
 * Passes only WebSocket.Event.OnMessageReceived items; any item that is not a WebSocket.Event
 * fails its cast and throws.
 */
package com.tinder.scarlet.internal.servicemethod

import com.tinder.scarlet.WebSocket

import io.reactivex.functions.Predicate

internal object ToDeserializationPredicate : Predicate<Any> {
  override fun test(item: Any): Boolean = (item as WebSocket.Event) is WebSocket.Event.OnMessageReceived
}
