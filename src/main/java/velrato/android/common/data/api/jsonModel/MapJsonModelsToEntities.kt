/*
 * Rx function that maps a list of JSON models to entities, applying the given mapper to each
 * element in order.
 */
package velrato.android.common.data.api.jsonModel

import rx.functions.Func1

class MapJsonModelsToEntities<J, E>(private val mapper: (J) -> E) : Func1<List<J>, List<E>> {
    /**
     * The output keeps the input's order and length, so an empty list gives an empty list.
     */
    override fun call(jsonModels: List<J>) = jsonModels.map(mapper)
}
