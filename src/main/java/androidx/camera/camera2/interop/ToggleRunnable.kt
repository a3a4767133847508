/*
 * Defers one UI or media action until a Runnable is run. type picks the action, target is cast to
 * the object that action works on, and enabled is the only flag, either passed through or choosing
 * between two outcomes. The runnable keeps no state, and every effect happens inside run on
 * whatever thread executes it. The second constructor only reorders arguments, so both produce
 * identical objects.
 */
package androidx.camera.camera2.interop

import android.media.MediaCodec
import androidx.camera.core.VideoCapture
import com.google.android.exoplayer2.audio.AudioRendererEventListener
import velrato.android.common.presentation.widget.statuslabel.StatusLabelWidget
import velrato.android.ui.activity.presentation.screen.activity.diary.day.view.list.CheckedChangeListener
import velrato.android.virtuagym.domain.extensions.ExtensionsUtils
import velrato.android.virtuagym.presentation.screen.activity.player.view.ActivityPlayerActivity
import velrato.android.virtuagym.presentation.screen.ant.view.CoachAntSessionActivity
import velrato.android.virtuagym.presentation.screen.diary.detail.view.TrainingDetailsActivity
import velrato.android.virtuagym.pro.fitnessparksuperclub.R

/**
 * Runnable that performs one of several deferred actions on [target],
 * selected by [type] and parameterised by [enabled].
 */
class ToggleRunnable(
    val target: Any,
    val enabled: Boolean,
    val type: Int
) : Runnable {

    /**
     * Same fields, with the first two arguments swapped.
     */
    constructor(enabled: Boolean, target: Any, type: Int) : this(target, enabled, type)

    override fun run() {
        // type must match target's class, because a mismatch shows up only as a ClassCastException
        // when run executes.
        when (type) {
            0 -> Camera2CameraControl.g(target as Camera2CameraControl, enabled)
            1 -> VideoCapture.c(enabled, target as MediaCodec)
            // The listener is called on whatever thread runs this Runnable.
            2 -> (target as AudioRendererEventListener.EventDispatcher).b.onSkipSilenceEnabledChanged(enabled)
            3 -> {
                val instance = target as ActivityPlayerActivity
                // Enabled restores normal size; otherwise the view grows to 1.12 times, over 200
                // ms with no delay.
                val scale = if (enabled) 1f else 1.12f
                // translationY goes back to 0 whichever scale is chosen, so the view also returns
                // to its resting vertical position.
                instance.binding.animatedView.animate().translationY(0F).scaleX(scale).scaleY(scale)
                    .setStartDelay(0).setDuration(200).start()
            }
            4 -> {
                val session = target as CoachAntSessionActivity
                // Enabled shows the socket-disconnected warning; otherwise confetti starts from
                // the origin view's y.
                if (enabled) {
                    val statusLabel = session.binding.statusLabel
                    statusLabel.setColor(StatusLabelWidget.StatusColor.WARNING)
                    statusLabel.label = session.resources.getString(R.string.ant_session_socket_disconnected_info)
                    statusLabel.leftImage = R.drawable.ic_warning_triangle
                    statusLabel.show()
                } else {
                    ExtensionsUtils.showConfetti(session.binding.confetti, session.binding.confettiOrigin.y,
                                                 session.primaryColor.getColor(), session.accentColor.getColor())
                }
                // These steps run in both cases, after the warning or the confetti.
                session.binding.sessionWidget.onSessionEnded()
                // The title is set to the empty string, not null, before the cancel action and the
                // action bar are shown.
                session.binding.toolbar.title = ""
                session.displayCancel(session.binding.toolbar, true)
                // supportActionBar may be null, and then show is skipped.
                session.supportActionBar?.show()
            }
            else -> {
                // Every type other than 0 to 4 lands here, so target must then be a
                // TrainingDetailsActivity or the cast throws.
                val screen = target as TrainingDetailsActivity
                // Update the checkbox without triggering its listener
                screen.binding.selectAllCheckbox.setOnCheckedChangeListener(null)
                screen.binding.selectAllCheckbox.isChecked = enabled
                // Reattach only after isChecked is set, otherwise the programmatic change would
                // reach the listener.
                screen.binding.selectAllCheckbox.setOnCheckedChangeListener(CheckedChangeListener(screen, 6))
                // The text names the opposite action: a checked box offers to deselect all.
                if (enabled) {
                    screen.binding.selectAllText.text = screen.getString(R.string.deselect_all)
                } else {
                    screen.binding.selectAllText.text = screen.getString(R.string.select_all)
                }
            }
        }
    }
}
