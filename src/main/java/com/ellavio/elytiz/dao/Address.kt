/*
 * Builds a location from a loosely typed map, returning null instead of throwing when the map is
 * null, a key is missing or a value has the wrong type.
 */
package com.ellavio.elytiz.dao

data class Address(
    val city: String,
    val country: String,
    val lat: Double,
    val long: Double
) {

    // Methods
    companion object {
        fun fromMap(geoPoint: Map<*, *>?): Address? {

            return try {
                // These casts accept only String or Double. A whole-number latitude stored as Long
                // throws ClassCastException, so the whole address becomes null.
                fun Any?.parseNullableString(): String? = this as String?
                fun Any?.parseDouble(): Double? = this as Double?

                val city = geoPoint!!["city"].parseNullableString()
                val country = geoPoint!!["country"].parseNullableString()
                val latitude = geoPoint!!["latitude"].parseDouble()
                val longitude = geoPoint!!["longitude"].parseDouble()

                Address(
                    city = city!!,
                    country = country!!,
                    lat = latitude!!,
                    long = longitude!!
                )
            } catch (e: Exception) {
                null
            }
        }
    }
}
