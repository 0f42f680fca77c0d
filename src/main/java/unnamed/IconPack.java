/*
 * Reads a launcher icon pack installed as another package. Its resources are fetched through the
 * package manager, and its icon list, component mapping and background layers are parsed from the
 * pack's assets or xml resources. load() must run first: it sets resources and fills iconIds, and
 * loadAppFilter stores positions in iconIds. openXmlParser is the way XML is opened for parsing;
 * it prefers an asset file and falls back to an xml resource, and closeParser releases the
 * resource kind. Most failures are printed and skipped, so a broken pack yields partial data
 * rather than an exception.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;

import com.tordatia.common.base.ContextHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.locks.ReentrantLock;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public final class IconPack
{
    public final String packageName;
    public final String appName;
    public final Drawable defaultIcon;
    /**
     * Resources of the pack package, set by load(). The parsing and lookup methods dereference it,
     * so they depend on load() having run.
     */
    public Resources resources;
    public final ReentrantLock lock = new ReentrantLock();
    /**
     * Set after load()'s work even when that work threw. Later calls then return at once, and a
     * failed pack is not retried.
     */
    public boolean isLoaded;
    /**
     * True when iconMap was built with package/class keys as well as package keys.
     */
    public boolean fullLoad;
    /**
     * Drawable resource ids in the order the pack lists them. iconMap values are positions in this
     * list, so reordering it breaks the mapping.
     */
    public ArrayList iconIds;
    /**
     * Keys are component package names, plus package/class strings after a full load. Values are
     * Integer positions in iconIds.
     */
    public HashMap iconMap;
    /**
     * These three lists hold ids from the img* attributes of the iconback, iconmask and iconupon
     * tags in appfilter, and are filled by loadBackgroundData.
     */
    public ArrayList backIconIds;
    public ArrayList maskIds;
    public ArrayList uponIconIds;
    /**
     * Set from the factor attribute of a scale tag. It stays 1.0 when the tag is missing or the
     * value does not parse.
     */
    public float scaleFactor = 1.0f;
    
    public IconPack(final String packageName, final String appName, final Drawable defaultIcon) {
        this.packageName = packageName;
        this.appName = appName;
        this.defaultIcon = defaultIcon;
    }
    
    /**
     * Resolves the pack's resources and reads the background layers. It then collects icon ids,
     * first from the icon_pack string array and, only if that yields nothing, from drawable.xml.
     */
    public final void load() {
        final String packageName = this.packageName;
        if (this.isLoaded) {
            return;
        }
        final Context context = ContextHelper.instance.application;
        try {
            // Throws NameNotFoundException when the package is not installed. The outer catch then
            // leaves resources null and still marks the pack loaded.
            this.resources = context.getPackageManager().getResourcesForApplication(packageName);
            this.loadBackgroundData();
            this.iconIds = new ArrayList();
            final int identifier = this.resources.getIdentifier("icon_pack", "array", packageName);
            if (identifier != 0) {
                final String[] stringArray = this.resources.getStringArray(identifier);
                if (stringArray != null) {
                    // Each array entry is a drawable name. A name resolving to id 0 is skipped,
                    // and an exception on one entry skips only that entry.
                    for (int length = stringArray.length, i = 0; i < length; ++i) {
                        try {
                            final int identifier2 = this.resources.getIdentifier(stringArray[i], "drawable", packageName);
                            if (identifier2 == 0) {
                                continue;
                            }
                            this.iconIds.add(identifier2);
                        }
                        catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }
            // drawable.xml is read only when the array is absent or gave no ids. The finally
            // closes the parser even when parsing throws.
            if (this.iconIds == null || this.iconIds.size() == 0) {
                final XmlPullParser openXmlParser = this.openXmlParser("drawable");
                if (openXmlParser != null) {
                    try {
                        this.parseIconList(openXmlParser);
                    } finally {
                        closeParser(openXmlParser);
                    }
                }
            }
        }
        catch (Exception ex2) {
            ex2.printStackTrace();
        }
        this.isLoaded = true;
    }
    
    /**
     * Appends one id per item tag; event 1 is XmlPullParser.END_DOCUMENT and 2 is START_TAG. Only
     * the first drawable attribute of an item is looked at, and an id of 0 adds nothing. Advancing
     * with nextToken also visits comments and whitespace, which the loop ignores.
     */
    public final void parseIconList(final XmlPullParser xmlPullParser) throws IOException, XmlPullParserException {
        for (int i = xmlPullParser.getEventType(); i != 1; i = xmlPullParser.nextToken()) {
            if (i == 2 && "item".equals(xmlPullParser.getName())) {
                for (int j = 0; j < xmlPullParser.getAttributeCount(); ++j) {
                    if ("drawable".equals(xmlPullParser.getAttributeName(j))) {
                        final int identifier = this.resources.getIdentifier(xmlPullParser.getAttributeValue(j), "drawable", this.packageName);
                        if (identifier != 0) {
                            this.iconIds.add(identifier);
                            break;
                        }
                        break;
                    }
                }
            }
        }
    }
    
    /**
     * Returns the component-to-icon map, building it from appfilter.xml when needed. The cache is
     * reused unless fullLoad is asked for and the cached map was built without it: false after
     * true returns the full map, but true after false rebuilds. iconIds must already be filled,
     * since entries are stored as positions in it.
     */
    public final HashMap loadAppFilter(final boolean fullLoad) {
        final String packageName = this.packageName;
        this.lock.lock();
        if (this.iconMap != null && (!fullLoad || this.fullLoad)) {
            return this.iconMap;
        }
        this.fullLoad = fullLoad;
        // The new map is assigned before parsing, so an exception partway through leaves a partial
        // map cached for later calls.
        this.iconMap = new HashMap();
        try {
            // With no AssetManager this returns null rather than the empty map, though the empty
            // map stays cached.
            if (this.resources.getAssets() == null) {
                return null;
            }
            final XmlPullParser openXmlParser = this.openXmlParser("appfilter");
            if (openXmlParser == null) {
                return this.iconMap;
            }
            try {
            int nextToken = openXmlParser.getEventType();
            while (nextToken != 1) {
                if (nextToken == 2 && "item".equals(openXmlParser.getName())) {
                    int iconIndex = -1;
                    String componentPackage = null;
                    String componentClass = null;
                    try {
                        for (int i = 0; i < openXmlParser.getAttributeCount(); ++i) {
                            final String attributeName = openXmlParser.getAttributeName(i);
                            if ("component".equals(attributeName)) {
                                final String attributeValue = openXmlParser.getAttributeValue(i);
                                // component format: {package/activity}
                                final int n = attributeValue.indexOf(123) + 1;
                                // 123, 47 and 125 are the char codes of '{', '/' and '}'. n is one
                                // past the brace, or 0 when there is none.
                                final int index = attributeValue.indexOf(47);
                                final int index2 = attributeValue.indexOf(125);
                                // Example: for ComponentInfo{a.b/a.b.Main}, n is 14, the slash is
                                // at 17 and the brace at 26, giving package a.b and class
                                // a.b.Main. A missing closing brace, or one before the slash,
                                // keeps only the package. No slash after n keeps nothing.
                                if (index > n) {
                                    if (index < index2) {
                                        componentPackage = attributeValue.substring(n, index).trim();
                                        if (fullLoad) {
                                            componentClass = attributeValue.substring(index + 1, index2).trim();
                                        }
                                    }
                                    else {
                                        componentPackage = attributeValue.substring(n, index).trim();
                                    }
                                }
                            }
                            else if ("drawable".equals(attributeName)) {
                                final String attributeValue = openXmlParser.getAttributeValue(i);
                                final int identifier = this.resources.getIdentifier(attributeValue, "drawable", packageName);
                                // Position of the resolved id in iconIds. It is -1 when the name
                                // doesn't resolve or iconIds lacks it, and the item is then
                                // dropped.
                                iconIndex = this.iconIds.indexOf(identifier);
                            }
                        }
                        // Only positions of 0 or more are stored. A later item with the same key
                        // overwrites an earlier one.
                        if (componentPackage != null && iconIndex >= 0) {
                            this.iconMap.put(componentPackage, iconIndex);
                            if (fullLoad && componentClass != null) {
                                // The package-only key is written as well, so package lookups keep
                                // working after a full load.
                                this.iconMap.put(componentPackage + '/' + componentClass, iconIndex);
                            }
                        }
                    }
                    catch (Exception ex2) {
                        ex2.printStackTrace();
                    }
                }
                // A parse error while advancing is retried once with another nextToken call. A
                // second error leaves the loop through the outer catch, which logs it and returns
                // the map built so far.
                try {
                    nextToken = openXmlParser.nextToken();
                }
                catch (XmlPullParserException ex) {
                    nextToken = openXmlParser.nextToken();
                }
            }
            } finally {
                closeParser(openXmlParser);
            }
        }
        catch (Exception ex3) {
            Logger2.warn("IconPack", "iconPack: " + this.appName + ", " + packageName, null, ex3);
        }
        return this.iconMap;
    }
    
    /**
     * Reads the iconback, scale, iconmask and iconupon tags from appfilter. The backIconIds null
     * check makes this a one-time step. All three lists are created before parsing, so they stay
     * non-null and empty when the pack has no appfilter or none of these tags.
     */
    public final void loadBackgroundData() {
        if (this.backIconIds != null) {
            return;
        }
        this.backIconIds = new ArrayList();
        this.maskIds = new ArrayList();
        this.uponIconIds = new ArrayList();
        try {
            if (this.resources.getAssets() == null) {
                return;
            }
            final XmlPullParser openXmlParser = this.openXmlParser("appfilter");
            if (openXmlParser == null) {
                return;
            }
            try {
            int eventType = openXmlParser.getEventType();
            // set once a known tag was read; the next unknown tag ends parsing
            boolean found = false;
            while (eventType != 1) {
                if (eventType == 2) {
                    final String name = openXmlParser.getName();
                    if ("iconback".equals(name)) {
                        try {
                            for (int i = 0; i < openXmlParser.getAttributeCount(); ++i) {
                                // Every attribute whose name starts with img counts, e.g. img1 or
                                // img2, and ids of 0 are skipped.
                                if (openXmlParser.getAttributeName(i).startsWith("img")) {
                                    final String attributeValue = openXmlParser.getAttributeValue(i);
                                    final int identifier = this.resources.getIdentifier(attributeValue, "drawable", this.packageName);
                                    if (identifier != 0) {
                                        this.backIconIds.add(identifier);
                                    }
                                }
                            }
                        }
                        catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        found = true;
                    }
                    else if ("scale".equals(name)) {
                        try {
                            for (int j = 0; j < openXmlParser.getAttributeCount(); ++j) {
                                if (openXmlParser.getAttributeName(j).equals("factor")) {
                                    final String attributeValue2 = openXmlParser.getAttributeValue(j);
                                    // A non-numeric factor throws NumberFormatException, which is
                                    // caught below, keeping the earlier value.
                                    this.scaleFactor = Float.parseFloat(attributeValue2);
                                }
                            }
                        }
                        catch (Exception ex2) {
                            ex2.printStackTrace();
                        }
                        found = true;
                    }
                    else if ("iconmask".equals(name)) {
                        try {
                            for (int k = 0; k < openXmlParser.getAttributeCount(); ++k) {
                                if (openXmlParser.getAttributeName(k).startsWith("img")) {
                                    final String attributeValue3 = openXmlParser.getAttributeValue(k);
                                    final int identifier2 = this.resources.getIdentifier(attributeValue3, "drawable", this.packageName);
                                    if (identifier2 == 0) {
                                        continue;
                                    }
                                    this.maskIds.add(identifier2);
                                }
                            }
                        }
                        catch (Exception ex3) {
                            ex3.printStackTrace();
                        }
                        found = true;
                    }
                    else if (!"iconupon".equals(name)) {
                        // Unknown tags such as the root are passed over until a known tag has been
                        // read. After that, the first unknown tag, e.g. an item, ends parsing, and
                        // the finally still closes the parser.
                        if (found) {
                            return;
                        }
                    }
                    else {
                        try {
                            for (int l = 0; l < openXmlParser.getAttributeCount(); ++l) {
                                if (openXmlParser.getAttributeName(l).startsWith("img")) {
                                    final String attributeValue4 = openXmlParser.getAttributeValue(l);
                                    final int identifier3 = this.resources.getIdentifier(attributeValue4, "drawable", this.packageName);
                                    if (identifier3 == 0) {
                                        continue;
                                    }
                                    this.uponIconIds.add(identifier3);
                                }
                            }
                        }
                        catch (Exception ex4) {
                            ex4.printStackTrace();
                        }
                        found = true;
                    }
                }
                // Same one-retry handling of parse errors as in loadAppFilter.
                try {
                    eventType = openXmlParser.nextToken();
                }
                catch (XmlPullParserException ex5) {
                    eventType = openXmlParser.nextToken();
                }
            }
            } finally {
                closeParser(openXmlParser);
            }
        }
        catch (Exception ex8) {
            ex8.printStackTrace();
        }
    }
    
    /**
     * Opens <s>.xml from the pack's assets, reading it fully into memory in 8 KB chunks and
     * parsing it as UTF-8. If the asset is missing or any step throws, it falls back to an xml
     * resource named s. It returns null when neither exists.
     */
    public final XmlPullParser openXmlParser(final String s) {
        final AssetManager assets = this.resources.getAssets();
        if (assets != null) {
            try {
                final InputStream open = assets.open(s + ".xml");
                final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                try {
                    final byte[] buffer = new byte[8192];
                    for (int read; (read = open.read(buffer)) != -1; ) {
                        bytes.write(buffer, 0, read);
                    }
                } finally {
                    // Closing in finally releases the asset stream even when a read fails. The
                    // parser then reads the in-memory copy.
                    open.close();
                }
                final XmlPullParserFactory instance = XmlPullParserFactory.newInstance();
                final XmlPullParser pullParser = instance.newPullParser();
                pullParser.setInput(new ByteArrayInputStream(bytes.toByteArray()), "UTF-8");
                return pullParser;
            }
            catch (Exception ex) {}
        }
        final int identifier = this.resources.getIdentifier(s, "xml", this.packageName);
        if (identifier != 0) {
            return this.resources.getXml(identifier);
        }
        return null;
    }
    
    /**
     * Only resource parsers are closed; asset parsers read an in-memory byte array.
     */
    static void closeParser(final XmlPullParser parser) {
        if (parser instanceof XmlResourceParser) {
            ((XmlResourceParser) parser).close();
        }
    }
    
    /**
     * Returns the drawable for resource id n, or null. On OutOfMemoryError it requests a
     * collection, waits 50 ms and tries once more, and an Exception from that retry gives null.
     * Any other Exception on the first try also gives null.
     */
    public final Drawable loadDrawable(final int n) {
        Drawable drawable = null;
        try {
            drawable = this.resources.getDrawable(n);
        }
        catch (OutOfMemoryError outOfMemoryError) {
            System.gc();
            try {
                Thread.sleep(50L);
                drawable = this.resources.getDrawable(n);
            }
            catch (Exception ex2) {}
        }
        catch (Exception ex) {
            ex.printStackTrace();
            drawable = null;
        }
        return drawable;
    }
}
