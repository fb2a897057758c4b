package onlinestate

/** Support types of the online state. */
object OnlineStateSupport {

    /** Decides whether the driver is in an emergency state; the base answers no. */
    open class EmergencyChecker {
        open fun isEmergencyType(isEmergencyType: Boolean): Boolean = false
    }
}
