package com.ellato.app.funds

import com.dorvatec.sattamatka.domain.util.Result

// Other names the code gives Result's two cases.
typealias ResultSuccess = Result.Success<*>
typealias ResultError = Result.Error
typealias SuccessResult<T> = Result.Success<T>
typealias ErrorResult = Result.Error
