/*
 * Maps order tab types to creators that build fragments. Only HH_SELECTOR has an entry, and each
 * call creates a new InstantListFragment. The map is built on the first createFragment call.
 */
package com.didi.sdk.business.core.orderselector.view

import androidx.fragment.app.Fragment

import com.didi.sdk.business.core.orderselector.constants.OrderTabType
import com.didi.sdk.business.core.orderselector.view.instant_list.InstantListFragment

class OrderSelectorFragmentFactory {

    interface FragmentCreator {
        fun create(): Fragment
    }

    private val factories by lazy {
        mapOf(
            OrderTabType.HH_SELECTOR to object : FragmentCreator {
                override fun create(): InstantListFragment {
                    return InstantListFragment()
                }
            }
        )
    }

    /**
     * Returns null for any tab type without a creator.
     */
    fun createFragment(tabType: OrderTabType): InstantListFragment? {
        return factories[tabType]?.create()
    }
}
