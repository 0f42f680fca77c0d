/*
 * Immutable holder grouping app, OS and device data, with equality, hashing and string form built
 * from all three.
 */
package unnamed;

public final class StaticSessionData {

  public final AppData appData;

  public final OsData osData;

  public final DeviceData deviceData;

  public StaticSessionData(AppData appData, OsData osData, DeviceData deviceData) {
    this.appData = appData;
    this.osData = osData;
    this.deviceData = deviceData;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof StaticSessionData) {
      StaticSessionData that = (StaticSessionData) o;
      // All three parts must be non-null, and each is compared with its own equals.
      return (this.appData.equals(that.appData)
           && this.osData.equals(that.osData)
           && this.deviceData.equals(that.deviceData));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1, then for each part multiplies by 1000003 and XORs in that part's hash, so equal
    // instances hash equally.
    int h = 1;
    h *= 1000003;
    h ^= this.appData.hashCode();
    h *= 1000003;
    h ^= this.osData.hashCode();
    h *= 1000003;
    h ^= this.deviceData.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "StaticSessionData{"
        + "appData=" + appData + ", "
        + "osData=" + osData + ", "
        + "deviceData=" + deviceData
        + "}";
  }

}
