/*
 * Routes checkbox changes by an integer type. For type 6 it casts the target to
 * TrainingDetailsActivity and asks that screen's presenter to select or clear every item; all
 * other types are ignored.
 */
package velrato.android.ui.activity.presentation.screen.activity.diary.day.view.list

import android.widget.CompoundButton
import velrato.android.virtuagym.presentation.screen.diary.detail.view.TrainingDetailsActivity

// Type 6: the user toggled the training screen's select-all box.
class CheckedChangeListener(
    val target: Any,
    val type: Int
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (type) {
            6 -> {
                // The cast throws ClassCastException when a type-6 listener has any other target.
                val screen = target as TrainingDetailsActivity
                screen.presenter.selectAll(isChecked)
            }
        }
    }
}
