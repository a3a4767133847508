// Stand-in for androidx.appcompat's AppCompatActivity (not served here): the platform action bar serves.
package androidx.appcompat.app

import android.app.ActionBar
import android.app.Activity

open class AppCompatActivity : Activity() {
    /**
     * Returns the platform ActionBar, whereas AppCompatActivity returns its own support ActionBar
     * type.
     */
    val supportActionBar: ActionBar?
        get() = actionBar
}
