/*
 * Hosts the coach ANT session screen. onCreate inflates the binding, reads the theme's primary and
 * accent colors into drawables, and hides the action bar. displayCancel shows or removes a close
 * icon that finishes the screen, and onSessionEnded posts a ToggleRunnable of kind 4 with the
 * disconnect flag. AntSessionWidget drops to half opacity when its onSessionEnded is called.
 */
package velrato.android.virtuagym.presentation.screen.ant.view

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.widget.Toolbar
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.camera2.interop.ToggleRunnable
import velrato.android.virtuagym.pro.fitnessparksuperclub.databinding.ActivityCoachAntSessionBinding

class CoachAntSessionActivity : AppCompatActivity() {

    lateinit var binding: ActivityCoachAntSessionBinding
    lateinit var primaryColor: ColorDrawable
    lateinit var accentColor: ColorDrawable

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCoachAntSessionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // getColor reads by position in the array given here, so index 0 is colorPrimary and index
        // 1 is colorAccent; an unset attribute falls back to 0, which is fully transparent.
        val colors = theme.obtainStyledAttributes(intArrayOf(android.R.attr.colorPrimary, android.R.attr.colorAccent))
        primaryColor = ColorDrawable(colors.getColor(0, 0))
        accentColor = ColorDrawable(colors.getColor(1, 0))
        // The TypedArray must be recycled once it has been read; the colors have already been
        // copied into the drawables.
        colors.recycle()
        // The action bar stays hidden while the session runs.
        supportActionBar?.hide()
    }

    fun displayCancel(toolbar: Toolbar, show: Boolean) {
        // With show false the icon is null and the toolbar removes its navigation button, so the
        // listener below has nothing to click.
        toolbar.navigationIcon = if (show) getDrawable(android.R.drawable.ic_menu_close_clear_cancel) else null
        toolbar.setNavigationOnClickListener { finish() }
    }

    fun onSessionEnded(socketDisconnected: Boolean) {
        // Puts the kind-4 toggle on the root view's queue, passing this activity and whether the
        // socket disconnected.
        binding.root.post(ToggleRunnable(this, socketDisconnected, 4))
    }
}

// Shows the running session; dims once the session has ended.
class AntSessionWidget(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    fun onSessionEnded() {
        alpha = 0.5f
    }
}
