// Stands in for landscapist's fresco module (com.github.skydoves:landscapist-fresco), which no
// registry serves; the landscapist core (ImageOptions, components) is the real library. A small
// working replacement written from the app's callers: only the parameters the app passes.
package com.skydoves.landscapist.fresco

import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import com.facebook.common.executors.UiThreadImmediateExecutorService
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.BaseDataSubscriber
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.image.CloseableBitmap
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.components.ImageComponent
import com.skydoves.landscapist.components.rememberImageComponent

/** Where one load stands: still running, done with a bitmap, or failed. */
private sealed class FrescoLoad {
    object Loading : FrescoLoad()
    class Success(val bitmap: ImageBitmap) : FrescoLoad()
    object Failure : FrescoLoad()
}

/**
 * Loads [imageUrl] through Fresco's image pipeline (so the request goes through the OkHttp
 * client and cookies the app set up in Fresco.initialize) and draws it with [imageOptions].
 * [loading] fills [modifier]'s box while the request runs and [failure] when it fails, when the
 * image is not a still bitmap, or when Fresco has not been initialized. The load is keyed by the
 * url only. [component] is taken for the caller's signature; the app's is empty, so no image
 * plugins are applied here.
 */
@Composable
fun FrescoImage(
    imageUrl: String?,
    modifier: Modifier = Modifier,
    component: ImageComponent = rememberImageComponent {},
    imageOptions: ImageOptions = ImageOptions(),
    loading: @Composable (BoxScope.() -> Unit)? = null,
    failure: @Composable (BoxScope.() -> Unit)? = null
) {
    var load by remember(imageUrl) { mutableStateOf<FrescoLoad>(FrescoLoad.Loading) }

    DisposableEffect(imageUrl) {
        if (imageUrl.isNullOrEmpty() || !Fresco.hasBeenInitialized()) {
            load = FrescoLoad.Failure
            return@DisposableEffect onDispose { }
        }
        val request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageUrl)).build()
        val dataSource = Fresco.getImagePipeline().fetchDecodedImage(request, null)
        dataSource.subscribe(
            object : BaseDataSubscriber<CloseableReference<CloseableImage>>() {
                override fun onNewResultImpl(
                    dataSource: DataSource<CloseableReference<CloseableImage>>
                ) {
                    val ref = dataSource.result ?: return
                    try {
                        // The pipeline recycles its bitmap once the reference is closed, so
                        // Compose gets a copy of its own.
                        val image = ref.get()
                        load = if (image is CloseableBitmap) {
                            val source = image.underlyingBitmap
                            val copy = source.copy(source.config ?: Bitmap.Config.ARGB_8888, false)
                            FrescoLoad.Success(copy.asImageBitmap())
                        } else {
                            FrescoLoad.Failure
                        }
                    } finally {
                        CloseableReference.closeSafely(ref)
                    }
                }

                override fun onFailureImpl(
                    dataSource: DataSource<CloseableReference<CloseableImage>>
                ) {
                    load = FrescoLoad.Failure
                }
            },
            UiThreadImmediateExecutorService.getInstance()
        )
        // Leaving the composition (or a new url) cancels the request and frees its result.
        onDispose { dataSource.close() }
    }

    when (val state = load) {
        is FrescoLoad.Success -> Image(
            bitmap = state.bitmap,
            contentDescription = imageOptions.contentDescription,
            modifier = modifier,
            alignment = imageOptions.alignment,
            contentScale = imageOptions.contentScale,
            alpha = imageOptions.alpha,
            colorFilter = imageOptions.colorFilter
        )
        FrescoLoad.Loading -> Box(modifier, contentAlignment = Alignment.Center) {
            loading?.invoke(this)
        }
        FrescoLoad.Failure -> Box(modifier, contentAlignment = Alignment.Center) {
            failure?.invoke(this)
        }
    }
}
