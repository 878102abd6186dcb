package com.ellato.app.funds

import androidx.compose.runtime.Composer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/** The composer bookkeeping that the destinations' Java spells out. */
object ComposeRemember {
    /** Checks the content's receiver and entry, and hands back its changed flags. */
    @JvmStatic
    fun changedFlags(changed: Number, scope: Any?, scopeName: String, entry: Any?, entryName: String): Int {
        checkNotNull(scope) { scopeName }
        checkNotNull(entry) { entryName }
        return changed.toInt()
    }

    /** Closes the previous remember's group, opens the next one under [key] and tells whether [value] changed. */
    @JvmStatic
    fun changedWithKey(composer: Composer, key: Int, value: Any?): Boolean {
        composer.endReplaceGroup()
        composer.startReplaceGroup(key)
        return composer.changedInstance(value)
    }

    /** [cls] from [owner]'s store, built by [factory] with [extras]; closes the two lookup groups. */
    @JvmStatic
    fun <T : ViewModel> viewModel(cls: Class<T>, owner: ViewModelStoreOwner, factory: ViewModelProvider.Factory, extras: CreationExtras, composer: Composer): T {
        val model = ViewModelProvider.create(owner.viewModelStore, factory, extras)[cls]
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        return model
    }
}
