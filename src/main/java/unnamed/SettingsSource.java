/*
 * Produces a SettingsTask for an argument, and may fail with interruption, execution or JSON
 * errors.
 */
package unnamed;

import java.util.concurrent.ExecutionException;

import org.json.JSONException;

public interface SettingsSource {
    SettingsTask fetch(Object obj) throws InterruptedException, ExecutionException, JSONException;
}
