/*
 * Abstract binder base for a remote interface, with DEFAULT_CODE set to zero.
 */
package unnamed;

import android.os.Binder;
import android.os.IInterface;

public abstract class ServiceStub extends Binder implements RemoteInterface, IInterface {

  public static final int DEFAULT_CODE;

  static {
    DEFAULT_CODE = 0;
  }
}
