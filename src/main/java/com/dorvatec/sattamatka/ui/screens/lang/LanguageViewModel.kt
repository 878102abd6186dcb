package com.dorvatec.sattamatka.ui.screens.lang

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorvatec.sattamatka.domain.util.Result
import com.ellato.app.funds.LanguageFlowCoroutine
import com.ellato.app.funds.LanguagePayload
import com.ellato.app.funds.LanguageRequest
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** The language picked: the saved one at start ("en" without one), saved on the server on each choice. */
class LanguageViewModel(private val request: LanguageRequest) : ViewModel() {
    private val _selectedCode = MutableStateFlow("en")
    val selectedCode: StateFlow<String> = _selectedCode

    init {
        viewModelScope.launch { (request.getLanguage() as? Result.Success)?.let { _selectedCode.value = it.data.language } }
    }

    fun setSelected(code: String) {
        _selectedCode.value = code
        viewModelScope.async(block = LanguageFlowCoroutine(request, LanguagePayload(code)))
    }
}
