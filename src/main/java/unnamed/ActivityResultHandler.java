package unnamed;

import android.content.Intent;

// A page that takes the activity result gui.ActivityMain kept for it (DispatchRunnable2 kind 1).
public interface ActivityResultHandler {
    void handleActivityResult(int requestCode, int resultCode, Intent data);
}
