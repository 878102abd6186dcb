/*
 * Runs in two steps: it first flags the current state, then awaits noticeRepository.getNotices and
 * replaces the state with the outcome. A Success or Empty state keeps its content and only sets
 * isRefreshing to bypassCache. Any other state becomes Loading on a cached load, but is left
 * unchanged on a forced refresh.
 */
package com.ellato.app.funds

import com.dorvatec.sattamatka.domain.util.Result
import com.dorvatec.sattamatka.ui.screens.notice.NoticeViewModel
import kotlinx.coroutines.flow.update

/**
 * Loads the notice list and unread count, updating the UI state while loading
 * and afterwards with the notices or a readable error message.
 */
suspend fun NoticeViewModel.refresh(
    bypassCache: Boolean,
) {
    // ── Mark loading / refreshing ─────────────────────────────────────────
    _uiState.update { current ->
        when (current) {
            is NoticeUiState.Success -> current.copy(isRefreshing = bypassCache)

            is NoticeUiState.Empty -> current.copy(isRefreshing = bypassCache)

            else ->
                if (!bypassCache) NoticeUiState.Loading
                else current
        }
    }

    // ── Fetch notices ─────────────────────────────────────────────────────
    when (val result = noticeRepository.getNotices(bypassCache)) {
        is Result.Success -> {
            // The unread count changes only on success; after an error it keeps its last value.
            _unreadCount.value = result.data.count
            // Direct assignment replaces the state wholesale, so isRefreshing always ends false
            // here.
            _uiState.value =
                when {
                    result.data.notices.isEmpty() ->
                        NoticeUiState.Empty(isRefreshing = false)

                    else   ->
                        NoticeUiState.Success(
                            serverTime   = result.data.serverTime,
                            notices      = result.data.notices,
                            isRefreshing = false,
                        )
                }
        }
        is Result.Error -> {
            val message = result.message
            _uiState.value = NoticeUiState.Offline(
                message        = when {
                    // The checks run top to bottom, and the first match wins: "Socket timeout"
                    // maps to the timeout text, not the socket text. A blank message matches none
                    // of the first three checks and falls through to the generic text.
                    message.contains("timeout", ignoreCase = true) -> "Connection timed out. Please try again."
                    message.contains("network", ignoreCase = true) -> "Network error. Check your connection."
                    message.contains("socket", ignoreCase = true) -> "Unable to connect to server."
                    message.isBlank() -> "Something went wrong. Please try again."
                    else -> message
                },
            )
        }
    }
}
