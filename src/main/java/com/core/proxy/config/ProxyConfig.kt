package com.core.proxy.config

import com.selbero.azimov.AppSettings

/**
 * The proxy backend's address, and whether favourites are synced with it; both are settings.
 */
open class ProxyConfig {
    fun url(path: String): String = AppSettings.getString("CONFIG_proxy_url", "") + path

    fun isSyncEnabled(): Boolean = AppSettings.getString("CONFIG_favorites_sync_enabled", "0") == "1"
}
