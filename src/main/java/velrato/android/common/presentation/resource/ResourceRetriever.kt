/*
 * Hands out the held Context and resolves string resources through it.
 */
package velrato.android.common.presentation.resource

import android.content.Context

class ResourceRetriever(private val context: Context) {
    fun getContext() = context

    fun getString(id: Int): String = context.getString(id)
}
