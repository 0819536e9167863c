/*
 * Pairs a full error description with a shorter one.
 */
package app.apollo

data class ErrorResponse(val description: String, val shortDescription: String)
