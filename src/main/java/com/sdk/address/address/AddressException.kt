package com.sdk.address.address

/** An address page could not be opened. */
class AddressException(message: String) : Exception(message)
