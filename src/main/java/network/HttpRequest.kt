package network

/** A GET request for the web container's resource fetches. */
class HttpRequest(val url: String, val headers: Map<String, String>? = null)
