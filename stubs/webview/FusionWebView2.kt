// Stand-in: the web container SDK names its hybrid web view in two packages; both are ya.FusionWebView2.
package webview

typealias FusionWebView2 = ya.FusionWebView2
