/*
 * Keeps the day's activity items for TrainingDetailsActivity and keeps the select-all box in step
 * with them. selectAll marks every item, reports the combined state and then redraws the list.
 */
package velrato.android.virtuagym.presentation.screen.diary.detail.presenter

import android.widget.Toast
import androidx.camera.camera2.interop.SharedCallback
import rx.Single
import velrato.android.activity_core.domain.model.activityinfo.ActivityInfo
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.ui.activity.presentation.screen.activity.diary.day.model.ActivityDiaryDayItem
import velrato.android.virtuagym.presentation.screen.diary.detail.view.TrainingDetailsActivity

class TrainingDetailsPresenter(val view: TrainingDetailsActivity, private val resourceRetriever: ResourceRetriever) {

    var activityItems: MutableList<ActivityDiaryDayItem> = mutableListOf()

    fun getResourceRetriever() = resourceRetriever

    fun onActivityInfosCalculated(activityInfos: Single<List<ActivityInfo>>) {
        // SharedCallback kind 3 receives this presenter and the activityItems list object itself,
        // not a copy.
        activityInfos.subscribe(SharedCallback(3, this, activityItems))
    }

    fun selectAll(selected: Boolean) {
        activityItems.forEach { it.isSelected = selected }
        onActivityItemsUpdated(activityItems)
        view.showActivityItems(activityItems)
    }

    fun onActivityItemsUpdated(items: List<ActivityDiaryDayItem>) {
        // An empty list gives false even though all() over no items is true. For example, items
        // marked [true, false] also give false.
        view.showAllSelected(items.isNotEmpty() && items.all { it.isSelected })
    }

    fun showMessage(text: String) {
        Toast.makeText(view, text, Toast.LENGTH_LONG).show()
    }
}
