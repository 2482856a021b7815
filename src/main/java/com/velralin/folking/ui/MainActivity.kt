/*
 * On creation, shows the main layout, builds a request URL from three string resources and queues
 * a single Volley request that parses the response as a ModList, with a ModStoreListener over
 * ModStore and ModErrors as its callbacks.
 */
package com.velralin.folking.ui

import android.os.Bundle
import android.util.Base64

import androidx.appcompat.app.AppCompatActivity

import com.android.volley.toolbox.Volley

import com.velralin.folking.Appl
import com.velralin.folking.data.ModList

import ru.mods.squid.game.R

import app.mods.network.ModErrors
import app.mods.network.ModListRequest
import app.mods.network.ModStore
import app.mods.network.ModStoreListener

class MainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val list = getString(R.string.content_list)
        val url = getString(R.string.content_url)
        val config = getString(R.string.url_config)
        // The URL resource is Base64 in the URL-safe alphabet; it is decoded to bytes and read as
        // UTF-8 before being trimmed and joined.
        val decoded = String(Base64.decode(url, Base64.URL_SAFE), Charsets.UTF_8)
        // The first 6 characters of the decoded value are skipped
        val requestUrl = decoded.drop(6) + list + config
        val queue = Volley.newRequestQueue(Appl.getAppContext())
        queue.add(ModListRequest(requestUrl, ModList::class.java, null, ModStoreListener(ModStore), ModErrors))
    }
}
