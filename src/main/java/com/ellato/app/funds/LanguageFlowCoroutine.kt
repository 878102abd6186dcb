/*
 * Runs repository.setLanguage(payload, 1) when invoked as a suspend function, ignoring the scope
 * and returning its result.
 */
package com.ellato.app.funds

import kotlinx.coroutines.CoroutineScope

class LanguageFlowCoroutine(
    @JvmField val repository: LanguageRepository,
    @JvmField val payload: LanguagePayload,
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? = repository.setLanguage(payload, 1)
}
