/*
 * Shows one image full screen beneath a row with a back button and the title. Both values are read
 * once from the starting intent in onCreate and captured by the composition; this activity saves
 * and reloads nothing itself.
 */
package chop.com.office_sur.ui.gallery

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import chop.com.office_sur.ui.theme.UraganTheme
import chop.com.office_sur.ui.theme.components.ToolbarBackButton
import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.fresco.FrescoImage

/**
 * A work task's photo full screen. Extras: "FILE" the image's full URL, "TITLE" its name (may be
 * null). Fresco loads it through the app's OkHttp client, which carries the session.
 */
class GalleryImageActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val url = intent.getStringExtra("FILE")
        // A missing title becomes "", so the heading is empty and the image gets an empty content
        // description.
        val title = intent.getStringExtra("TITLE") ?: ""
        setContent {
            UraganTheme {
                Surface(modifier = Modifier.fillMaxSize(), color = MaterialTheme.colors.background) {
                    Column {
                        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                            // The back button only finishes this activity.
                            ToolbarBackButton { finish() }
                            Text(text = title, style = MaterialTheme.typography.h6)
                        }
                        // ContentScale.Fit scales the image to fit inside the area below the row
                        // while keeping its aspect ratio; a spinner shows while it loads and a
                        // fixed message if loading fails.
                        FrescoImage(
                            imageUrl = url,
                            modifier = Modifier.fillMaxSize(),
                            imageOptions = ImageOptions(contentScale = ContentScale.Fit, contentDescription = title),
                            loading = { CircularProgressIndicator() },
                            failure = { Text(text = "Не удалось загрузить изображение") }
                        )
                    }
                }
            }
        }
    }
}
