/*
 * Creates a delegate-last class loader for a path with the given parent; warmUp does nothing.
 */
package unnamed;

import dalvik.system.DelegateLastClassLoader;

public abstract class ClassLoaderFactory {

  public static DelegateLastClassLoader createDelegateLoader(ClassLoader parent, String path) {
    return new DelegateLastClassLoader(path, parent);
  }

  public static void warmUp() {
  }
}
