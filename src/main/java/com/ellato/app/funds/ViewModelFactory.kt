package com.ellato.app.funds

import android.app.Application
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import com.dorvatec.sattamatka.`SattaApp_HiltComponents$ActivityRetainedC`
import kotlin.reflect.KClass

/** Makes models: androidx's ViewModelProvider.Factory in the form that AppServices implements. */
interface ViewModelFactory {
    fun create(cls: Class<*>): BaseViewModel
    fun createForType(modelClass: ModelClassRef, extras: ExtrasBundle): BaseViewModel
    fun createWithExtras(cls: Class<*>, extras: ExtrasBundle): BaseViewModel
}

/** A model that a [ViewModelFactory] makes: an androidx ViewModel. */
abstract class BaseViewModel : ViewModel()

/** Where a provider keeps its models: androidx's ViewModelStore. */
class ModelStore : ViewModelStore()

/** The creation extras that a factory is handed: androidx's [extras]. */
class ExtrasBundle(val extras: CreationExtras)

/** A model's class as a Kotlin class. */
class ModelClassRef(val type: KClass<*>)

/** What a factory does by default: a model asked for by its Kotlin class is made from its Java class. */
object FactoryDefaults {
    @JvmStatic
    fun createFromType(factory: ViewModelFactory, modelClass: ModelClassRef, extras: ExtrasBundle) =
        factory.createWithExtras(modelClass.type.java, extras)
}

/** androidx's ViewModelProvider over [store]: a model it lacks comes from [factory]. */
class ModelProviderImpl(store: ModelStore, factory: ViewModelFactory, defaultCreationExtras: ExtrasBundle) :
    ViewModelProvider(store, object : Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: KClass<T>, extras: CreationExtras) =
            factory.createForType(ModelClassRef(modelClass), ExtrasBundle(extras)) as T
    }, defaultCreationExtras.extras)

/** The saved state that the retained component and its model share, from the creation [extras]. */
class StateHandleHolder(val extras: ExtrasBundle)

/** Keeps the activity-retained [component] for as long as the activity's models live. */
class RetainedComponentModel(
    val component: `SattaApp_HiltComponents$ActivityRetainedC`,
    val savedStateHolder: StateHandleHolder,
) : BaseViewModel()

/** The application of a context. */
object ContextUtils {
    @JvmStatic
    fun getApplication(context: Context): Application = context as? Application ?: context.applicationContext as Application
}
