/*
 * Count accumulator backed by java.util.concurrent.atomic.LongAdder, reached only through
 * reflection so that this class still loads on runtimes without it. The static block looks up the
 * class, its add and sum methods and its no-argument constructor once. Each instance then creates
 * its own LongAdder and forwards add to it. Check isAvailable before constructing, because the
 * constructor throws when the lookup failed.
 */
package unnamed;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class ReflectiveLongAdder implements Accumulator {
  public static final Logger LOGGER = Logger.getLogger(ReflectiveLongAdder.class.getName());
  public static final Constructor<?> longAdderCtor;
  public static final Method addMethod;
  public static final Method sumMethod;
  /**
   * Non-null exactly when the lookup failed. Every constructor call throws this same exception
   * instance.
   */
  public static final RuntimeException initError;

  public final Object adder;

  static {
    Class<?> adderClass;
    Constructor<?> longAdderCtor1 = null;
    Method addMethod1 = null;
    Method sumMethod1 = null;
    Throwable error = null;
    try {
      adderClass = Class.forName("java.util.concurrent.atomic.LongAdder");
      addMethod1 = adderClass.getMethod("add", long.class);
      sumMethod1 = adderClass.getMethod("sum");
      Constructor<?>[] adderCtors = adderClass.getConstructors();
      for (Constructor<?> ctor : adderCtors) {
        if (ctor.getParameterTypes().length == 0) {
          longAdderCtor1 = ctor;
          break;
        }
      }
    } catch (Throwable t) {
      error = t;
      LOGGER.log(Level.FINE,
              "LongAdder can not be found via reflection, this is normal for JDK7 and below",
              error
      );
    }
    // A missing no-argument constructor counts as a failure even when no exception was thrown, and
    // in that case initError wraps a null cause.
    if (error != null || longAdderCtor1 == null) {
      longAdderCtor = null;
      addMethod = null;
      sumMethod = null;
      initError = new RuntimeException(error);
    } else {
      longAdderCtor = longAdderCtor1;
      addMethod = addMethod1;
      sumMethod = sumMethod1;
      initError = null;
    }
  }

  public ReflectiveLongAdder() {
    if (initError != null) {
      throw initError;
    }
    try {
      // Each of the three reflective failures is rethrown unchecked, with the original exception
      // as its cause.
      adder = longAdderCtor.newInstance();
    } catch (InstantiationException e) {
      throw new RuntimeException(e);
    } catch (IllegalAccessException e) {
      throw new RuntimeException(e);
    } catch (InvocationTargetException e) {
      throw new RuntimeException(e);
    }
  }

  public static boolean isAvailable() {
    return initError == null;
  }

  @Override
  public void add(long delta) {
    try {
      addMethod.invoke(adder, delta);
    } catch (IllegalAccessException e) {
      throw new RuntimeException(e);
    } catch (InvocationTargetException e) {
      throw new RuntimeException(e);
    }
  }
}
