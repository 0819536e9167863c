/*
 * Provides 3x3 float-matrix helpers over column-major arrays (index = column * 3 + row) and uses
 * them to move RGB color spaces onto the D50 white point with a Bradford adaptation, and to pick a
 * Connector for two spaces. adapt calls whitePointsEqual to decide whether any adaptation is
 * needed, then adaptationMatrix, which chains multiplyInPlace, multiplyDiagonal, invert3x3 and
 * multiply3x3.
 */
package app.colorspace

import app.list.Identifiable
import android.os.Bundle
import app.core.ea_2
import app.util.e1_2
import app.util.g1_2
import ha.f_2
import ha.g_2
import ha.j_2
import kotlin.math.abs

object ColorSpaceOps : e1_2, f_2 {
	fun adapt(space: ColorSpace): ColorSpace {
		val illuminantD50: WhitePoint = Illuminants.D50
		val adaptation = Adaptation.BRADFORD

		// Non-RGB spaces and RGB spaces already at D50 come back as the same instance; only an RGB
		// space with another white point yields a new RgbColorSpace, whose transform is
		// premultiplied by the adaptation and whose id is -1.
		return if (ColorModel.sameModel(space.model, ColorModel.RGB)) {
			if (whitePointsEqual((space as RgbColorSpace).whitePoint, illuminantD50)) {
				space
			} else {
				with(space) {
					RgbColorSpace(
						name, primaries, illuminantD50,
						multiply3x3(
							adaptationMatrix(
								adaptation.matrix,
								whitePoint.toFloatArray(),
								illuminantD50.toFloatArray(),
							),
							transform,
						),
						oetf, eotf, min, max, transferParameters, -1,
					)
				}
			}
		}
		else { space }
	}

	fun adaptationMatrix(
		matrix: FloatArray,
		srcWhitePoint: FloatArray,
		dstWhitePoint: FloatArray,
	): FloatArray {
		// Maps both white points into the adaptation matrix's space by overwriting the passed
		// arrays; matrix itself is only read.
		multiplyInPlace(matrix, srcWhitePoint)
		multiplyInPlace(matrix, dstWhitePoint)

		// Scales each row of matrix by the destination-to-source gain for that channel, so the
		// result is inverse(matrix) * diag * matrix and carries the source white onto the
		// destination white.
		val destination: FloatArray = multiplyDiagonal(
			floatArrayOf(
				dstWhitePoint[0] / srcWhitePoint[0],
				dstWhitePoint[1] / srcWhitePoint[1],
				dstWhitePoint[2] / srcWhitePoint[2],
			),
			matrix,
		)
		return multiply3x3(invert3x3(matrix), destination)
	}

	fun whitePointsEqual(
		a: WhitePoint,
		b: WhitePoint,
	): Boolean =
		if (a === b) true
		else abs(a.x - b.x) < 0.001f &&
			abs(a.y - b.y) < 0.001f

	@JvmOverloads
	fun connect(source: ColorSpace, destination: ColorSpace = ColorSpaces.SRGB): Connector =
		if (source === destination) {
			IdentityConnector(source)
		} else if (ColorModel.sameModel(source.model, ColorModel.RGB) &&
			ColorModel.sameModel(destination.model, ColorModel.RGB)
		) {
			Connector.Rgb(
				source as RgbColorSpace,
				destination as RgbColorSpace,
				0,
			)
		}
		else {
			Connector(source, destination, 0)
		}

	/**
	 * Inverts through the adjugate divided by the determinant; a singular matrix gives det 0, so
	 * the float divisions yield Infinity or NaN rather than throwing.
	 */
	fun invert3x3(m: FloatArray): FloatArray {
		val a: Float = m[0]
		val b: Float = m[3]
		val c: Float = m[6]
		val d: Float = m[1]
		val e: Float = m[4]
		val f: Float = m[7]
		val g: Float = m[2]
		val h: Float = m[5]
		val i: Float = m[8]
		val a11: Float = e * i - h * f
		val a12: Float = f * g - d * i
		val a13: Float = d * h - e * g
		val det: Float = a * a11 + b * a12 + c * a13
		val destination = FloatArray(m.size)
		destination[0] = a11 / det
		destination[1] = a12 / det
		destination[2] = a13 / det
		destination[3] = (c * h - b * i) / det
		destination[4] = (a * i - c * g) / det
		destination[5] = (b * g - a * h) / det
		destination[6] = (b * f - c * e) / det
		destination[7] = (c * d - a * f) / det
		destination[8] = (a * e - b * d) / det
		return destination
	}

	/**
	 * Returns lhs * rhs for column-major matrices as a new array; for example r[3] is row 0 of lhs
	 * dotted with column 1 of rhs.
	 */
	fun multiply3x3(
		lhs: FloatArray,
		rhs: FloatArray,
	): FloatArray {
		val r = FloatArray(9)
		r[0] = lhs[0] * rhs[0] + lhs[3] * rhs[1] + lhs[6] * rhs[2]
		r[1] = lhs[1] * rhs[0] + lhs[4] * rhs[1] + lhs[7] * rhs[2]
		r[2] = lhs[2] * rhs[0] + lhs[5] * rhs[1] + lhs[8] * rhs[2]
		r[3] = lhs[0] * rhs[3] + lhs[3] * rhs[4] + lhs[6] * rhs[5]
		r[4] = lhs[1] * rhs[3] + lhs[4] * rhs[4] + lhs[7] * rhs[5]
		r[5] = lhs[2] * rhs[3] + lhs[5] * rhs[4] + lhs[8] * rhs[5]
		r[6] = lhs[0] * rhs[6] + lhs[3] * rhs[7] + lhs[6] * rhs[8]
		r[7] = lhs[1] * rhs[6] + lhs[4] * rhs[7] + lhs[7] * rhs[8]
		r[8] = lhs[2] * rhs[6] + lhs[5] * rhs[7] + lhs[8] * rhs[8]
		return r
	}

	/**
	 * Treats lhs as the diagonal of a matrix and returns diag(lhs) * rhs, so lhs[k] scales every
	 * entry in row k of rhs.
	 */
	fun multiplyDiagonal(
		lhs: FloatArray,
		rhs: FloatArray,
	): FloatArray {
		val r = FloatArray(9)
		r[0] = lhs[0] * rhs[0]
		r[1] = lhs[1] * rhs[1]
		r[2] = lhs[2] * rhs[2]
		r[3] = lhs[0] * rhs[3]
		r[4] = lhs[1] * rhs[4]
		r[5] = lhs[2] * rhs[5]
		r[6] = lhs[0] * rhs[6]
		r[7] = lhs[1] * rhs[7]
		r[8] = lhs[2] * rhs[8]
		return r
	}

	/**
	 * Replaces the 3-vector rhs with lhs * rhs; all three results are computed before any write,
	 * so no component is read after it has been overwritten.
	 */
	fun multiplyInPlace(
		lhs: FloatArray,
		rhs: FloatArray,
	) {
		val r0 = rhs[0] * lhs[0] + rhs[1] * lhs[3] + rhs[2] * lhs[6]
		val r1 = rhs[0] * lhs[1] + rhs[1] * lhs[4] + rhs[2] * lhs[7]
		val r2 = rhs[0] * lhs[2] + rhs[1] * lhs[5] + rhs[2] * lhs[8]

		rhs[0] = r0
		rhs[1] = r1
		rhs[2] = r2
	}

	/**
	 * Passes null instead of the Bundle when it carries a google.messenger key; otherwise the
	 * Bundle, possibly null, is passed as is.
	 */
	override fun a(o: Any?): g_2 {
		val bundle: Bundle? = o as Bundle?
		return if (bundle != null && bundle.containsKey("google.messenger")) {
			j_2.e(null)
		} else {
			j_2.e(bundle)
		}
	}


	override fun zza(): Any? {
		g1_2.a
		return ea_2.w.zza().w()
	}
}
