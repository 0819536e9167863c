/*
 * Builds one LhPropertyQuery.LhProperty from a GraphQL response reader. Each field is read by its
 * index in LhProperty.FIELDS, and nested objects and list items are handed to the mapper
 * functions. Card-type list items go through ScalarReader.
 */
package app.reservation4

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Fields 0 to 3 and 6 are required, so a missing value throws through !!, while the rest may be
 * null. The list at index 10 may itself be null. A null item inside it, as inside the required
 * lists, still throws.
 */
fun NodeReader(reader: ResponseReader): LhPropertyQuery.LhProperty =
    LhPropertyQuery.LhProperty(reader.readString(LhPropertyQuery.LhProperty.FIELDS[0])!!,
    reader.readCustomType<String>(LhPropertyQuery.LhProperty.FIELDS[1] as ResponseField.CustomTypeField)!!,
    reader.readString(LhPropertyQuery.LhProperty.FIELDS[2])!!,
    reader.readList(LhPropertyQuery.LhProperty.FIELDS[3]) { listReader ->
        RoomTypeMapper(listReader)
    }!!.map{ it_ -> it_!! }, reader.readString(LhPropertyQuery.LhProperty.FIELDS[4]),
    reader.readString(LhPropertyQuery.LhProperty.FIELDS[5]),
    reader.readList(LhPropertyQuery.LhProperty.FIELDS[6]) { item ->
        ScalarReader(item) }!!.map{ it_ -> it_!! }, reader.readObject<LhPropertyQuery.AddressInfo>(LhPropertyQuery.LhProperty.FIELDS[7]) { objectReader ->
        ReservationRoomTypeMapper(objectReader)
    }, reader.readObject<LhPropertyQuery.CurrencyInfo>(LhPropertyQuery.LhProperty.FIELDS[8]) { objectReader ->
        StringFieldsMapper(objectReader)
    },
    reader.readBoolean(LhPropertyQuery.LhProperty.FIELDS[9]),
    reader.readList(LhPropertyQuery.LhProperty.FIELDS[10]) { listReader ->
        RecordMapper(listReader)
    }?.map{ it_ -> it_!! }, reader.readObject<LhPropertyQuery.Permissions>(LhPropertyQuery.LhProperty.FIELDS[11]) { objectReader ->
        EnumFieldsMapper(objectReader)
    })
