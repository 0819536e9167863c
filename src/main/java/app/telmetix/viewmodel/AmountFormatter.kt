package app.telmetix.viewmodel

import com.torvino.repository.property.model.Property

/**
 * Orders properties by name, ignoring case, for the property picker.
 */
internal class AmountFormatter : Comparator<Property> {
    override fun compare(first: Property, second: Property): Int =
        String.CASE_INSENSITIVE_ORDER.compare(first.name, second.name)
}
