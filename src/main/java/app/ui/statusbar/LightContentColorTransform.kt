package app.ui.statusbar

import com.bumptech.glide.manager.h_2
import z0.w_2

object LightContentColorTransform : (w_2) -> w_2 {

    override fun invoke(color: w_2): w_2 {
        val original = color.a
        val scrim = scrimColor
        // Every input is composited with the same scrimColor, so outputs differ only by input.
        val composited: Long = h_2.h(scrim, original)
        return w_2(composited)
    }
}
