/*
 * Drops 24 square views of 16 by 16 pixels, alternating the two colors, from originY downward by
 * the container's height over 1.5 seconds.
 */
package velrato.android.virtuagym.domain.extensions

import android.view.View
import android.view.ViewGroup

object ExtensionsUtils {

    private const val CONFETTI_PIECES = 24

    fun showConfetti(confetti: ViewGroup, originY: Float, primaryColor: Int, accentColor: Int) {
        confetti.visibility = View.VISIBLE
        for (index in 0 until CONFETTI_PIECES) {
            val piece = View(confetti.context)
            piece.setBackgroundColor(if (index % 2 == 0) primaryColor else accentColor)
            confetti.addView(piece, 16, 16)
            // Spreads the pieces evenly across the width; with a width of 480, piece 3 sits at 480
            // × 3 / 24 = 60.
            piece.x = confetti.width * index / CONFETTI_PIECES.toFloat()
            piece.y = originY
            piece.animate().translationY(confetti.height.toFloat()).setDuration(1500).start()
        }
    }
}
