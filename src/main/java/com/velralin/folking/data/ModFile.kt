/*
 * Holds one downloadable file entry: its name, display title and URL.
 */
package com.velralin.folking.data

import java.io.Serializable

data class ModFile(
    val name: String,
    val title: String,
    val url: String
) : Serializable
