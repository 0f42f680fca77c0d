/*
 * A protobuf-lite style message holding an optional version, two flags and two repeated lists, one
 * of SettingsMessage entries and one of SettingsMessage4 items. A single default instance is
 * created and registered when the class loads. The dispatch method hands the base class, by method
 * code, its field layout, new instances, a builder, the default instance or a lazily created
 * parser. Both list setters swap an immutable list for a mutable copy before writing, so the
 * shared empty list is never written in place.
 */
package unnamed;

import java.util.List;

public final class ProfileMessage extends LiteMessage {
    private static final ProfileMessage DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER = null;
    private int bitField0_;
    private int version_;
    private boolean flag_;
    private boolean extraFlag_;
    /**
     * Both lists start as the shared empty list and are only copied when a setter first writes.
     */
    private ProtoList entry_ = ArrayProtoList.EMPTY;
    private ProtoList item_ = ArrayProtoList.EMPTY;

    static {
        ProfileMessage defaultInstance = new ProfileMessage();
        DEFAULT_INSTANCE = defaultInstance;
        LiteMessage.registerDefault(ProfileMessage.class, defaultInstance);
    }

    public final SettingsMessage4 getItem(int index) {
        return (SettingsMessage4) this.item_.get(index);
    }

    public final ProtoList getItemList() {
        return this.item_;
    }

    public final void setEntry(int index, SettingsMessage settings) {
        ProtoList list = this.entry_;
        // Copy the list before writing if it is immutable
        if (!((AbstractProtoList) list).mutable) {
            this.entry_ = CommonUtils.mutableCopy(list);
        }
        this.entry_.set(index, settings);
    }

    public final void setItem(int index, SettingsMessage4 item) {
        ProtoList list = this.item_;
        if (!((AbstractProtoList) list).mutable) {
            this.item_ = CommonUtils.mutableCopy(list);
        }
        this.item_.set(index, item);
    }

    @Override
    public final Object dispatch(int method) {
        // Codes start at 1, so op is the code minus one. Code 1 returns the byte 1, code 3 the
        // message info, code 4 a new message, code 5 a builder, code 6 the default instance and
        // code 7 the parser. Any other code, including 2, throws a NullPointerException.
        int op = method - 1;
        if (op == 0) {
            return (byte) 1;
        }
        if (op != 2) {
            if (op == 3) {
                return new ProfileMessage();
            }
            if (op != 4) {
                if (op != 5) {
                    if (op != 6) {
                        throw null;
                    }
                    // Double-checked locking: the volatile field lets callers skip the lock once a
                    // parser exists, and the second read inside the lock stops two threads from
                    // each creating one.
                    MessageParser parser = PARSER;
                    if (parser == null) {
                        synchronized (ProfileMessage.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new DefaultMessageParser(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                return DEFAULT_INSTANCE;
            }
            return new ProfileMessageBuilder(DEFAULT_INSTANCE);
        }
        // The two classes in the array are the element types of the entry and item lists.
        return new MessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", SettingsMessage.class, "", SettingsMessage4.class, "", ""});
    }

    public final boolean hasVersion() {
        // Bit 0 of bitField0_ records whether a version was set, and getVersion does not consult
        // it.
        if ((this.bitField0_ & 1) != 0) {
            return true;
        }
        return false;
    }

    public final int getVersion() {
        return this.version_;
    }

    public final List getEntryList() {
        return this.entry_;
    }

    public final int getEntryCount() {
        return this.entry_.size();
    }

    public final SettingsMessage getEntry(int index) {
        return (SettingsMessage) this.entry_.get(index);
    }

    public final int getItemCount() {
        return this.item_.size();
    }
}
