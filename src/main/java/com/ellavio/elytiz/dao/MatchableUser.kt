/*
 * Holds a user offered for matching, with a display name fixed at construction: first name "sam"
 * and last name "lee" give "Sam L.".
 */
package com.ellavio.elytiz.dao

data class MatchableUser(
        val userId: String,
        val firstName: String,
        val lastName: String,
        val city: String?,
        val image: String,
        val width: Int,
        val height: Int,
        val position: Int
) {

    // Variables
    val displayName: String = firstName.capitalize().plus(" ").plus(lastName.take(1).capitalize()).plus(".")
}
