/*
 * Enumerates network policy modes; the static table numbers DEFAULT through NEVER 0 to 4 and
 * UNRECOGNIZED -1.
 */
package unnamed;

import android.util.SparseArray;

public enum NetworkPolicyMode {
  DEFAULT,
  UNMETERED_ONLY,
  UNMETERED_OR_DAILY,
  FAST_IF_RADIO_AWAKE,
  NEVER,
  /**
   * Mapped to -1 rather than the next ordinal, 5.
   */
  UNRECOGNIZED;

  static {
    // Lookup table by numeric value; it is not kept.
    SparseArray<NetworkPolicyMode> intMap = new SparseArray<>();
    intMap.put(0, DEFAULT);
    intMap.put(1, UNMETERED_ONLY);
    intMap.put(2, UNMETERED_OR_DAILY);
    intMap.put(3, FAST_IF_RADIO_AWAKE);
    intMap.put(4, NEVER);
    intMap.put(-1, UNRECOGNIZED);
  }
}
