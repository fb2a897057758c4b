package com.kf.universal.pay.onecar.view.listener

/** Listener of the payment page's pay-method list. */
interface OnPayMethodClickListener
