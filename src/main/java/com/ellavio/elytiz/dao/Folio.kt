/*
 * Builds a portfolio from photo documents, newest first, leaving out hidden photos unless
 * displayAll is set. Each photo takes its URLs from a picture map or else from one original URL,
 * with a 16:9 size fallback. A bad photo is skipped alone.
 */
package com.ellavio.elytiz.dao

import com.google.firebase.firestore.DocumentSnapshot

data class Folio(
        val list: List<Picture>
) {

    // Methods
    companion object {
        fun fromMap(photos: List<DocumentSnapshot>?, displayAll: Boolean): Folio? {
            return try {
                fun Any?.parseNullableString(): String? = this as String?

                val portfolio = mutableListOf<Picture>()

                // A null photos list gives an empty folio, not null. Photos without created_at
                // sort last, because null compares lowest.
                photos?.sortedByDescending { (it.getTimestamp("created_at")) }?.forEach { photo ->

                    val id = photo.id
                    val pictureMap = photo.get("picture") as? Map<*, *>
                    val original = photo.get("original") as? String

                    // is_hidden is stringified, so a missing field ("null") or any value other
                    // than a case-insensitive "true" counts as visible.
                    if (displayAll || !photo.get("is_hidden").toString().toBoolean()) {

                        // Values are stringified before parsing, so "1080" becomes 1080.0. A
                        // missing or non-numeric value falls back to 16 by 9.
                        var width =
                            photo.get("width")?.toString()?.toDoubleOrNull()
                                ?: 16.0
                        var height = photo.get("height").toString().toDoubleOrNull() ?: 9.0

                        // A picture that cannot be read is skipped
                        try {

                            // A picture map takes priority over original. If small, medium or big
                            // is missing or not a string, the code throws and only this photo is
                            // skipped.
                            if (pictureMap != null) {

                                val small = pictureMap["small"].parseNullableString()!!
                                val medium = pictureMap["medium"].parseNullableString()!!
                                val big = pictureMap["big"].parseNullableString()!!

                                val pictureIt = Picture(
                                    id = id,
                                    small = small,
                                    medium = medium,
                                    big = big,
                                    width = width,
                                    height = height
                                )

                                portfolio.add(pictureIt)
                            } else if (original != null) {
                                width =
                                    photo.get("width")?.toString()?.toDoubleOrNull()
                                        ?: 16.0
                                height =
                                    photo.get("height")?.toString()?.toDoubleOrNull()
                                        ?: 9.0

                                // Without a picture map, the original URL serves as all three
                                // sizes. A photo with neither is dropped without error.
                                val pictureIt = Picture(
                                    id = id,
                                    small = original,
                                    medium = original,
                                    big = original,
                                    width = width,
                                    height = height
                                )

                                portfolio.add(pictureIt)
                            }
                        } catch (e: Exception) {
                            return@forEach
                        }
                    }
                }

                Folio(
                    list = portfolio
                )
            } catch (e: Exception) {
                null
            }
        }
    }
}
