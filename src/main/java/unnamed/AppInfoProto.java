/*
 * Message with a package name, a signature value, an installer name, repeated activity messages
 * and permission strings, a boolean and a long. Each scalar setter records a presence bit in zzb,
 * and the two list adders copy a list on write. The s method is the base class's dispatch hook,
 * returning schema data, new instances, a builder, the default instance or a lazily built parser.
 */
package unnamed;

public final class AppInfoProto extends lg1 {
    private static volatile nh1 PARSER;
    private static final AppInfoProto DEFAULT_INSTANCE = new AppInfoProto();
    // Field names are resolved reflectively by the message schema.
    private int zzb;
    private boolean zzj;
    private long zzk;
    private String zze = "";
    private wf1 zzf = wf1.q;
    private String zzg = "";
    private ProtoList zzh;
    /**
     * Both repeated fields start out as the same shared ProtoLists.EMPTY list; the add methods
     * replace a non-mutable list with a mutable copy before adding.
     */
    private ProtoList zzi = zzh = ProtoLists.EMPTY;

    static {
        // Registers the default instance with the base class as soon as the class loads, before
        // any builder or parser is requested.
        lg1.o(AppInfoProto.class, DEFAULT_INSTANCE);
    }

    public static SimpleBuilder newBuilder() {
        return (SimpleBuilder) DEFAULT_INSTANCE.j();
    }

    public final void setPackageName(String str) {
        // getClass() serves as the null check: a null argument throws NullPointerException before
        // the presence bit or the field changes.
        str.getClass();
        this.zzb |= 1;
        this.zze = str;
    }

    public final void setSignature(vf1 value) {
        value.getClass();
        this.zzb |= 2;
        this.zzf = value;
    }

    public final void setInstallerName(String str) {
        str.getClass();
        this.zzb |= 4;
        this.zzg = str;
    }

    public final void addActivity(ActivityInfoProto activity) {
        ProtoList list = this.zzh;
        // Copy on write: while a list is still flagged non-mutable it is swapped for a mutable
        // copy, so adds never go into the shared empty list.
        if (!((AbstractProtoList) list).mutable) {
            this.zzh = ObjectUtils.mutableCopy(list);
        }
        this.zzh.add(activity);
    }

    public final void addPermission(String str) {
        str.getClass();
        ProtoList list = this.zzi;
        if (!((AbstractProtoList) list).mutable) {
            this.zzi = ObjectUtils.mutableCopy(list);
        }
        this.zzi.add(str);
    }

    public final void setEnabled(boolean z) {
        this.zzb |= 8;
        this.zzj = z;
    }

    public final void setTimestamp(long j) {
        this.zzb |= 16;
        this.zzk = j;
    }

    @Override
    public final Object s(int i) {
        // The code is shifted down by one: 1 returns byte 1, 3 the schema info, 4 a new empty
        // message, 5 a builder, 6 the default instance and 7 the parser; any other code reaches
        // throw null, which throws NullPointerException.
        int i2 = i - 1;
        if (i2 == 0) {
            return (byte) 1;
        }
        if (i2 == 2) {
            Object[] objects = {"", "", "", "", "", ActivityInfoProto.class, "", "", ""};
            return new rh1(DEFAULT_INSTANCE, "", objects);
        }
        if (i2 == 3) {
            return new AppInfoProto();
        }
        if (i2 == 4) {
            return new SimpleBuilder(DEFAULT_INSTANCE);
        }
        if (i2 != 5) {
            if (i2 == 6) {
                nh1 parser = PARSER;
                // Double-checked locking on the volatile PARSER, so concurrent first calls share
                // one parser.
                if (parser == null) {
                    synchronized (AppInfoProto.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new LazyMessageParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            throw null;
        }
        return DEFAULT_INSTANCE;
    }

    public final String getPackageName() {
        return this.zze;
    }

    public final boolean hasSignature() {
        if ((this.zzb & 2) != 0) {
            return true;
        }
        return false;
    }

    public final wf1 getSignature() {
        return this.zzf;
    }

    public final String getInstallerName() {
        return this.zzg;
    }

    public final ProtoList getActivitiesList() {
        return this.zzh;
    }

    public final long getTimestamp() {
        return this.zzk;
    }
}
