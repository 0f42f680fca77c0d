package unnamed;

/**
 * Library-only roles moved unchanged out of ProviderAdapter (stays out of the build). ProviderAdapter also
 * implemented ValueMapper, ContextKey (coroutine context key, ContextDispatcher), Converter, SocketAdapter
 * (OkHttp Conscrypt socket adapter), ComponentsProcessor (Firebase components) and LogWriter, for these
 * members: the AdapterSource constructor (kind 22), OkHttp public suffix search, okio ByteString hex/utf8,
 * protobuf-lite unknown fields, measurement flags getValue (kinds 27/28), socket adapter, logger, component
 * processor and executor converter. Nothing in the program calls them. (A comment-closing star-slash inside
 * the moved text is written with a space.)
 */
final class ProviderAdapterLib {
    /*

    /**
     * Always kind 22; the source is not kept.
     * /
    public ProviderAdapter(final AdapterSource source) {
        this.kind = 22;
    }


    // Binary search over the newline-separated entries in bytes for the given labels.
    public static String binarySearchDomain(byte[] bytes, byte[][] labels, int labelIndex) {
        byte[] wildcard = PublicSuffixDatabase.e;
        // low and high are byte offsets into bytes. Every entry, including the last, must end with
        // a newline (10), and entries must be sorted by unsigned bytes.
        int high = bytes.length;
        int low = 0;
        while (low < high) {
            int mid = (low + high) / 2;
            // Move back to the start of the entry containing mid.
            while (mid > -1 && bytes[mid] != 10) {
                mid--;
            }
            int start = mid + 1;
            int offset = 1;
            // offset starts at 1, so every entry is taken to be at least one byte long.
            while (bytes[start + offset] != 10) {
                offset++;
            }
            int lineEnd = start + offset;
            int lineLength = lineEnd - start;
            int currentLabel = labelIndex;
            boolean expectDot = false;
            int labelByte = 0;
            int lineByte = 0;
            int compare;
            while (true) {
                int value;
                // Between labels a '.' (46) is compared, so labels {"co","uk"} match the entry
                // "co.uk".
                if (expectDot) {
                    value = 46;
                    expectDot = false;
                } else {
                    byte labelValue = labels[currentLabel][labelByte];
                    byte[] emptyBytes = CharsetResolver.EMPTY_BYTE_ARRAY;
                    // Bytes are compared unsigned, so the order agrees with the sorted entries.
                    value = labelValue & 255;
                }
                byte lineValue = bytes[start + lineByte];
                byte[] emptyBytes2 = CharsetResolver.EMPTY_BYTE_ARRAY;
                compare = value - (lineValue & 255);
                if (compare != 0) {
                    break;
                }
                lineByte++;
                labelByte++;
                if (lineByte == lineLength) {
                    break;
                }
                if (labels[currentLabel].length != labelByte) {
                    continue;
                }
                if (currentLabel == labels.length - 1) {
                    break;
                }
                currentLabel++;
                // -1 because the dot step also increments labelByte, which brings it back to 0 for
                // the next label.
                labelByte = -1;
                expectDot = true;
            }
            // compare > 0 means the key sorts after this entry, so the search continues just past
            // its newline.
            if (compare >= 0) {
                if (compare > 0) {
                    low = lineEnd + 1;
                    continue;
                }
                // On a prefix match, leftover lengths decide. For key {"uk"} and entry "uk", both
                // leftovers are 0, which is a hit. For key {"co","uk"} and entry "co", 2 > 0, so
                // the search moves right.
                int lineBytesLeft = lineLength - lineByte;
                int labelBytesLeft = labels[currentLabel].length - labelByte;
                for (int i = currentLabel + 1; i < labels.length; i++) {
                    labelBytesLeft += labels[i].length;
                }
                if (labelBytesLeft >= lineBytesLeft) {
                    if (labelBytesLeft <= lineBytesLeft) {
                        Charset charset = StandardCharsets.UTF_8;
                        return new String(bytes, start, lineLength, charset);
                    }
                    low = lineEnd + 1;
                    continue;
                }
            }
            high = mid;
        }
        return null;
    }


    public static Element2 hexToBytes(final String str) {
        // An odd length cannot split into byte pairs.
        if (str.length() % 2 != 0) {
            MultiTypeAdapter.throwIllegalArgument("Unexpected hex string: " + str);
            return null;
        }
        byte[] bytes = new byte[str.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            int pos = i * 2;
            // With digit values 3 and 15, "3f" gives (3 << 4) + 15 = 63.
            int high = DatabaseHolder.hexDigitValue(str.charAt(pos)) << 4;
            bytes[i] = (byte) ((DatabaseHolder.hexDigitValue(str.charAt(pos + 1)) + high) & 255);
        }
        return new Element2(bytes);
    }

    public static Element2 encodeUtf8(final String str) {
        byte[] bytes = str.getBytes(TextCharsets.UTF_8);
        Element2 element2 = new Element2(bytes);
        element2.source = str;
        return element2;
    }


    public static UnknownFieldStore getMutableUnknownFields(final Object obj) {
        LiteMessage message = (LiteMessage) obj;
        UnknownFieldStore unknownFields = message.unknownFields;
        // The shared empty instance is replaced with a fresh store, so callers never add fields
        // into it.
        if (unknownFields == UnknownFieldStore.EMPTY_INSTANCE) {
            unknownFields = UnknownFieldStore.newInstance();
            message.unknownFields = unknownFields;
        }
        return unknownFields;
    }

    public static boolean parseUnknownField(final int i, final androidx.recyclerview.widget.n input, final Object obj) throws IOException {
        CodedInput reader = (CodedInput) input.d;
        int tag = input.a;
        // The low 3 bits of a protobuf tag hold the wire type and the rest hold the field number.
        // For example, tag 8 is field 1, varint.
        int fieldNumber = tag >>> 3;
        int wireType = tag & 7;
        if (wireType == 0) {
            input.s(0);
            long readVarint64 = reader.readVarint64();
            ((UnknownFieldStore) obj).addField(fieldNumber << 3, Long.valueOf(readVarint64));
            return true;
        }
        if (wireType == 1) {
            input.s(1);
            long readFixed64 = reader.readFixed64();
            ((UnknownFieldStore) obj).addField((fieldNumber << 3) | 1, Long.valueOf(readFixed64));
            return true;
        }
        if (wireType == 2) {
            ByteSequence readBytes = input.A();
            ((UnknownFieldStore) obj).addField((fieldNumber << 3) | 2, readBytes);
            return true;
        }
        if (wireType == 3) {
            UnknownFieldStore newInstance = UnknownFieldStore.newInstance();
            int fieldTag = fieldNumber << 3;
            int depth = i + 1;
            // Nested groups are limited to 100 levels.
            if (depth >= 100) {
                androidx.transition.l.i("Protocol message had too many levels of nesting.  May be malicious.  Use setRecursionLimit() to increase the recursion depth limit.");
                return false;
            }
            while (true) {
                int nextTag = input.z();
                // Stops at Integer.MAX_VALUE or when a field returns false, which is how a nested
                // end-group tag ends the loop.
                if (nextTag == Integer.MAX_VALUE || !parseUnknownField(depth, input, newInstance)) {
                    break;
                }
            }
            // The end tag must be the same field with wire type 4. For field 2 the start tag is 19
            // and the end tag is 20.
            if ((fieldTag | 4) == input.a) {
                // The nested store is frozen before it is attached to its parent.
                if (newInstance.mutable) {
                    newInstance.mutable = false;
                }
                ((UnknownFieldStore) obj).addField(fieldTag | 3, newInstance);
                return true;
            }
            androidx.transition.l.i("Protocol message end-group tag did not match expected tag.");
            return false;
        }
        if (wireType == 4) {
            // Inside a group, returning false ends the caller's loop. At the top level, an end tag
            // is an error.
            if (i != 0) {
                return false;
            }
            androidx.transition.l.i("Protocol message end-group tag did not match expected tag.");
            return false;
        }
        if (wireType == 5) {
            input.s(5);
            int readFixed32 = reader.readFixed32();
            ((UnknownFieldStore) obj).addField((fieldNumber << 3) | 5, Integer.valueOf(readFixed32));
            return true;
        }
        // Wire types 6 and 7 are not valid.
        androidx.transition.l.a();
        return false;
    }


    @Override
    public Object getValue() {
        // Kind 27 reads a boolean flag and kind 28 a long flag with default 3600000. Every other
        // kind reads the string flag.
        switch (this.kind) {
            case 27:
                BooleanFlags booleanFlags = (BooleanFlags) BooleanFlagsProvider.INSTANCE.provider.value;
                boolean booleanValue = ((Boolean) BooleanFlags.flag.get()).booleanValue();
                return new Boolean(booleanValue);
            case 28:
                List items = RetryConfig.ITEMS;
                UninstallFlagsProvider.INSTANCE.get();
                return (Long) BottomCenterConfig.BOTTOM_CENTER.longFlag(1, 3600000L, "measurement.app_uninstalled_additional_ad_id_cache_time").get();
            default:
                List defaultItems = RetryConfig.ITEMS;
                StringFlags stringFlags = (StringFlags) SingletonProvider.INSTANCE.provider.value;
                return (String) StringFlags.flag.get();
        }
    }


    @Override
    public boolean matchesSocket(final SSLSocket sslSocket) {
        return sslSocket.getClass().getName().startsWith("com.google.android.gms.org.conscrypt.");
    }

    @Override
    public TlsSocketAdapter createDelegate(final SSLSocket sslSocket) throws NoSuchMethodException {
        Class<?> cls = sslSocket.getClass();
        // Walks up the superclasses until it reaches OpenSSLSocketImpl. If none is found it throws
        // an AssertionError.
        while (!cls.getSimpleName().equals("OpenSSLSocketImpl")) {
            cls = cls.getSuperclass();
            if (cls == null) {
                throw new AssertionError("No OpenSSLSocketImpl superclass of socket of type " + sslSocket.getClass());
            }
        }
        return new ReflectiveSocketAdapter(cls);
    }


    @Override
    public void log(final Level level, final String str) {
        System.out.println("[" + level + "] " + str);
    }


    @Override
    public Object apply(final Object obj) {
        // Only a cast: any other type throws ClassCastException.
        return (ConvertedItem) obj;
    }


    /**
     * Order is kept. Named components get their factory wrapped with the name, and unnamed ones
     * pass through unchanged.
     * /
    public List processComponents(final ComponentRegistrar componentRegistrar) {
        ArrayList arrayList = new ArrayList();
        Iterator it = componentRegistrar.getComponents().iterator();
        while (it.hasNext()) {
            ComponentSpec component = (ComponentSpec) it.next();
            String name = component.name;
            if (name != null) {
                component = new ComponentSpec(name, component.providedInterfaces, component.dependencies, component.instantiation, component.type, new WrappedFactory(3, name, component), component.publishedEvents);
            }
            arrayList.add(component);
        }
        return arrayList;
    }


    @Override
    public void logWithStack(final Level level, final String str, final Throwable throwable) {
        System.out.println("[" + level + "] " + str);
        throwable.printStackTrace(System.out);
    }


    @Override
    public Object apply2(final ApkImportFooter apkImportFooter) {
        Object instance = apkImportFooter.getInstance(new QualifiedKey(ExecutorQualifier.class, Executor.class));
        return new ExecutorWrapper((Executor) instance);
    }

    */
}
