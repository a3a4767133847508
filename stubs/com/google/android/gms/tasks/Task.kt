// Stand-in for Play services tasks (not served here): a completed task with its result or exception.
package com.google.android.gms.tasks

class Task(private val result: Any?, private val exception: Exception?) {
    fun p() = exception == null
    fun k() = exception
    fun l() = result
}

object Tasks {
    fun f(result: Any?) = Task(result, null)
}

fun interface Continuation {
    fun d(task: Task): Any?
}
