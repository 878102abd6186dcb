/*
 * Draws the language picker: a centred card listing eight languages as radio rows, above a
 * full-width save button. The current choice is read from the view model's selectedCode state, so
 * each change there recomposes the rows with a new highlight and radio state. Tapping a row calls
 * model.setSelected and setLanguagePref with that row's code. The button calls setLanguagePref
 * again with the collected code, then applyLanguagePref, then onContinue. The colours and the
 * language list are top-level values shared by both composables here.
 */
package com.ellato.app.funds

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Translate
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dorvatec.sattamatka.ui.screens.lang.LanguageViewModel

/**
 * colorPrimary colours the selected radio, the selected label, the icon circle and the button, so
 * changing it recolours all of them.
 */
val colorPrimary = Color(0xFFEF4444)
val colorDark = Color(0xFF111827)
/**
 * Ring colour of a radio button that is not selected.
 */
val colorBorderUnselected = Color(0xFF6B7280)
/**
 * Thin border drawn around the card.
 */
val colorCardBorder = Color(0xFFE5E7EB)
/**
 * Screen background behind the card and the button.
 */
val colorBackground = Color(0xFFF9FAFB)

/**
 * Rows are drawn in this order. Each code is matched case-insensitively against selectedCode and
 * passed to setSelected and setLanguagePref, while each label is shown as written, in its own
 * script.
 */
val languages = listOf(
    Language("en", "English"),
    Language("hi", "हिन्दी"),
    Language("gu", "ગુજરાતી"),
    Language("ta", "தமிழ்"),
    Language("te", "తెలుగు"),
    Language("kn", "ಕನ್ನಡ"),
    Language("mr", "मराठी"),
    Language("ml", "മലയാളം"),
)

/**
 * Stateless radio indicator: a 24dp circle with a 2dp ring and, only when selected, an 11dp filled
 * dot in the centre. It has no click handling of its own, so the enclosing row takes the tap.
 */
@Composable
fun CustomRadioButton(
    selected: Boolean,
    selectedColor: Color = colorPrimary,
    unselectedColor: Color = colorBorderUnselected,
) {
    Box(
        modifier = Modifier
            .size(24.dp)
            .border(
                width = 2.dp,
                color = if (selected) selectedColor else unselectedColor,
                shape = CircleShape,
            ),
        contentAlignment = Alignment.Center,
    ) {
        if (selected) {
            Box(
                modifier = Modifier
                    .size(11.dp)
                    .background(selectedColor, CircleShape),
            )
        }
    }
}

/**
 * onContinue runs only from the save button, after setLanguagePref and applyLanguagePref have been
 * called.
 */
@Composable
fun LanguageScreen(
    model: LanguageViewModel,
    onContinue: () -> Unit,
) {
    // collectAsState ties this value to the view model's state, so each new selectedCode value
    // recomposes the rows below.
    val selectedCode by model.selectedCode.collectAsState()
    // Read here because the click lambdas below run outside composition, where LocalContext cannot
    // be read.
    val context = androidx.compose.ui.platform.LocalContext.current

    // The background is applied before windowInsetsPadding, so it fills the whole screen while the
    // content stays clear of the status and navigation bars.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colorBackground)
            .windowInsetsPadding(WindowInsets.systemBars),
        contentAlignment = Alignment.TopStart,
    ) {
        // Vertical scrolling keeps the list and the button reachable on short screens or with
        // large font scales.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Center card area
            Box(
                modifier = Modifier
                    .widthIn(max = 520.dp)
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp, vertical = 24.dp),
                contentAlignment = Alignment.TopCenter,
            ) {
                // The enclosing box caps its width at 520dp and then has 20dp of side padding. On
                // a 400dp screen the card is 360dp wide, while on a 900dp screen it stays 480dp.
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(20.dp),
                    colors = CardDefaults.cardColors(containerColor = Color.White),
                    elevation = CardDefaults.cardElevation(defaultElevation = 2.dp),
                    border = BorderStroke(1.dp, colorCardBorder),
                ) {
                    Column(
                        modifier = Modifier.padding(20.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // Icon circle
                        Box(
                            modifier = Modifier
                                .size(72.dp)
                                .background(colorPrimary, CircleShape),
                            contentAlignment = Alignment.Center,
                        ) {
                            // Decorative only: the null contentDescription makes accessibility
                            // services skip the icon, and the title below carries the meaning.
                            Icon(
                                imageVector = Icons.Default.Translate,
                                contentDescription = null,
                                tint = Color.White,
                                modifier = Modifier.size(30.dp),
                            )
                        }

                        Spacer(modifier = Modifier.height(12.dp))

                        Text(
                            text = "Choose Your Language",
                            fontSize = 20.sp,
                            fontWeight = FontWeight.Bold,
                            color = colorDark,
                            textAlign = TextAlign.Center,
                        )

                        Spacer(modifier = Modifier.height(4.dp))

                        Text(
                            text = "The app will immediately switch to the selected language.",
                            fontSize = 12.sp,
                            color = Color(0xFF666666),
                            textAlign = TextAlign.Center,
                            lineHeight = 18.sp,
                        )

                        Spacer(modifier = Modifier.height(16.dp))

                        // Language rows
                        for ((index, lang) in languages.withIndex()) {
                            // Case-insensitive match, so a selectedCode of "EN" still marks the
                            // English row. If selectedCode matches no code, no row is highlighted.
                            val isSelected = selectedCode.lowercase() == lang.code.lowercase()
                            // A selected row gets a pale yellow fill, except the last entry (index
                            // 7, Malayalam with the current list), which gets light blue. Rows
                            // that are not selected stay transparent. Reordering or extending
                            // languages moves the blue case to whichever entry ends up last.
                            val rowBg = when {
                                isSelected && index == languages.size - 1 -> Color(0xFFE3F2FD)
                                isSelected -> Color(0xFFFFFAE6)
                                else -> Color.Transparent
                            }

                            // The background comes before clickable and the padding after it, so
                            // both the fill and the tap area span the whole padded row.
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .background(rowBg)
                                    .clickable {
                                        // Both calls take this row's own code rather than
                                        // selectedCode. applyLanguagePref is called only from the
                                        // save button below.
                                        model.setSelected(lang.code)
                                        setLanguagePref(context, lang.code)
                                    }
                                    .padding(vertical = 12.dp, horizontal = 8.dp),
                                horizontalArrangement = Arrangement.spacedBy(12.dp),
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                CustomRadioButton(selected = isSelected)
                                Text(
                                    text = lang.label,
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight.SemiBold,
                                    color = if (isSelected) colorPrimary else colorDark,
                                )
                            }
                        }
                    }
                }
            }

            // Button
            Box(
                modifier = Modifier
                    .widthIn(max = 520.dp)
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp, vertical = 16.dp),
            ) {
                // selectedCode is written again before applying, so the value saved is the one on
                // screen even when no row was tapped, such as the code the view model started
                // with. onContinue runs last, after the apply step.
                Button(
                    onClick = {
                        setLanguagePref(context, selectedCode)
                        applyLanguagePref(context)
                        onContinue()
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(52.dp),
                    shape = RoundedCornerShape(16.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = colorPrimary, contentColor = Color.White),
                    elevation = ButtonDefaults.buttonElevation(defaultElevation = 2.dp, pressedElevation = 4.dp),
                ) {
                    Text(
                        text = "Save & Continue",
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        lineHeight = 20.sp,
                    )
                }
            }
        }
    }
}
