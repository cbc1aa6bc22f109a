/*
 * Builds an AndroidHandleOpenUrl around the Android Context resolved from the registry, producing
 * a new HandleOpenUrl on each invoke.
 */
package com.unity3d.services.core.di

import android.content.Context
import com.unity3d.ads.core.domain.AndroidHandleOpenUrl
import com.unity3d.ads.core.domain.HandleOpenUrl
import kotlin.jvm.functions.Function0

internal class HandleOpenUrlFactory(
    private val registry: ServicesRegistry
) : Function0<HandleOpenUrl> {
    override fun invoke(): HandleOpenUrl {
        // Only a Context is needed, and the cast fails if the registry maps this key to another
        // type.
        return AndroidHandleOpenUrl(
            registry.resolveService(
                ServiceKey(
                    "",
                    Context::class
                )
            ) as Context
        )
    }
}
