package html

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.widget.TextView
import java.io.IOException
import java.lang.ref.WeakReference
import java.net.URL
import kotlin.concurrent.thread

/**
 * Image getter of a mod description: each <img> is loaded from its URL off the main thread, and
 * once it has arrived the description is shown again in textView with the picture.
 */
class HtmlImageGetter(context: Context) : Html.ImageGetter {
    // The shared instance outlives its screen, so it keeps the application context and only a
    // weak hold on the text view.
    private val context = context.applicationContext

    private var textViewRef = WeakReference<TextView>(null)

    var html: String = ""

    // Html.fromHtml flags used when the description is shown again
    var mode = 0

    var textView: TextView?
        get() = textViewRef.get()
        set(value) {
            textViewRef = WeakReference(value)
        }

    // Loaded pictures by URL; null for one that could not be loaded, so it is not asked again.
    private val drawables = HashMap<String, Drawable?>()

    private val mainHandler = Handler(Looper.getMainLooper())

    override fun getDrawable(source: String): Drawable? {
        // containsKey is used because a null entry means loading or failed, and that must not
        // start another thread.
        if (drawables.containsKey(source)) return drawables[source]
        // The URL is marked as asked before the thread starts; a failed load leaves it null for
        // good.
        drawables[source] = null
        thread(isDaemon = true) {
            val bitmap = try {
                // An IOException gives null, and decodeStream also gives null for bytes that are
                // not an image.
                URL(source).openStream().use { BitmapFactory.decodeStream(it) }
            } catch (e: IOException) {
                null
            }
            // The map and the view are updated on the main thread.
            if (bitmap != null) mainHandler.post {
                val drawable = BitmapDrawable(context.resources, bitmap)
                drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                drawables[source] = drawable
                // Parsing again calls getDrawable, which now finds this picture; html, mode and
                // textView must still describe the same description.
                textView?.text = Html.fromHtml(html, mode, this, null)
            }
        }
        // The first call returns nothing, and the picture shows when the text is set again.
        return null
    }

    companion object {
        /**
         * This must be assigned before first use, or reading it throws.
         */
        lateinit var instance: HtmlImageGetter
    }
}
