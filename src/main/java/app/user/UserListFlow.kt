/*
 * Presents an untyped upstream as a flow of user lists; each collect subscribes to the upstream
 * again through a new UserListCollector.
 */
package app.user

import com.ellavio.elytiz.dao.User
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UserListFlow(
    private val upstream: Flow<*>,
    val mapper: UserManager,
) : Flow<List<User>> {

    override suspend fun collect(collector: FlowCollector<List<User>>) {
        upstream.collect(UserListCollector(collector, this@UserListFlow))
    }
}
