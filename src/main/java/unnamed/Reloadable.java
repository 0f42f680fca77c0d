/*
 * Single callback asking an object to reload what it currently shows.
 */
package unnamed;

public interface Reloadable {
   void reloadContent();
}
