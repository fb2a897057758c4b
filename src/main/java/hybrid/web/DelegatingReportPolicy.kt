/*
 * Holds no state of its own; report flags and the tag live in the delegate, so changes made
 * through the wrapper show through the delegate too.
 */
package hybrid.web

/**
 * 将所有调用转发给 [delegate] 的 ReportPolicy
 *
 * @param delegate
 */
class DelegatingReportPolicy(private val delegate: ReportPolicy) :
    ReportPolicy {

    override fun setReport(report: Boolean) {
        delegate.setReport(report)
    }

    override fun resetReport(report: Boolean) {
        return delegate.resetReport(report)
    }

    override fun getTag(): Any? {
        return delegate.getTag()
    }

    override fun setAllowReporting(allowReporting: Boolean) {
        delegate.setAllowReporting(allowReporting)
    }
}
