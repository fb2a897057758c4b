// Stand-in: the web container SDK names its settings in two packages; both are setting.FusionContext.
package sb

typealias FusionContext = setting.FusionContext
