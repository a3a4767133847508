/*
 * A TextView used as a status badge: label maps to its text, leftImage sets a left drawable, and
 * setColor paints the background from a fixed palette.
 */
package velrato.android.common.presentation.widget.statuslabel

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

class StatusLabelWidget(context: Context, attrs: AttributeSet?) : TextView(context, attrs) {

    /**
     * A hex literal above Int.MAX_VALUE is a Long in Kotlin, so toInt() turns it into the signed
     * Int that a color needs.
     */
    enum class StatusColor(val color: Int) { WARNING(0xFFFFE082.toInt()) }

    var label: CharSequence
        get() = text
        set(value) {
            text = value
        }

    var leftImage = 0
        set(value) {
            field = value
            // Resource id 0 means no drawable, so setting leftImage to 0 clears the icon.
            setCompoundDrawablesWithIntrinsicBounds(value, 0, 0, 0)
        }

    fun setColor(statusColor: StatusColor) {
        setBackgroundColor(statusColor.color)
    }

    fun show() {
        visibility = VISIBLE
    }
}
