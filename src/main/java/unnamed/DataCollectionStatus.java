/*
 * Immutable value pairing the performance and crashlytics collection states with a session
 * sampling rate, with field-by-field equality and hashing.
 */
package unnamed;

public final class DataCollectionStatus {

    public final CollectionState crashlytics;
    public final double sessionSamplingRate;

    public final CollectionState performance;

    public DataCollectionStatus(CollectionState performance, CollectionState crashlytics, double sessionSamplingRate) {
        this.performance = performance;
        this.crashlytics = crashlytics;
        this.sessionSamplingRate = sessionSamplingRate;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DataCollectionStatus)) {
            return false;
        }
        DataCollectionStatus dataCollectionStatus = (DataCollectionStatus) other;
        // States are compared by reference. Double.compare makes NaN rates equal and makes 0.0
        // differ from -0.0, matching Double.hashCode.
        return this.performance == dataCollectionStatus.performance && this.crashlytics == dataCollectionStatus.crashlytics && Double.compare(this.sessionSamplingRate, dataCollectionStatus.sessionSamplingRate) == 0;
    }

    public final int hashCode() {
        // Computes (performance*31 + crashlytics)*31 + the rate's hash, and throws
        // NullPointerException if either state is null.
        return Double.hashCode(this.sessionSamplingRate) + ((this.crashlytics.hashCode() + (this.performance.hashCode() * 31)) * 31);
    }

    public final String toString() {
        return "DataCollectionStatus(performance=" + this.performance + ", crashlytics=" + this.crashlytics + ", sessionSamplingRate=" + this.sessionSamplingRate + ')';
    }
}
