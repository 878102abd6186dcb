package com.dorvatec.sattamatka.domain.util

/** The outcome of a backend call: its data, or the message to show. */
sealed class Result<out T> {
    data class Success<out T>(val data: T) : Result<T>()
    data class Error(val message: String) : Result<Nothing>()
}
