package com.ellavio.elytiz.dao

import android.net.Uri

/**
 * A stored folio picture, in three sizes; id is its folio document id.
 */
data class Picture(
    val id: String,
    val small: String,
    val medium: String,
    val big: String,
    val width: Double,
    val height: Double
) : PictureViewModel {
    val uuid: String
        get() = id

    /**
     * The grid shows the medium size.
     */
    override val imageUri: Uri?
        get() = Uri.parse(medium)

    /**
     * Outside the constructor, so equals and hashCode ignore it.
     */
    override var toRemove: Boolean = false
}
