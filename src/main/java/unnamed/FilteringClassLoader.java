/*
 * Each of the three loading entry points checks the name with isAllowed and returns null for a
 * refused name. Allowed names go straight to the parent loader in loadClass(String), and to the
 * superclass methods in the other two.
 */
package unnamed;

import java.util.ArrayList;

/**
 * A class loader that refuses classes whose names start with one of the excluded prefixes.
 */
public final class FilteringClassLoader extends ClassLoader {

  /**
   * Holds String prefixes, and null means no filtering. Matching is case-sensitive, so the prefix
   * "com.x." refuses "com.x.Y" but not "Com.x.Y".
   */
  public ArrayList excludedPrefixes;

  public FilteringClassLoader(ClassLoader parent) {
    super(parent);
  }

  public final boolean isAllowed(String name) {
    if (excludedPrefixes == null) {
      return true;
    }
    for (Object prefix : excludedPrefixes) {
      if (name.startsWith((String) prefix)) {
        return false;
      }
    }
    return true;
  }

  @Override
  public final Class<?> findClass(String name) throws ClassNotFoundException {
    return isAllowed(name) ? super.findClass(name) : null;
  }

  @Override
  public final Class<?> loadClass(String name) throws ClassNotFoundException {
    return isAllowed(name) ? getParent().loadClass(name) : null;
  }

  @Override
  public final Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
    return isAllowed(name) ? super.loadClass(name, resolve) : null;
  }
}
