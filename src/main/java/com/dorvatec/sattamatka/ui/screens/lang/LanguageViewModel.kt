package com.dorvatec.sattamatka.ui.screens.lang

import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorvatec.sattamatka.domain.util.Result
import com.ellato.app.funds.LanguageFlowCoroutine
import com.ellato.app.funds.LanguagePayload
import com.ellato.app.funds.LanguageRepository
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** The language picked: the phone's saved one at start, else the server's, else "en"; saved on the server on each choice. */
class LanguageViewModel(private val repository: LanguageRepository, private val prefs: SharedPreferences) : ViewModel() {
    private val _selectedCode = MutableStateFlow(prefs.getString("language", null) ?: "en")
    val selectedCode: StateFlow<String> = _selectedCode

    init {
        if (!prefs.contains("language")) viewModelScope.launch { (repository.getLanguage() as? Result.Success)?.let { _selectedCode.value = it.data.language } }
    }

    fun setSelected(code: String) {
        _selectedCode.value = code
        viewModelScope.async(block = LanguageFlowCoroutine(repository, LanguagePayload(code)))
    }
}
