package com.ellavio.elytiz.dao

import android.net.Uri

/**
 * A picture of the edit grid: either a stored folio Picture or a newly picked InputPicture.
 */
interface PictureViewModel {
    /**
     * Both kinds are shown through their Uri; toRemove marks a picture in place.
     */
    val imageUri: Uri?
    var toRemove: Boolean
}
