/*
 * Hand-written view bindings. Each class inflates one layout and looks up its views by id once,
 * when it is constructed. The !! makes a missing id fail during inflate rather than on first use.
 * Because inflate passes no parent, the layout_ attributes on each root in XML are not applied
 * until the view is attached, for example through setContentView.
 */
package velrato.android.virtuagym.pro.fitnessparksuperclub.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.TextView
import android.widget.Toolbar
import velrato.android.common.presentation.widget.statuslabel.StatusLabelWidget
import velrato.android.virtuagym.presentation.screen.ant.view.AntSessionWidget
import velrato.android.virtuagym.pro.fitnessparksuperclub.R

class ActivityPlayerBinding(val root: View) {
    val animatedView = root.findViewById<View>(R.id.animated_view)!!

    companion object {
        /**
         * Builds the binding in one step, so every view lookup runs as soon as the layout is
         * inflated.
         */
        fun inflate(inflater: LayoutInflater) = ActivityPlayerBinding(inflater.inflate(R.layout.activity_player, null))
    }
}

class ActivityCoachAntSessionBinding(val root: View) {
    /**
     * The layout must declare these custom widget classes for these ids, or the typed lookups
     * cannot return them.
     */
    val statusLabel = root.findViewById<StatusLabelWidget>(R.id.status_label)!!
    val confetti = root.findViewById<FrameLayout>(R.id.confetti)!!
    val confettiOrigin = root.findViewById<View>(R.id.confetti_origin)!!
    val sessionWidget = root.findViewById<AntSessionWidget>(R.id.session_widget)!!
    val toolbar = root.findViewById<Toolbar>(R.id.toolbar)!!

    companion object {
        fun inflate(inflater: LayoutInflater) = ActivityCoachAntSessionBinding(inflater.inflate(R.layout.activity_coach_ant_session, null))
    }
}

class ActivityTrainingDetailsBinding(val root: View) {
    val selectAllCheckbox = root.findViewById<CheckBox>(R.id.select_all_checkbox)!!
    val selectAllText = root.findViewById<TextView>(R.id.select_all_text)!!
    val activityList = root.findViewById<ListView>(R.id.activity_list)!!

    companion object {
        fun inflate(inflater: LayoutInflater) = ActivityTrainingDetailsBinding(inflater.inflate(R.layout.activity_training_details, null))
    }
}

class DialogAddEditProductBinding(val root: View) {
    val nameInput = root.findViewById<EditText>(R.id.name_input)!!
    val priceInput = root.findViewById<EditText>(R.id.price_input)!!
    val saveButton = root.findViewById<Button>(R.id.save_button)!!
    val cancelButton = root.findViewById<Button>(R.id.cancel_button)!!

    companion object {
        fun inflate(inflater: LayoutInflater) = DialogAddEditProductBinding(inflater.inflate(R.layout.dialog_add_edit_product, null))
    }
}
