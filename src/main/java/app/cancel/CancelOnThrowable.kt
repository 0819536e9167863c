/*
 * Turns a GraphqlCallImpl into a throwable handler that cancels the call on any throwable.
 */
package app.cancel

import callimpl.GraphqlCallImpl
import graphql.GraphqlCall

class CancelOnThrowable(call: GraphqlCallImpl) : (Throwable) -> Unit {
  val call: GraphqlCall<Any> = call as GraphqlCall<Any>

  override fun invoke(e: Throwable) {
    call.cancel()
  }
}
