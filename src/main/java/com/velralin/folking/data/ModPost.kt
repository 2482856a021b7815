package com.velralin.folking.data

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * This model is for data from API, with ID of post, meta data for title, content,...
 */
data class ModPost(
    val id: Int,
    @SerializedName("meta_box")
    val modFile: ModFiles,
    val title: Title,
    val content: Content,
    var players: String = "1k",
    @SerializedName("jetpack_featured_media_url")
    val headImage: String
) : Serializable
