/*
 * Message with two optional fields, a RecordSource and a timestamp, whose presence is tracked by
 * bits 1 and 2 of bitField. One default instance is created and registered when the class loads.
 * newBuilder gets its builders from that instance, and dynamicMethod answers the base class's
 * numbered requests.
 */
package unnamed;

public final class StatsRecord extends MessageLiteBase {
    private static final StatsRecord DEFAULT_INSTANCE;
    private int bitField;
    private RecordSource source_;
    private long timestamp_;

    static {
        StatsRecord statsRecord = new StatsRecord();
        DEFAULT_INSTANCE = statsRecord;
        MessageLiteBase.registerDefaultInstance(StatsRecord.class, statsRecord);
    }

    public static StatsRecordBuilder newBuilder() {
        return (StatsRecordBuilder)DEFAULT_INSTANCE.createBuilder();
    }

    /**
     * Sets the value and bit 1 together to mark the source as present. Being static, it can write
     * the private fields of any instance.
     */
    public static void setSource(StatsRecord statsRecord, RecordSource source) {
        statsRecord.source_ = source;
        statsRecord.bitField |= 1;
    }

    public static void setTimestamp(StatsRecord statsRecord, long timestamp) {
        // Bit 2 marks the timestamp as present; for example, after both setters run, bitField is
        // 3.
        statsRecord.bitField |= 2;
        statsRecord.timestamp_ = timestamp;
    }

    @Override
    public final Object dynamicMethod(int method) {
        Object newBuilderWithSchema;
        // The code is shifted down by one. Code 1 returns byte 1, 3 the message info, 4 a new
        // empty record, 5 a builder and 6 the default instance. Code 2 and any other value throw
        // NullPointerException.
        switch (method - 1) {
            case 0:
                newBuilderWithSchema = (byte) 1;
                break;
            case 1:
            default:
                throw null;
            case 2:
                Object[] objects = {"", "", ""};
                newBuilderWithSchema = new MessageInfoData(DEFAULT_INSTANCE, "", objects);
                break;
            case 3:
                newBuilderWithSchema = new StatsRecord();
                break;
            case 4:
                newBuilderWithSchema = new StatsRecordBuilder(DEFAULT_INSTANCE);
                break;
            case 5:
                newBuilderWithSchema = DEFAULT_INSTANCE;
                break;
        }
        return newBuilderWithSchema;
    }
}
