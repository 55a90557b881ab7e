/*
 * Event carrying the address and name of a file to open.
 */
package chop.com.office_sur.itm

data class EventOpenFile(
    val url: String,
    val fileName: String
)
