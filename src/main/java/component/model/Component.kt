package component.model

/** A component handed to a ComponentExecutor. */
open class Component {
    interface Callback
}
