/*
 * Reduces several timestamped lifecycle states to one combined state; an empty list, or one with
 * no stopped state, gives Started.
 */
package com.tinder.scarlet.lifecycle

import com.tinder.scarlet.Lifecycle

import io.reactivex.schedulers.Timed

// An aborted stop wins; otherwise the first stopped state after sorting; otherwise started.
internal object CombineLifecycleStates : (List<Timed<Lifecycle.State>>) -> Lifecycle.State {
  override fun invoke(timedStates: List<Timed<Lifecycle.State>>): Lifecycle.State =
      timedStates
          .let {
            when {
              it.any { it.value() == Lifecycle.State.Stopped.AndAborted } -> Lifecycle.State.Stopped.AndAborted
              it.any { it.value() is Lifecycle.State.Stopped } -> {
                // StoppedStateComparator decides which stopped state is returned when there are
                // several; for example, Started plus a single stopped state returns that stopped
                // state.
                it.filter { it.value() is Lifecycle.State.Stopped }
                    .sortedWith(StoppedStateComparator())
                    .first()
                    .value()
              }
              else -> Lifecycle.State.Started
            }
          }
}
