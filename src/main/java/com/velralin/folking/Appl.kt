package com.velralin.folking

import android.app.Application
import android.content.Context
import androidx.core.content.edit
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.core.ImageTranscoderType
import com.facebook.imagepipeline.core.MemoryChunkType

/**
 * The application: keeps its context for code that has no other, and starts Fresco for the
 * SimpleDraweeViews, with Java-heap buffers and the Java transcoder, which need no native library.
 */
class Appl : Application() {
    override fun onCreate() {
        super.onCreate()
        // This is set first so that getAppContext and showRating work from here on; reading either
        // before onCreate throws UninitializedPropertyAccessException.
        appContext = applicationContext
        Fresco.initialize(
            this,
            ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER)
                .build()
        )
    }

    companion object {
        private lateinit var appContext: Context

        @JvmStatic
        fun getAppContext(): Context = appContext

        // Whether the rate-us sheet may still be offered; true until the user answers or closes it.
        @JvmStatic
        var showRating: Boolean
            get() = appContext.getSharedPreferences("squidPref", Context.MODE_PRIVATE).getBoolean("showRating", true)
            set(value) = appContext.getSharedPreferences("squidPref", Context.MODE_PRIVATE).edit { putBoolean("showRating", value) }
    }
}
