/*
 * Plain holder of file details; every field defaults to empty or zero, and only path and
 * isOnlineFile are mutable.
 */
package `in`.ralnolin.lovecyclesfree.model

data class FileMetaData(
    val name: String = "", val size: String = "",
    var path: String = "", val ext: String = "", val uri: String = "",
    val length: Long = 0, var isOnlineFile: Boolean = false
)
