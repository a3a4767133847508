/*
 * Turns the parsed UserJsonModel into the domain User, copying id and email unchanged.
 */
package velrato.android.common.domain.model.user

import velrato.android.common.domain.api.user.response.UserJsonModel

class UserMapper : (UserJsonModel) -> User {
    override fun invoke(jsonModel: UserJsonModel) = User(jsonModel.id, jsonModel.email)
}

data class User(val id: Long, val email: String?)
