/*
 * Produces a MediationRepository backed by the MediationDataSource resolved from the registry,
 * constructing a new AndroidMediationRepository each time invoke runs.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.MediationDataSource
import com.unity3d.ads.core.data.repository.AndroidMediationRepository
import com.unity3d.ads.core.data.repository.MediationRepository
import kotlin.jvm.functions.Function0

internal class MediationRepositoryFactory(
    private val registry: ServicesRegistry
) : Function0<MediationRepository> {
    override fun invoke(): MediationRepository {
        // The data source is looked up only here, at the moment the repository is requested.
        return AndroidMediationRepository(
            registry.resolveService(
                ServiceKey(
                    "",
                    MediationDataSource::class
                )
            ) as MediationDataSource
        )
    }
}
