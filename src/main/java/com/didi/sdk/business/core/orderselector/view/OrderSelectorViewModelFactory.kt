/*
 * Looks up the resolver for an order tab type and uses it to fetch the instant-order list view
 * model from a ViewModelStoreOwner; tab types with no resolver yield null.
 */
package com.didi.sdk.business.core.orderselector.view

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.didi.sdk.business.core.orderselector.constants.OrderTabType
import com.didi.sdk.business.core.orderselector.view.instant_list.InstantOrderListViewModel

class OrderSelectorViewModelFactory{

    /**
     * Built once on first access, and only HH_SELECTOR has an entry, so every other tab type
     * misses the lookup.
     */
    private val factories: Map<OrderTabType, InstantListResolver> by lazy {
        mapOf(
            OrderTabType.HH_SELECTOR to InstantListResolver(),
        )
    }

    fun getInstantListViewModel(tabType: OrderTabType, owner: ViewModelStoreOwner): InstantOrderListViewModel? {
        // An unmapped tab type returns null rather than throwing.
        val resolver = factories[tabType] ?: return null
        // 不需要判断子类, 直接通过resolve方法获取
        return resolver.resolve(owner)
    }

    interface ActivityResolver{
        fun resolve(owner: ViewModelStoreOwner): OrderSelectorActivity.Content?
    }
    private class InstantListResolver : ActivityResolver {
        /**
         * Narrows the return type to a non-null InstantOrderListViewModel, so
         * getInstantListViewModel gets it without a cast.
         */
        override fun resolve(owner: ViewModelStoreOwner): InstantOrderListViewModel {
            // ViewModelProvider hands back the instance already held in the owner's store, so
            // repeated calls with one owner share a single view model.
            return ViewModelProvider(owner).get(InstantOrderListViewModel::class.java)
        }
    }
}
