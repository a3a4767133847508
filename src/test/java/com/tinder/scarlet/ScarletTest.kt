/*
 * Tests Scarlet's internal stream helpers with plain Flowables. It covers the predicates and
 * mappers that select and unwrap deserialized messages and events, and the steps that combine
 * timed lifecycle states into one. The suppression lets these tests reach Scarlet's internal
 * classes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.tinder.scarlet

import com.tinder.scarlet.Lifecycle.State.Started
import com.tinder.scarlet.Lifecycle.State.Stopped
import com.tinder.scarlet.internal.servicemethod.ToDeserializationPredicate
import com.tinder.scarlet.internal.servicemethod.ToDeserializedValueMapper
import com.tinder.scarlet.internal.servicemethod.ToDeserializedValuePredicate
import com.tinder.scarlet.internal.servicemethod.ToLifecycleStateMapper
import com.tinder.scarlet.internal.servicemethod.ToStateMapper
import com.tinder.scarlet.internal.servicemethod.ToWebSocketEventMapper
import com.tinder.scarlet.lifecycle.CombineLifecycleStates
import com.tinder.scarlet.lifecycle.TimedStatesToList
import io.reactivex.Flowable
import io.reactivex.schedulers.Timed
import org.junit.Assert.assertEquals
import org.junit.Test
import java.io.IOException
import java.util.concurrent.TimeUnit

class ScarletTest {

    @Test
    fun receivedMessagesGiveTheValuesOfSuccessfulDeserializations() {
        val message = WebSocket.Event.OnMessageReceived(Message.Text("hi"))
        // Only the message event passes the deserialization predicate; the connection-opened event
        // is dropped.
        val events = Flowable.just<Any>(WebSocket.Event.OnConnectionOpened(Any()), message).filter(ToDeserializationPredicate)
        assertEquals(listOf(message), events.toList().blockingGet())
        val results = Flowable.just<Any>(Deserialization.Success("a"), Deserialization.Error<String>(IOException()), Deserialization.Success("b"))
        // Errors are filtered out before mapping, so "a" and "b" come out in their original order.
        assertEquals(listOf("a", "b"), results.filter(ToDeserializedValuePredicate).map(ToDeserializedValueMapper).toList().blockingGet())
    }

    @Test
    fun eventMappersGiveTheStateTheLifecycleStateAndTheWebSocketEvent() {
        val webSocketEvent = WebSocket.Event.OnMessageReceived(Message.Text("hi"))
        assertEquals(State.Disconnected, Flowable.just<Any>(Event.OnStateChange(State.Disconnected)).map(ToStateMapper).blockingFirst())
        assertEquals(Started, Flowable.just<Any>(Event.OnLifecycle.StateChange(Started)).map(ToLifecycleStateMapper).blockingFirst())
        assertEquals(webSocketEvent, Flowable.just<Any>(Event.OnWebSocket.Event(webSocketEvent)).map(ToWebSocketEventMapper).blockingFirst())
    }

    /**
     * Wraps each state in Timed with its stamp in milliseconds, turns the array back into a list,
     * and reduces it to one state.
     */
    private fun combine(vararg states: Pair<Lifecycle.State, Long>): Lifecycle.State =
        Flowable.just(states.map { Timed(it.first, it.second, TimeUnit.MILLISECONDS) as Any? }.toTypedArray())
            .map(TimedStatesToList).map(CombineLifecycleStates).blockingFirst()

    @Test
    fun combinedStateIsAbortedThenTheEarliestStoppedThenStarted() {
        val early = Stopped.WithReason(ShutdownReason(1000, "early"))
        // AndAborted wins over everything. Otherwise the Stopped with the smallest time wins even
        // when Started is earlier, so early at 3 beats late at 9 and Started at 0. With only
        // Started, or with no states at all, the result is Started.
        assertEquals(Stopped.AndAborted, combine(early to 1, Stopped.AndAborted to 5, Started to 0))
        assertEquals(early, combine(Stopped.WithReason(ShutdownReason(1001, "late")) to 9, Started to 0, early to 3))
        assertEquals(Started, combine(Started to 1))
        assertEquals(Started, combine())
    }
}
