package com.dorvatec.sattamatka.ui.screens.notice

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ellato.app.funds.NoticeRepository
import com.ellato.app.funds.NoticeUiState
import com.ellato.app.funds.refresh
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** The notices and the unread count; loaded at start, refreshed by [refresh]. */
class NoticeViewModel(val noticeRepository: NoticeRepository) : ViewModel() {
    val _uiState = MutableStateFlow<NoticeUiState>(NoticeUiState.Loading)
    val _unreadCount = MutableStateFlow(0)
    val uiState: StateFlow<NoticeUiState> = _uiState
    val unreadCount: StateFlow<Int> = _unreadCount

    init {
        viewModelScope.launch { refresh(false) }
    }
}
