package unnamed;

/**
 * One row of the Free/Full table (FeaturesFragment): the feature's title, whether the free edition
 * has it (included; subtitleRes names its free restriction when only limited) and whether the full
 * edition has it (enabled).
 */
public final class FeatureRow {
    public int titleRes;
    public int subtitleRes;
    public boolean included;
    public boolean enabled;

    public FeatureRow() {
    }

    /** A feature of the full edition; inFree tells whether the free edition has it too. */
    public FeatureRow(int titleRes, boolean inFree) {
        this.titleRes = titleRes;
        this.included = inFree;
        this.enabled = true;
    }

    /** A feature the free edition has only with the restriction restrictionRes. */
    public FeatureRow(int titleRes, int restrictionRes) {
        this.titleRes = titleRes;
        this.subtitleRes = restrictionRes;
        this.included = true;
        this.enabled = true;
    }
}
