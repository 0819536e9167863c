package app.rpc

// Library internals that the shrinker merged into AppUtils, moved here unchanged: a Compose
// BoxScope align, a Play-services RPC continuation and flag supplier, and a field of a
// Play-services type. Their short-named types exist nowhere and nothing in the app calls them;
// this file stays out of the build.

import android.os.Bundle
import android.util.Log
import java.io.IOException
import u0.b_2
import u0.i_2
import x.h_2
import x.k_2

class AppUtilsLibraryParts : fa.e1_2<Any?>, ha.a_2<Any?, Any?>, k_2 {

    companion object {
        @JvmField
        var delegate: rb.a_2? = null
    }

    override fun c(modifier: i_2, alignment: b_2): i_2 =
        modifier.g0(h_2(alignment))

    @Throws(IOException::class)
    override fun e(rpcResponse: ha.g_2<Any?>): Any? {
        // A successful response returns its result as a Bundle. A failed one always throws.
        return if (rpcResponse.n()) rpcResponse.j() as Bundle?
        else {
            if (Log.isLoggable("Rpc", 3)) {
                Log.d("Rpc", "Error making request: ${rpcResponse.i()}")
            }
            // The response's exception becomes the cause, so callers can inspect the underlying
            // failure.
            throw IOException("SERVICE_NOT_AVAILABLE", rpcResponse.i())
        }
    }

    override fun zza(): Any? {
        return ba.ea_2.w.zza().v()
    }
}
