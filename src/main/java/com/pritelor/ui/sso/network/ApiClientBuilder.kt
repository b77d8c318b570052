package com.pritelor.ui.sso.network

import h.a0
import k.s
import k.x.a.h_2
import platform.core.common.app.AppInfoProvider

class ApiClientBuilder(
    okHttpClient: a0,
    baseUrl: String,
    appInfoProvider: AppInfoProvider
) : ApiClient {
    /**
     * Constructor arguments are used only in this chain, and none is kept as a property.
     */
    init {
        s.b()
            .a(baseUrl)
            .a(okHttpClient)
            .a(k.y.a.a.a())
            .a(h_2.a())
            .a()
    }
}
