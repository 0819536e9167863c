package app.property.types

import app.json.TypeToken
import com.torvino.repository.property.model.Extra

/**
 * Concrete subclass that fixes the full generic type List<Extra> for TypeToken.
 */
class ExtraListType : TypeToken<List<Extra>>()
