package com.didi.flp.data_structure

/** A location output by the fused-location provider. */
class FLPLocation

/** A location answered by the network location service. */
class NetLocation
