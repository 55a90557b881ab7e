/*
 * Derives a display name and a MIME type for a Uri. Content Uris ask the ContentResolver; other
 * Uris use the Uri's own path or extension.
 */
package chop.com.office_sur.ext

import android.content.ContentResolver
import android.net.Uri
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import java.util.Locale

fun Uri.fileName(contentResolver: ContentResolver): String {

    var result: String? = null

    if (scheme == "content") {
        contentResolver.query(this, null, null, null, null)?.use {
            if (it.moveToFirst()) {
                result = it.getString(it.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME))
            }
        }
    }
    // Non-content Uris, empty cursors and a null display name all fall back to the joined path
    // segments.
    return result?.trim() ?: failSafePath()
}

fun Uri.failSafePath(): String {

    val sb = StringBuilder("")
    // Example: the path /a/b/c.pdf yields a_b_c.pdf.
    for (segment in this.pathSegments) {
        if (sb.isNotEmpty()) sb.append("_")
        sb.append(segment)
    }
    return sb.toString()
}

internal fun Uri.mimeType(contentResolver: ContentResolver): MediaType? {

    return if (this.scheme == "content") {
        contentResolver.getType(this)?.toMediaTypeOrNull()
    } else {
        // Null when the extension maps to no known type or the type string cannot be parsed as a
        // MediaType.
        val fileExtension = MimeTypeMap
            .getFileExtensionFromUrl(this.toString())
        MimeTypeMap.getSingleton()
            .getMimeTypeFromExtension(
                fileExtension!!.lowercase(Locale.ROOT)
            )?.toMediaTypeOrNull()
    }
}
