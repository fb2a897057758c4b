package app.push

/** The push state the app hands in through PushService.registerCallback: its connection texts. */
class PushState(val callback: Callback?) {
    class Callback(val info: ConnectionInfo?)

    class ConnectionInfo(val connectedText: String?, val connectingText: String?, val offlineText: String?)
}
