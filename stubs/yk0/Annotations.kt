// Stand-in for the obfuscated HTTP annotations (package yk0) that the watermark SDK's API is written
// with. The names stay as written; each stands for the Retrofit annotation its use takes, so
// Retrofit reads the watermark API.
package yk0

typealias twohundredfortyeightdijmtxd_2 = retrofit2.http.Headers
typealias twohundredfortyeightakoprqxcj_2 = retrofit2.http.POST
typealias twohundredfortyeightjdjtlsnya_2 = retrofit2.http.Body
