/*
 * Raises a view by 4dp once it has scrolled, for example 4 × density 2.0 = 8px, and sets elevation
 * to 0 at the top.
 */
package velrato.android.common.extensions

import android.content.Context
import android.view.View

object UIExtensionsUtils {

    private const val SCROLLED_ELEVATION_DP = 4

    fun updateElevationForScroll(context: Context, view: View, scrollY: Int) {
        view.elevation = if (scrollY > 0) SCROLLED_ELEVATION_DP * context.resources.displayMetrics.density else 0f
    }
}
