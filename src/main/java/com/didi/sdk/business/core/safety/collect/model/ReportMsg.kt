package com.didi.sdk.business.core.safety.collect.model

/** A device message of the safety collector; each collector's subclass carries its fields. */
open class ReportMsg
