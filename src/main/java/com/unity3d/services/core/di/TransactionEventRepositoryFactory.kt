package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.AndroidTransactionEventRepository
import com.unity3d.ads.core.data.repository.TransactionEventRepository
import kotlin.jvm.functions.Function0

/**
 * Singleton factory with no dependencies; every invoke returns a new
 * AndroidTransactionEventRepository, so this factory shares nothing between calls.
 */
internal object TransactionEventRepositoryFactory : Function0<TransactionEventRepository> {
    override fun invoke(): TransactionEventRepository {
        return AndroidTransactionEventRepository()
    }
}
