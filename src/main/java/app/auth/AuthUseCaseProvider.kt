package app.auth

import app.auth2.AuthDataRepository
import app.usecase.AuthUseCase
import app.auth.f0_2

/**
 * Serves either as a task continuation that clears a pending request keyed by [argument],
 * or as a provider of [AuthUseCase] backed by the repository provider in [argument],
 * depending on the values it is created with.
 */
class AuthUseCaseProvider(
    @JvmField val owner: Any,
    @JvmField val argument: Any
) : ha.a_2<Any?, Any?>, vl.a_2<AuthUseCase> {

    override fun e(task: ha.g_2<Any?>): Any? {
        val requests = owner as f0_2
        val key = argument as String
        // Locks on the same owner object as other users of its request map, so the removal cannot
        // interleave with theirs. The task is returned unchanged.
        synchronized(requests) {
            requests.b.remove(key)
            return task
        }
    }

    override fun get(): AuthUseCase {
        // Each call resolves the repository again and builds a new AuthUseCase around it.
        val authDataRepository = (argument as vl.a_2<*>).get() as AuthDataRepository
        return AuthUseCase(authDataRepository)
    }
}
