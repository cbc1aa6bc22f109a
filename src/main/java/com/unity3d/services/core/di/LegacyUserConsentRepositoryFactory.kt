/*
 * Creates a LegacyUserConsentRepository by wrapping the registry's LegacyUserConsentDataSource in
 * a new AndroidLegacyUserConsentRepository on every invoke.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.LegacyUserConsentDataSource
import com.unity3d.ads.core.data.repository.AndroidLegacyUserConsentRepository
import com.unity3d.ads.core.data.repository.LegacyUserConsentRepository
import kotlin.jvm.functions.Function0

/**
 * Stores just the registry, so the data source is looked up when invoke runs, not when the factory
 * is constructed.
 */
internal class LegacyUserConsentRepositoryFactory(
    private val registry: ServicesRegistry
) : Function0<LegacyUserConsentRepository> {
    override fun invoke(): LegacyUserConsentRepository {
        return AndroidLegacyUserConsentRepository(
            registry.resolveService(
                ServiceKey(
                    "",
                    LegacyUserConsentDataSource::class
                )
            ) as LegacyUserConsentDataSource
        )
    }
}
