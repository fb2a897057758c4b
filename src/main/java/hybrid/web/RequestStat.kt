package hybrid.web

/** Timing recorded for one resource request. */
class RequestStat {
    var costTime: Long = 0
}
