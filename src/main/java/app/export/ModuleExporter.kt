package app.export

import java.lang.reflect.Method
import org.json.JSONArray

class ModuleExporter(val ExportModuleName: String, private val clzSet: Set<Class<*>>) {
    private val classMethods : MutableMap<String, Pair<Class<*>, Method>> = mutableMapOf();

    fun getExportMethodNames() : JSONArray {
        val ar : JSONArray = JSONArray();
        // The index is built lazily on first call; with no annotated methods, every call rescans.
        if(classMethods.isEmpty()) {
            indexExportMethods();
        }
        val classMethods = this.classMethods;
        for(k in classMethods.keys) {
            ar.put(k);
        }
        return ar;
    }

    fun getMethod(methodName : String) : Method? {
        // Returns null until getExportMethodNames or indexExportMethods has filled the index.
        return classMethods[methodName]?.second;
    }

    fun getMethodClass(methodName : String) : Class<*>? {
        return classMethods[methodName]?.first;
    }

    // Maps every name listed in an ExportMethod annotation to its declaring class and method.
    fun indexExportMethods() {
        for(mcls in clzSet) {
            for (m in mcls.methods) {
                val hIm : ExportMethod?= m.getAnnotation(ExportMethod::class.java);
                if(hIm != null) {
                    for (funcName in hIm.value) {
                        // A name listed more than once keeps the last method scanned, so set and
                        // method order decide.
                        classMethods[funcName] = Pair(mcls, m);
                    }
                }
            }
        }
    }

    fun findMethodPair(methodName : String) : Pair<Class<*>, Method> ? {
        return classMethods[methodName];
    }
}
