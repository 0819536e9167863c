/*
 * Returns a copy of the given ExtrasData with only mode replaced by the stored ExtrasMode.
 */
package app.reservation

import com.torvino.reservation.extras.AddExtrasLayoutManager

internal class AddExtrasLayoutUpdate(
    private val extras: AddExtrasLayoutManager.ExtrasMode
) : (AddExtrasLayoutManager.ExtrasData) -> AddExtrasLayoutManager.ExtrasData {

    override fun invoke(
        view: AddExtrasLayoutManager.ExtrasData
    ) = view.copy(
        mode = extras
    )
}
