package app.mods.network

import com.android.volley.Response
import com.android.volley.VolleyError

/** A failed mod list load counts as an empty response, so the list screen warns the user. */
object ModErrors : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError) {
        // Every Volley error sets the flag, whether it is network or parse; nothing here clears
        // it.
        ModStore.emptyResponse = true
    }
}
