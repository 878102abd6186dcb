/*
 * Packs many one-argument lambdas into a single class and picks the body to run by caseIndex. The
 * bodies build list item keys, return fixed values, fill a placeholder list or build a vertical
 * slide transition. Each case casts its argument to the type it expects, so an argument of the
 * wrong type throws ClassCastException.
 */
package com.ellato.app.funds

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.lazy.LazyListScope
import kotlin.coroutines.CoroutineContext

import com.dorvatec.sattamatka.data.starline.dto.StarlineBetHistoryItem
import com.dorvatec.sattamatka.data.starline.dto.StarlineTimeSlotResponse
import com.dorvatec.sattamatka.domain.model.WinRecord

internal class SelectorLambda(@JvmField val caseIndex: Int) : Function1<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? =
        when (caseIndex) {
            // Checks that the argument is an Int, then returns 50 whatever its value.
            0 -> {
                p1 as Int
                50
            }
            // Joins both keys with an underscore: a primaryKey of 3 and a secondaryKey of 7 give
            // "3_7".
            1 -> {
                val row = p1 as DualKeyRow
                "${row.primaryKey}_${row.secondaryKey}"
            }
            2 -> p1 as String
            3 -> (p1 as CoroutineContext.Element).key
            4 -> {
                p1 as ItemBuilderScope
                Unit
            }
            5 -> {
                val entry = p1 as DualKeyRow
                "${entry.primaryKey}_${entry.secondaryKey}"
            }
            6 -> (p1 as KeyedRecord).key
            7 -> p1 as String
            8 -> "slot_${(p1 as StarlineTimeSlotResponse).actualId}"
            9 -> (p1 as StarlineBetHistoryItem).id
            // Same key as case 9.
            10 -> (p1 as StarlineBetHistoryItem).id
            11 -> (p1 as KeyedRecord).key
            12 -> "win_${(p1 as WinRecord).betId}"
            13 -> {
                // Five placeholder rows in the list
                (p1 as LazyListScope).items(5, itemContent = ListPlaceholders.itemContent)
                Unit
            }
            // Case 15 returns the full height unchanged, and index 16 falls through to else, which
            // negates it. With a 200px height, the new content slides in from 200 below while the
            // old content leaves toward -200 above.
            14 -> {
                p1 as AnimatedContentTransitionScope<*>
                slideInVertically(
                    initialOffsetY = SelectorLambda(15) as (Int) -> Int,
                ) togetherWith slideOutVertically(
                    targetOffsetY = SelectorLambda(16) as (Int) -> Int,
                )
            }
            15 -> p1 as Int
            else -> -(p1 as Int)
        }
}
