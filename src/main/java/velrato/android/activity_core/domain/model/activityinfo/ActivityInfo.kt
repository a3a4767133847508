/*
 * Wraps a nullable activity that pairs a local id with an optional list of strength sets.
 */
package velrato.android.activity_core.domain.model.activityinfo

import velrato.android.activity_core.domain.model.activity.set.StrengthSet

class ActivityInfo(val activity: Activity?) {
    class Activity(val localId: Long, val strengthSets: List<StrengthSet>?)
}
