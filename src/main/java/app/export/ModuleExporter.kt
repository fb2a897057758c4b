/*
 * Maps exported names to the class and public method carrying an ExportMethod annotation, drawn
 * from a fixed set of classes. getExportMethodNames builds the map whenever it is empty, then
 * returns its keys. getMethod, getMethodClass and findMethodPair only read the map, so they return
 * null until it has been built.
 */
package app.export

import java.lang.reflect.Method
import org.json.JSONArray

class ModuleExporter(val exportModuleName: String, private val classes: Set<Class<*>>) {
    private val classMethods : MutableMap<String, Pair<Class<*>, Method>> = mutableMapOf();

    fun getExportMethodNames() : JSONArray {
        val names : JSONArray = JSONArray();
        if(classMethods.isEmpty()) {
            indexExportMethods();
        }
        for(k in classMethods.keys) {
            names.put(k);
        }
        return names;
    }

    fun getMethod(methodName : String) : Method? {
        return classMethods[methodName]?.second;
    }

    fun getMethodClass(methodName : String) : Class<*>? {
        return classMethods[methodName]?.first;
    }

    // Maps every name listed in an ExportMethod annotation to its declaring class and method.
    fun indexExportMethods() {
        for(cls in classes) {
            for (method in cls.methods) {
                val annotation : ExportMethod?= method.getAnnotation(ExportMethod::class.java);
                if(annotation != null) {
                    for (funcName in annotation.value) {
                        // If a name appears more than once, across methods or classes, the last
                        // pair found wins, and the iteration order of the set decides which pair
                        // that is.
                        classMethods[funcName] = Pair(cls, method);
                    }
                }
            }
        }
    }

    fun findMethodPair(methodName : String) : Pair<Class<*>, Method> ? {
        return classMethods[methodName];
    }
}
