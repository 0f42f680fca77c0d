package unnamed;

public final class MeasurementFlags2 {
    /**
     * Boolean config entry under this key, false unless set.
     */
    public static final BooleanConfigEntry disableFirebaseInstanceId = ConfigRegistry.factory.createBoolean("measurement.integration.disable_firebase_instance_id", false);
}
