/*
 * Holds one measurement event as an immutable value and converts it to and from the measurement
 * library's zzbh event type. fromEvent copies the event's fields p, r, q, s and t into a record.
 * toEvent builds a fresh zzbh from the record. toString renders origin, name and params.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.measurement.internal.zzbf;
import com.google.android.gms.measurement.internal.zzbh;

public final class EventRecord {
  public final String name;
  public final String origin;
  public final Bundle params;
  public final long timestamp;
  public final long triggerTimestamp;

  public EventRecord(
      final long timestamp,
      final long triggerTimestamp,
      final Bundle params,
      final String name,
      final String origin) {
    this.name = name;
    this.origin = origin;
    this.params = params;
    this.timestamp = timestamp;
    this.triggerTimestamp = triggerTimestamp;
  }

  public static EventRecord fromEvent(final zzbh event) {
    String name = event.p;
    String origin = event.r;
    Bundle params = event.q.d();
    long timestamp = event.s;
    return new EventRecord(timestamp, event.t, params, name, origin);
  }

  public final zzbh toEvent() {
    String name = this.name;
    Bundle params = this.params;
    // The new event gets its own Bundle copy of params, so entries put through the event do not
    // change this record's bundle.
    Bundle newParams = new Bundle(params);
    zzbf bundle = new zzbf(newParams);
    String origin = this.origin;
    long timestamp = this.timestamp;
    return new zzbh(name, bundle, origin, timestamp, this.triggerTimestamp);
  }

  @Override
  public final String toString() {
    Bundle bundle = this.params;
    String paramsString = bundle.toString();
    String origin = this.origin;
    String originText = String.valueOf(origin);
    int length = originText.length();
    String name = this.name;
    String nameText = String.valueOf(name);
    int length2 = nameText.length();
    String paramsText = String.valueOf(paramsString);
    int length3 = paramsText.length();

    // The capacity is the three text lengths plus 13 and 8. Here 13 is "origin=" (7) plus ",name="
    // (6), and 8 is ",params=".
    StringBuilder builder = new StringBuilder(length + 13 + length2 + 8 + length3);
    androidx.privacysandbox.ads.adservices.java.internal.a.p(builder, "origin=", origin, ",name=", name);
    return androidx.privacysandbox.ads.adservices.java.internal.a.m(builder, ",params=", paramsString);
  }
}
