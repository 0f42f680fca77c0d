/*
 * A message type whose shared default instance is registered when the class loads. dispatchMethod
 * answers numbered requests with a marker byte, schema info, a new instance, a wrapper, or the
 * default instance.
 */
package unnamed;

public final class ProtoMessage extends Config2 {
  private int bitField;
  private ProtoValue primaryValue;
  private ProtoValue secondaryValue;
  private int count;
  private static final ProtoMessage DEFAULT_INSTANCE = new ProtoMessage();

  @Override
  public final Object dispatchMethod(int method) {
    // The method number maps as follows: 1 gives the byte 1, 3 the schema, 4 a fresh instance, 5 a
    // wrapper, 6 the default; 2 or any other value throws a NullPointerException.
    int index = method - 1;
    if (index == 0) {
      return (byte) 1;
    }
    if (index == 2) {
      return new MessageSchemaInfo(
          DEFAULT_INSTANCE,
          "",
          new Object[] {"", "", "", "", ProtoValues.DEFAULT});
    }
    if (index == 3) {
      return new ProtoMessage();
    }
    if (index != 4) {
      if (index != 5) {
        throw null;
      }
      return DEFAULT_INSTANCE;
    }
    return new ConfigWrapper(DEFAULT_INSTANCE);
  }

  static {
    Config2.registerDefaultInstance(ProtoMessage.class, DEFAULT_INSTANCE);
  }
}
