/*
 * Wraps a parser function as an RxJava Func1 so it can be used in map on an ApiResponse stream.
 */
package velrato.android.common.data.json

import rx.functions.Func1
import velrato.android.common.data.api.response.ApiResponse

class ParseApiResponseToJsonModels<T>(private val parser: (ApiResponse) -> List<T>) : Func1<ApiResponse, List<T>> {
    override fun call(apiResponse: ApiResponse) = parser(apiResponse)
}
