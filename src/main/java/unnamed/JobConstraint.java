/*
 * Lists three device conditions: unmetered network, idle device and charging.
 */
package unnamed;

public enum JobConstraint {

   NETWORK_UNMETERED,
   DEVICE_IDLE,
   DEVICE_CHARGING;
}
