/*
 * Runtime method annotation that CacheableCallImpl reads to set the fallback flag on the call's
 * CachePolicy.
 */
package app.network.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Fallback {
}
