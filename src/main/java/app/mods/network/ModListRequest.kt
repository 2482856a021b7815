package app.mods.network

import com.velralin.folking.data.ModList
import f7.h_2
import f7.u_2
import w1.l_2
import w1.n_2
import w1.o_2
import w1.q_2
import x1.e_2
import java.io.UnsupportedEncodingException
import kotlin.random.Random

class ModListRequest<T>(
    url: String,
    private val responseType: Class<T>,
    headers: Map<String, String>?,
    listener: q_2.b_2<T>,
    errorListener: q_2.a_2,
) : o_2<T>(0, url, errorListener) {

    // Headers passed in are not kept; the default headers are always sent
    private val headers: Map<String, String>? = null

    val listener = listener

    /**
     * Delivers a parsed response. An empty or null list only sets emptyResponse, so modList and
     * shuffledPosts keep their previous values.
     */
    override fun b(response: T) {
        val modPostList = response as ModList?
        when {
            modPostList.isNullOrEmpty() -> {
                ModStore.emptyResponse = true
            }
            else -> {
                // Player counts are random values from 1k to 16k
                for (modPost in modPostList) {
                    // Each call yields 1 to 16 inclusive, giving labels "1k" to "16k", and
                    // overwrites any value in the response.
                    modPost.players = "${Random.nextInt(1, 17)}k"
                }
                ModStore.modList.j(modPostList)
                // The shuffle returns a new list, so modList keeps the server order while
                // shuffledPosts holds the same posts in random order.
                ModStore.shuffledPosts.j(modPostList.shuffled())
            }
        }
    }

    override fun e(): Map<String, String> {
        return headers ?: super.e()
    }

    /**
     * Parses the body with the charset taken from the response headers. A null response parses an
     * empty string; an unsupported charset or a parse failure becomes an error result.
     */
    override fun m(response: l_2?): q_2<T> {
        return try {
            val gson = h_2()
            val json = String(
                response?.a ?: ByteArray(0),
                charset(e_2.c(response?.b)))

            val resp = gson.b(json, responseType)
            return q_2(
                resp,
                e_2.b(response))
        } catch (e: UnsupportedEncodingException) {
            q_2(n_2(e))
        } catch (e: u_2) {
            q_2(n_2(e))
        }
    }
}
