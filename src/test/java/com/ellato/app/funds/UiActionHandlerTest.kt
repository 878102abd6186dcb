/*
 * Pins down, for each integer kind, what UiActionHandler and SelectorLambda return or change when
 * invoked, so a change to either dispatch shows up here. Kind 11 fills a LazyColumn, and kinds 8
 * and 12 fill a DescriptorBuilder from a serializer. Kinds 7 and 9 turn a builder and an index
 * into "name: serial name", kind 6 sets the onboarding text, and kind 1 records an IOException.
 */
package com.ellato.app.funds

import com.dorvatec.sattamatka.data.starline.dto.StarlineBetHistoryItem
import com.dorvatec.sattamatka.data.starline.dto.StarlineTimeSlotResponse
import com.dorvatec.sattamatka.ui.screens.auth.PlaystoreOnboardingViewModel
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.builtins.serializer
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UiActionHandlerTest {
    @get:Rule val compose = createComposeRule()

    /**
     * A data class, so each row's toString is "Row(key=a)", the text the first test looks for.
     */
    private data class Row(override val key: String) : KeyedRecord

    @Test
    fun lazyListKindShowsOneRowPerItem() {
        val items = listOf(Row("a"), Row("b"))
        compose.setContent { LazyColumn { UiActionHandler(items, 11)(this) } }
        compose.onNodeWithText("Row(key=a)").assertExists()
        compose.onNodeWithText("Row(key=b)").assertExists()
    }

    @Test
    fun descriptorKindsGiveTheirElementsAndStrings() {
        val polymorphic = DescriptorBuilder()
        // PolymorphicSerializer's descriptor has a "type" element of kotlin.String and a "value"
        // element named kotlinx.serialization.Polymorphic<Notice>, which kind 7 then shows by
        // index.
        UiActionHandler(PolymorphicSerializer(Notice::class), 8)(polymorphic)
        assertEquals(listOf("type", "value"), polymorphic.elementNames)
        assertEquals("type: kotlin.String", UiActionHandler(polymorphic, 7)(0))
        assertEquals("value: kotlinx.serialization.Polymorphic<Notice>", UiActionHandler(polymorphic, 7)(1))

        val triple = DescriptorBuilder()
        UiActionHandler(ThreePartSerializer(Int.serializer(), String.serializer(), Boolean.serializer()), 12)(triple)
        assertEquals(listOf("first", "second", "third"), triple.elementNames)
        assertEquals("third: kotlin.Boolean", UiActionHandler(triple, 9)(2))
    }

    @Test
    fun onboardingTextAndOtherSmallKinds() {
        val vm = PlaystoreOnboardingViewModel()
        // Every other field is set first, so the check shows that kind 6 replaces only the first
        // field and keeps isLoading, error and isDone.
        vm.state.value = OnboardingUiState("a", isLoading = true, error = "x", isDone = true)
        UiActionHandler(vm, 6)("abc")
        assertEquals(OnboardingUiState("abc", isLoading = true, error = "x", isDone = true), vm.state.value)
        val tracker = IoErrorTracker()
        UiActionHandler(tracker, 1)(java.io.IOException())
        assertEquals(true, tracker.hasIoError)
    }

    @Test
    fun selectorLambdaKeys() {
        assertEquals(50, SelectorLambda(0)(7))
        val row = object : DualKeyRow { override val primaryKey = 3; override val secondaryKey = 7 }
        assertEquals("3_7", SelectorLambda(1)(row))
        // Kinds 1 and 5 both join primaryKey and secondaryKey with an underscore, so 3 and 7 give
        // "3_7".
        assertEquals("3_7", SelectorLambda(5)(row))
        val record = object : KeyedRecord { override val key = "k" }
        assertEquals("k", SelectorLambda(6)(record))
        assertEquals("k", SelectorLambda(11)(record))
        assertEquals("slot_12", SelectorLambda(8)(StarlineTimeSlotResponse(12, "13:00", true)))
        assertEquals(5L, SelectorLambda(9)(StarlineBetHistoryItem(5, "Mumbai Starline", null, "JODI", "45", 10.0)))
        assertEquals(800, SelectorLambda(15)(800))
        // Kind 15 returns its input and kind 16 its negation: 800 gives 800 and -800.
        assertEquals(-800, SelectorLambda(16)(800))
    }
}
