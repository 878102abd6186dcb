package com.ellato.app.funds

import kotlinx.coroutines.CoroutineScope

class LanguageFlowCoroutine(
    @JvmField val request: LanguageRepository,
    @JvmField val payload: LanguagePayload,
) : suspend (CoroutineScope) -> Any? {

    /**
     * Passes 1 as the second argument and returns setLanguage's result unchanged.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? = request.setLanguage(payload, 1)
}
