package com.mm.mapcompass

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Supplies either the view model store (index 0) or the default creation extras
 * of a lazily resolved [ViewModelStoreOwner].
 *
 * @param lazyOwner The lazily resolved owner
 * @param index Selects what is supplied
 */
class ViewModelOwnerSupplier(private val lazyOwner: Lazy<ViewModelStoreOwner>,
                             private val index: Int): () -> Any {
    override fun invoke(): Any {
        when (index) {
            0 -> {
                // Reading value resolves the lazy owner on first use, not at construction.
                return lazyOwner.value.viewModelStore
            }
            else -> {
                // Owners without a default factory yield CreationExtras.Empty rather than null.
                return (lazyOwner.value as? HasDefaultViewModelProviderFactory)?.run {
                    defaultViewModelCreationExtras
                } ?: CreationExtras.Empty
            }
        }

    }
}
