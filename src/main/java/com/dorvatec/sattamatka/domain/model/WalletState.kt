package com.dorvatec.sattamatka.domain.model

/** The wallet as every screen shows it. */
data class WalletState(val balance: Double = 0.0)
