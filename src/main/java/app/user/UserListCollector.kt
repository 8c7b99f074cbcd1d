/*
 * Turns each upstream value, cast to a nullable QuerySnapshot, into a list of users looked up by
 * document id through the owning flow's manager, then emits that list downstream.
 */
package app.user

import com.google.firebase.firestore.QuerySnapshot
import com.ellavio.elytiz.dao.User
import kotlinx.coroutines.flow.FlowCollector

class UserListCollector<T>(
    private val downstream: FlowCollector<List<User>>,
    private val mapper: UserListFlow,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        (value as QuerySnapshot?)?.run {
            val userList = mutableListOf<User>()
            // Documents with no matching user are skipped.
            forEach { userList.add(it?.id.let { id -> mapper.mapper.getUserById(id) } ?: return@forEach) }
            downstream.emit(userList as List<User>)
        }
    }
}
