package app.reservation4

import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Both fields are required, so a missing telvaNor throws rather than yielding null.
 */
fun LhSaveTelvaNorReader(reader: ResponseReader): SaveTelvaNorMutation.LhSaveTelvaNor =
    SaveTelvaNorMutation.LhSaveTelvaNor(reader.readString(SaveTelvaNorMutation.LhSaveTelvaNor.FIELDS[0])!!,
    reader.readObject<SaveTelvaNorMutation.TelvaNor>(SaveTelvaNorMutation.LhSaveTelvaNor.FIELDS[1]) { objectReader ->
        ReservationRoomMapper(objectReader)
    }!!)
