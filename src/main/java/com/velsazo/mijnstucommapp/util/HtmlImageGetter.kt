/*
 * Supplies images for Html parsing without blocking it. getDrawable returns an empty UrlDrawable
 * placeholder at once. A coroutine on the IO dispatcher then fetches the URL, decodes a bitmap,
 * sizes it and hands it to the placeholder. The TextView is invalidated on the main thread so the
 * placeholder redraws with the loaded image. A failed load leaves the placeholder empty, so
 * nothing is drawn.
 */
package com.velsazo.mijnstucommapp.util

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.text.Html
import android.view.View
import android.widget.TextView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.io.InputStream
import java.net.URI
import kotlin.coroutines.CoroutineContext

/**
 * Html.ImageGetter, der Bilder asynchron lädt und die TextView danach neu zeichnet.
 */
class HtmlImageGetter(
    private val textView: TextView
) : Html.ImageGetter {
    override fun getDrawable(source: String?): Drawable {
        // A null or empty source gets a transparent drawable, and no load is started.
        return if (source.isNullOrEmpty()) {
            ColorDrawable(Color.TRANSPARENT)
        } else {
            val urlDrawable = UrlDrawable()
            val getter = ImageGetterCoroutine(urlDrawable, textView)
            // Each image gets its own scope with a SupervisorJob, and the launch is not awaited.
            getter.execute(source)
            return urlDrawable
        }
    }

    private class ImageGetterCoroutine(
        private val urlDrawable: UrlDrawable,
        private val container: View
    ) : CoroutineScope {
        private var scale = 0f
        private var scope = SupervisorJob()

        override val coroutineContext: CoroutineContext
            get() = Dispatchers.IO + scope

        fun execute(source: String) = launch {
            onDrawableLoaded(loadDrawable(source))
        }

        private fun loadDrawable(source: String): Drawable? {
            // If the view has no resources, the result is null and the placeholder stays empty.
            return container.resources?.let { resources ->
                decodeDrawable(resources, source)
            }
        }

        private fun openStream(source: String): InputStream {
            val url = URI.create(source).toURL()
            // If the URL content is not an InputStream, the cast throws, and the catch in
            // decodeDrawable turns that into null.
            return url.content as InputStream
        }

        private fun decodeDrawable(
            resources: Resources,
            source: String
        ) =
            try {
                val drawable = openStream(source).use { BitmapDrawable(resources, it) }.apply {
                    // Scale is set to 1 before the bounds are computed, so the bounds equal the
                    // intrinsic size, for example 200×100 for a 200×100 bitmap. onDrawableLoaded
                    // reads the same field later.
                    scale = 1f
                    setBounds(
                        0,
                        0,
                        (intrinsicWidth * scale).toInt(),
                        (intrinsicHeight * scale).toInt()
                    )
                }

                drawable
            } catch (e: Exception) {
                null
            }


        /**
         * Übernimmt das geladene Drawable in das UrlDrawable und zeichnet den Container
         * anschließend auf dem Main-Thread neu.
         */
        private fun onDrawableLoaded(
            drawable: Drawable?
        ) = drawable?.let { loaded ->
            urlDrawable.apply {
                // The placeholder takes the loaded image's size, because it started with empty
                // bounds.
                setBounds(
                    0,
                    0,
                    (loaded.intrinsicWidth * scale).toInt(),
                    (loaded.intrinsicHeight * scale).toInt()
                )

                setDrawable(loaded)
            }

            // The invalidate must run on the main thread, while loading ran on IO.
            GlobalScope.launch(Dispatchers.Main) {
                container.invalidate()
            }
        }
    }

    class UrlDrawable : BitmapDrawable() {
        private var drawable: Drawable? = null

        fun setDrawable(drawable: Drawable?) {
            this.drawable = drawable
        }

        /**
         * Draws nothing until setDrawable has supplied the loaded image.
         */
        override fun draw(canvas: Canvas) {
            drawable?.draw(canvas)
        }
    }
}
