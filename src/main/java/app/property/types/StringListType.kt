package app.property.types

import app.json.TypeToken

/**
 * Concrete subclass that fixes the generic type List<String> for TypeToken.
 */
class StringListType : TypeToken<List<String>>()
