/*
 * Renders a task's attachments as a vertical list of cards, picking the card type per item: items
 * with a non-empty url become photo or document cards depending on isImage, and the rest become
 * plain comment cards. Taps don't open anything here. Instead they post EventOpenGallery or
 * EventOpenFile on the default EventBus for whatever subscriber is registered. Photo cards build a
 * full address from the application's base URL and load it through Fresco, with a retry driven by
 * a keyed counter. Every card shows the upload date when present and swaps a blank comment for a
 * fixed placeholder text.
 */
package chop.com.office_sur.ui.w_tasks

import android.util.Log

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp

import chop.com.office_sur.R
import chop.com.office_sur.itm.EventOpenFile
import chop.com.office_sur.itm.EventOpenGallery
import chop.com.office_sur.rcApplication
import chop.com.office_sur.rf.WTaskFile
import chop.com.office_sur.ui.theme.components.ErrorCard

import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.components.rememberImageComponent
import com.skydoves.landscapist.fresco.FrescoImage

import org.greenrobot.eventbus.EventBus

@Composable
fun WorkTaskFilesView(taskFiles: List<WTaskFile>) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Cards follow list order. An empty list renders only the bottom spacer.
        for (item in taskFiles ) {
            // A null or empty url routes the item to CommentCard, so even an item flagged isImage
            // shows as text only.
            if (!item.url.isNullOrEmpty()) {
                if (item.isImage) {
                    // imgURL is the prefixed address built inside PhotoCard, not the raw item.url.
                    // A null comment is sent as "".
                    PhotoCard(item) { imgURL ->
                        EventBus.getDefault().post(
                            EventOpenGallery(imgURL, item.comment ?: "")
                        )
                    }
                } else {
                    // Unlike the photo path, this event carries item.url exactly as stored,
                    // without the base URL prefix, and a null fileName becomes "".
                    DocCard(item) {
                        EventBus.getDefault().post(
                            EventOpenFile(item.url, item.fileName ?: "")
                        )
                    }
                }
            } else {
                CommentCard(item)
            }
        }
        // The column's 8dp spacing also applies before this spacer, so the last card is followed
        // by 24dp of space in total.
        Spacer(Modifier.height(16.dp))
    }
}

@Composable
fun PhotoCard(item: WTaskFile, onClick: (String) -> Unit) {
    // This is plain concatenation, so no slash is added or removed. A base ending in "/" plus a
    // url of "a.jpg" gives base + "a.jpg", but a url starting with "/" would produce a double
    // slash.
    val url = "${rcApplication.getInstance().getURL()}${item.url}"
    // Each increment from the failure card starts the image over, as the image is keyed on it.
    var refresh by remember { mutableIntStateOf(0) }
    // Runs on every recomposition of this card and logs the current retry count.
    Log.d("PhotoCard", "PhotoCard refresh=$refresh" )
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A tap anywhere on the card, including on the image, passes the full prefixed url to
        // onClick.
        Card(
            modifier = Modifier.fillMaxWidth().clickable { onClick(url) },
            elevation = dimensionResource(R.dimen.appbar_shadow_compose)
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                if (!item.uploadDate.isNullOrEmpty()) {  // Проверяем, не пустая ли строка
                    Text(
                        text = item.uploadDate,
                        style = MaterialTheme.typography.caption
                    )
                }
                val comment = item.comment ?: ""  // Присваиваем пустую строку, если comment == null

                // isBlank also treats whitespace-only comments as missing, so "  " shows the
                // placeholder.
                val displayText = if (comment.isBlank()) "(нет описания)" else comment
                Text(
                    text = displayText,
                    style = MaterialTheme.typography.body1
                )

                val imageOptions = ImageOptions(
                    contentScale = ContentScale.Fit  // Можно сразу задать ContentScale
                )
                // The builder block is empty, so the component adds no plugins to the image.
                val placeholderComponent = rememberImageComponent {
                }
                // When refresh changes, key drops the previous FrescoImage and its state, so the
                // same url is requested again from scratch. For example, going from 0 to 1 starts
                // a fresh load.
                key(refresh) {
                    // While loading, a 24dp spinner is shown. On failure, ErrorCard appears, and
                    // its click increments refresh.
                    FrescoImage(
                        imageUrl = url,
                        modifier = Modifier
                            .fillMaxWidth(),
                        component = placeholderComponent,
                        imageOptions = imageOptions,
                        loading = {
                            CircularProgressIndicator(
                                modifier = Modifier.size(24.dp),
                                strokeWidth = 2.dp
                            )
                        },
                        failure = {
                            ErrorCard ("ошибка при загрузке фото", onClick = {
                                refresh++
                            })
                        },
                    )
                }
            }
        }
    }
}

/**
 * Shows the same date and comment header as PhotoCard plus the file name. There is no preview, and
 * the whole card calls onClick.
 */
@Composable
fun DocCard(item: WTaskFile, onClick: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Card(
            modifier = Modifier.fillMaxWidth().clickable(onClick = onClick),
            elevation = dimensionResource(R.dimen.appbar_shadow_compose)
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                if (!item.uploadDate.isNullOrEmpty()) {  // Проверяем, не пустая ли строка
                    Text(
                        text = item.uploadDate,
                        style = MaterialTheme.typography.caption
                    )
                }
                val comment = item.comment ?: ""  // Присваиваем пустую строку, если comment == null

                val displayText = if (comment.isBlank()) "(нет описания)" else comment
                Text(
                    text = displayText,
                    style = MaterialTheme.typography.body1
                )

                // The file name line is skipped when null or empty, though the posted event still
                // carries "" for it.
                if (!item.fileName.isNullOrEmpty()) {
                    Text(
                        text = item.fileName,
                        style = MaterialTheme.typography.body2
                    )
                }

            }
        }
    }
}

/**
 * Used for items without a url. It has no click handling, uses 8dp padding instead of 16dp, and
 * keeps the column's default start alignment.
 */
@Composable
fun CommentCard(item: WTaskFile) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        elevation = dimensionResource(R.dimen.appbar_shadow_compose)
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            if (!item.uploadDate.isNullOrEmpty()) {  // Проверяем, не пустая ли строка
                Text(
                    text = item.uploadDate,
                    style = MaterialTheme.typography.caption
                )
            }
            val comment = item.comment ?: ""  // Присваиваем пустую строку, если comment == null
            // Uses the same placeholder rule as the other cards, so a null, empty or whitespace
            // comment all read "(нет описания)".
            val displayText = if (comment.isBlank()) "(нет описания)" else comment
            Text(
                text = displayText,
                style = MaterialTheme.typography.body1
            )
        }
    }
}
