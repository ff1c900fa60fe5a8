/*
 * Runtime-retained class annotation carrying a signing token string; being inherited, subclasses
 * of an annotated class also report it through reflection.
 */
package com.fenrilio.helper.sign;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Supplies the signing token for the annotated type.
 */
@Documented
@Inherited  
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface SignToken {
	// Returned whenever the annotation is written without a value.
	String value() default "YOUR_SIGN_TOKEN";
}
