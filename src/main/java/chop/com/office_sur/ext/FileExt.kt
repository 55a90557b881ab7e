/*
 * Extension helpers on File that guess a MIME type from the path's extension and delete a
 * directory tree.
 */
package chop.com.office_sur.ext

import android.webkit.MimeTypeMap
import java.io.File
import java.util.Locale

internal fun File.getMimeType(fallback: String = "*/*"): String {
    // If no MIME type is found for the extension, the given fallback is returned instead.
    return MimeTypeMap.getFileExtensionFromUrl(toString())?.run {
        MimeTypeMap.getSingleton().getMimeTypeFromExtension(lowercase(Locale.getDefault()))
    } ?: fallback
}

internal fun File.deleteDirectory(): Boolean {
    return if (exists()) {
        val files = listFiles()
        if (null != files) {
            for (i in files.indices) {
                if (files[i].isDirectory) {
                    files[i].deleteDirectory()
                } else {
                    files[i].deleteRecursively()
                }
            }
        }
        // Returns false for a missing path; otherwise returns the result of deleting this path and
        // anything left in it.
        deleteRecursively()
    } else false
}
