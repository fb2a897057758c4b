// Stand-in: the web container SDK names its resource response in two packages; both are kb.ResourceResponse.
package resource

typealias ResourceResponse = kb.ResourceResponse
