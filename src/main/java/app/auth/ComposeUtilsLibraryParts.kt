package app.auth

// Library internals that the shrinker merged into app/auth/ComposeUtils, moved here unchanged: a
// kotlinx.coroutines job factory (JobImpl or SupervisorJobImpl can't be told apart) and a
// Play-services task continuation. Nothing in the app calls them; this file stays out of the build.

import yl.d2_2

object ComposeUtilsLibraryParts : ha.a_2<Any?, Any?> {

    @JvmStatic
    fun newJob(): d2_2 = d2_2(null)

    override fun e(task: ha.g_2<Any?>): Any? = 403
}
