/*
 * Rebuilds the mod screen's navigation arguments from a Bundle. The only argument is an optional
 * ModPost under the key navModPayload.
 */
package app.mods.ui2

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.velralin.folking.data.ModPost
import java.io.Serializable

data class ModFragmentArgs(
    val navModPayload: ModPost? = null
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ModFragmentArgs {
            // Lets the bundle unmarshal ModPost with the app's class loader.
            bundle.classLoader = ModFragmentArgs::class.java.classLoader
            return ModFragmentArgs(
                navModPayload = when {
                    // A missing key gives null rather than an error.
                    bundle.containsKey("navModPayload") -> {
                        when {
                            // The test is on ModPost's class, not on the stored value, so it gives
                            // the same answer on every call.
                            Parcelable::class.java.isAssignableFrom(ModPost::class.java) ||
                                    Serializable::class.java.isAssignableFrom(ModPost::class.java) -> {
                                // A stored value of another type makes this cast throw
                                // ClassCastException.
                                bundle.get("navModPayload") as ModPost?
                            }
                            else -> throw UnsupportedOperationException(
                                "${ModPost::class.java.name} " +
                                        "must implement Parcelable or Serializable or must be an Enum."
                            )
                        }
                    }
                    else -> null
                }
            )
        }
    }
}
