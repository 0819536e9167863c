package app.reservation4

import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Builds a Timezone2. Each of its four strings is required and throws on null.
 */
internal val ReservationReader: (ResponseReader) -> Timezone2 = {
    reader ->
  Timezone2.fields
  Timezone2(

      typename = reader.readString(Timezone2.fields[0],)!!,

      city = reader.readString(Timezone2.fields[1],)!!,

      info = reader.readString(Timezone2.fields[2],)!!,

      offset = reader.readString(Timezone2.fields[3],)!!,
  )
}
