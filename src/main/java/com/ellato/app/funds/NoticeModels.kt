package com.ellato.app.funds

import com.dorvatec.sattamatka.data.api.ApiService
import com.dorvatec.sattamatka.data.api.apiCall
import com.dorvatec.sattamatka.domain.util.Result
import kotlinx.serialization.Serializable

@Serializable
data class Notice(val id: Long, val title: String, val message: String, val createdAt: String? = null)

/** The notices, newest first; [count] of them came since the user last looked. */
@Serializable
data class NoticesResponse(val count: Int, val notices: List<Notice>, val serverTime: String? = null)

/** The notice screen's state. */
sealed class NoticeUiState {
    data object Loading : NoticeUiState()
    data class Success(val serverTime: String?, val notices: List<Notice>, val isRefreshing: Boolean) : NoticeUiState()
    data class Empty(val isRefreshing: Boolean) : NoticeUiState()
    data class Offline(val message: String) : NoticeUiState()
}

/** The notices; the last answer is kept and given again unless the cache is bypassed. */
class NoticeRepository(private val api: ApiService) {
    private var cached: NoticesResponse? = null

    suspend fun getNotices(bypassCache: Boolean): Result<NoticesResponse> {
        if (!bypassCache) cached?.let { return Result.Success(it) }
        return apiCall { api.getNotices() }.also { if (it is Result.Success) cached = it.data }
    }
}
