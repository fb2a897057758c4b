package com.didi.vdr.entity

/** A coarse trajectory point handed to the VDR. */
class GeoPoint(var latitude: Double = 0.0, var longitude: Double = 0.0)

/** The road link the VDR is on. */
class VDRLinkInfo(var linkId: Long = 0)
