package app.reservation

import com.torvino.reservation.extras.AddExtrasLayoutManager

internal class AddExtrasLayoutUpdate(
    private val extras: AddExtrasLayoutManager.ExtrasMode
) : (AddExtrasLayoutManager.ViewData) -> AddExtrasLayoutManager.ViewData {

    /**
     * Changes only the mode; all other view data is kept.
     */
    override fun invoke(
        view: AddExtrasLayoutManager.ViewData
    ) = view.copy(
        mode = extras
    )
}
