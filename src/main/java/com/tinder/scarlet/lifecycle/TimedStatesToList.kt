/*
 * Types an untyped combiner array as a list of Timed states; each unchecked cast throws for a
 * non-Timed element.
 */
package com.tinder.scarlet.lifecycle

import com.tinder.scarlet.Lifecycle

import io.reactivex.functions.Function
import io.reactivex.schedulers.Timed

internal object TimedStatesToList : Function<Array<Any?>, List<Timed<Lifecycle.State>>> {
  override fun apply(states: Array<Any?>): List<Timed<Lifecycle.State>> = states.toList().map { it as Timed<Lifecycle.State> }
}
