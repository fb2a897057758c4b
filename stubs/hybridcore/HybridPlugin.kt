// Stand-in for the web container SDK's plugin marker; plugins are registered with FusionEngine.
package hybridcore

interface HybridPlugin
