package com.ellato.app.funds

import com.dorvatec.sattamatka.data.api.ApiService

class FundsRepository(private val api: ApiService)

class WalletRepository(private val api: ApiService)

class BalanceUpdater
