package com.ellavio.elytiz.dao

import android.net.Uri
import java.util.UUID

/**
 * A picture picked on the device and not uploaded yet; uuid names its uploaded file.
 */
data class InputPicture @JvmOverloads constructor(
    val width: Int,
    val height: Int,
    override val imageUri: Uri?,
    val extension: String,
    val uuid: String = UUID.randomUUID().toString()
) : PictureViewModel {
    /**
     * Declared outside the constructor, so equals, hashCode and copy leave it out; a copy starts
     * false.
     */
    override var toRemove: Boolean = false
}
