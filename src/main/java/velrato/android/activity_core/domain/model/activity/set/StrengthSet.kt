/*
 * Holds one strength set's nullable weight, kept mutable so an existing set can be overwritten in
 * place.
 */
package velrato.android.activity_core.domain.model.activity.set

import velrato.android.common.data.unit.Weight

data class StrengthSet(var weight: Weight?)
