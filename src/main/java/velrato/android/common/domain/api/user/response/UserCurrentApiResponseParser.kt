/*
 * Parses a user/current body with LoganSquare into a one-element list, which is the shape
 * ParseApiResponseToJsonModels expects. The model keeps only email and id, and id stays 0 when the
 * body has none.
 */
package velrato.android.common.domain.api.user.response

import com.bluelinelabs.logansquare.LoganSquare
import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import velrato.android.common.data.api.response.ApiResponse

class UserCurrentApiResponseParser : (ApiResponse) -> List<UserJsonModel> {
    override fun invoke(apiResponse: ApiResponse) = listOf(LoganSquare.parse(apiResponse.body, UserJsonModel::class.java))
}

@JsonObject
class UserJsonModel {
    @JsonField @JvmField var id: Long = 0
    @JsonField @JvmField var email: String? = null
}
