// Stand-in for AndroidEventBus's @Subcriber annotation (org.simple.eventbus), not served by Maven
// Central. Marks a one-parameter method that EventBus.post(event, tag) calls for its tag.
package org.simple.eventbus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subcriber {
    String tag();
}
