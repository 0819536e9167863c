/*
 * Marshals one reservation extra for a GraphQL mutation. marshal walks every field in declaration
 * order and writes each defined one with the call that fits its type: ints for ids and quantities,
 * doubles for prices, booleans for flags, and strings for text, category and the two applicable
 * dates.
 */
package app.filter

import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.io.IOException
import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType

/**
 * Every field defaults to Input.absent(), so callers pass only the fields they mean to send.
 */
data class ReservationExtraInput(
    val id: Input<Int> = Input.absent(),
    val extraUuid: Input<String> = Input.absent(),
    val extraId: Input<Int> = Input.absent(),
    val name: Input<String> = Input.absent(),
    val description: Input<String> = Input.absent(),
    val category: Input<String> = Input.absent(),
    val adultPrice: Input<Double> = Input.absent(),
    val adultQuantity: Input<Int> = Input.absent(),
    val childPrice: Input<Double> = Input.absent(),
    val childQuantity: Input<Int> = Input.absent(),
    val allowMultiple: Input<Boolean> = Input.absent(),
    val mandatory: Input<Boolean> = Input.absent(),
    val taxExempted: Input<Boolean> = Input.absent(),
    val applicableFrom: Input<String> = Input.absent(),
    val applicableTo: Input<String> = Input.absent(),
    val customExtra: Input<Boolean> = Input.absent(),
    val destroy: Input<Boolean> = Input.absent()
) : InputType {
  // Only inputs that were set are written.
  override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
    // @Throws lets Java callers see the IOException that the writer calls may raise.
    @Throws(IOException::class)
    override fun marshal(writer: InputFieldWriter) {
      // id and extraId are separate int fields, and each is written on its own, so both, one or
      // neither may appear.
      if (id.defined) {
        writer.writeInt("id", id.value)
      }
      if (extraUuid.defined) {
        // UUID fields go through writeCustom with ScalarType.ID, while free text such as name goes
        // through writeString.
        writer.writeCustom("extraUuid", ScalarType.ID, extraUuid.value)
      }
      if (extraId.defined) {
        writer.writeInt("extraId", extraId.value)
      }
      if (name.defined) {
        writer.writeString("name", name.value)
      }
      if (description.defined) {
        writer.writeString("description", description.value)
      }
      // category is a free string; nothing here checks it against any set of values.
      if (category.defined) {
        writer.writeString("category", category.value)
      }
      // Prices are doubles, so a price such as 19.99 travels as its nearest binary value, not an
      // exact decimal.
      if (adultPrice.defined) {
        writer.writeDouble("adultPrice", adultPrice.value)
      }
      if (adultQuantity.defined) {
        writer.writeInt("adultQuantity", adultQuantity.value)
      }
      if (childPrice.defined) {
        writer.writeDouble("childPrice", childPrice.value)
      }
      if (childQuantity.defined) {
        writer.writeInt("childQuantity", childQuantity.value)
      }
      if (allowMultiple.defined) {
        writer.writeBoolean("allowMultiple", allowMultiple.value)
      }
      if (mandatory.defined) {
        writer.writeBoolean("mandatory", mandatory.value)
      }
      if (taxExempted.defined) {
        writer.writeBoolean("taxExempted", taxExempted.value)
      }
      // The applicable dates are plain strings, so their format is whatever the caller puts in.
      if (applicableFrom.defined) {
        writer.writeString("applicableFrom", applicableFrom.value)
      }
      if (applicableTo.defined) {
        writer.writeString("applicableTo", applicableTo.value)
      }
      if (customExtra.defined) {
        writer.writeBoolean("customExtra", customExtra.value)
      }
      // An absent destroy sends no key at all, which is not the same payload as destroy set to
      // false.
      if (destroy.defined) {
        writer.writeBoolean("destroy", destroy.value)
      }
    }
  }
}
