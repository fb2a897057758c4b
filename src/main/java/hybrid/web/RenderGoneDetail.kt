package hybrid.web

/** Web container counterpart of the WebView's RenderGoneDetail, handed along the client chain. */
interface RenderGoneDetail
