/*
 * Inflates the player layout and offers showEnabled, which hands a ToggleRunnable to the animated
 * view. The runnable takes a target, a flag and a kind number, and here the kind is 3.
 */
package velrato.android.virtuagym.presentation.screen.activity.player.view

import android.app.Activity
import android.os.Bundle
import androidx.camera.camera2.interop.ToggleRunnable
import velrato.android.virtuagym.pro.fitnessparksuperclub.databinding.ActivityPlayerBinding

class ActivityPlayerActivity : Activity() {

    lateinit var binding: ActivityPlayerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    fun showEnabled(enabled: Boolean) {
        // View.post runs the toggle later on the UI thread, so showEnabled can also be called from
        // another thread.
        binding.animatedView.post(ToggleRunnable(this, enabled, 3))
    }
}
