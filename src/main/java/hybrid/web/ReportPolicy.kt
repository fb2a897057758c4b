package hybrid.web

/** Whether a page's events are reported. */
interface ReportPolicy {
    fun setReport(report: Boolean)

    fun resetReport(report: Boolean)

    fun getTag(): Any?

    fun setAllowReporting(allowReporting: Boolean)
}
