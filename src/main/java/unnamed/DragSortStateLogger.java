/*
 * Collects text in a string buffer and writes it to a state file in external storage when flush is
 * called while enabled is true. The constructor creates the file if it does not exist yet. If that
 * fails, it only logs a warning. Each successful flush empties the buffer and increments
 * writeCount, and that count decides whether the next write appends.
 */
package unnamed;

import android.os.Environment;
import android.util.Log;

import com.tordatia.common.ui.components.DragSortListView.DragSortListView;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public final class DragSortStateLogger
{

    public final DragSortListView listView;

    public final StringBuilder buffer = new StringBuilder();

    public final File stateFile;

    public int pendingCount = 0;

    public int writeCount = 0;

    /**
     * flush does nothing until this is set to true.
     */
    public boolean enabled = false;

    public DragSortStateLogger(DragSortListView list)
    {
        listView = list;

        File root = Environment.getExternalStorageDirectory();
        stateFile = new File(root, "dslv_state.txt");

        if (!stateFile.exists())
        {
            try
            {
                stateFile.createNewFile();
            }
            catch (IOException e)
            {
                Log.w("mobeta", "Could not create dslv_state.txt");
                e.getMessage();
            }
        }
    }

    // the first write replaces the file, later writes append to it
    public final void flush()
    {
        if (enabled)
        {
            FileWriter writer = null;
            try
            {
                // The second argument is the append flag: a writeCount of 0 opens the file for
                // overwrite, and any other count opens it for append.
                writer = new FileWriter(stateFile, writeCount != 0);
                writer.write(buffer.toString());
                // The buffer is emptied only after write returns, so text that failed to write
                // stays for the next flush.
                buffer.delete(0, buffer.length());
                writer.flush();
                writer.close();
                writeCount++;
            } catch (IOException e){}
            finally
            {
                if (writer != null)
                {
                    try
                    {
                        // This close covers the case where write threw before the close in the try
                        // block ran.
                        writer.close();
                    }
                    catch (IOException e){}
                }
            }
        }
    }
}
