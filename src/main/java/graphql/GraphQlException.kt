package graphql

import app.error.AppException

/**
 * A GraphQL error returned in a response, carrying the error's message.
 */
class GraphQlException(message: String) : AppException(message)
