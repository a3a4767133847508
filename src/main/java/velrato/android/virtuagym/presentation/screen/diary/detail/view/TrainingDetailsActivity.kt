/*
 * The training details screen. It inflates its binding, sends changes of the select-all checkbox
 * through CheckedChangeListener type 6 into the presenter, and shows the items in a plain list.
 * showAllSelected posts a ToggleRunnable of kind 5.
 */
package velrato.android.virtuagym.presentation.screen.diary.detail.view

import android.app.Activity
import android.os.Bundle
import android.widget.ArrayAdapter
import androidx.camera.camera2.interop.ToggleRunnable
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.ui.activity.presentation.screen.activity.diary.day.model.ActivityDiaryDayItem
import velrato.android.ui.activity.presentation.screen.activity.diary.day.view.list.CheckedChangeListener
import velrato.android.virtuagym.presentation.screen.diary.detail.presenter.TrainingDetailsPresenter
import velrato.android.virtuagym.pro.fitnessparksuperclub.databinding.ActivityTrainingDetailsBinding

class TrainingDetailsActivity : Activity() {

    lateinit var binding: ActivityTrainingDetailsBinding
    lateinit var presenter: TrainingDetailsPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTrainingDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The listener reads presenter only when it fires, so the box must not change before the
        // next line assigns it, or the lateinit read throws.
        binding.selectAllCheckbox.setOnCheckedChangeListener(CheckedChangeListener(this, 6))
        presenter = TrainingDetailsPresenter(this, ResourceRetriever(this))
    }

    fun showActivityItems(items: List<ActivityDiaryDayItem>) {
        // Each call builds a fresh ArrayAdapter, which shows each item's toString, meaning the
        // data class text, one item per row.
        binding.activityList.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, items)
    }

    fun showAllSelected(allSelected: Boolean) {
        // Posting delays the kind-5 toggle until the current checkbox callback has returned, since
        // that callback reaches this method through selectAll.
        binding.root.post(ToggleRunnable(this, allSelected, 5))
    }
}
