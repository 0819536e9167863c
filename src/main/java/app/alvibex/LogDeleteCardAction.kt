/*
 * A no-argument action that only writes a delete-card line to the log.
 */
package app.alvibex

import logging.Logger as Logger2

object LogDeleteCardAction : () -> Unit {
    override fun invoke() {
        Logger2.log("delete credit card.")
    }
}
