// Stand-in for Getui's internal @Subscribe marker; EventBus 2 finds the subscribers by method name, so it is inert.
package com.getui.gtc.event.eventbus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscribe {
}
