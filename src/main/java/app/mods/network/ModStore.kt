package app.mods.network

import androidx.lifecycle.p_2
import com.velralin.folking.data.ModList
import com.velralin.folking.data.ModPost

/**
 * Shared holders for the last mod list response; request callbacks write them and screens read
 * them.
 */
object ModStore {
    var emptyResponse = false
    @JvmStatic var modList: p_2<ModList> = p_2()
    @JvmStatic var shuffledPosts: p_2<List<ModPost>> = p_2()
}
