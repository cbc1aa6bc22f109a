package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.AndroidGenerateByteStringId
import com.unity3d.ads.core.domain.GetByteStringId
import kotlin.jvm.functions.Function0

/**
 * Singleton factory with no dependencies; each invoke returns a new AndroidGenerateByteStringId as
 * the GetByteStringId implementation.
 */
internal object GetByteStringIdFactory : Function0<GetByteStringId> {
    override fun invoke(): GetByteStringId {
        return AndroidGenerateByteStringId()
    }
}
