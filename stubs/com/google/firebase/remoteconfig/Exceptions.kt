// Stand-in for Firebase remote config's exceptions (not served here).
package com.google.firebase.remoteconfig

/**
 * Carries no throttle end time, unlike the library exception, whose constructor takes one.
 */
class FirebaseRemoteConfigFetchThrottledException : Exception()

class FirebaseRemoteConfigServerException(val httpStatusCode: Int, message: String?, val code: Int) : Exception(message)
