/*
 * Shared holder for the last fetched mod list, its shuffled copy and a flag for an empty response.
 */
package app.mods.network

import androidx.lifecycle.MutableLiveData
import com.velralin.folking.data.ModList
import com.velralin.folking.data.ModPost

object ModStore {
    var emptyResponse = false
    @JvmStatic var modList: MutableLiveData<ModList> = MutableLiveData()
    @JvmStatic var shuffledPosts: MutableLiveData<List<ModPost>> = MutableLiveData()
}
