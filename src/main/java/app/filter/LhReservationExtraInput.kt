package app.filter

import b7.d_2
import b7.e_2
import java.io.IOException
import z6.j_2
import z6.k_2

/**
 * Every field defaults to j_2(null, false), so callers pass only the fields they mean to send.
 */
data class LhReservationExtraInput(
    val id: j_2<Int> = j_2(null, false),
    val extraUuid: j_2<String> = j_2(null, false),
    val extraId: j_2<Int> = j_2(null, false),
    val name: j_2<String> = j_2(null, false),
    val description: j_2<String> = j_2(null, false),
    val category: j_2<String> = j_2(null, false),
    val adultPrice: j_2<Double> = j_2(null, false),
    val adultQuantity: j_2<Int> = j_2(null, false),
    val childPrice: j_2<Double> = j_2(null, false),
    val childQuantity: j_2<Int> = j_2(null, false),
    val allowMultiple: j_2<Boolean> = j_2(null, false),
    val mandatory: j_2<Boolean> = j_2(null, false),
    val taxExempted: j_2<Boolean> = j_2(null, false),
    val applicableFrom: j_2<String> = j_2(null, false),
    val applicableTo: j_2<String> = j_2(null, false),
    val customExtra: j_2<Boolean> = j_2(null, false),
    val destroy: j_2<Boolean> = j_2(null, false)
) : k_2 {
  // Only inputs that were set are written.
  override fun a(): d_2 = object : d_2 {
    // @Throws lets Java callers see the IOException that the writer calls may raise.
    @Throws(IOException::class)
    override fun a(writer: e_2) {
      if (id.b) {
        // b takes the value before the field name, unlike d, e, g and h.
        writer.b(id.a, "id")
      }
      if (extraUuid.b) {
        // UUID fields go through d with AmountFormatter.ID, while free text such as name goes
        // through g.
        writer.d("extraUuid", AmountFormatter.ID, extraUuid.a)
      }
      if (extraId.b) {
        writer.b(extraId.a, "extraId")
      }
      if (name.b) {
        writer.g("name", name.a)
      }
      if (description.b) {
        writer.g("description", description.a)
      }
      if (category.b) {
        writer.g("category", category.a)
      }
      if (adultPrice.b) {
        writer.e("adultPrice", adultPrice.a)
      }
      if (adultQuantity.b) {
        writer.b(adultQuantity.a, "adultQuantity")
      }
      if (childPrice.b) {
        writer.e("childPrice", childPrice.a)
      }
      if (childQuantity.b) {
        writer.b(childQuantity.a, "childQuantity")
      }
      if (allowMultiple.b) {
        // Boolean fields, destroy included, are skipped when unset, so an unset destroy sends no
        // field at all rather than false.
        writer.h("allowMultiple", allowMultiple.a)
      }
      if (mandatory.b) {
        writer.h("mandatory", mandatory.a)
      }
      if (taxExempted.b) {
        writer.h("taxExempted", taxExempted.a)
      }
      if (applicableFrom.b) {
        writer.g("applicableFrom", applicableFrom.a)
      }
      if (applicableTo.b) {
        writer.g("applicableTo", applicableTo.a)
      }
      if (customExtra.b) {
        writer.h("customExtra", customExtra.a)
      }
      if (destroy.b) {
        writer.h("destroy", destroy.a)
      }
    }
  }
}
