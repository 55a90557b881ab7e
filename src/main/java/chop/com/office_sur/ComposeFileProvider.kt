/*
 * Creates empty, uniquely named temp files under the app cache and returns content URIs for them,
 * so other apps can be given access to write or read them. Images go to the "images" subdirectory
 * with ".jpg", and every other kind goes to "other" with ".mp4". The URIs are built through
 * FileProvider.getUriForFile with the authority packageName + ".fileprovider". copyFileToCache
 * copies any readable content URI into such a file and returns its URI, or null if the copy fails.
 */
package chop.com.office_sur

import android.content.Context
import android.net.Uri

import androidx.core.content.FileProvider

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

class ComposeFileProvider : FileProvider(R.xml.file_paths) {
    companion object {

        @Throws(IOException::class)
        fun getImageUri(context: Context): Uri {
            val directory = File(context.cacheDir, imageDir)
            directory.mkdirs()
            // createTempFile adds random digits after this prefix, so names stay unique even
            // within one second; the trailing underscore separates the time from those digits.
            val timeStamp = SimpleDateFormat("yyyy_MM_dd_HH_mm_ss_").format(Date())
            val file = File.createTempFile(
                timeStamp,
                ".jpg",
                directory
            )
            // getUriForFile throws IllegalArgumentException unless a provider with this authority
            // exists and its declared paths cover the file.
            val authority = context.packageName + ".fileprovider"
            return getUriForFile(
                context,
                authority,
                file
            )
        }

        @Throws(IOException::class)
        fun getOtherUri(context: Context): Uri {
            val directory = File(context.cacheDir, otherDir)
            directory.mkdirs()
            val timeStamp = SimpleDateFormat("yyyy_MM_dd_HH_mm_ss_").format(Date())
            val file = File.createTempFile(
                timeStamp,
                ".mp4",
                directory
            )
            val authority = context.packageName + ".fileprovider"
            return getUriForFile(
                context,
                authority,
                file
            )
        }

        fun copyFileToCache(uri: Uri, type: FileType): Uri? {
            val myApp = rcApplication.getInstance()
            val contentResolver = myApp.contentResolver
            try {
                val inputStream = contentResolver.openInputStream(uri)
                // Both streams are closed whether the copy works or throws.
                if (inputStream != null) inputStream.use {
                    // Any type other than IMAGE is stored under "other" with ".mp4", whatever the
                    // actual content is.
                    val directory = File(myApp.cacheDir, if (type == FileType.IMAGE) imageDir else otherDir)
                    directory.mkdirs()
                    val timeStamp = SimpleDateFormat("yyyy_MM_dd_HH_mm_ss_").format(Date())
                    val file = File.createTempFile(
                        timeStamp,
                        if (type == FileType.IMAGE) ".jpg" else ".mp4",
                        directory
                    )
                    val outputStream = FileOutputStream(file)
                    val buf = ByteArray(1024)
                    var len: Int
                    // Copies in 1 KB chunks and stops when read returns -1 at end of stream.
                    outputStream.use { while (inputStream.read(buf).also { len = it } > 0) outputStream.write(buf, 0, len) }
                    return getCopiedUri(myApp, file)
                }
            } catch (e: Exception) {
                // Any failure, from opening the input through building the URI, is reported only
                // as null.
                return null
            }
            // Reached when the resolver returns a null stream for the URI.
            return null
        }

        private fun getCopiedUri(context: Context, file: File): Uri {
            val authority = context.packageName + ".fileprovider"
            return getUriForFile(
                context,
                authority,
                file
            )
        }

        /**
         * Subdirectory names inside cacheDir; R.xml.file_paths must cover them for getUriForFile
         * to accept the files.
         */
        private const val imageDir = "images"
        private const val otherDir = "other"

    }
}
