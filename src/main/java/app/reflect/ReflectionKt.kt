/*
 * Reads a field by reflection, logging and returning null instead of throwing.
 */
package app.reflect

import java.lang.reflect.Field

/**
 * 根据指定的字段名安全获取属性值
 */
fun getFieldSafe(obj: Any, fieldName: String, isPrivate: Boolean = false): Any? {
    try {
        // getDeclaredField sees only fields declared on the object's own class, so inherited
        // fields end in the catch.
        val field = obj.javaClass.getDeclaredField(fieldName)
        if (isPrivate) {
            field.isAccessible = true
        }
        return field.get(obj)
    } catch (e: Exception) {
        ErrorLogger.log("getFieldSafe error on $obj $fieldName")
    }
    return null
}
