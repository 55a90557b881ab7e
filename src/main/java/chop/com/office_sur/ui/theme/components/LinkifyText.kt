/*
 * Shows text with clickable web links by hosting a classic TextView inside Compose. The composable
 * keeps one view instance and restyles it on each update. Text and link colours are built as
 * colour state lists. Any web address in the text is turned into a link.
 */
package chop.com.office_sur.ui.theme.components

import android.content.res.ColorStateList
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.widget.TextView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.text.util.LinkifyCompat

@Composable
fun LinkifyText(
    modifier: Modifier = Modifier,
    text: String?,
    color: Color,
    linkColor: Color,
    fontSize: Float? = null
) {
    val context = LocalContext.current
    // remember keeps the same TextView across recompositions, so the factory below always hands
    // back that one instance.
    val theTextView = remember { TextView(context) }
    // Every state row gets the same colour in the update step, so text and link colours stay the
    // same when enabled, checked or pressed.
    val states = arrayOf(
        intArrayOf(android.R.attr.state_enabled),
        intArrayOf(-android.R.attr.state_enabled),
        intArrayOf(-android.R.attr.state_checked),
        intArrayOf(android.R.attr.state_pressed),
    )

    // update reruns when inputs change and reapplies text, colours, size and links in that order.
    // A null fontSize keeps the view's current size. Links are added after the text is set.
    AndroidView(
        factory = { theTextView },
        update = {
            it.text = text ?: ""

            val colors = intArrayOf(color.toArgb(), color.toArgb(), color.toArgb(), color.toArgb())

            it.setTextColor(ColorStateList(states, colors))

            val linkColors = intArrayOf(linkColor.toArgb(), linkColor.toArgb(), linkColor.toArgb(), linkColor.toArgb())
            it.setLinkTextColor(ColorStateList(states, linkColors))
            if (fontSize != null)
                it.textSize = fontSize
            LinkifyCompat.addLinks(it, Linkify.WEB_URLS)
            it.movementMethod = LinkMovementMethod.getInstance()
        },
        modifier = modifier
    )
}
