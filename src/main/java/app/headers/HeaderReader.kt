package app.headers

import http.EmitAdapter
import stream.LineSource

/**
 * Reads header lines up to the first empty line, limiting their total length to 256 KiB.
 */
class HeaderReader(private val source: LineSource) {

    /**
     * One budget shared by all lines: after a 200 KiB line, later lines get 56 KiB.
     */
    private var headerLimit = 256 * 1024L

    fun readHeaders(): EmitAdapter {
        val headers = EmitAdapter.Builder()
        while (true) {
            val line = source.readLine(headerLimit)
            headerLimit -= line.length.toLong()
            // The blank line ends the headers and is not added.
            if (line.isEmpty()) break
            headers.addLine(line)
        }
        return headers.build()
    }
}
