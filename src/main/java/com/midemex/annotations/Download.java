package com.midemex.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.Target;

import static com.midemex.annotations.AriaConstance.NO_URL;
import static java.lang.annotation.ElementType.METHOD;
import static java.lang.annotation.RetentionPolicy.CLASS;

/**
 * Download annotations
 */
@Retention(CLASS) @Target(METHOD) public @interface Download {

  /**
   * Invoked on prepare
   */
  @Retention(CLASS) @Target(METHOD) @interface onPre {
    /**
     * Each callback annotation takes a list of URLs and defaults to a single NO_URL entry. CLASS
     * retention keeps these in class files only, so runtime reflection cannot read them.
     */
    String[] value() default NO_URL;
  }

  /**
   * Invoked on task prepare
   */
  @Retention(CLASS) @Target(METHOD) @interface onTaskPre {
    String[] value() default NO_URL;
  }

  /**
   * Invoked on resume
   */
  @Retention(CLASS) @Target(METHOD) @interface onTaskResume {
    String[] value() default NO_URL;
  }

  /**
   * Invoked on task start
   */
  @Retention(CLASS) @Target(METHOD) @interface onTaskStart {
    String[] value() default NO_URL;
  }

  /**
   * Invoked on task stop
   */
  @Retention(CLASS) @Target(METHOD) @interface onTaskStop {
    String[] value() default NO_URL;
  }

  /**
   * Invoked on task cancel
   */
  @Retention(CLASS) @Target(METHOD) @interface onTaskCancel {
    String[] value() default NO_URL;
  }

  /**
   * Task fail
   */
  @Retention(CLASS) @Target(METHOD) @interface onTaskFail {
    String[] value() default NO_URL;
  }

  /**
   * Task complete
   */
  @Retention(CLASS) @Target(METHOD) @interface onTaskComplete {
    String[] value() default NO_URL;
  }

  /**
   * Task running
   */
  @Retention(CLASS) @Target(METHOD) @interface onTaskRunning {
    String[] value() default NO_URL;
  }

  /**
   * If the task does not support breakpoint resume, you will callback
   */
  @Retention(CLASS) @Target(METHOD) @interface onNoSupportBreakPoint {
    /**
     * Same value rule as the other callbacks. Only the event it marks differs.
     */
    String[] value() default NO_URL;
  }

  /**
   * Task is waiting
   */
  @Retention(CLASS) @Target(METHOD) @interface onWait {
    String[] value() default NO_URL;
  }
}
