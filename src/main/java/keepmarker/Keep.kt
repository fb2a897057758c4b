package keepmarker

/** Marks a declaration that must keep its name (called by reflection or from outside). */
annotation class Keep
