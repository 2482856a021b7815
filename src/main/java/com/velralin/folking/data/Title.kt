package com.velralin.folking.data

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * This data class describes the title data from the API
 */
data class Title(
    /**
     * Title of the mod, read from the "rendered" field
     */
    @SerializedName("rendered") val text: String
) : Serializable
