package unnamed;

import android.util.Base64;
import android.util.JsonReader;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;

import org.jsoup.internal.SoftPool;
import org.jsoup.parser.CharacterReader;

/*
 * Library roles moved out of MultiTypeAdapter unchanged (stays out of the build); the program never
 * calls them: jsoup CharacterReader char test (matches, CharPredicate), Firebase Crashlytics JSON
 * readers for kinds 25-28 and default (readJson, TextCharacterCheck: BuildIdInfo, FileContents,
 * RolloutAssignment, ThreadSnapshot, MemoryRegion), Guava MultimapBuilder collection suppliers for
 * kinds 16-24 (createCollection, ViewInsetsHandler).
 */
final class MultiTypeAdapterLib implements ViewInsetsHandler, CharPredicate, TextCharacterCheck {

    public final int id;

    public MultiTypeAdapterLib(int i2) {
        this.id = i2;
    }

    @Override
    public boolean matches(char c2) {
        SoftPool softPool = CharacterReader.C;
        return (c2 == '\t' || c2 == '\n' || c2 == '\f' || c2 == '\r' || c2 == ' ' || c2 == '/' || c2 == '>') ? false : true;
    }

    @Override
    public Object readJson(JsonReader jsonReader) throws IOException {
        switch (this.id) {
            case 25: {
                jsonReader.beginObject();
                String arch = null;
                String libraryName = null;
                String buildId = null;
                while (jsonReader.hasNext()) {
                    String nextName = jsonReader.nextName();
                    switch (nextName) {
                        case "libraryName":
                            libraryName = jsonReader.nextString();
                            if (libraryName == null) {
                                JsonValueReader.throwNullPointer("Null libraryName");
                                return null;
                            }
                            break;
                        case "arch":
                            arch = jsonReader.nextString();
                            if (arch == null) {
                                JsonValueReader.throwNullPointer("Null arch");
                                return null;
                            }
                            break;
                        case "buildId":
                            buildId = jsonReader.nextString();
                            if (buildId == null) {
                                JsonValueReader.throwNullPointer("Null buildId");
                                return null;
                            }
                            break;
                        default:
                            jsonReader.skipValue();
                            break;
                    }
                }
                jsonReader.endObject();
                if (arch != null && libraryName != null && buildId != null) {
                    return new BuildIdInfo(arch, libraryName, buildId);
                }
                StringBuilder sb = new StringBuilder();
                if (arch == null) {
                    sb.append(" arch");
                }
                if (libraryName == null) {
                    sb.append(" libraryName");
                }
                if (buildId == null) {
                    sb.append(" buildId");
                }
                throw new IllegalStateException("Missing required properties:" + sb);
            }
            case 26: {
                jsonReader.beginObject();
                String filename = null;
                byte[] contents = null;
                while (jsonReader.hasNext()) {
                    String nextName = jsonReader.nextName();
                    switch (nextName) {
                        case "filename":
                            filename = jsonReader.nextString();
                            if (filename == null) {
                                JsonValueReader.throwNullPointer("Null filename");
                                return null;
                            }
                            break;
                        case "contents":
                            contents = Base64.decode(jsonReader.nextString(), 2);
                            if (contents == null) {
                                JsonValueReader.throwNullPointer("Null contents");
                                return null;
                            }
                            break;
                        default:
                            jsonReader.skipValue();
                            break;
                    }
                }
                jsonReader.endObject();
                if (filename != null && contents != null) {
                    return new FileContents(filename, contents);
                }
                StringBuilder sb = new StringBuilder();
                if (filename == null) {
                    sb.append(" filename");
                }
                if (contents == null) {
                    sb.append(" contents");
                }
                throw new IllegalStateException("Missing required properties:" + sb);
            }
            case 27: {
                ParameterBuilder builder = new ParameterBuilder();
                jsonReader.beginObject();
                while (jsonReader.hasNext()) {
                    String nextName = jsonReader.nextName();
                    switch (nextName) {
                        case "parameterKey": {
                            String parameterKey = jsonReader.nextString();
                            if (parameterKey == null) {
                                JsonValueReader.throwNullPointer("Null parameterKey");
                                return null;
                            }
                            builder.parameterKey = parameterKey;
                            break;
                        }
                        case "templateVersion":
                            builder.templateVersion = jsonReader.nextLong();
                            builder.setFlags |= 1;
                            break;
                        case "rolloutVariant": {
                            jsonReader.beginObject();
                            String rolloutId = null;
                            String variantId = null;
                            while (jsonReader.hasNext()) {
                                String variantName = jsonReader.nextName();
                                switch (variantName) {
                                    case "variantId":
                                        variantId = jsonReader.nextString();
                                        if (variantId == null) {
                                            JsonValueReader.throwNullPointer("Null variantId");
                                            return null;
                                        }
                                        break;
                                    case "rolloutId":
                                        rolloutId = jsonReader.nextString();
                                        if (rolloutId == null) {
                                            JsonValueReader.throwNullPointer("Null rolloutId");
                                            return null;
                                        }
                                        break;
                                    default:
                                        jsonReader.skipValue();
                                        break;
                                }
                            }
                            jsonReader.endObject();
                            if (rolloutId != null && variantId != null) {
                                builder.rolloutVariant = new RolloutVariant(rolloutId, variantId);
                                break;
                            }
                            StringBuilder sb = new StringBuilder();
                            if (rolloutId == null) {
                                sb.append(" rolloutId");
                            }
                            if (variantId == null) {
                                sb.append(" variantId");
                            }
                            throw new IllegalStateException("Missing required properties:" + sb);
                        }
                        case "parameterValue": {
                            String parameterValue = jsonReader.nextString();
                            if (parameterValue == null) {
                                JsonValueReader.throwNullPointer("Null parameterValue");
                                return null;
                            }
                            builder.parameterValue = parameterValue;
                            break;
                        }
                        default:
                            jsonReader.skipValue();
                            break;
                    }
                }
                jsonReader.endObject();
                return builder.build();
            }
            case 28: {
                jsonReader.beginObject();
                byte flags = 0;
                int importance = 0;
                String name = null;
                List frames = null;
                while (jsonReader.hasNext()) {
                    String nextName = jsonReader.nextName();
                    switch (nextName) {
                        case "frames":
                            frames = JsonListReader.readList(jsonReader, new JsonValueReader(0));
                            if (frames == null) {
                                JsonValueReader.throwNullPointer("Null frames");
                                return null;
                            }
                            break;
                        case "name":
                            name = jsonReader.nextString();
                            if (name == null) {
                                JsonValueReader.throwNullPointer("Null name");
                                return null;
                            }
                            break;
                        case "importance":
                            importance = jsonReader.nextInt();
                            flags |= 1;
                            break;
                        default:
                            jsonReader.skipValue();
                            break;
                    }
                }
                jsonReader.endObject();
                if (flags == 1 && name != null && frames != null) {
                    return new ThreadSnapshot(name, importance, frames);
                }
                StringBuilder sb = new StringBuilder();
                if (name == null) {
                    sb.append(" name");
                }
                if ((flags & 1) == 0) {
                    sb.append(" importance");
                }
                if (frames == null) {
                    sb.append(" frames");
                }
                throw new IllegalStateException("Missing required properties:" + sb);
            }
            default: {
                jsonReader.beginObject();
                byte flags = 0;
                String name = null;
                String uuid = null;
                long baseAddress = 0L;
                long size = 0L;
                while (jsonReader.hasNext()) {
                    String nextName = jsonReader.nextName();
                    switch (nextName) {
                        case "name":
                            name = jsonReader.nextString();
                            if (name == null) {
                                JsonValueReader.throwNullPointer("Null name");
                                return null;
                            }
                            break;
                        case "size":
                            size = jsonReader.nextLong();
                            flags |= 2;
                            break;
                        case "uuid":
                            uuid = new String(Base64.decode(jsonReader.nextString(), 2), Utf8.UTF8_CHARSET);
                            break;
                        case "baseAddress":
                            baseAddress = jsonReader.nextLong();
                            flags |= 1;
                            break;
                        default:
                            jsonReader.skipValue();
                            break;
                    }
                }
                jsonReader.endObject();
                if (flags == 3 && name != null) {
                    return new MemoryRegion(baseAddress, size, name, uuid);
                }
                StringBuilder sb = new StringBuilder();
                if ((flags & 1) == 0) {
                    sb.append(" baseAddress");
                }
                if ((flags & 2) == 0) {
                    sb.append(" size");
                }
                if (name == null) {
                    sb.append(" name");
                }
                throw new IllegalStateException("Missing required properties:" + sb);
            }
        }
    }

    @Override
    public Object createCollection() {
        switch (this.id) {
            case 16:
                return new LinkedNodeMap(true);
            case 17:
                return new LinkedHashMap();
            case 18:
                return new TreeMap();
            case 19:
                return new ConcurrentHashMap();
            case 20:
                return new ConcurrentSkipListMap();
            case 21:
                return new ArrayList();
            case 22:
                return new LinkedHashSet();
            case 23:
                return new TreeSet();
            default:
                return new ArrayDeque();
        }
    }

}
