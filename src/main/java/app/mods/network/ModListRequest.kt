/*
 * Fetches a mod list by GET, parses it with Gson on Volley's worker thread in
 * parseNetworkResponse, then in deliverResponse fills in player counts and publishes the list and
 * a shuffled copy through ModStore's LiveData.
 */
package app.mods.network

import com.velralin.folking.data.ModList
import com.android.volley.NetworkResponse
import com.android.volley.ParseError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.HttpHeaderParser
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import java.io.UnsupportedEncodingException
import kotlin.random.Random

class ModListRequest<T>(
    url: String,
    private val responseType: Class<T>,
    headers: Map<String, String>?,
    listener: Response.Listener<T>,
    errorListener: Response.ErrorListener,
) : Request<T>(Method.GET, url, errorListener) {

    // Headers passed in are not kept; the default headers are always sent
    private val headers: Map<String, String>? = null

    val listener = listener

    override fun deliverResponse(response: T) {
        // The cast requires responseType to be ModList, because any other T throws
        // ClassCastException here.
        val modPostList = response as ModList?
        when {
            // A null or empty result only raises the flag, so observers keep whatever list they
            // already had.
            modPostList.isNullOrEmpty() -> {
                ModStore.emptyResponse = true
            }
            else -> {
                // Player counts are random values from 1k to 16k
                for (modPost in modPostList) {
                    modPost.players = "${Random.nextInt(1, 17)}k"
                }
                ModStore.modList.value = modPostList
                // shuffled() returns a new list, so the two LiveData values hold different orders
                // of the same post objects.
                ModStore.shuffledPosts.value = modPostList.shuffled()
            }
        }
    }

    override fun getHeaders(): Map<String, String> {
        return headers ?: super.getHeaders()
    }

    override fun parseNetworkResponse(response: NetworkResponse?): Response<T> {
        return try {
            val gson = Gson()
            // A null response decodes as an empty string, which Gson turns into null, so
            // deliverResponse then sees null and sets emptyResponse.
            val json = String(
                response?.data ?: ByteArray(0),
                charset(HttpHeaderParser.parseCharset(response?.headers)))

            val resp = gson.fromJson(json, responseType)
            return Response.success(
                resp,
                HttpHeaderParser.parseCacheHeaders(response))
        } catch (e: UnsupportedEncodingException) {
            Response.error(ParseError(e))
        } catch (e: JsonSyntaxException) {
            Response.error(ParseError(e))
        }
    }
}
