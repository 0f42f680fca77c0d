/*
 * Builder subclass that adds nothing and only passes the default message instance up.
 */
package unnamed;

public final class LoaderAdapter extends GeneratedBuilder {
  public LoaderAdapter(GeneratedMessage defaultInstance) {
    super(defaultInstance);
  }
}
