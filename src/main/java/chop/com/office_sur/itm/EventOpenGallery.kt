/*
 * Event carrying an address and a title for opening a gallery.
 */
package chop.com.office_sur.itm

data class EventOpenGallery(
    val url: String,
    val title: String
)
