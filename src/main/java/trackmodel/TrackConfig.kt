package trackmodel

/** What a tracker tags each of its events with. */
class TrackConfig {
    var sdkType: String? = null
    var sdkVersion: String? = null
    var moduleName: String? = null
    var moduleVersion: String? = null
    var pageUrl: String? = null
}
