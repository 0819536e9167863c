package app.reservation4

import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Both fields are required, so a missing telvaNor throws rather than yielding null.
 */
fun LhSaveTelvaNorReader(reader: ResponseReader): LhSaveTelvaNorMutation.LhSaveTelvaNor =
    LhSaveTelvaNorMutation.LhSaveTelvaNor(reader.readString(LhSaveTelvaNorMutation.LhSaveTelvaNor.FIELDS[0])!!,
    reader.readObject<LhSaveTelvaNorMutation.TelvaNor>(LhSaveTelvaNorMutation.LhSaveTelvaNor.FIELDS[1]) { objectReader ->
        ReservationRoomMapper(objectReader)
    }!!)
