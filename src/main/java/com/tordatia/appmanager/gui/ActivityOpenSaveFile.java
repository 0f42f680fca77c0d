/*
 * Lets the user browse directories and pick a file to open or a name to save under, then returns
 * the chosen path to the caller. Intent extras set the mode, start directory, name filter, title
 * and default file name. navigateTo and populateList fill the list for the current directory. The
 * done menu item runs confirmSelection, which resolves the name against the current directory and,
 * when a file results, returns it as the result and closes.
 */
package com.tordatia.appmanager.gui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.tordatia.appmanager.ApplicationMain;
import com.tordatia.appmanager.free.R;
import com.tordatia.ui.UiHelper;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityOpenSaveFile extends BaseActivity implements View.OnClickListener
{
	boolean saveMode;
	/**
	 * Starts at the root and is replaced by the "dir" extra only when that path exists.
	 */
	File currentDir = new File("/");
	/**
	 * Last file built by resolveFile; it stays set after resolveFile returns, including while the
	 * overwrite dialog is open.
	 */
	File selectedFile = null;
	private ListView fileList = null;
	EditText fileNameInput = null;
	private FilenameFilter fileFilter = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		setTheme(((ApplicationMain)getApplication()).getThemeProvider().getThemeResId(this));
		super.onCreate(savedInstanceState);
		getSherlock().getActionBar().setDisplayHomeAsUpEnabled(true);
        
        saveMode = getIntent().getBooleanExtra("save", false);
        // Save mode is on when "save" is true or when "open" is not true. An intent with neither
        // extra therefore opens in save mode, and only "open" set to true without "save" gives
        // open mode.
        if (!saveMode) saveMode = !getIntent().getBooleanExtra("open", false);

        String startDir = getIntent().getStringExtra("dir");
        String[] filter = getIntent().getStringArrayExtra("filter");
        if (startDir != null && new File(startDir).exists())
        	currentDir = new File(startDir);
        // Without a "filter" extra, every entry of a directory is listed.
        if (filter != null)
        	fileFilter = new FileNameFilter(this, filter);
        
		setContentView(R.layout.opensave_layout);

		// A "title" extra overrides the default open or save title.
		String extraTitle = getIntent().getStringExtra("title");
		if (extraTitle != null)
        	setTitle(extraTitle);
        else
	        setTitle(saveMode ? R.string.sf_title : R.string.of_title);
        
        fileNameInput = (EditText) findViewById(R.id.sfd_file_name);
        fileList = (ListView) findViewById(R.id.sfd_list);
        
        navigateTo(currentDir);

		fileList.setOnItemClickListener(new FileItemClickListener(this));
		
		Button bGoUp = (Button) findViewById(R.id.sfd_go_up);            
        bGoUp.setOnClickListener(this);
        
        // Only save mode shows the name field, prefilled from the "file" extra.
        if (saveMode)
        {
        	String fileName = getIntent().getStringExtra("file");
        	fileNameInput.setText(fileName);
        }
        else fileNameInput.setVisibility(View.GONE);
	}

	@Override
    public void onBackPressed()
	{
        super.onBackPressed();
    }
	
	@Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Item id 1 is the done action that onOptionsItemSelected maps to confirmSelection; its
        // icon follows the light or dark theme.
        menu.add(0, 1, 0, R.string.done)
        .setIcon(UiHelper.isLightTheme((Context) this)
        		? R.drawable.ic_cab_done_holo_light
        		: R.drawable.ic_cab_done_holo_dark)
        .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        return true;
    }
	
    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        return super.onPrepareOptionsMenu(menu);
    }

	@Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId()) {
            case 1:
				confirmSelection();
                break;
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v)
    {
        // At the root, getParentFile returns null, so go-up does nothing there.
        if (v == findViewById(R.id.sfd_go_up))
        {
            if (currentDir.getParentFile() != null)
                navigateTo(currentDir.getParentFile());
        }
    }
    
    private boolean navigateTo(File newDir)
	{
        // A non-directory is refused with false. When the directory cannot be listed, the current
        // directory and the path label stay unchanged.
        if (!newDir.isDirectory()) return false;

        if (!populateList(newDir))
            return true;

        currentDir = newDir;
        
        ((TextView)findViewById(R.id.sfd_current_path)).setText(currentDir.getAbsolutePath());
        
        return true;
    }

    private boolean populateList(File dir)
	{
        List<Map<String, Object>> dataList = new ArrayList<Map<String, Object>>();

        String[] fileNames;
        try {
            // dir.list returns null when the directory cannot be read, and a SecurityException is
            // caught. Both cases return false without touching the list.
            fileNames = (fileFilter != null) ? dir.list(fileFilter) : dir.list();
        } catch (SecurityException e) {
        	e.getMessage();
            return false;
        }
        if (fileNames == null)
            return false;

		for (String s : fileNames)
		{
			// Each row's "filename" and "fileimage" keys map, in that order, to the text and image
			// view ids given to the SimpleAdapter below.
			Map<String, Object> data = new HashMap<String, Object>();
			data.put("filename", s);
			// The child path is rebuilt from the absolute directory path to choose between the
			// folder icon and the file icon.
			boolean isDir = new File(dir.getAbsolutePath() + File.separator + s).isDirectory();
			data.put("fileimage", isDir
				? R.drawable.ic_osdialogs_dir
				: R.drawable.ic_osdialogs_file);
			dataList.add(data);
		}
		SimpleAdapter adapter = new SimpleAdapter(getBaseContext(), dataList, R.layout.opensave_list_item,
			new String[]{"filename", "fileimage"}, new int[]{ R.id.opensave_item_text, R.id.opensave_item_image });

        fileList.setAdapter(adapter);
        return true;
    }
    
    private File resolveFile(String filename)
    {
    	File result = null;
    	// The name is appended as typed, so a current directory of /sdcard with a.txt gives
    	// /sdcard/a.txt.
    	selectedFile = new File(currentDir + File.separator + filename);
        if (saveMode)
        {
			// A new name is created at once and returned. If creation fails, the error is shown and
			// the method returns null, so nothing is returned to the caller.
			if (!selectedFile.exists())
			{
				try {
					selectedFile.createNewFile();
					result = selectedFile;
				} catch (IOException e) {
					showError(e);
				}
				catch (SecurityException e) {
					showError(e);
				}
			}
			else
			{
				// For an existing file the user is asked to confirm overwriting. This call still
				// returns null, so confirmSelection does nothing more and the positive button's
				// OverrideConfirmListener handles the choice; Cancel only closes the dialog.
				new AlertDialog.Builder(this)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setTitle(R.string.sfd_confirmation_title)
				.setMessage(R.string.sfd_confirmation_message)
				.setPositiveButton(R.string.override, new OverrideConfirmListener(this))
				.setNegativeButton(R.string.cancel, null)
				.show();
			}
        }
        else result = selectedFile;
        return result;
    }
    
    private void showError(Exception e)
    {
        // Falls back to the exception's toString when it has no localized message.
        String message = e.getLocalizedMessage();
        new AlertDialog.Builder(this)
        .setIcon(android.R.drawable.ic_dialog_alert)
        .setMessage(message != null ? message : e.toString())
        .setPositiveButton(android.R.string.ok, null)
        .show();
    }

    final void confirmSelection()
    {
        File result = resolveFile(fileNameInput.getText().toString());
        if (result != null)
        	returnResult(result);
    }

    final void returnResult(File result)
    {
        Intent data = new Intent();
        // The Uri is parsed from the bare absolute path, such as /sdcard/a.txt, so it carries no
        // scheme. onBackPressed then closes the activity with RESULT_OK.
        data.setData(Uri.parse(result.getAbsoluteFile().toString()));
        setResult(RESULT_OK, data);
        onBackPressed();
    }
}
