/*
 * Wraps the list of file entries read from the JSON "download_files" key.
 */
package com.velralin.folking.data

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ModFiles(
    @SerializedName("download_files")
    val files: List<ModFile>,
) : Serializable
