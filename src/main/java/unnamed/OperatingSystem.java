/*
 * Immutable value holding a platform code, a version, a build version and a jailbroken flag, with
 * field-by-field equality, a matching hash and a readable string form.
 */
package unnamed;

public final class OperatingSystem extends SessionOperatingSystem {
  public final int platform;
  public final String version;
  public final String buildVersion;
  public final boolean jailbroken;

  public OperatingSystem(int platform, String version, String buildVersion, boolean jailbroken) {
    this.platform = platform;
    this.version = version;
    this.buildVersion = buildVersion;
    this.jailbroken = jailbroken;
  }

  @Override
  public final boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (obj instanceof SessionOperatingSystem) {
      OperatingSystem operatingSystem = (OperatingSystem) ((SessionOperatingSystem) obj);
      // version and buildVersion are compared with equals, so on this object both must be
      // non-null.
      return this.platform == operatingSystem.platform && this.version.equals(operatingSystem.version) && this.buildVersion.equals(operatingSystem.buildVersion) && this.jailbroken == operatingSystem.jailbroken;
    }
    return false;
  }

  @Override
  public final int hashCode() {
    int i = this.platform;
    int hashCode = this.version.hashCode();
    // Folds each field in by XOR and multiplication by 1000003, with the flag as 1231 or 1237 as
    // in Boolean.hashCode, so equal objects give equal hashes.
    return ((((((i ^ 1000003) * 1000003) ^ hashCode) * 1000003) ^ this.buildVersion.hashCode()) * 1000003) ^ (this.jailbroken ? 1231 : 1237);
  }

  @Override
  public final String toString() {
    int i = this.platform;
    String str = this.version;
    String str2 = this.buildVersion;
    boolean z = this.jailbroken;
    StringBuilder sb = new StringBuilder();
    // Produces text like OperatingSystem{platform=1, version=13, buildVersion=ab1,
    // jailbroken=false}.
    sb.append("OperatingSystem{platform=");
    sb.append(i);
    sb.append(", version=");
    sb.append(str);
    sb.append(", buildVersion=");
    sb.append(str2);
    sb.append(", jailbroken=");
    sb.append(z);
    sb.append("}");
    return sb.toString();
  }
}
