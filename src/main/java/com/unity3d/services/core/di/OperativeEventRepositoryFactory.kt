package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.OperativeEventRepository
import kotlin.jvm.functions.Function0

/**
 * Singleton factory needing no registry lookups; each invoke constructs a new
 * OperativeEventRepository with no arguments.
 */
internal object OperativeEventRepositoryFactory : Function0<OperativeEventRepository> {
    override fun invoke(): OperativeEventRepository {
        return OperativeEventRepository()
    }
}
