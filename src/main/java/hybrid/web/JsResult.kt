package hybrid.web

/** Web container counterpart of the WebView's JsResult, handed along the client chain. */
interface JsResult
