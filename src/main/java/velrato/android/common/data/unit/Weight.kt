/*
 * A weight as a single Float value, with no unit field.
 */
package velrato.android.common.data.unit

data class Weight(val value: Float)
