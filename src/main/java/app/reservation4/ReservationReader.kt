package app.reservation4

import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Builds a Timezone. Each of its four strings is required and throws on null.
 */
internal val ReservationReader: (ResponseReader) -> LhPropertyQuery.Timezone = {
    reader ->
  LhPropertyQuery.Timezone.FIELDS
  LhPropertyQuery.Timezone(

      __typename = reader.readString(LhPropertyQuery.Timezone.FIELDS[0],)!!,

      city = reader.readString(LhPropertyQuery.Timezone.FIELDS[1],)!!,

      info = reader.readString(LhPropertyQuery.Timezone.FIELDS[2],)!!,

      offset = reader.readString(LhPropertyQuery.Timezone.FIELDS[3],)!!,
  )
}
