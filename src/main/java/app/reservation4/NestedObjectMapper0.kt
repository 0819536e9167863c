/*
 * Reads one list item as a reservation by handing the whole item object to FragmentHolderMapper.
 */
package app.reservation4

import com.apollographql.apollo.api.internal.ResponseReader

internal object NestedObjectMapper0 : Function1<ResponseReader.ListItemReader, LhPropertyReservationsQuery.Reservation> {
  override fun invoke(reader: ResponseReader.ListItemReader): LhPropertyReservationsQuery.Reservation =
      reader.readObject(FragmentHolderMapper)
}
