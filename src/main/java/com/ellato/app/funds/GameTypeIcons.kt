/*
 * Renders the screen where a game type is picked, along with the coloured cards and small tinted
 * icons each type gets. The screen collects the view model's UI state, sorts the game types by a
 * fixed rank and lays out one card per type in a two-column grid. Each card chooses its gradient
 * and icon tint from the id, looks up a display label, and asks gameIcon for a glyph, which is
 * either one of the hand-drawn icon composables or a tinted drawable. Icons and colours match ids
 * by substring, while ranks and labels mostly need exact ids; all matching ignores case. The file
 * annotation makes Java see these top-level functions as static members of a class named
 * GameTypeIcons.
 */
@file:JvmName("GameTypeIcons")

package com.ellato.app.funds

import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ellato.app.R
import com.dorvatec.sattamatka.data.remote.dto.GameTypeDto
import com.dorvatec.sattamatka.ui.screens.gametype.GameTypeViewModel

/**
 * Picks the icon drawn for a game type id, tinted with the given color.
 */
@Composable
fun gameIcon(gameId: String, color: Color) {
    // Uppercasing makes the matching case-insensitive: "single_pana" and "Single_Pana" both become
    // "SINGLE_PANA".
    val normalized = gameId.uppercase()
    // Branches are tried top to bottom and the first true one wins, so order matters where
    // substrings overlap. For example, "SINGLE_PANA_BULK" contains "SINGLE_PAN", but the BULK
    // exclusion skips the plain Single Pana branch and the bulk branch below catches it. Both
    // branches draw the spade card.
    when {
        // "SINGLE" must match exactly, while any id containing "SINGLE_DIGIT" also lands here
        // unless it contains "BULK". Such an id falls through to the later tests.
        normalized == "SINGLE" || (normalized.contains("SINGLE_DIGIT") && !normalized.contains("BULK")) -> die1Icon(color)
        // Single and Single Bulk share the one-dot die, so only the card gradient in gameTypeCard
        // tells them apart.
        normalized.contains("SINGLE_BULK") || normalized == "SINGLE_BULK_DIGIT" -> die1Icon(color)
        // Jodi ids follow the same exact-or-substring pattern as Single and get the two-dot die.
        normalized == "JODI" || (normalized.contains("JODI_DIGIT") && !normalized.contains("BULK")) -> die2Icon(color)
        normalized.contains("JODI_BULK") || normalized == "JODI_BULK_DIGIT" -> die2Icon(color)
        // Excluding MOTOR sends "SINGLE_PANNA_MOTOR" to the next branch. The icon is the same
        // there, but gameTypeCard gives that branch a different gradient.
        normalized == "SINGLE_PANNA" || normalized == "SINGLE_PANA" ||
            (normalized.contains("SINGLE_PAN") && !normalized.contains("BULK") && !normalized.contains("MOTOR")) -> spadeCardIcon(color)
        normalized == "SP_MOTOR" || normalized.contains("SINGLE_PANNA_MOTOR") || normalized.contains("SINGLE_PANA_MOTOR") ||
            normalized.contains("SINGLE_PANA_BULK") -> spadeCardIcon(color)
        // Double Pana mirrors Single Pana: plain ids match here, while ids with BULK or MOTOR go
        // to the branch below.
        normalized == "DOUBLE_PANNA" || normalized == "DOUBLE_PANA" ||
            (normalized.contains("DOUBLE_PAN") && !normalized.contains("BULK") && !normalized.contains("MOTOR")) -> doubleCardIcon(color)
        normalized == "DP_MOTOR" || normalized.contains("DOUBLE_PANNA_MOTOR") || normalized.contains("DOUBLE_PANA_MOTOR") ||
            normalized.contains("DOUBLE_PANA_BULK") -> doubleCardIcon(color)
        // The "TRIPLE_PAN" substring covers both "TRIPLE_PANA" and "TRIPLE_PANNA". Drawable icons
        // take the tint colour, and this one is drawn 2dp larger than the other drawables.
        normalized.contains("TRIPLE_PAN") -> Icon(
            painter = painterResource(R.drawable.ic_triple_panna),
            contentDescription = null,
            modifier = Modifier.size(26.dp),
            tint = color,
        )
        normalized.contains("HALF_SANGAM") -> Icon(
            painter = painterResource(R.drawable.ic_half_sangam_digits),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = color,
        )
        normalized.contains("FULL_SANGAM") -> Icon(
            painter = painterResource(R.drawable.ic_full_sangam_digits),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = color,
        )
        // "CP" only matches exactly, while "CYCLE_PAN" covers both the PANA and PANNA spellings.
        normalized.contains("CYCLE_PAN") || normalized == "CP" -> cycleIcon(color)
        normalized.contains("ODD_EVEN") -> oddEvenIcon(color)
        // SP_DP_TP and CHOICE_PAN ids share the ic_sp_motor drawable here, although gameTypeCard
        // gives them different gradients.
        normalized.contains("SP_DP_TP") || normalized.contains("CHOICE_PAN") -> Icon(
            painter = painterResource(R.drawable.ic_sp_motor),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = color,
        )
        // Red Bracket reuses the two-dot die, and any id matching nothing above gets the one-dot
        // die.
        normalized.contains("RED_BRACKET") -> die2Icon(color)
        else -> die1Icon(color)
    }
}

/**
 * Odd Even: box with ½.
 */
@Composable
fun oddEvenIcon(color: Color, modifier: Modifier = Modifier) {
    // This is a portrait 20 by 26 dp outline with a 2dp stroke and 4dp corners; the glyph is
    // centred inside it.
    Box(
        modifier = BorderHelper.roundedBorder(4f, Modifier.width(20.dp).height(26.dp), 2.dp, color),
        contentAlignment = Alignment.Center
    ) {
        // Setting lineHeight equal to fontSize keeps the text's line box close to the glyph
        // height, so centring in the small box is not pushed off by extra leading.
        Text(
            text = "½",
            color = color,
            fontSize = 15.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 15.sp,
        )
    }
}

/**
 * Single-die style icon: rounded square with one dot centered (Single, Single Bulk, fallback).
 */
@Composable
fun die1Icon(color: Color, modifier: Modifier = Modifier) {
    // The outline is a 24dp square. The inner 5dp box is clipped to a circle before it is filled,
    // which is what makes the dot round.
    Box(
        modifier = BorderHelper.roundedBorder(4f, Modifier.size(24.dp), 2.dp, color),
        contentAlignment = Alignment.Center
    ) {
        Box(
            modifier = Modifier
                .size(5.dp)
                .clip(CircleShape)
                .background(color)
        )
    }
}

/**
 * Two-die style icon: rounded square with two dots top-left and bottom-right (Jodi, Jodi Bulk, Red Bracket).
 */
@Composable
fun die2Icon(color: Color, modifier: Modifier = Modifier) {
    // The border is applied before the padding, so the outline sits on the outer 24dp edge while
    // the 4dp padding insets the content to 24 − 2×4 = 16dp. The two 4dp dots therefore sit 4dp in
    // from opposite corners.
    Box(modifier = BorderHelper.roundedBorder(4f, Modifier.size(24.dp), 2.dp, color).padding(4.dp), contentAlignment = Alignment.TopStart) {
        Box(
            modifier = Modifier
                .align(Alignment.TopStart)
                .size(4.dp)
                .clip(CircleShape)
                .background(color)
        )
        Box(
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .size(4.dp)
                .clip(CircleShape)
                .background(color)
        )
    }
}

/**
 * Draws an outline 19 by 25 dp with a thinner 1.6dp stroke and 3dp corners, with a bold spade
 * glyph centred inside.
 */
@Composable
fun spadeCardIcon(color: Color, modifier: Modifier = Modifier) {
    Box(
        modifier = BorderHelper.roundedBorder(3f, Modifier.width(19.dp).height(25.dp), 1.6.dp, color),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = "♠",
            color = color,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 14.sp,
        )
    }
}

/**
 * Draws two overlapping card outlines and a small "?" badge in a 30dp box. Children paint in
 * declaration order, so the front card and the badge are drawn over the back card.
 */
@Composable
fun doubleCardIcon(color: Color, modifier: Modifier = Modifier) {
    Box(
        modifier = Modifier.size(30.dp),
        contentAlignment = Alignment.Center,
    ) {
        // Both cards are first centred and then shifted by offset, which moves the drawing without
        // changing layout. The back card ends 3.5dp left and 2.5dp up of centre and the front card
        // 1.5dp right and 1dp down, so the two are 5dp apart horizontally and 3.5dp vertically.
        Box(
            modifier = BorderHelper.roundedBorder(2f, Modifier
                .offset(x = (-3.5).dp, y = (-2.5).dp)
                .width(13.dp)
                .height(18.dp), 1.2.dp, color),
        )
        Box(
            modifier = BorderHelper.roundedBorder(2f, Modifier
                .offset(x = 1.5.dp, y = 1.dp)
                .width(13.dp)
                .height(18.dp), 1.2.dp, color),
            contentAlignment = Alignment.Center,
        ) {
            // The spade is nudged up 1dp inside the front card, which leaves room above the badge
            // that overlaps the card's lower corner.
            Text(
                text = "♠",
                color = color,
                fontSize = 9.sp,
                lineHeight = 9.sp,
                modifier = Modifier.offset(y = (-1).dp),
            )
        }
        // The badge is aligned to the bottom-end corner and then offset 2dp further out. Because
        // offset does not resize the layout, part of the 12dp circle draws past the 30dp bounds.
        Box(
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .offset(x = 2.dp, y = 2.dp)
                .size(12.dp)
                .border(1.dp, color, CircleShape),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = "?",
                color = color,
                fontSize = 7.5.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 7.5.sp,
            )
        }
    }
}

/**
 * Uses the same 20 by 26 dp footprint as oddEvenIcon but has no outline; the glyph alone fills it.
 */
@Composable
fun cycleIcon(color: Color, modifier: Modifier = Modifier) {
    Box(
        modifier = Modifier.width(20.dp).height(26.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = "↻",
            color = color,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 18.sp,
        )
    }
}

/**
 * Card for one game type; disabled cards are dimmed and drawn in grey.
 */
@Composable
fun gameTypeCard(dto: GameTypeDto, enabled: Boolean, onClick: () -> Unit) {
    // Disabled cards ignore the id entirely and get a grey gradient and grey icon tint, whatever
    // their type.
    val gradient = if (!enabled) {
        CardGradient(
            background = Brush.verticalGradient(listOf(Color(0xFF94A3B8), Color(0xFF64748B))),
            iconColor = Color(0xFF94A3B8),
        )
    } else {
        // This uses the same case-insensitive first-match conditions as gameIcon, so a card's
        // colours and its icon resolve to the same type. For example, "DOUBLE_PANA_MOTOR" skips
        // the Double Pana branch because of MOTOR, so it gets the blue bulk gradient here and the
        // double-card icon there.
        val normalized = dto.id.uppercase()
        when {
            normalized == "SINGLE" || (normalized.contains("SINGLE_DIGIT") && !normalized.contains("BULK")) -> CardGradient(
                background = Brush.verticalGradient(listOf(Color(0xFFFA5252), Color(0xFFEF4444))),
                iconColor = Color(0xFFEF4444),
            )
            normalized.contains("SINGLE_BULK") || normalized == "SINGLE_BULK_DIGIT" -> CardGradient(
                background = Brush.verticalGradient(listOf(Color(0xFF3B82F6), Color(0xFF1D4ED8))),
                iconColor = Color(0xFF2563EB),
            )
            normalized == "JODI" || (normalized.contains("JODI_DIGIT") && !normalized.contains("BULK")) -> CardGradient(
                background = Brush.verticalGradient(listOf(Color(0xFF06B6D4), Color(0xFF0D9488))),
                iconColor = Color(0xFF06B6D4),
            )
            normalized.contains("JODI_BULK") || normalized == "JODI_BULK_DIGIT" -> CardGradient(
                background = Brush.verticalGradient(listOf(Color(0xFFA855F7), Color(0xFF7E22CE))),
                iconColor = Color(0xFF9333EA),
            )
            normalized == "SINGLE_PANNA" || normalized == "SINGLE_PANA" ||
                (normalized.contains("SINGLE_PAN") && !normalized.contains("BULK") && !normalized.contains("MOTOR")) -> CardGradient(
                background = Brush.verticalGradient(listOf(Color(0xFF22C55E), Color(0xFF16A34A))),
                iconColor = Color(0xFF16A34A),
            )
            normalized == "SP_MOTOR" || normalized.contains("SINGLE_PANNA_MOTOR") || normalized.contains("SINGLE_PANA_MOTOR") ||
                normalized.contains("SINGLE_PANA_BULK") -> CardGradient(
                background = Brush.verticalGradient(listOf(Color(0xFF38BDF8), Color(0xFF0284C7))),
                iconColor = Color(0xFF0284C7),
            )
            normalized == "DOUBLE_PANNA" || normalized == "DOUBLE_PANA" ||
                (normalized.contains("DOUBLE_PAN") && !normalized.contains("BULK") && !normalized.contains("MOTOR")) -> CardGradient(
                background = Brush.verticalGradient(listOf(Color(0xFF8B5CF6), Color(0xFF6D28D9))),
                iconColor = Color(0xFF7C3AED),
            )
            normalized == "DP_MOTOR" || normalized.contains("DOUBLE_PANNA_MOTOR") || normalized.contains("DOUBLE_PANA_MOTOR") ||
                normalized.contains("DOUBLE_PANA_BULK") -> CardGradient(
                background = Brush.verticalGradient(listOf(Color(0xFF3B82F6), Color(0xFF1E40AF))),
                iconColor = Color(0xFF1D4ED8),
            )
            normalized.contains("TRIPLE_PAN") -> CardGradient(
                background = Brush.verticalGradient(listOf(Color(0xFFF97316), Color(0xFFEA580C))),
                iconColor = Color(0xFFEA580C),
            )
            normalized.contains("HALF_SANGAM") -> CardGradient(
                background = Brush.verticalGradient(listOf(Color(0xFF14B8A6), Color(0xFF0F766E))),
                iconColor = Color(0xFF0D9488),
            )
            normalized.contains("FULL_SANGAM") -> CardGradient(
                background = Brush.verticalGradient(listOf(Color(0xFFEC4899), Color(0xFFDB2777))),
                iconColor = Color(0xFFDB2777),
            )
            normalized.contains("CYCLE_PAN") || normalized == "CP" -> CardGradient(
                background = Brush.verticalGradient(listOf(Color(0xFFF59E0B), Color(0xFFD97706))),
                iconColor = Color(0xFFD97706),
            )
            // These last branches run in a different order than in gameIcon. An id containing just
            // one of these substrings reaches the same type either way.
            normalized.contains("SP_DP_TP") -> CardGradient(
                background = Brush.verticalGradient(listOf(Color(0xFFF43F5E), Color(0xFFE11D48))),
                iconColor = Color(0xFFE11D48),
            )
            normalized.contains("ODD_EVEN") -> CardGradient(
                background = Brush.verticalGradient(listOf(Color(0xFF6366F1), Color(0xFF4338CA))),
                iconColor = Color(0xFF4F46E5),
            )
            normalized.contains("CHOICE_PAN") -> CardGradient(
                background = Brush.verticalGradient(listOf(Color(0xFF10B981), Color(0xFF059669))),
                iconColor = Color(0xFF059669),
            )
            normalized.contains("RED_BRACKET") -> CardGradient(
                background = Brush.verticalGradient(listOf(Color(0xFFE11D48), Color(0xFFBE123C))),
                iconColor = Color(0xFFBE123C),
            )
            else -> CardGradient(
                background = Brush.verticalGradient(listOf(Color(0xFFFA5252), Color(0xFFEF4444))),
                iconColor = Color(0xFFEF4444),
            )
        }
    }
    // The 0.55 alpha fades the whole card, including its border and icon. The clickable modifier
    // does not depend on enabled, so a dimmed card still calls onClick.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .height(138.dp)
            .alpha(if (enabled) 1f else 0.55f)
            .clickable(onClick = onClick),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
        border = BorderStroke(1.dp, Color(0xFFE2E8F0)),
    ) {
        // The gradient box fills the card, and the card's 16dp rounded shape bounds it.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(gradient.background),
            contentAlignment = Alignment.Center,
        ) {
            // Known ids get a fixed label; any other id shows the server-supplied dto.name.
            val displayName = gameTypeDisplayName(dto.id, dto.name)

            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(6.dp),
            ) {
                // The icon sits on a 29dp translucent white disc, which gives the tinted glyph a
                // light backdrop over the gradient.
                Box(
                    modifier = Modifier
                        .size(29.dp)
                        .background(Color(0xCCFFFFFF), CircleShape),
                    contentAlignment = Alignment.Center,
                ) {
                    gameIcon(gameId = dto.id, color = gradient.iconColor)
                }
                // The label is kept to one line and cut with an ellipsis, because the card is only
                // half the screen width.
                Text(
                    text = displayName,
                    color = Color.White,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.SemiBold,
                    lineHeight = 17.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
    }
}

/** Sort position of a game type id; unknown ids go last. */
fun gameTypeSortOrder(id: String): Int {
    val u = id.uppercase()
    // Ranks need exact ids, except the *_PANA_BULK tests, which use contains. This is narrower
    // than gameIcon: "SINGLE_DIGIT_X" draws the one-dot icon but ranks 100, so it sorts after all
    // 16 known types.
    return when {
        u == "SINGLE_DIGIT" || u == "SINGLE" -> 1
        u == "SINGLE_BULK" || u == "SINGLE_BULK_DIGIT" -> 2
        u == "JODI_DIGIT" || u == "JODI" -> 3
        u == "JODI_BULK" || u == "JODI_BULK_DIGIT" -> 4
        u == "SINGLE_PANNA" || u == "SINGLE_PANA" -> 5
        u == "SP_MOTOR" || u == "SINGLE_PANNA_MOTOR" || u == "SINGLE_PANA_MOTOR" || u.contains("SINGLE_PANA_BULK") -> 6
        u == "DOUBLE_PANNA" || u == "DOUBLE_PANA" -> 7
        u == "DP_MOTOR" || u == "DOUBLE_PANNA_MOTOR" || u == "DOUBLE_PANA_MOTOR" || u.contains("DOUBLE_PANA_BULK") -> 8
        u == "TRIPLE_PANNA" || u == "TRIPLE_PANA" -> 9
        u == "HALF_SANGAM" -> 10
        u == "FULL_SANGAM" -> 11
        u == "SP_DP_TP" -> 12
        u == "CYCLE_PANA" || u == "CYCLE_PANNA" -> 13
        u == "ODD_EVEN" -> 14
        u == "CHOICE_PANA" -> 15
        u == "RED_BRACKET" -> 16
        else -> 100
    }
}

/**
 * Display name for a known game type id; otherwise defaultName.
 */
fun gameTypeDisplayName(id: String, defaultName: String): String {
    // This accepts the same id sets as gameTypeSortOrder, so every id with a known rank also gets
    // a fixed label.
    val u = id.uppercase()
    return when {
        u == "SINGLE" || u == "SINGLE_DIGIT" -> "Single Digit"
        u == "SINGLE_BULK" || u == "SINGLE_BULK_DIGIT" -> "Single Digit Bulk"
        u == "JODI" || u == "JODI_DIGIT" -> "Jodi Digits"
        u == "JODI_BULK" || u == "JODI_BULK_DIGIT" -> "Jodi Digits Bulk"
        u == "SINGLE_PANNA" || u == "SINGLE_PANA" -> "Single Pana"
        u == "SP_MOTOR" || u == "SINGLE_PANNA_MOTOR" || u == "SINGLE_PANA_MOTOR" || (u.contains("SINGLE_PANA_BULK")) -> "Single Pana Bulk"
        u == "DOUBLE_PANNA" || u == "DOUBLE_PANA" -> "Double Pana"
        u == "DP_MOTOR" || u == "DOUBLE_PANNA_MOTOR" || u == "DOUBLE_PANA_MOTOR" || (u.contains("DOUBLE_PANA_BULK")) -> "Double Pana Bulk"
        u == "TRIPLE_PANNA" || u == "TRIPLE_PANA" -> "Triple Pana"
        u == "HALF_SANGAM" -> "Half Sangam"
        u == "FULL_SANGAM" -> "Full Sangam"
        u == "SP_DP_TP" -> "SP DP TP"
        u == "CYCLE_PANA" || u == "CYCLE_PANNA" -> "Cycle Pana"
        u == "ODD_EVEN" -> "Odd Even"
        u == "CHOICE_PANA" -> "Choice Pana"
        u == "RED_BRACKET" -> "Red Bracket"
        else -> defaultName
    }
}

/**
 * The model comes from Hilt unless a caller passes one, and the JvmName annotation sets the name
 * Java callers use.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
@JvmName("gameTypeSelectionScreen")
fun GameTypeSelectionScreen(
    title: String?,
    onGameTypeSelected: (String) -> Unit,
    onBack: () -> Unit,
    onAction: (() -> Unit)?,
    model: GameTypeViewModel = hiltViewModel(),
) {
    // Reading state.value below subscribes this composable, so each new uiState emission
    // recomposes the screen.
    val state = model.uiState.collectAsState()

    Scaffold(
        topBar = {
            Box(modifier = Modifier.fillMaxWidth()) {
                // The back button is overlaid on the start edge of a Box around the centred bar,
                // rather than placed in the bar's own slots. A null title shows as blank.
                androidx.compose.material3.CenterAlignedTopAppBar(
                    title = {
                        Text(
                            text = title.orEmpty(),
                            style = MaterialTheme.typography.titleLarge.copy(
                                fontWeight = FontWeight.SemiBold,
                                color = Color(0xFF0D1B33)
                            )
                        )
                    },
                    actions = {}
                )
                androidx.compose.material3.IconButton(
                    onClick = onBack,
                    modifier = Modifier.align(Alignment.CenterStart)
                ) {
                    androidx.compose.material3.Icon(
                        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                        contentDescription = "Back",
                        modifier = Modifier.size(18.dp)
                    )
                }
            }
        },
        containerColor = Color.White,
        content = { inner ->
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(inner)
                    .background(Color.White)
            ) {
                // The order of these checks sets precedence: loading, then error, then the list,
                // then the empty message. A state that is still loading shows only the spinner,
                // even if it already holds game types.
                when {
                    state.value.loading -> CircularProgressIndicator(
                        modifier = Modifier.align(Alignment.Center),
                        color = Color(0xFF0F8A52),
                    )
                    state.value.error != null -> Column(modifier = Modifier.align(Alignment.Center), horizontalAlignment = Alignment.CenterHorizontally) {
                        // The error is read again through state.value, a getter, so the compiler
                        // cannot smart-cast it from the check above. The elvis operator supplies a
                        // non-null String.
                        Text(state.value.error ?: "Error", style = MaterialTheme.typography.bodyLarge, color = MaterialTheme.colorScheme.error)
                        // Retry only calls model.load(); showing the spinner again depends on the
                        // view model updating uiState.
                        Button(onClick = { model.load() }) { Text("Retry") }
                    }
                    state.value.gameTypes.isNotEmpty() -> {
                        // sortedBy is stable, so ids with equal ranks, such as two unknown ids at
                        // 100, keep the order the state lists them in.
                        val sorted = state.value.gameTypes.sortedBy { gameTypeSortOrder(it.id) }
                        LazyVerticalGrid(
                            columns = GridCells.Fixed(2),
                            contentPadding = PaddingValues(horizontal = 18.dp, vertical = 14.dp),
                            horizontalArrangement = Arrangement.spacedBy(14.dp),
                            verticalArrangement = Arrangement.spacedBy(14.dp)
                        ) {
                            // Items are keyed by id, which ties each card's item state to its
                            // type. Lazy grids require keys to be unique, so the list must not
                            // hold two game types with the same id.
                            items(sorted, key = { it.id }) { gt ->
                                gameTypeCard(dto = gt, enabled = gt.enabled) { onGameTypeSelected(gt.id) }
                            }
                        }
                    }
                    else -> Text("No game types", modifier = Modifier.align(Alignment.Center), style = MaterialTheme.typography.bodyMedium)
                }
            }
        }
    )
}

/** A game type card's colours: the card's gradient and its icon's tint. */
data class CardGradient(val background: Brush, val iconColor: Color)

/**
 * roundedBorder appends the border after the caller's modifier. Any size or offset passed in
 * therefore sets the bounds that the outline follows.
 */
object BorderHelper {
    /** [modifier] with a [width] border of [color] in a shape rounded by [radius] dp. */
    fun roundedBorder(radius: Float, modifier: Modifier, width: Dp, color: Color): Modifier =
        modifier.border(width, color, RoundedCornerShape(radius.dp))
}
