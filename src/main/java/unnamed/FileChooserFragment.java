/*
 * Lets the user pick a folder, open a file or name a file to save, browsing storage through a
 * CardRootPicker and handing the choice back as a Bundle. The mode comes from the fragment
 * arguments; onViewsCreated runs initViews directly on API 30 and above and otherwise requests
 * storage permission first. initViews wires the views and starts loading the start folder,
 * loadFiles fills the list, and accept2 handles the toolbar's Done and Delete actions.
 * attachToolbar installs this fragment as the action bar listener, onDestroyView puts the previous
 * one back, and handleActivityResult processes storage access grants.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tordatia.appmanager.free.R;
import com.tordatia.common.base.ContextHelper;
import com.tordatia.common.ui.components.ComboBoxView;

import java.io.File;
import java.util.ArrayList;

public class FileChooserFragment extends BaseFragment2 implements View.OnClickListener, ItemFilter, ActivityResultHandler {
	/**
	 * Id of the delete action that selectFile shows; id 1 is the Done action set in attachToolbar.
	 */
	private final static int ACTION_DELETE = 2;
	
	/** Gets the result Bundle {uri, folderUri} (returnResult). */
	public BundleCallback resultListener;
	public FileAdapter mFileAdapter;
	public CardRootPicker mBrowserState;
	public EditText mFileNameField;
	public ComboBoxView mPathView;
	public RecyclerView mFileList;
	public ProgressBar mProgressBar;
	public Button mBtnGoUp;
	/**
	 * 0 selects a folder, 1 returns any file, 2 saves a file; set in initViews, where
	 * select_folder takes precedence over save.
	 */
	public int mMode;
	/**
	 * Kept from onViewsCreated until initViews reads it, because below API 30 initViews is not
	 * called from onViewsCreated itself; cleared once used.
	 */
	public Bundle mSavedState;
	public boolean mActionMode;
	/**
	 * The action bar listener replaced in attachToolbar and restored in onDestroyView.
	 */
	public ItemFilter mSavedCallback;
	
	public FileChooserFragment() {
		layoutId = R.layout.fragment_opensave;
	}
	
	@Override
	public final void onDestroyView() {
		if (actionBar != null) {
			actionBar.itemListener = mSavedCallback;
		}
		
		super.onDestroyView();
	}
	
	@Override
	public final void onSaveInstanceState(Bundle outState) {
		// The current folder's URI and action-bar state are saved only once the browser state
		// exists; initViews prefers this dir over the dir argument.
		if (mBrowserState != null) {
			StorageFile entry = (StorageFile) mBrowserState.selectedFile;
			outState.putString("dir", entry.getUri().toString());
			outState.putBoolean("action_mode", actionBar.active);
		}
	}
	
	@Override
	public final void handleActivityResult(int requestCode, int resultCode, Intent result) {
		CardRootPicker browserState = mBrowserState;
		String relPath = browserState.relativePath;
		Context activity = (AppCompatActivity) browserState.activity;
		
		switch (requestCode) {
		case 1:
			browserState.accessRequested = false;
			if (resultCode == Activity.RESULT_OK) {
				Uri root = result.getData();
				root.toString();
    			
	    		StorageFile resolved = StorageFile.fromUri(activity, root, null, true, false);
	    		StorageVolume2 storage = AppUtils2.findMatchingEntry(resolved);
				
				if (storage != null) {
	    			activity.getContentResolver().takePersistableUriPermission(root, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
	    			root.toString();
	    			
	    			// Сохраняем то, что дали
	    			String freeKey = browserState.findFreeRootKey(resolved.getUriString());
	    			if (freeKey != null) {
	    				ContextHelper.preferences.putStringPref(freeKey, resolved.getUriString());
	    				ContextHelper.preferences.applyPrefs();
	    			}
	    			
	    			if (relPath != null && resolved.getAbsolutePath().equals(storage.path)) {
		    			// Проверим относительный путь
		    			StorageFile data = StorageFile.fromUri(activity, root, relPath, true, true);
		    			if (data.exists2() == true) {
		    				freeKey = browserState.findFreeRootKey(data.getUriString());
							if (freeKey != null) {
		        				ContextHelper.preferences.putStringPref(freeKey, data.getUriString());
		    	    			ContextHelper.preferences.applyPrefs();
		    	    		}
		    				// Выбираем то, что нам нужно
		    				resolved = data;
		    			}
	    			}
	    			
	    			browserState.refresh();
					// When requestAccess fails the method returns and the selection is left
					// unchanged.
					if (browserState.requestAccess(resolved, true) == false) {
						return;
					}
	    		}
				else {
	    			resolved = StorageFile.fromPath(activity, resolved.getAbsolutePath());
	    		}
				
				browserState.select(resolved);
			}
			return;
		}
		
	}

	@Override
	public final boolean accept2(ActionItem action) {
		switch (action.id) {
		case 1:
			// In folder mode the current folder itself is the result.
			if (mMode == 0) {
				// Запрос на выбор папки
				StorageFile selected = (StorageFile) mBrowserState.selectedFile;
				returnResult(selected);
			}
			else {
				// In the other modes an empty file name leaves Done without effect; outside save
				// mode the child is returned as built.
				if (mFileNameField.getText() != null && mFileNameField.getText().length() > 0) {
					String fileName = mFileNameField.getText().toString();
					StorageFile newFile = StorageFile.child((StorageFile) mBrowserState.selectedFile, fileName, false, false);
					
					if (mMode == 2) { // Save
						StorageFile desiredFolder = (StorageFile) mBrowserState.selectedFile;
						// An existing target asks before overwriting; the dialog listener receives
						// newFile, and nulling it here stops the immediate return below.
						if (desiredFolder.exists2() == true && newFile.exists2() == true) {
							// Ask before overriding an existing file
							DialogBuilder dlg = new DialogBuilder(requireActivity());
							AppCompatTextView titleView = AppDbDialogUtils.createTitleViewFromResource(requireActivity(), R.string.sfd_confirmation_title);
							dlg.setCustomTitle(titleView);
							dlg.setMessage(R.string.sfd_confirmation_message);
							dlg.setPositiveButton(R.string.override, new DialogClickListener2(this, newFile, 0));
							dlg.setNegativeButton(R.string.cancel, null);
							dlg.create().show();
							newFile = null;
						}
						else {
							// Validate write access
							if (desiredFolder.exists2() == false) {
								// A missing folder is created first; the toast appears only when
								// both creating it and the picker's access check fail, and the
								// same rule applies to creating the file.
								if (desiredFolder.mkdirs2() == false && mBrowserState.canAccess(desiredFolder) == false) {
									ToastUtils.show(R.string.access_denied);
								}
							}
							if (newFile.createNewFile() == false  && mBrowserState.canAccess(newFile) == false) {
								ToastUtils.show(R.string.access_denied);
							}
						}
					}
					
					if (newFile != null) {
						returnResult(newFile);
					}
				}
			}
			return true;
		// Asks for confirmation naming the adapter's selected item; the handler passed in acts on
		// the answer.
		case ACTION_DELETE:
			Object [] replaceableArgs = new Object[]{
					mFileAdapter.selectedItem.getName()
			};
			String message = requireContext().getString(R.string.delete_confirm, replaceableArgs);
			AppDbDialogUtils.showConfirmDialog(requireActivity(), getString(R.string.delete), message, getString(android.R.string.ok), null, new DelegatingHandler(18, this));
			
			return true;
		}
		
		return true;
	}

	@Override
	public final boolean onBackPressed() {
		return actionBar.handleBack(false);
	}
	
	@Override
	public final void onViewsCreated(Bundle savedInstanceState) {
		mSavedState = savedInstanceState;
		
		// Below API 30 initViews is not called here; the two StorageAbortTask instances are passed
		// to the permission request instead.
		if (Build.VERSION.SDK_INT < 30) {
			AppUtils2.requestStoragePermission(requireActivity(), new StorageAbortTask(this, 0), new StorageAbortTask(this, 1));
		}
		else {
			initViews();
		}
	}
	
	@Override
	public final void attachToolbar(ActionBarController actionMode) {
		ActionBarController host = actionBar;
		if (host == null) return;
		
		ItemFilter previous = host.itemListener;
		host.itemListener = this;
		mSavedCallback = previous;
		
		host.setVisible(true);
		TabList actions = new TabList();
		actions.add(new ActionItem(1, R.string.done, "//svg/gui_icon_set/holo_done.svg"));
		actionBar.setItems(actions, false);
		new Handler(Looper.getMainLooper()).postDelayed(new UiUpdateRunnable(21, this), 50);
	}
	
	/**
	 * Packs uri and, outside folder mode, the parent's folderUri; a null file yields an empty
	 * Bundle. Posting to the main looper delivers it after the current callback has finished.
	 */
	public final void returnResult(StorageFile file) {
		Bundle resultData = new Bundle();
		if (file != null) {
			resultData.putString("uri", file.getUriString());
			if (mMode != 0) {
				resultData.putString("folderUri", file.getParentFile().getUriString());
			}
		}
		new Handler(Looper.getMainLooper()).post(new DispatchRunnable2(0x0C, this, resultData));
	}
	
	@Override
	public final void onClick(View view) {
		// The name of the folder being left is remembered so that, in action mode, its entry can
		// be found in the adapter after moving to the parent and then reselected and scrolled into
		// view.
		if (view == mBtnGoUp) {
			// Go to parent
			String curDirName = ((StorageFile) mBrowserState.selectedFile).getName();
			StorageFile parent = ((StorageFile) mBrowserState.selectedFile).getParentFile();
			if (parent != null) {
				mBrowserState.select(parent);
			}
			
			if (actionBar.active) {
				for (int pos = 0; pos < mFileAdapter.items.size(); pos++) {
					StorageFile file = (StorageFile) mFileAdapter.items.get(pos);
					if (file.getName().equals(curDirName)) {
						selectFile(file);
						mFileList.scrollToPosition(pos);
						break;
					}
				}
			}
		}
		else if (view.getId() == R.id.create_folder) {
			Bundle args = new Bundle();
			args.putString("title", getString(R.string.new_folder));
			NewFolderDialog f = new NewFolderDialog();
			f.setArguments(args);
			f.listener = new ClickHandler(0x14, this);
			f.show(getParentFragmentManager(), NewFolderDialog.class.getName());
		}
	}
	
	/**
	 * Reads the mode, binds every required view and builds the browser state with the filesystem
	 * root and the start folder, then starts a background load.
	 */
	public final void initViews() {
		mMode = 1; // Return any file
		if (requireArguments().getBoolean("select_folder", false))
			mMode = 0; // Select folder only
		else if (requireArguments().getBoolean("save", false))
			mMode = 2; // Save
		
		View v = rootView;
		// All views are looked up first; the first missing one is reported
		int missingId = R.id.cbPath;
		ComboBoxView pathView = (ComboBoxView) v.findViewById(R.id.cbPath);
		if (pathView != null) {
			missingId = R.id.create_folder;
			Button createFolder = (Button) v.findViewById(R.id.create_folder);
			if (createFolder != null) {
				missingId = R.id.progress_bar;
				ProgressBar progressBar = (ProgressBar) v.findViewById(R.id.progress_bar);
				if (progressBar != null) {
					missingId = R.id.sfd_file_name;
					EditText fileNameField = (EditText) v.findViewById(R.id.sfd_file_name);
					if (fileNameField != null) {
						missingId = R.id.sfd_go_up;
						Button btnGoUp = (Button) v.findViewById(R.id.sfd_go_up);
						if (btnGoUp != null) {
							missingId = R.id.sfd_list;
							RecyclerView fileList = (RecyclerView) v.findViewById(R.id.sfd_list);
							if (fileList != null) {
								// The layout root is a LinearLayout
								LinearLayout rootLayout = (LinearLayout) v;
								mFileNameField = fileNameField;
								mFileList = fileList;
								mPathView = pathView;
								mProgressBar = progressBar;
								
								mPathView.editable = false;
								mPathView.textView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
								mPathView.textView.setTextAppearance(requireActivity(), android.R.style.TextAppearance_Small);
								
								mFileList.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
								
								mBtnGoUp = btnGoUp;
								mBtnGoUp.setOnClickListener(this);
								
								// The create-folder button appears only in folder mode, and only
								// when allow_mk_dir is not false.
								if (mMode == 0 && requireArguments().getBoolean("allow_mk_dir", true)) {
									createFolder.setOnClickListener(this);
									createFolder.setVisibility(View.VISIBLE);
								}
								
								if (mMode == 0) {
									mFileNameField.setVisibility(View.GONE);
								}
								// The name field is shown only in save mode, prefilled from the
								// file argument; the else branch also hides it in open mode.
								if (mMode == 2) {
									mFileNameField.setText(requireArguments().getString("file"));
								}
								else {
									mFileNameField.setVisibility(View.GONE);
								}
								
								mPathView.selectionListener = new ClickHandler(0x0E, this);
								
								// Restore state
								String folder = requireArguments().getString("dir");
								String relLauncherPath = null;
								
								if (Build.VERSION.SDK_INT < 30) {
									relLauncherPath = requireArguments().getString("app_def_dir_name");
								}
								
								// Example: a saved dir overrides the dir argument, and a null or
								// empty result falls back to "/".
								if (mSavedState != null && mSavedState.getString("dir") != null) folder = mSavedState.getString("dir");
								if (folder == null || folder.isEmpty()) folder = "/";
								
								final String[] mFilter = requireArguments().getStringArray("mFilter");
								
								AppCompatActivity activity = (AppCompatActivity) requireActivity();
								CardRootPicker browserState = new CardRootPicker();
								browserState.fileFilter = null;
								ArrayList<NamedEntry> roots = new ArrayList<>(1);
								browserState.rows = roots;
								browserState.activity = activity;
								browserState.storageType = mMode;
								// An mFilter argument wraps the string array as the file filter;
								// without it fileFilter stays null.
								if (mFilter != null) {
									browserState.fileFilter = new ClickHandler(0x1A, mFilter);
								}
								browserState.fragment = this;
								if (relLauncherPath != null) {
									browserState.relativePath = relLauncherPath;
								}
								
								// The single root entry is the filesystem root, labelled "/".
								StorageFile sd = new StorageFile(activity, new File("/"));
								roots.add(new NamedEntry(sd, "/"));
								
								browserState.selectedFile = StorageFile.fromPath(activity, folder);
								
								new BackgroundTask(2, browserState).execute();
								mBrowserState = browserState;
								
								// mSavedState is cleared so a later call cannot reapply the
								// restored state.
								if (mSavedState != null && mSavedState.getBoolean("action_mode", false) == true) {
									mActionMode = true;
								}
								mSavedState = null;
								return;
							}
						}
					}
				}
			}
		}
		ErrorUtils.fail("Missing required view with ID: ".concat(v.getResources().getResourceName(missingId)));
	}

	/**
	 * Marks file in the adapter and replaces the toolbar actions with Delete; outside folder mode
	 * a plain file's name is copied into the name field, so a following Done uses it.
	 */
	public final void selectFile(StorageFile file) {
		mFileAdapter.setSelected(file);
		
		TabList actions = new TabList();
		actions.add(new ActionItem(ACTION_DELETE, R.string.delete, "//svg/gui_icon_set/remove.svg"));
		actionBar.setItems(actions, false);
		
		if (file.isDirectory() == false && mMode != 0) {
			mFileNameField.setText(file.getName());
		}
	}
	
	public final void loadFiles() {
		CardRootPicker browserState = mBrowserState;
		// Each call builds a fresh adapter from the selected folder's filtered listing, replacing
		// the previous one, and points the path view at the shortened absolute path.
		FileAdapter adapter = new FileAdapter(((StorageFile) browserState.selectedFile).listFiles((StorageFileFilter) browserState.fileFilter));
		mFileAdapter = adapter;
		adapter.listener = new ClickHandler(0x12, this);
		mFileList.setAdapter(adapter);
		
		String fullPath = AppUtils2.shortenWithPrefix(((StorageFile) mBrowserState.selectedFile).getAbsolutePath());

		mPathView.textView.setText(fullPath);
	}
}
