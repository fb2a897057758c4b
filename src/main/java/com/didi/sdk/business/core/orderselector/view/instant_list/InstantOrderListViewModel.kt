package com.didi.sdk.business.core.orderselector.view.instant_list

import androidx.lifecycle.ViewModel
import com.didi.sdk.business.core.orderselector.view.OrderSelectorActivity

/** The instant-order tab's content model, kept per ViewModelStoreOwner. */
class InstantOrderListViewModel : ViewModel(), OrderSelectorActivity.Content
