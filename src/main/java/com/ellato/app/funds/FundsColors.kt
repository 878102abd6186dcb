/*
 * Holds the colour values for the funds screens: a few top-level constants shared everywhere, and
 * two objects that group the withdraw and deposit pages' palettes. Several entries alias the same
 * constants, so changing PrimaryColor or TextDark changes every page at once.
 */
package com.ellato.app.funds

import androidx.compose.ui.graphics.Color

/** Brand red: buttons, selections, the wallet's accents. */
val PrimaryColor = Color(0xFFEF4444)
/** Headings and body text on light surfaces. */
val TextDark = Color(0xFF1F2937)
/** Notices that need the user's attention (account review, missing details). */
val WarningColor = Color(0xFFF59E0B)
/** The error banner's tint. */
val bannerColor = Color(0xFFDC2626)

/** Colours of the withdraw page. */
object FundsColors {
    // These are functions rather than vals, but each one returns the same value on every call.
    fun primary() = PrimaryColor
    fun statusColor() = Color(0xFF10B981)
    fun errorColor() = bannerColor
    fun surfaceElevated() = Color.White
    fun surfaceBorder() = Color(0xFFE5E7EB)
    fun textPrimary() = TextDark
    fun textMuted() = Color(0xFF6B7280)
}

/** Colours of the deposit, bet and chart pages, the overlays and the bars. */
object DepositColors {
    val primary = PrimaryColor
    val accent = Color(0xFFE11D48)
    val background = Color(0xFFF9FAFB)
    val surface = Color.White
    val border = Color(0xFFD1D5DB)
    val cardBorder = Color(0xFFE5E7EB)
    val textPrimary = TextDark
    val textSecondary = Color(0xFF6B7280)
    val iconColor = TextDark
    val drawerContent = TextDark
    val selectedTint = PrimaryColor
    val unselectedTint = Color(0xFF9CA3AF)
}
