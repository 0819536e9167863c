package graphql

import app.error.AppException

/**
 * A GraphQL response that came back with errors; the message is the first error's.
 */
class GraphQlException(message: String) : AppException(message)
