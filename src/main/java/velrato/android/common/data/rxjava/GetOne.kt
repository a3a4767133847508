/*
 * A Func1 that returns a list's first item; an empty list throws NoSuchElementException.
 */
package velrato.android.common.data.rxjava

import rx.functions.Func1

class GetOne<T> : Func1<List<T>, T> {
    override fun call(items: List<T>) = items.first()
}
