package hybrid.web

/** Web container counterpart of the WebView's PromptResult, handed along the client chain. */
interface PromptResult
