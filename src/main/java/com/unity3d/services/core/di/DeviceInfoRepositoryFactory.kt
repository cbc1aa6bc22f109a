/*
 * Assembles a DeviceInfoRepository from four registry services. These are the static, dynamic and
 * privacy device-info data sources plus the SessionRepository, and each invoke hands them to a new
 * AndroidDeviceInfoRepository.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.DynamicDeviceInfoDataSource
import com.unity3d.ads.core.data.datasource.PrivacyDeviceInfoDataSource
import com.unity3d.ads.core.data.datasource.StaticDeviceInfoDataSource
import com.unity3d.ads.core.data.repository.AndroidDeviceInfoRepository
import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import kotlin.jvm.functions.Function0

/**
 * Holds only the registry and keeps no instance of its own, so any reuse of the built repository
 * is up to the registry.
 */
internal class DeviceInfoRepositoryFactory(
    private val registry: ServicesRegistry
) : Function0<DeviceInfoRepository> {
    override fun invoke(): DeviceInfoRepository {
        // Resolution runs top to bottom. If any lookup or cast throws, no repository is created
        // and the exception propagates to whoever invoked this factory.
        return AndroidDeviceInfoRepository(
            registry.resolveService(
                ServiceKey(
                    "",
                    StaticDeviceInfoDataSource::class
                )
            ) as StaticDeviceInfoDataSource,
            registry.resolveService(
                ServiceKey(
                    "",
                    DynamicDeviceInfoDataSource::class
                )
            ) as DynamicDeviceInfoDataSource,
            registry.resolveService(
                ServiceKey(
                    "",
                    PrivacyDeviceInfoDataSource::class
                )
            ) as PrivacyDeviceInfoDataSource,
            registry.resolveService(
                ServiceKey(
                    "",
                    SessionRepository::class
                )
            ) as SessionRepository
        )
    }
}
