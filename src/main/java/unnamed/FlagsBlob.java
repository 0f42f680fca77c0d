/*
 * Parses a versioned binary blob into metadata and a compressed flag table. parse reads a version
 * (anything above 1 is rejected), an ignored int, a length-prefixed metadata section, and then the
 * deflate-compressed flag table, which it inflates into a FlagTable. CloseableResources provides
 * the Inflater and is closed whether parsing succeeds or fails.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzaeh;

import java.io.IOException;
import java.util.Objects;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

public final class FlagsBlob {
    public static final FlagsBlob DEFAULT;
    public final MetadataBlob metadata;
    public final FlagTable flags;

    static {
        DEFAULT = new FlagsBlob(FlagTable.DEFAULT, MetadataBlob.createDefault());
    }

    public FlagsBlob(FlagTable flags, MetadataBlob metadata) {
        super();
        this.flags = Objects.requireNonNull(flags);
        this.metadata = metadata;
    }

    public static FlagsBlob parse(CodedReader reader, boolean asProto1) throws IOException {
        final int version = reader.readInt();
        // Versions up to 1 pass; a version of 2, for example, throws "Unsupported version: 2.
        // Current version is: 1".
        if (version > 1) {
            StringBuilder message = new StringBuilder(44);
            throw new zzaeh(message.append("Unsupported version: ").append(version).append(". Current version is: 1").toString());
        } else {
            reader.readInt();
            int size = reader.readLength();
            // The pushed limit stops metadata parsing from reading past its declared length, and
            // popLimit restores the outer limit.
            int metadataLimit = reader.pushLimit(size);
            ParserRegistry registry = ParserRegistry.INSTANCE;
            size = ParserConfig.LIMIT;
            MetadataBlob metadata = MetadataBlob.read(reader, ParserRegistry.EMPTY);
            reader.popLimit(metadataLimit);
            CloseableResources resources = new CloseableResources();
            Inflater inflater = (Inflater) resources.resource;
            FlagTable flags;

            try {
                // The compressed table comes in one of two layouts: streamed from a length-bounded
                // region of the reader, or read as a byte array and handed to the inflater
                // directly.
                if (asProto1) {
                    size = reader.readLength();
                    int flagsLimit = reader.pushLimit(size);
                    size = reader.remaining();
                    int bufferSize;
                    // A negative remaining() is treated as unknown and falls back to 4096;
                    // otherwise the size is capped at 4096, so 1000 remaining gives 1000.
                    if (size < 0) {
                        bufferSize = 4096;
                    } else {
                        bufferSize = Math.min(size, 4096);
                    }

                    try {
                        BlobInputStream dec = new BlobInputStream(resources, reader);
                        flags = FlagTable.parse(CodedReader.fromStream(new InflaterInputStream(dec, inflater, bufferSize), 4096));
                    } finally {
                        // Resetting in finally lets the inflater be reused whether or not parsing
                        // succeeded.
                        inflater.reset();
                    }

                    // Inflation must use up the whole bounded region; otherwise parsing fails.
                    if (reader.remaining() != 0) {
                        throw new zzaeh("Unexpected bytes remaining after FlagsBlob parsing.");
                    }

                    reader.popLimit(flagsLimit);
                } else {
                    inflater.setInput(reader.readByteArray());

                    try {
                        flags = FlagTable.parse(CodedReader.fromStream(new BlobInputStream(resources, 2), 4096));
                    } finally {
                        inflater.reset();
                    }
                }
            } catch (Throwable t1) {
                try {
                    resources.close();
                } catch (Throwable suppressed) {
                    t1.addSuppressed(suppressed);
                }

                throw t1;
            }

            resources.close();
            return new FlagsBlob(flags, metadata);
        }
    }
}
