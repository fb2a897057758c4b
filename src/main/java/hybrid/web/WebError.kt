package hybrid.web

/** Web container counterpart of the WebView error, handed along the client chain. */
interface WebError
