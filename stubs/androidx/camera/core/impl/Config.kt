// Stand-in for androidx.camera.core.impl.Config (not served here): a config holds option values.
package androidx.camera.core.impl

class Config {
    val options = HashMap<Option, Any?>()

    class Option(val id: String)

    fun interface OptionMatcher {
        fun onOptionMatched(option: Option): Boolean
    }
}
