/*
 * A diary entry identified by local id, with optional strength-set data. Because isSelected is
 * declared in the body, equals, hashCode and copy ignore it.
 */
package velrato.android.ui.activity.presentation.screen.activity.diary.day.model

import velrato.android.activity_core.domain.model.activity.set.StrengthSet

data class ActivityDiaryDayItem(val activityLocalId: Long, val editableData: EditableData?) {
    var isSelected = false

    data class EditableData(val strengthSets: List<StrengthSet>?)
}
