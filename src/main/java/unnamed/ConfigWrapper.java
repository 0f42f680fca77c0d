/*
 * Concrete ConfigBase that hands its Configurator straight to the superclass.
 */
package unnamed;

public final class ConfigWrapper extends ConfigBase {

  public ConfigWrapper(Configurator configurator) {
    super(configurator);
  }

}
