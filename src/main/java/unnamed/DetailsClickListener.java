package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.tordatia.appmanager.free.R;

/**
 * Clicks on the details page. Mode 0: browse the path kept in the clicked view's tag. Mode 1: edit
 * the note. Mode 2: open the app's store page. Mode 3: open the home page, or ask for one when none
 * is set. Mode 4: edit the home page.
 */
public final class DetailsClickListener implements View.OnClickListener {
    public final AppDetailsFragment fragment;
    public final int mode;

    public DetailsClickListener(AppDetailsFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        AppDetailsFragment f = fragment;
        switch (mode) {
            case 0: {
                String path = (String) v.getTag();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse("file://" + path), "resource/folder");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    f.startActivity(intent);
                } catch (Exception e) {
                    // No file manager takes a folder.
                    ToastUtils.show(R.string.operation_error);
                }
                return;
            }
            case 1:
                f.presenter.editNote(true);
                return;
            case 2:
                StoreRegistry.INSTANCE.launchStoreIfOnline(f.getContext(), f.packageName, f.repoApp.subtitle);
                return;
            case 3: {
                String homePage = f.repoApp.subtitle;
                if (homePage != null && UrlUtils.isValidUrl(homePage)) {
                    UrlUtils.openUrl(f.getContext(), homePage);
                } else {
                    AppDetailsFragment.showHomePageDialog(f);
                }
                return;
            }
            default:
                AppDetailsFragment.showHomePageDialog(f);
        }
    }
}
