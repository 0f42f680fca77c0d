/*
 * Message type for a purchase update, with a purchase time, order id, purchase token, expiry time,
 * weight and price. Each setter sets that field's bit in bitField0 and each has-method reads it
 * back, so a field set to its default value still counts as present. Each clear-method resets the
 * bit and restores the default. A single shared DEFAULT_INSTANCE serves as the template for
 * newBuilder and for the builder, instance and parser that dynamicMethod hands to
 * GeneratedMessage.
 */
package unnamed;

    public final class PurchaseUpdateMessage extends GeneratedMessage {
        private static volatile Parser PARSER;
        /**
         * Created in the first static block, so it exists before the second block registers it.
         */
        private static final PurchaseUpdateMessage DEFAULT_INSTANCE;

        static {
         DEFAULT_INSTANCE = new PurchaseUpdateMessage();
        }
        static {
        GeneratedMessage.registerDefaultInstance(PurchaseUpdateMessage.class, DEFAULT_INSTANCE);}

        /**
         * Presence bits: 1 purchaseTime, 2 orderId, 4 purchaseToken, 8 expiryTime, 16 weight, 32
         * price.
         */
        private int bitField0;
        private long purchaseTime;
        private String orderId = "";
        private String purchaseToken = "";
        private long expiryTime;
        private float weight;
        private double price;

        public static ProtoBuilder newBuilder() {
            return (ProtoBuilder)DEFAULT_INSTANCE.createBuilder();
        }

        public final boolean hasWeight() {
            return (this.bitField0 & 16) != 0;
        }

        public final float getWeight() {
            return this.weight;
        }

        public final boolean hasPrice() {
            return (this.bitField0 & 32) != 0;
        }

        public final double getPrice() {
            return this.price;
        }

        public final void setPurchaseTime(long value) {
            this.bitField0 |= 1;
            this.purchaseTime = value;
        }

        public final void setOrderId(String value) {
            // getClass() throws NullPointerException on a null argument before any state changes.
            value.getClass();
            this.bitField0 |= 2;
            this.orderId = value;
        }

        public final void setPurchaseToken(String value) {
            value.getClass();
            this.bitField0 |= 4;
            this.purchaseToken = value;
        }

        public final void clearPurchaseToken() {
            // -5 is ~4, so only the purchaseToken bit is cleared and the others are kept.
            this.bitField0 &= -5;
            this.purchaseToken = DEFAULT_INSTANCE.purchaseToken;
        }

        public final void setExpiryTime(long value) {
            this.bitField0 |= 8;
            this.expiryTime = value;
        }

        public final void clearExpiryTime() {
            // -9 is ~8 and clears only the expiryTime bit.
            this.bitField0 &= -9;
            this.expiryTime = 0L;
        }

        public final void setPrice(double value) {
            this.bitField0 |= 32;
            this.price = value;
        }

        public final void clearPrice() {
            // -33 is ~32 and clears only the price bit.
            this.bitField0 &= -33;
            this.price = 0.0D;
        }

        @Override
        public final Object dynamicMethod(int method) {
            // Cases are numbered from 1, so method 1 returns the byte 1, method 3 builds the
            // MessageInfo and method 7 returns the parser.
            switch(method-1) {
                case 0:
                    return (byte) 1;
                case 1:
                default:
                    // Throwing null raises a NullPointerException for method 2 and for any unknown
                    // number.
                    throw null;
                case 2:
                    Object[] objects = new Object[]{"", "", "", "", "", "", ""};
                    return new MessageInfo(DEFAULT_INSTANCE, "", objects);
                case 3:
                    return new PurchaseUpdateMessage();
                case 4:
                    return new ProtoBuilder(DEFAULT_INSTANCE);
                case 5:
                    return DEFAULT_INSTANCE;
                case 6:
                    // Double-checked locking: the volatile read skips the lock once PARSER is set,
                    // and the second read inside the lock keeps two threads from each creating a
                    // parser.
                    Parser p = PARSER;
                    if (p == null) {
                        synchronized(PurchaseUpdateMessage.class) {
                            p = PARSER;
                            if (p == null) {
                                p = new LazyMessageParser(DEFAULT_INSTANCE);
                                PARSER = p;
                            }
                        }
                    }

                    return p;
            }
        }

        public final boolean hasPurchaseTime() {
            return (this.bitField0 & 1) != 0;
        }

        public final long getPurchaseTime() {
            return this.purchaseTime;
        }

        public final String getOrderId() {
            return this.orderId;
        }

        public final boolean hasPurchaseToken() {
            return (this.bitField0 & 4) != 0;
        }

        public final String getPurchaseToken() {
            return this.purchaseToken;
        }

        public final boolean hasExpiryTime() {
            return (this.bitField0 & 8) != 0;
        }

        public final long getExpiryTime() {
            return this.expiryTime;
        }
}
