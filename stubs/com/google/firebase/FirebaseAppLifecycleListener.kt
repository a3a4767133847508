// Stand-in for Firebase's FirebaseAppLifecycleListener (not served here).
package com.google.firebase

/**
 * Declares no methods, whereas Firebase's listener has an onDeleted callback.
 */
interface FirebaseAppLifecycleListener
