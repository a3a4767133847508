/*
 * Compares timed lifecycle states by their timestamps only, so two states with equal times compare
 * as equal whatever the state.
 */
package com.tinder.scarlet.lifecycle

import com.tinder.scarlet.Lifecycle

import io.reactivex.schedulers.Timed

// Orders stopped states by time, earliest first.
internal class StoppedStateComparator : Comparator<Timed<Lifecycle.State>> {
  /**
   * Long.compareTo gives a negative, zero or positive result. For times 5 and 9 it is negative, so
   * the state at 5 sorts first.
   */
  override fun compare(o1: Timed<Lifecycle.State>, o2: Timed<Lifecycle.State>): Int = o1.time().compareTo(o2.time())
}
