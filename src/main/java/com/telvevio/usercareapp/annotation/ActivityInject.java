/*
 * Runtime annotation on an activity class carrying layout and toolbar resource ids, where -1 means
 * unset; BaseActivity checks that value before applying the toolbar title and action values.
 */
package com.telvevio.usercareapp.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ActivityInject {
  int contentViewId() default -1;

  int toolbarTitle() default -1;

  int toolbarDo() default -1;

  int toolbarDoTitle() default -1;

  int toolbarIndicator() default -1;
}
