/*
 * Runtime-retained annotation holding a list of names; the empty Java target set leaves Kotlin
 * properties as its only allowed target.
 */
package json;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationTarget;

@kotlin.annotation.Target(allowedTargets = AnnotationTarget.PROPERTY)
@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface FieldNames {
    String[] names();
}
