/*
 * Two kinds that copyFileToCache uses to choose the cache folder and file extension.
 */
package chop.com.office_sur

enum class FileType { IMAGE, OTHER }
