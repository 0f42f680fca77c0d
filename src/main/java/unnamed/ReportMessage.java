/*
 * Protocol-buffer lite message holding a name, payload bytes, a kind string, a timestamp and a
 * repeated list of multiplex entries. Setters record presence in bitField0_ as they store each
 * value. The runtime works through dynamicMethod, which hands out schema info, new instances,
 * builders, the default instance and a lazily created shared parser.
 */
package unnamed;

public final class ReportMessage extends GeneratedMessage {
  private static volatile Parser PARSER;
  private static final ReportMessage DEFAULT_INSTANCE = new ReportMessage();
  /**
   * Presence bits are 1 for name, 2 for payload, 4 for kind and 8 for timestamp, so setting name
   * and timestamp leaves 9.
   */
  private int bitField0_;
  private long timestamp_;
  private String name_ = "";
  private ByteString payload_ = ByteString.EMPTY;
  private String kind_ = "";
  private ProtobufList entries_ = ProtobufArrayList.EMPTY;

  static {
    GeneratedMessage.registerDefaultInstance(ReportMessage.class, DEFAULT_INSTANCE);
  }

  public static ReportMessage getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static ReportMessageBuilder newBuilder() {
    return (ReportMessageBuilder) DEFAULT_INSTANCE.createBuilder();
  }

  public final void setName(String str) {
    // getClass throws NullPointerException on null, so a null argument is rejected before any
    // field changes.
    str.getClass();
    this.bitField0_ |= 1;
    this.name_ = str;
  }

  public final void setPayload(ByteString byteString) {
    byteString.getClass();
    this.bitField0_ |= 2;
    this.payload_ = byteString;
  }

  public final void setKind(String str) {
    str.getClass();
    this.bitField0_ |= 4;
    this.kind_ = str;
  }

  public final void setTimestamp(long j) {
    this.bitField0_ |= 8;
    this.timestamp_ = j;
  }

  public final void addEntries(MultiplexMessage multiplexMessage) {
    ProtobufList protobufList = this.entries_;
    // The initial empty list is a static shared by all instances, so it is copied into a mutable
    // list before the first add instead of being changed in place.
    if (!((MutableProtobufList) protobufList).mutable) {
      this.entries_ = ProtobufLists.mutableCopy(protobufList);
    }
    this.entries_.add(multiplexMessage);
  }

  @Override
  public final Object dynamicMethod(int i) {
    switch (i - 1) {
      case 0:
        return (byte) 1;
      case 2:
        return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", "", MultiplexMessage.class});
      case 3:
        return new ReportMessage();
      case 4:
        return new ReportMessageBuilder(DEFAULT_INSTANCE);
      case 5:
        return DEFAULT_INSTANCE;
      case 6:
        // Double-checked locking: the volatile read avoids the lock once the parser exists, and
        // the second read inside the lock stops two threads from each creating one.
        Parser parserForType = PARSER;
        if (parserForType == null) {
          synchronized (ReportMessage.class) {
            parserForType = PARSER;
            if (parserForType == null) {
              parserForType = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
              PARSER = parserForType;
            }
          }
        }
        return parserForType;
      default:
        // Unsupported method: fails with a NullPointerException.
        throw null;
    }
  }

  public final String getName() {
    return this.name_;
  }

  public final ByteString getPayload() {
    return this.payload_;
  }

  public final String getKind() {
    return this.kind_;
  }

  public final long getTimestamp() {
    return this.timestamp_;
  }

  public final ProtobufList getEntriesList() {
    return this.entries_;
  }

  public final int getEntriesCount() {
    return this.entries_.size();
  }
}
