/*
 * Creates a DeveloperConsentRepository by resolving the registered DeveloperConsentDataSource and
 * wrapping it in a new AndroidDeveloperConsentRepository each time invoke is called.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.DeveloperConsentDataSource
import com.unity3d.ads.core.data.repository.AndroidDeveloperConsentRepository
import com.unity3d.ads.core.data.repository.DeveloperConsentRepository
import kotlin.jvm.functions.Function0

internal class DeveloperConsentRepositoryFactory(
    private val registry: ServicesRegistry
) : Function0<DeveloperConsentRepository> {
    override fun invoke(): DeveloperConsentRepository {
        // If something of another type is registered under this key, the cast fails with
        // ClassCastException.
        return AndroidDeveloperConsentRepository(
            registry.resolveService(
                ServiceKey(
                    "",
                    DeveloperConsentDataSource::class
                )
            ) as DeveloperConsentDataSource
        )
    }
}
