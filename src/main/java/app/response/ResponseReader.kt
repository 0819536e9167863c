/*
 * Reads GraphQL response fields from a root value of type R through an AppNavigator, checks
 * required fields for null, converts numbers and custom scalars, and reports each step to a
 * ResponseListener. A field read runs in a fixed order: skip check, raw read, non-null check,
 * recordValue, a null or value event, then finishField. Nested objects and object list items get a
 * fresh reader over the child value. That reader shares the variables, navigator, adapters and
 * listener, so the listener sees one stream of events across the whole tree.
 */
package app.response

import app.filter.ScalarType
import app.graphql.GraphQLOperation
import app.graphql.ResponseField
import app.graphql.ScalarTypeAdapters
import app.graphql.Wrapper
import app.reader.AppNavigator
import app.reader.FragmentReader
import app.reader.ListReader
import app.reader.ObjectBlock
import app.reader.ResponseListener
import java.math.BigDecimal
import java.util.Collections

class ResponseReader<R>(
  val context: GraphQLOperation.Variables,
  val root: R,
  val valueReader: AppNavigator<R>,
  val scalarAdapters: ScalarTypeAdapters,
  val listener: ResponseListener<R>
) : app.reader.ResponseReader {

  /**
   * Variable values are viewed as a map with nullable keys so that shouldSkip can look up the null
   * key.
   */
  @Suppress("UNCHECKED_CAST")
  val contextMap = context.values() as Map<String?, Any?>

  @Suppress("UNCHECKED_CAST")
  override fun <T> readCustomType(field: ResponseField.CustomTypeField): T? {
    if (shouldSkip(field)) {
      return null
    }
    val value = valueReader.read<Any>(field, root)
    // The raw value is checked before decoding and the decoded value is checked again after, so an
    // adapter that returns null for a required field also fails.
    checkNonNull(field, value)
    val fieldValue: Any?
    recordValue(field, value)
    if (value == null) {
      listener.didReadNull()
      fieldValue = null
    } else {
      val decoder = scalarAdapters.adapterFor<Any>(field.scalarType)
      fieldValue = decoder.decode(Wrapper.wrap(value))
      checkNonNull(field, fieldValue)
      // The listener receives the raw response value, not the decoded one.
      listener.didReadValue(value)
    }
    finishField(field)

    return fieldValue as T?
  }

  override fun readInt(field: ResponseField): Int? {
    if (shouldSkip(field)) {
      return null
    }
    val bigDecimalValue = valueReader.read<BigDecimal>(field, root)
    checkNonNull(field, bigDecimalValue)
    val fieldValue: Int?
    recordValue(field, bigDecimalValue)
    if (bigDecimalValue == null) {
      listener.didReadNull()
      fieldValue = null
    } else {
      listener.didReadValue(bigDecimalValue)
      // toInt drops any fraction and keeps only the low 32 bits, so 2.9 reads as 2.
      fieldValue = bigDecimalValue.toInt()
    }
    finishField(field)

    return fieldValue
  }

  override fun readDouble(field: ResponseField): Double? {
    if (shouldSkip(field)) {
      return null
    }
    val bigDecimalValue = valueReader.read<BigDecimal>(field, root)
    checkNonNull(field, bigDecimalValue)
    val fieldValue: Double?
    recordValue(field, bigDecimalValue)
    if (bigDecimalValue == null) {
      listener.didReadNull()
      fieldValue = null
    } else {
      listener.didReadValue(bigDecimalValue)
      fieldValue = bigDecimalValue.toDouble()
    }
    finishField(field)

    return fieldValue
  }

  override fun readBoolean(field: ResponseField): Boolean? {
    if (shouldSkip(field)) {
      return null
    }
    val fieldValue = valueReader.read<Boolean>(field, root)
    checkNonNull(field, fieldValue)
    recordValue(field, fieldValue)
    if (fieldValue == null) {
      listener.didReadNull()
    } else {
      listener.didReadValue(fieldValue)
    }
    finishField(field)

    return fieldValue
  }

  override fun readString(field: ResponseField): String? {
    if (shouldSkip(field)) {
      return null
    }
    val fieldValue = valueReader.read<String>(field, root)
    checkNonNull(field, fieldValue)
    recordValue(field, fieldValue)
    if (fieldValue == null) {
      listener.didReadNull()
    } else {
      listener.didReadValue(fieldValue)
    }
    finishField(field)

    return fieldValue
  }

  override fun <T> readFragment(field: ResponseField, block: (app.reader.ResponseReader) -> T): T? {
    return readFragment<T>(field, FragmentReader(block))
  }

  fun <T> readFragment(field: ResponseField, block: FragmentReader<T>): T? {
    if (shouldSkip(field)) {
      return null
    }
    // The fragment field's own value is read as a String and only decides whether the block runs;
    // the block then reads from this same reader, not from a child.
    val fieldValue = valueReader.read<String>(field, root)
    checkNonNull(field, fieldValue)
    recordValue(field, fieldValue)
    if (fieldValue == null) {
      listener.didReadNull()
      finishField(field)
      return null
    } else {
      listener.didReadValue(fieldValue)
    }

    // finishField is reported before the block runs, so the listener sees the fragment field
    // closed before any of the fragment's inner fields are read.
    finishField(field)
    if (field.type == ResponseField.Type.FRAGMENT) {
      // any type condition on a fragment field aborts the read
      for (condition in field.conditions) {
        if (condition is ResponseField.TypeCondition) {
          throw NullPointerException()
        }
      }
      return block.read(this)
    }

    // Fields of any type other than FRAGMENT return null here, even when a value was present.
    return null
  }

  override fun <T> readList(field: ResponseField, block: (app.reader.ResponseReader.ObjectReader) -> T): List<T>? {
    return readList<T>(field, ListReader(block))
  }

  fun <T> readList(field: ResponseField, listReader: ListReader<T>): List<T>? {
    if (shouldSkip(field)) {
      return null
    }
    // The raw value must be a List or null; any other type makes this cast throw
    // ClassCastException.
    @Suppress("UNCHECKED_CAST")
    val value = valueReader.read<Any>(field, root) as List<Any?>?
    checkNonNull(field, value)
    val fieldValue: List<T?>?
    recordValue(field, value)
    if (value == null) {
      listener.didReadNull()
      fieldValue = null
    } else {
      val items = ArrayList<T?>(value.size)
      var i = 0
      val size = value.size
      while (i < size) {
        // Each item, including a null one, is bracketed by willReadListItem with its index and by
        // didReadListItem; null items skip the list reader entirely.
        listener.willReadListItem(i)
        items.add(
            if (value[i] == null) {
              listener.didReadNull()
              null
            } else {
              listReader.read(ListItemReader(field, value[i]))
            }
        )
        listener.didReadListItem()
        i++
      }
      listener.didReadList(value)
      fieldValue = items
    }
    finishField(field)

    return if (fieldValue == null) {
      null
    } else {
      // Callers get a read-only view; a three-item list with a null in the middle yields three
      // entries, and the middle one is null.
      Collections.unmodifiableList(fieldValue)
    }
  }

  override fun <T> readObject(field: ResponseField, block: (app.reader.ResponseReader) -> T): T? {
    return readObject<T>(field, ObjectBlock(block))
  }

  fun <T> readObject(field: ResponseField, block: ObjectBlock<T>): T? {
    if (shouldSkip(field)) {
      return null
    }
    val value = valueReader.read<R>(field, root)
    checkNonNull(field, value)
    val fieldValue: T?
    recordValue(field, value)
    // willReadObject and didReadObject fire even when the value is null, bracketing the
    // didReadNull event.
    listener.willReadObject(field, value)
    if (value == null) {
      listener.didReadNull()
      fieldValue = null
    } else {
      // The child reader takes the object value as its root, so the block's field reads resolve
      // against it.
      fieldValue = block.read(ResponseReader(context, value, valueReader, scalarAdapters, listener))
    }
    listener.didReadObject(value)
    finishField(field)

    return fieldValue
  }

  /**
   * Return true if this field does not need to be read because of it's conditional rules defined in the query.
   *
   * @param field read for the response
   */
  fun shouldSkip(field: ResponseField): Boolean {
    // Every BooleanCondition looks up the same null-keyed variable; the field is skipped only when
    // that entry is exactly false, so a missing entry or true means the field is read.
    for (condition in field.conditions) {
      if (condition is ResponseField.BooleanCondition) {
        val value = contextMap[null] as Boolean?
        if (value == false) {
          return true
        }
      }
    }
    return false
  }

  fun finishField(field: ResponseField) {
    listener.didFinishField(field, context)
  }

  /**
   * The value argument is not forwarded; the listener gets only the field and the variables.
   */
  fun recordValue(field: ResponseField, value: Any?) {
    listener.didRecordValue(field, context)
  }

  /**
   * Wraps one non-null list item; unlike field reads, it runs no skip, non-null or recordValue
   * steps and calls no finishField.
   */
  inner class ListItemReader(
    val field: ResponseField,
    val `object`: Any?
  ) : app.reader.ResponseReader.ObjectReader {

    override fun readString(): String? {
      listener.didReadValue(`object`)
      return `object` as String?
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T> readObject(block: (app.reader.ResponseReader) -> T): T {
      // The item is cast unchecked to R and becomes the root of a child reader that shares this
      // reader's context, adapters and listener.
      listener.willReadObject(field, `object` as R)
      val result = block(
          ResponseReader(
              context,
              `object` as R,
              valueReader,
              scalarAdapters,
              listener
          )
      )
      listener.didReadObject(`object` as R?)
      return result
    }

    override fun <T : Any?> readCustomType(scalarType: ScalarType): T? {
      val scalarTypeAdapter = scalarAdapters.adapterFor<Any>(scalarType)
      // The raw item goes to the listener first, then is wrapped and decoded by the adapter for
      // the given scalar type, with no null check.
      val value = `object`
      listener.didReadValue(value)
      @Suppress("UNCHECKED_CAST")
      return scalarTypeAdapter.decode(Wrapper.wrap(value)) as T?
    }
  }

  companion object {
    /**
     * Throws IllegalStateException when a field not marked optional has a null value; optional
     * fields always pass.
     */
    fun checkNonNull(field: ResponseField, value: Any?) {
      check(field.optional || value != null) {
        "corrupted response reader, expected non null value for ${field.responseName}"
      }
    }
  }
}
