/*
 * Runtime method annotation whose value, in seconds, becomes the CachePolicy max stale; zero or
 * less leaves it unset.
 */
package app.network.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface MaxStale {
  int value();
}
