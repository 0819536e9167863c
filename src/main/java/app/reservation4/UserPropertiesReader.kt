/*
 * Maps a response object to PaymentData2 by handing the reader directly to
 * PaymentData2.PaymentDataMapper.fromReader.
 */
package app.reservation4

import app.availability.adapters.PaymentData2
import com.apollographql.apollo.api.internal.ResponseReader

internal val UserPropertiesReader: (ResponseReader) -> PaymentData2 = {
    reader ->
  PaymentData2.FIELDS
  PaymentData2.PaymentDataMapper.fromReader(reader)
}
