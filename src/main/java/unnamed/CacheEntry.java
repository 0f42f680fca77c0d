package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
 * The note of one item key (a package name or a repository label key), shared by every item with
 * that key through TaskDispatcher.getMapInstance().getOrCreate. The text is kept in table
 * ObjectAttributes (object type 2, attribute "note"); items holds the note's #tags once load()
 * has run.
 */
public final class CacheEntry {
    public String key;
    /** The tags (words after '#') of the note, or null until load() runs. */
    public ArrayList items;
    private String text;
    private boolean textLoaded;

    public synchronized String getText() {
        if (!textLoaded) {
            textLoaded = true;
            final SQLiteDatabase db = (SQLiteDatabase) AppPrefs.getInstance().database;
            if (db != null) {
                Cursor cursor = null;
                try {
                    cursor = db.query("ObjectAttributes", new String[]{"value"},
                            "object_type = ? AND object_key = ? AND name = ?", new String[]{"2", key, "note"},
                            null, null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        text = cursor.getString(0);
                    }
                } catch (Exception e) {
                    Logger2.logException(e);
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        }
        return text;
    }

    /**
     * Stores the note (an empty or null text removes it) and drops the parsed tags, so the next
     * getTags reads them again.
     */
    public synchronized void setText(final String value) {
        final String newText = value == null || value.trim().length() == 0 ? null : value;
        final SQLiteDatabase db = (SQLiteDatabase) AppPrefs.getInstance().database;
        try {
            if (newText == null) {
                db.delete("ObjectAttributes", "object_type = ? AND object_key = ? AND name = ?",
                        new String[]{"2", key, "note"});
            } else {
                final ContentValues values = new ContentValues();
                values.put("object_type", 2);
                values.put("object_key", key);
                values.put("name", "note");
                values.put("value", newText);
                db.insertWithOnConflict("ObjectAttributes", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            text = newText;
            textLoaded = true;
            items = null;
        } catch (Exception e) {
            Logger2.logException(e);
        }
    }

    /**
     * What the tags are read from: the note text, null when the item has no note.
     */
    public String getSource() {
        return getText();
    }

    /**
     * Fills items with the distinct #tags of the note, in their order of appearance.
     */
    public synchronized void load() {
        final ArrayList tags = new ArrayList();
        final String source = getText();
        if (source != null) {
            for (String word : source.split("\\s+")) {
                if (word.length() > 1 && word.charAt(0) == '#') {
                    String tag = word.substring(1);
                    if (!tags.contains(tag)) {
                        tags.add(tag);
                    }
                }
            }
        }
        items = tags;
    }
}
