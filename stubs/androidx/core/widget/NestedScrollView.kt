// Stand-in for androidx.core.widget.NestedScrollView (not served here): a platform scroll view.
package androidx.core.widget

import android.content.Context
import android.widget.ScrollView

/**
 * Extends the platform ScrollView, while the library's NestedScrollView extends FrameLayout.
 */
open class NestedScrollView(context: Context) : ScrollView(context) {
    fun interface OnScrollChangeListener {
        fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int)
    }
}
