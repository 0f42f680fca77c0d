package unnamed;

import com.google.android.gms.common.ConnectionResult;

/**
 * Interface for listening to connection failures.
 */
public interface ConnectionFailureListener {

  /**
   * Called when a connection failed.
   * @param errorCode result of the failed connection.
   */
  void onConnectionFailed(ConnectionResult errorCode);

}
