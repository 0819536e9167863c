/*
 * Defines the base of a color space: a checked name, a model code and an id in -1..63, with
 * subclasses supplying per-component ranges and forward and inverse transforms.
 */
package app.colorspace

abstract class ColorSpace(name: String, model: Long, id: Int) {
	init {
		require(name.isNotEmpty()) {
			"The name of a color space cannot be null and " +
				"must contain at least 1 character"
		}
		require(id in -1..63) { "The id must be between -1 and 63" }
	}

	val model: Long = model

	val name: String = name

	val id: Int = id

	open fun isWideGamut(): Boolean = false

	abstract fun getMinValue(component: Int): Float

	abstract fun getMaxValue(component: Int): Float

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		// Spaces of different runtime classes never compare equal, even with the same name, id and
		// model.
		if (other == null || this::class != other::class) return false

		other as ColorSpace

		if (id != other.id) return false
		if (name != other.name) return false
		if (!ColorModel.sameModel(model, other.model)) return false

		return true
	}

	override fun hashCode(): Int {
		var result = name.hashCode()
		// Folds the 64-bit model into an int by xoring its high and low halves.
		result = 31 * result + ((model xor (model ushr 32))).toInt()
		result = 31 * result + id

		return result
	}

	abstract fun transform(v: FloatArray): FloatArray

	abstract fun inverseTransform(v: FloatArray): FloatArray

	override fun toString(): String = "$name (id=$id, model=${ColorModel.modelName(model)})"
}
