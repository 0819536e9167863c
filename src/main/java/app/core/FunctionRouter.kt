/*
 * Dispatches function-call values to handlers by name and, separately, supplies a new
 * ComposeRouter built from a Context. The no-argument constructor fills the name table that
 * evaluate and register rely on. The two-argument constructor sets only what get needs.
 */
package app.core

import android.content.Context
import app.util.Helpers
import router.ComposeRouter
import app.auth.ComposeUtils
import java.util.ArrayList
import java.util.HashMap
import javax.inject.Provider

class FunctionRouter : Provider<ComposeRouter> {
    private val composeUtils: ComposeUtils?
    private val contextProvider: Provider<Context>?
    private val handlers: HashMap<String, FunctionHandler>?
    private val defaultHandler: DefaultFunctionHandler?

    constructor() {
        composeUtils = null
        contextProvider = null
        handlers = HashMap()
        defaultHandler = DefaultFunctionHandler()
        // A later registration overwrites an earlier one for the same code, so this order decides
        // which handler wins a clash.
        register(ArithmeticFunctions())
        register(LogicFunctions())
        register(ComparisonFunctions())
        register(ControlFlowFunctions())
        register(ObjectFunctions())
        register(StringFunctions())
        register(VariableFunctions())
    }

    constructor(composeUtils: ComposeUtils, contextProvider: Provider<Context>) {
        this.composeUtils = composeUtils
        this.contextProvider = contextProvider
        handlers = null
        defaultHandler = null
    }

    fun evaluate(operationKey: OperationKey, value: Value): Value {
        Helpers.checkScope(operationKey)
        // Values that are not function calls come back unchanged.
        if (value is FunctionCall) {
            val arguments: ArrayList<Value> = value.arguments
            val name: String = value.name
            // Names with no registered handler fall through to defaultHandler, which receives the
            // same name and arguments.
            val router: FunctionHandler =
                if (handlers!!.containsKey(name)) handlers[name] as FunctionHandler else defaultHandler!!
            return router.call(name, operationKey, arguments)
        }
        return value
    }

    fun register(handler: FunctionHandler) {
        for (mapper in handler.functions) {
            // Every function of the handler is keyed by its code as a string, so one handler can
            // sit under many keys.
            handlers!![mapper.code().toString()] = handler
        }
    }

    override fun get(): ComposeRouter
    {
        // Each call builds a new router; contextProvider is set only by the two-argument
        // constructor.
        val context: Context = contextProvider!!.get()
        val composeRouter = ComposeRouter(context)

        return composeRouter
    }
}
