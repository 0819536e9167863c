/*
 * One Provider class serves two recipes, chosen by which constructor ran: the one taking an
 * Executor provider makes get build a Repository, the one taking an AppUtils makes it build an
 * AuthInterceptor. Four untyped slots hold the inputs and get casts each back, so a slot of the
 * wrong kind fails only when get runs. Each get call pulls fresh values from the stored providers
 * and builds a new instance.
 */
package providers

import app.auth2.AuthDataRepository
import app.auth2.AuthenticationRepository
import app.base.ActivityNavigator
import app.rpc.AppUtils
import auth.AuthInterceptor
import backend.Client
import binding.Supplier
import factories.BindingFactory
import javax.inject.Provider
import storage.Cache
import java.util.concurrent.Executor

class DependencyProvider : Supplier, Provider<Any> {
    override fun get(): Any {
        // Any mode other than 0 falls through to the AuthInterceptor branch.
        when (mode) {
            0 -> {
                return Repository(
                    (first as Provider<*>).get() as Executor,
                    (second as Provider<*>).get() as Client,
                    (third as Provider<*>).get() as ActivityUpdateReservationBinding,
                    (fourth as Provider<*>).get() as Cache
                )
            }
            else -> {
                val result = AuthInterceptor(
                    (first as Provider<*>).get() as AuthenticationRepository,
                    (second as Provider<*>).get() as AuthDataRepository,
                    (third as Provider<*>).get() as ActivityNavigator
                )
                return result
            }
        }
    }

    /**
     * Mode 0: the four slots must stay in the order the Repository branch casts them.
     */
    constructor(
        executorProvider: Provider<*>,
        clientProvider: Provider<*>,
        bindingFactory: BindingFactory,
        cacheProvider: Provider<*>
    ) {
        this.mode = 0
        this.first = executorProvider
        this.second = clientProvider
        this.third = bindingFactory
        this.fourth = cacheProvider
    }

    // 0 builds a Repository, 1 builds an AuthInterceptor
    private val mode: Int
    private val first: Any
    private val second: Any
    private val third: Any
    private val fourth: Any
    constructor(
        module: AppUtils,
        authenticationRepositoryProvider: Provider<*>,
        authDataRepositoryProvider: Provider<*>,
        navigatorProvider: Provider<*>
    ) {
        // Mode 1: slots first to third must match the AuthInterceptor arguments; the module goes
        // into fourth.
        this.mode = 1
        this.fourth = module
        this.first = authenticationRepositoryProvider
        this.second = authDataRepositoryProvider
        this.third = navigatorProvider
    }

}
