package registration;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Names the interface (and alias) an implementation serves; loader.ServiceRegistry.register(impl) reads it. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface BusinessRegistration {
    Class<?> value();

    String alias() default "";
}
