/*
 * Implements a one-argument callback whose behaviour is chosen by `kind`, with `target` holding
 * whatever that case needs: a context, a view model, a serializer, a list, a descriptor builder or
 * a keyboard controller. The cases show a toast, flag an I/O error, reset number-entry state,
 * forward a setting or period to a view model, add serial descriptor elements, fill a lazy list or
 * hide the keyboard. Every case returns `Unit` except kinds 7 and 9, which return a "name:
 * serialName" text for an element index.
 */
@file:OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)

package com.ellato.app.funds

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope

import com.dorvatec.sattamatka.ui.screens.auth.PlaystoreOnboardingViewModel
import com.dorvatec.sattamatka.ui.screens.jackpot.JackpotViewModel
import com.dorvatec.sattamatka.ui.screens.notify.NotificationViewModel
import com.dorvatec.sattamatka.ui.screens.passbook.PassbookViewModel
import com.dorvatec.sattamatka.ui.screens.starline.StarlineViewModel
import com.dorvatec.sattamatka.ui.screens.wins.WinHistoryViewModel

import java.io.IOException

import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildSerialDescriptor

// One class serving several single-argument callbacks; `kind` selects the callback.
class UiActionHandler(
    val target: Any?,
    val kind: Int,
) : Function1<Any, Any?> {
    /**
     * `p1` is cast to the type each case expects; any other type throws `ClassCastException`.
     */
    override operator fun invoke(p1: Any): Any? {
        when (this.kind) {
            0 -> {
                val routeName: String = p1 as String
                // For example, "Wallet" shows "Wallet - Coming Soon!".
                Toast.makeText(
                    this.target as Context, routeName + " - Coming Soon!",
                    Toast.LENGTH_SHORT
                ).show()
                return Unit
            }

            1 -> {
                // This cast only checks the type: anything other than an `IOException` throws
                // before the flag is set.
                p1 as IOException
                (this.target as IoErrorTracker).hasIoError = true
                return Unit
            }

            2 -> {
                val text: String = p1 as String
                val viewModel: JackpotViewModel = this.target as JackpotViewModel
                // update reads the state inside its compare-and-set loop: a write from elsewhere
                // between the read and the set makes it copy again.
                viewModel.state.update {
                    // Only the number is taken from the input; the message, error, game, rate and
                    // check go back to their defaults.
                    it.copy(
                        message = null, error = null, number = text,
                        game = NumberGame.DEFAULT, rate = 0.0, check = NumberCheck.DEFAULT
                    )
                }
                return Unit
            }

            3 -> {
                val enabled: Boolean = p1 as Boolean
                val viewModel: NotificationViewModel = this.target as NotificationViewModel
                viewModel.setEnabled(enabled)
                return Unit
            }

            4 -> {
                // Ignores its argument.
                return Unit
            }

            5 -> {
                val newPeriod: Period = p1 as Period
                val viewModel: PassbookViewModel = this.target as PassbookViewModel
                // The period change is handled in a coroutine, so this returns before it finishes.
                viewModel.viewModelScope.launch(block = PassbookStateChange(newPeriod, viewModel))
                return Unit
            }

            6 -> {
                val text: String = p1 as String
                val state = (this.target as PlaystoreOnboardingViewModel).state
                // A plain read then write, so unlike `update` it has no retry if the state changes
                // in between.
                state.value = state.value.copy(text = text)
                return Unit
            }

            7 -> {
                val index: Int = p1 as Int
                val builder: DescriptorBuilder = this.target as DescriptorBuilder
                // An index out of range throws; e.g. element "id" with a descriptor named
                // "kotlin.Int" gives "id: kotlin.Int".
                return builder.elementNames[index] + ": " + builder.getElementDescriptor(
                    index
                ).serialName
            }

            8 -> {
                val builder: DescriptorBuilder = p1 as DescriptorBuilder
                // The elements get indices 0 ("type") and 1 ("value") in the order they are added;
                // for a base class `Shape` the value's name is
                // "kotlinx.serialization.Polymorphic<Shape>".
                DescriptorBuilder.element(
                    builder,
                    "type",
                    String.serializer().descriptor
                )
                DescriptorBuilder.element(
                    builder,
                    "value",
                    buildSerialDescriptor(
                        "kotlinx.serialization.Polymorphic<" + (this.target as PolymorphicSerializer<*>).baseClass.simpleName + ">",
                        SerialKind.CONTEXTUAL
                    )
                )
                return Unit
            }

            9 -> {
                val index: Int = p1 as Int
                val builder: DescriptorBuilder = this.target as DescriptorBuilder
                // Same text as kind 7, but read from the `elementDescriptors` list instead of
                // `getElementDescriptor`.
                return builder.elementNames[index] + ": " + builder.elementDescriptors[index].serialName
            }

            10 -> {
                val text: String = p1 as String
                val viewModel: StarlineViewModel = this.target as StarlineViewModel
                viewModel.bidState.update {
                    it.copy(
                        message = null, error = null, number = text,
                        game = NumberGame.DEFAULT, rate = 0.0, check = NumberCheck.DEFAULT
                    )
                }
                // Called after `update`, so it sees the new number.
                viewModel.onSelectionChanged()
                return Unit
            }

            11 -> {
                val scope: LazyListScope = p1 as LazyListScope
                // The `!!` makes a null key throw when the list is laid out.
                val keySelector: SelectorLambda = SelectorLambda(11)
                val items: List<*> = this.target as List<*>
                // One lazy item per list element, keyed by the element's key and showing its text.
                scope.items(items, key = { keySelector(it)!! }) { Text(it.toString(), Modifier.padding(16.dp)) }
                return Unit
            }

            12 -> {
                val builder: DescriptorBuilder = p1 as DescriptorBuilder
                val serializer: ThreePartSerializer = this.target as ThreePartSerializer
                // The order sets the indices: first 0, second 1, third 2.
                DescriptorBuilder.element(builder, "first", serializer.first.descriptor)
                DescriptorBuilder.element(builder, "second", serializer.second.descriptor)
                DescriptorBuilder.element(builder, "third", serializer.third.descriptor)
                return Unit
            }

            13 -> {
                val newPeriod: Period = p1 as Period
                (this.target as WinHistoryViewModel).period.value = newPeriod
                return Unit
            }

            else -> {
                // With no keyboard controller, nothing happens.
                val keyboardController: SoftwareKeyboardController? = this.target as SoftwareKeyboardController?
                keyboardController?.hide()
                return Unit
            }
        }
    }
}
