/*
 * Immutable pair of a rollout id and a variant id, compared, hashed and printed by both fields.
 */
package unnamed;

public final class RolloutVariant extends BaseRolloutVariant {
    public final String rolloutId;
    public final String variantId;

    public RolloutVariant(String str, String str2) {
        this.rolloutId = str;
        this.variantId = str2;
    }

    /**
     * Equal when both ids match by equals; the same instance is equal at once, and any object that
     * is not a BaseRolloutVariant is never equal.
     */
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof BaseRolloutVariant)) {
            return false;
        }
        BaseRolloutVariant variant = (BaseRolloutVariant) obj;
        if (!this.rolloutId.equals(((RolloutVariant) variant).rolloutId) || !this.variantId.equals(((RolloutVariant) variant).variantId)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Same mixing as the key/value classes: the first id's hash is XORed with 1000003,
        // multiplied by it, then XORed with the second id's hash. Equal variants therefore hash
        // alike.
        return (((this.rolloutId.hashCode() ^ 1000003) * 1000003) ^ this.variantId.hashCode());
    }

    public final String toString() {
        // Output looks like RolloutVariant{rolloutId=r1, variantId=v2}.
        String str = this.rolloutId;
        String str2 = this.variantId;
        StringBuilder sb = new StringBuilder();
        sb.append("RolloutVariant{rolloutId=");
        sb.append(str);
        sb.append(", variantId=");
        sb.append(str2);
        sb.append("}");
        return sb.toString();
    }
}
