/*
 * Holds a casting's display fields. Being Serializable lets whole instances pass through Java
 * serialization.
 */
package com.ellavio.elytiz.dao

import java.io.Serializable

data class Casting(
        val id: String,
        val name: String,
        val date: String,
        val imageUrl: String,
        val location: String,
        val isVisible: Boolean,
        val isOpened: Boolean,
        val description: String,
        val type: String
):  Serializable
