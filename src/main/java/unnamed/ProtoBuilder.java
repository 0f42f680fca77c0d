/*
 * Builder for generated messages that only passes the default instance to MessageBuilder.
 */
package unnamed;

public final class ProtoBuilder extends MessageBuilder {

   public ProtoBuilder(GeneratedMessage defaultInstance) {
      super(defaultInstance);
   }
}
