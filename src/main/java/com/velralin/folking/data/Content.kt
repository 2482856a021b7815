package com.velralin.folking.data

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * This data class describes the content data from the API
 */
data class Content(
    /**
     * Content of the mod, read from the "rendered" field
     */
    @SerializedName("rendered") val text: String,
) : Serializable
