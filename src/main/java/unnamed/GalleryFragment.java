/*
 * Shows a dialog for picking an icon, either from two built-in SVG sets or from an installed icon
 * pack. onCreateDialog reads the arguments, finds the pack, and builds a container that shows a
 * warning and a spinner. onStart then either starts IconPackLoadTask or calls loadIcons,
 * updateDialogSize and showIconGrid, in that order. For a pack, loadIcons composes extra bitmaps
 * into iconDrawables and collects filteredIds; these are shown ahead of the pack icons, and
 * updateCounterText switches the adapter count between all icons and the suitable ones. All state
 * lives in public fields that these methods and the helper listeners and tasks share.
 */
package unnamed;

import android.app.Dialog;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tordatia.appmanager.core.server.model.AppsGroupingResponse;
import com.tordatia.appmanager.free.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GalleryFragment extends androidx.fragment.app.DialogFragment
{
    /**
     * showFiltered comes from the "show_filtered" argument and is forced to false when filteredIds
     * ends up null or empty. useDefaultIcons comes from "def_icons" and selects the built-in SVG
     * sets instead of a pack, which also removes the positive button logic.
     */
    public boolean showFiltered, useDefaultIcons;
    /**
     * A nonzero groupId makes loadIcons build icons for that group; zero makes it build them for
     * the app given by packageName and activityName. iconSize is a pixel dimension used only when
     * loading the SVG sets.
     */
    public int groupId, iconSize;
    /**
     * filteredIds holds Integer ids of suitable icons; in the app path they are positions in
     * iconPack.iconIds. iconDrawables holds the composed bitmaps that the adapter count places
     * before the pack icons. iconsList is filled only in default-icon mode.
     */
    public ArrayList filteredIds, iconDrawables, iconsList;
    public androidx.appcompat.app.AppCompatActivity activity;
    public IconPack iconPack;
    public CheckableListAdapter adapter;
    /**
     * iconTint and itemSelectorRes come from theme attributes and stay 0 when the attribute does
     * not resolve. dialogWidth and iconHeight are set by updateDialogSize.
     */
    public int iconPadding, iconTint, itemSelectorRes, dialogWidth, iconHeight;
    public GridView gridView;
    public LinearLayout container;
    public TextView warningText;
    public ProgressBar progressBar;
    public AppGroup group;
    public String packageName, activityName;
    public TaskDispatcher taskDispatcher;

    /**
     * Builds one grid cell. CENTER scaling draws the image unscaled in the middle of the cell.
     * Width -2 is wrap content and the height is iconHeight, so updateDialogSize must have run
     * first; onCreateDialog ensures this.
     */
    public static ImageView createIconView(GalleryFragment fragment)
    {
        ImageView imageView = new ImageView(fragment.activity);
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        int p = fragment.iconPadding;
        imageView.setPadding(p, p, p, p);
        imageView.setLayoutParams(new AbsListView.LayoutParams(-2, fragment.iconHeight));
        return imageView;
    }

    @Override
    public final void onDestroyView()
    {
        // For a retained instance, the dismiss listener is removed before the base class tears
        // down the dialog, so that teardown does not remove the fragment itself. Dropping
        // container lets the old dialog's views go.
        if (getDialog() != null && getRetainInstance())
        {
            getDialog().setOnDismissListener(null);
            this.container = null;
        }
        super.onDestroyView();
    }

    @Override
    public final void onStart()
    {
        super.onStart();
        // getDialog is null when the fragment is not shown as a dialog, and then nothing here
        // runs.
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) getDialog();
        if (dialog != null)
        {
            AppDbDialogUtils.applyDialogTheme(getActivity(), dialog);

            // -1 is the positive button. Its button bar is hidden while no adapter exists yet,
            // that is, while icons are still loading. showIconGrid makes it visible again only
            // when filteredIds is non-empty.
            if (!useDefaultIcons)
            {
                //Disable auto dismiss
                View positiveButton = dialog.getButton(-1);
                ViewParent buttonPanel = positiveButton.getParent();
                if (buttonPanel != null && this.adapter == null)
                {
                    if (buttonPanel instanceof View)
                        ((View) buttonPanel).setVisibility(View.GONE);
                }
                // Setting the listener on the shown button replaces the dialog's own handler, so a
                // click no longer dismisses the dialog.
                positiveButton.setOnClickListener(new ActionClickListener(9, this));
            }

            // The adapter check makes the loading happen once; a later onStart, for example after
            // returning to the activity, keeps the existing grid. Pack mode also needs a pack,
            // which onCreateDialog may have left null.
            if (this.adapter == null && (useDefaultIcons || this.iconPack != null))
            {
                // A pack that is not loaded yet is handed to IconPackLoadTask; otherwise the work
                // runs here directly.
                if (!useDefaultIcons && !this.iconPack.isLoaded)
                {
                    new IconPackLoadTask(this).execute();
                }
                else
                {
                    // The order matters: loadIcons creates the adapter that showIconGrid attaches
                    // to the grid, and updateDialogSize sets the window width before the grid is
                    // laid out.
                    loadIcons();
                    updateDialogSize();
                    showIconGrid();
                }
            }
        }
    }

    @Override
    public final Dialog onCreateDialog(android.os.Bundle savedInstanceState)
    {
        // getArguments() must be non-null; every key below is read from it without a check, and
        // missing string keys come back as null.
        this.groupId = getArguments().getInt("group_id");
        this.packageName = getArguments().getString("pkg_name");
        this.activityName = getArguments().getString("act_name");
        this.activity = (androidx.appcompat.app.AppCompatActivity) getActivity();
        this.iconPadding = (int) getResources().getDimension(R.dimen.IconSet_Icon_Padding);
        this.useDefaultIcons = getArguments().getBoolean("def_icons");
        this.iconSize = (int) getResources().getDimension(R.dimen.IconSet_Icon_Size);

        // The dialog does not exist yet, so this call only fills dialogWidth and iconHeight; the
        // window width is applied on the next call, from onStart.
        updateDialogSize();

        Resources.Theme theme = this.activity.getTheme();
        TypedValue outValue = new TypedValue();
        // resolveAttribute with resolveRefs true leaves the referenced resource id in
        // outValue.resourceId, and that id is stored here.
        if (theme.resolveAttribute(R.attr.item_selector, outValue, true))
        {
            this.itemSelectorRes = outValue.resourceId;
        }
        if (theme.resolveAttribute(R.attr.icon_set_dlg_icon_color, outValue, true))
        {
            this.iconTint = getResources().getColor(outValue.resourceId);
        }

        DialogBuilder builder = new DialogBuilder(this.activity);
        builder.setCustomTitle(AppDbDialogUtils.createTitleViewFromResource(this.activity, R.string.select_icon));

        // Until showIconGrid replaces them, the container shows a warning text and an
        // indeterminate spinner.
        this.container = new LinearLayout(this.activity);
        this.container.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.container.setGravity(Gravity.CENTER);
        this.container.setOrientation(LinearLayout.VERTICAL);
        this.container.setBackgroundResource(ThemeAttrs.resolveResourceId(R.attr.popup_menu_background));
        // The layout was just created, so this clears nothing; showIconGrid later uses the same
        // call to drop the warning and the spinner.
        this.container.removeAllViews();
        this.progressBar = null;
        this.warningText = new TextView(this.activity);
        this.warningText.setText(R.string.icon_pack_warning);

        // The same 8 dp value serves as the padding around the warning text and as the spinner's
        // top and bottom margin.
        int p = AppUiUtils2.dpToPx(8.0F);
        this.warningText.setPadding(p, p, p, p);
        this.container.addView(this.warningText);

        this.progressBar = new ProgressBar(this.activity, null, android.R.attr.progressBarStyle);
        this.progressBar.setIndeterminate(true);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, p, 0, p);
        this.progressBar.setLayoutParams(layoutParams);
        this.container.addView(this.progressBar);

        builder.setView(this.container);

        if (!useDefaultIcons)
        {
            // The pack is found by scanning the list in altInstance.tertiary for a packageName
            // equal to the "pack_name" argument. The installed apps are loaded first if that list
            // has not been built yet.
            AppHelper2 altInstance = AppHelper2.getAltInstance();
            String packName = getArguments().getString("pack_name");
            if (altInstance.tertiary == null)
            {
                altInstance.loadInstalledApps();
            }
            IconPack pack = null;
            try
            {
                // The cast and the scan sit inside the try, so a list of another type, or a null
                // entry or name, gives a null pack instead of a crash. A null pack_name matches
                // nothing.
                ArrayList packs = (ArrayList) altInstance.tertiary;
                int count = packs.size();

                for (int i = 0; i < count; i++)
                {
                    IconPack candidate = (IconPack) packs.get(i);
                    if (candidate.packageName.equals(packName))
                    {
                        pack = candidate;
                        break;
                    }
                }
            }
            catch (Exception e)
            {
                pack = null;
            }
            this.iconPack = pack;
            if (this.iconPack == null)
            {
                // With no matching pack the fragment dismisses itself, but this method still goes
                // on to build and return a dialog.
                dismiss();
            }
            this.showFiltered = getArguments().getBoolean("show_filtered");
            builder.setPositiveButton(R.string.show_suitable, null); //Click listener is replaced once the dialog is shown to prevent auto dismiss on click
        }

        // The dialog cannot be cancelled while icons load; showIconGrid calls setCancelable(true)
        // once the grid is in place.
        setCancelable(false);

        return builder.create();
    }

    /**
     * Builds one square variant of a group icon in four layers: a solid color, or a background
     * bitmap when the color is null; then the icon target drawn within its own bounds; then the
     * mask erasing; then the overlay bitmap. The result is appended to iconDrawables. Mask and
     * overlay are drawn at 0,0 without scaling, so callers pass the mask's or the background's
     * width as iconSize.
     */
    public final void addIconLayer(DeferredImageDrawable iconTarget, int iconSize, Integer backgroundColor, Bitmap backgroundBitmap, Bitmap mask, Bitmap upon)
    {
        Bitmap bitmap = Bitmap.createBitmap(iconSize, iconSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        if (backgroundColor != null)
        {
            paint.setColor(backgroundColor);
            paint.setStyle(Paint.Style.FILL);
            // The color fill covers the whole square, so the mask later cuts the shape out of both
            // the background and the icon.
            canvas.drawRect(0, 0, iconSize, iconSize, paint);
        }
        else if (backgroundBitmap != null)
        {
            canvas.drawBitmap(backgroundBitmap, 0, 0, paint);
        }

        iconTarget.draw(canvas);

        if (mask != null)
        {
            // DST_OUT keeps the existing pixels only where the mask is transparent. Wherever the
            // mask is opaque, the pixels are cleared, which gives the variant the pack's outline.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            canvas.drawBitmap(mask, 0, 0, paint);
        }

        if (upon != null)
        {
            // Clearing the xfermode brings back normal source-over drawing, so the overlay sits on
            // top and is not used as another cutout.
            paint.setXfermode(null);
            canvas.drawBitmap(upon, 0, 0, paint);
        }

        iconDrawables.add(new BitmapDrawable(getResources(), bitmap));
    }

    //Icon padding
    public final DeferredImageDrawable createIconDrawable(int size, String path)
    {
        // Pack scale factors of 1 or more are replaced by 0.75, and the result is shrunk by a
        // further 0.8. Example: size 192 and scaleFactor 1.0 give scale 0.75, _size
        // (int)(192*0.75*0.8)=115, insets (192-115)/2=38 and to 153. The icon then occupies
        // 38..153, centered in the square.
        float scale = iconPack.scaleFactor >= 1 ? 0.75f : iconPack.scaleFactor;
        // A white color at 0.8 alpha fraction, passed as an argument to createIconTarget.
        int alpha = AppUiUtils2.withAlphaFraction(Color.WHITE, 0.8f);
        int _size = (int) (size * scale * 0.8);
        int insets = (size - _size) / 2;
        int to = insets + _size;

        DeferredImageDrawable d = AppHelper2.bitmapKeyHelper.createIconTarget(path, _size, alpha, false, null, 0, null, false, false);
        // The bounds set the spot inside the square where addIconLayer's iconTarget.draw(canvas)
        // paints the icon.
        d.setBounds(insets, insets, to, to);

        return d;
    }

    public final void loadIcons()
    {
        // With no dialog showing, nothing is built and the adapter stays null.
        if (getDialog() != null)
        {
            if (this.useDefaultIcons)
            {
                // The themed set is loaded first and the common set second into one list, which
                // gives the grid its order for the default icons.
                iconsList = new ArrayList();
                AppHelper2.bitmapKeyHelper.loadSvgAssets(iconSize, iconTint, "themed_icon_set", iconsList);
                AppHelper2.bitmapKeyHelper.loadSvgAssets(iconSize, iconTint, "common_icon_set", iconsList);
                this.adapter = new IconSetAdapter(this, this.activity, iconsList);
            }
            else
            {
                IconPack iconPack = this.iconPack;
                iconPack.load();
                // A pack with no icon ids gets no adapter, so showIconGrid attaches a null adapter
                // and the grid stays empty.
                int size = iconPack.iconIds == null ? 0 : iconPack.iconIds.size();

                if (size > 0)
                {
                    // filteredIds and iconDrawables are computed only on the first call. Later
                    // calls skip straight to creating a new adapter from the stored lists.
                    if (filteredIds == null)
                    {
                        if (groupId != 0)
                        {
                            if (filteredIds == null)
                            {
                                // If the group cannot be found, no filter ids are made, but
                                // iconDrawables is still reset to an empty list below.
                                group = GroupManager.getInstance().getGroup(groupId);
                                if (group != null)
                                {
                                    String appName;
                                    // packageNames maps each package name listed in the pack's app
                                    // filter to an Integer id. The first pass marks as valid the
                                    // ids of packages that are members of the group.
                                    HashMap packageNames = iconPack.loadAppFilter(false);
                                    HashSet validIds = new HashSet<>();

                                    try
                                    {
                                        List<DataSource> childItems = group.getChildItems(null);
                                        for (DataSource item : childItems)
                                        {
                                            appName = item.getPackageName();
                                            if (appName != null)
                                            {
                                                Integer id = (Integer) packageNames.get(appName);
                                                if (id != null)
                                                    validIds.add(id);
                                            }
                                        }
                                    }
                                    finally
                                    {
                                        // iconPack.lock is released here even when reading the
                                        // group's children throws.
                                        iconPack.lock.unlock();
                                    }

                                    HashSet valid = (HashSet) validIds;
                                    // Server lookups for unknown packages are made only off the
                                    // main thread. On the main thread, a package with no usable
                                    // cache entry is simply not counted as suitable.
                                    boolean isUiThread = Looper.myLooper() == Looper.getMainLooper();
                                    AdapterListener groupHelper = new AdapterListener(7, false);
                                    groupHelper.target = DatabaseHolder.instance.getGroupingCacheDb();

                                    ArrayList unknownPacks = new ArrayList();
                                    Set<Map.Entry> entrySet = packageNames.entrySet();
                                    Iterator<Map.Entry> itr = entrySet.iterator();
                                    while (itr.hasNext())
                                    {
                                        Map.Entry entry = itr.next();
                                        appName = (String) entry.getKey();
                                        Integer id = (Integer) entry.getValue();
                                        // The second pass checks each listed package that is not
                                        // yet valid against the local grouping cache, so packages
                                        // outside the group can still count as suitable.
                                        if (!valid.contains(id))
                                        {
                                            //Cached grouping result for the package
                                            GroupingCacheDb cacheDb = (GroupingCacheDb) groupHelper.target;
                                            // The first matching row of PackageGroupingCache is
                                            // copied into a CacheEntry. The cursor is closed in
                                            // the finally block even if reading a column throws.
                                            Cursor cursor = cacheDb.database.query("PackageGroupingCache", null, "package_name = ?", new String[]{appName}, null, null, null);
                                            CacheEntry info = null;
                                            if (cursor != null)
                                            {
                                                try
                                                {
                                                    if (cursor.moveToFirst())
                                                    {
                                                        String cachedLabel = cursor.getString(PackageGroupingCacheTable.LABEL_INDEX);
                                                        int cachedType = cursor.getInt(PackageGroupingCacheTable.TYPE_INDEX);
                                                        long cachedTimestamp = cursor.getLong(PackageGroupingCacheTable.TIMESTAMP_INDEX);
                                                        info = new CacheEntry();
                                                        info.label = cachedLabel;
                                                        info.type = cachedType;
                                                        info.timestamp = cachedTimestamp;
                                                    }
                                                }
                                                finally
                                                {
                                                    cursor.close();
                                                }
                                            }

                                            // Only entries of type 1 expire, 7 days after their
                                            // timestamp. Example: with an entry saved at noon on a
                                            // Monday, any time after noon on the following Monday
                                            // compares greater, so the entry is dropped and the
                                            // package counts as unknown.
                                            if (info != null && info.type == 1)
                                            {
                                                Calendar date = Calendar.getInstance();

                                                Calendar savedDate = Calendar.getInstance();
                                                savedDate.setTimeInMillis(info.timestamp);
                                                savedDate.add(Calendar.DAY_OF_YEAR, 7);

                                                if (date.compareTo(savedDate) > 0)
                                                {
                                                    info = null;
                                                }
                                            }

                                            if (info == null)
                                            {
                                                if (!isUiThread)
                                                    unknownPacks.add(appName);
                                            }
                                            else
                                            {
                                                int type = info.type;

                                                String name = group.labelResName;
                                                // A cached entry makes the icon suitable on any one
                                                // of three matches: its label equals the group's
                                                // labelResName; the group is a GroupCategory whose
                                                // groupType equals the cached type; or the group's
                                                // shortcutIds contain that type.
                                                if ((name != null && info.label != null && ((String) info.label).equals(name))
                                                        || (group instanceof GroupCategory && ((GroupCategory) group).groupType == type)
                                                        || (group.shortcutIds != null && group.shortcutIds.contains(type)))
                                                {
                                                    valid.add(id);
                                                }
                                            }
                                        }
                                    }


                                    // Unknown package names are serialized to JSON through
                                    // AppBackupWriter and sent with FetchGroupsCall.
                                    // collectGroupedPackages then gathers the names that the
                                    // response places in this group. Any exception on the way
                                    // simply adds nothing.
                                    if (!unknownPacks.isEmpty())
                                    {
                                        ArrayList groupedPackages = null;
                                        try
                                        {
                                            AppBackupWriter backup = new AppBackupWriter(0);
                                            backup.packageNames = unknownPacks;
                                            String json = backup.backupToString();

                                            FetchGroupsCall fetch = new FetchGroupsCall(2, json);
                                            fetch.execute();
                                            if (fetch.pending)
                                            {
                                                AppsGroupingResponse result = (AppsGroupingResponse) fetch.response.body();

                                                if (result.mApps != null && result.mApps.size() > 0)
                                                {
                                                    groupedPackages = new ArrayList();
                                                    groupHelper.collectGroupedPackages(result, group, groupedPackages);
                                                }
                                            }
                                        }
                                        catch (Exception e)
                                        {
                                            groupedPackages = null;
                                        }

                                        if (groupedPackages != null)
                                        {
                                            Iterator groupedItr = groupedPackages.iterator();

                                            while (groupedItr.hasNext())
                                            {
                                                // The package names returned are mapped back to ids
                                                // through the app filter map; names that the map
                                                // does not contain are skipped.
                                                Integer id = (Integer) packageNames.get((String) groupedItr.next());
                                                if (id != null)
                                                    valid.add(id);
                                            }
                                        }
                                    }


                                    // Copying out of the HashSet removes duplicate ids. The order
                                    // follows the set's iteration, not the order of the app
                                    // filter.
                                    filteredIds = new ArrayList();
                                    Iterator itr2 = valid.iterator();
                                    while (itr2.hasNext())
                                    {
                                        filteredIds.add(itr2.next());
                                    }
                                }
                            }
                            iconDrawables = new ArrayList();
                            if (group != null)
                            {
                                // The group's default icon path is worked out once and cached on
                                // the group: it comes from the label resource name when there is
                                // one, otherwise it is the built-in folder SVG.
                                if (group.defaultIconPath == null)
                                {
                                    String labelRes = group.labelResName;
                                    if (labelRes != null)
                                    {
                                        group.defaultIconPath = AdapterListener.getIconPath(labelRes);
                                    }
                                    else
                                    {
                                        group.defaultIconPath = "//svg/themed_icon_set/sys-folder.svg";
                                    }
                                }
                                String iconPath = group.defaultIconPath;
                                String customIcon = group.getIconPath();
                                // A custom icon replaces the default only when it differs from it
                                // and is one of the built-in SVG assets, that is, when it starts
                                // with "//svg/".
                                if (!iconPath.equals(customIcon) && customIcon.startsWith("//svg/"))
                                    iconPath = customIcon;

                                ArrayList backIconIds = iconPack.backIconIds;
                                ArrayList maskIds = iconPack.maskIds;
                                ArrayList uponIconIds = iconPack.uponIconIds;
                                DeferredImageDrawable iconTarget = null;
                                try
                                {
                                    // Only the first mask and the first overlay of the pack are
                                    // used. The icon target is sized to the mask's width, and 16
                                    // colored variants are added in a fixed order: two group view
                                    // colors, two theme primary colors, the logo color and an
                                    // eleven-color palette.
                                    if (maskIds != null && maskIds.size() > 0)
                                    {
                                        Integer resId = (Integer) maskIds.get(0);
                                        Drawable d = iconPack.loadDrawable(resId);

                                        Bitmap maskBitmap = AppUiUtils2.drawableToBitmap(d);
                                        iconTarget = createIconDrawable(maskBitmap.getWidth(), iconPath);
                                        Bitmap uponBitmap = null;
                                        if (uponIconIds != null && uponIconIds.size() > 0)
                                        {
                                            resId = (Integer) uponIconIds.get(0);
                                            d = iconPack.loadDrawable(resId);
                                            uponBitmap = AppUiUtils2.drawableToBitmap(d);
                                        }

                                        int color;

                                        //Colors defined by style
                                        //Group view background color
                                        color = ThemeAttrs.resolveColor(R.attr.groupView_background_color);
                                        // Every variant reuses the same mask, overlay and icon
                                        // target; only the background color changes.
                                        addIconLayer(iconTarget, maskBitmap.getWidth(), Integer.valueOf(color), null, maskBitmap, uponBitmap);

                                        //Selected group view background color
                                        color = ThemeAttrs.resolveColor(R.attr.groupView_background_selected_color);
                                        addIconLayer(iconTarget, maskBitmap.getWidth(), Integer.valueOf(color), null, maskBitmap, uponBitmap);

                                        //Theme primary colors
                                        color = ThemeAttrs.resolveColor(R.attr.colorPrimary);
                                        addIconLayer(iconTarget, maskBitmap.getWidth(), Integer.valueOf(color), null, maskBitmap, uponBitmap);
                                        color = ThemeAttrs.resolveColor(R.attr.colorPrimaryDark);
                                        addIconLayer(iconTarget, maskBitmap.getWidth(), Integer.valueOf(color), null, maskBitmap, uponBitmap);

                                        //Common colors
                                        //Logo color
                                        color = this.activity.getResources().getColor(R.color.logo_tordatia_color);
                                        addIconLayer(iconTarget, maskBitmap.getWidth(), Integer.valueOf(color), null, maskBitmap, uponBitmap);

                                        //Color palette
                                        color = this.activity.getResources().getColor(R.color.deep_purple_500);
                                        addIconLayer(iconTarget, maskBitmap.getWidth(), Integer.valueOf(color), null, maskBitmap, uponBitmap);
                                        color = this.activity.getResources().getColor(R.color.indigo_500);
                                        addIconLayer(iconTarget, maskBitmap.getWidth(), Integer.valueOf(color), null, maskBitmap, uponBitmap);
                                        color = this.activity.getResources().getColor(R.color.blue_500);
                                        addIconLayer(iconTarget, maskBitmap.getWidth(), Integer.valueOf(color), null, maskBitmap, uponBitmap);
                                        color = this.activity.getResources().getColor(R.color.light_blue_500);
                                        addIconLayer(iconTarget, maskBitmap.getWidth(), Integer.valueOf(color), null, maskBitmap, uponBitmap);
                                        color = this.activity.getResources().getColor(R.color.cyan_500);
                                        addIconLayer(iconTarget, maskBitmap.getWidth(), Integer.valueOf(color), null, maskBitmap, uponBitmap);
                                        color = this.activity.getResources().getColor(R.color.teal_500);
                                        addIconLayer(iconTarget, maskBitmap.getWidth(), Integer.valueOf(color), null, maskBitmap, uponBitmap);
                                        color = this.activity.getResources().getColor(R.color.green_500);
                                        addIconLayer(iconTarget, maskBitmap.getWidth(), Integer.valueOf(color), null, maskBitmap, uponBitmap);
                                        color = this.activity.getResources().getColor(R.color.light_green_500);
                                        addIconLayer(iconTarget, maskBitmap.getWidth(), Integer.valueOf(color), null, maskBitmap, uponBitmap);
                                        color = this.activity.getResources().getColor(R.color.brown_500);
                                        addIconLayer(iconTarget, maskBitmap.getWidth(), Integer.valueOf(color), null, maskBitmap, uponBitmap);
                                        color = this.activity.getResources().getColor(R.color.gray_500);
                                        addIconLayer(iconTarget, maskBitmap.getWidth(), Integer.valueOf(color), null, maskBitmap, uponBitmap);
                                        color = this.activity.getResources().getColor(R.color.blue_gray_500);
                                        addIconLayer(iconTarget, maskBitmap.getWidth(), Integer.valueOf(color), null, maskBitmap, uponBitmap);
                                    }

                                    // Each back image adds one more variant, drawn over the back
                                    // image and not over a color. The icon target from the mask
                                    // branch is reused if there is one; otherwise it is sized to
                                    // the first back image's width. An exception ends the variants
                                    // here, but the ones already added stay.
                                    int count = backIconIds.size();

                                    for (int i = 0; i < count; i++)
                                    {
                                        Integer resId = (Integer) backIconIds.get(i);
                                        Drawable d = iconPack.loadDrawable(resId);

                                        Bitmap backBitmap = AppUiUtils2.drawableToBitmap(d);
                                        if (iconTarget == null)
                                        {
                                            iconTarget = createIconDrawable(backBitmap.getWidth(), iconPath);
                                        }
                                        addIconLayer(iconTarget, backBitmap.getWidth(), null, backBitmap, null, null);
                                    }
                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                            }
                        }
                        else
                        {
                            // App path: the pack's app filter XML is scanned for items whose
                            // component belongs to this package. The drawable of each such item
                            // becomes a filter id.
                            String packName = iconPack.packageName;
                            String appName = this.packageName;
                            String actName = this.activityName;
                            ArrayList ids = null;

                            boolean appFound = false;
                            try
                            {
                                if (iconPack.resources.getAssets() != null)
                                {
                                    ids = new ArrayList();

                                    XmlPullParser appFilter = iconPack.openXmlParser("appfilter");

                                    if (appFilter != null)
                                    {
                                        int eventType = appFilter.getEventType();
                                        // The label lets the attribute loop below stop the whole
                                        // parse, not just the current item.
                                        parsing:
                                        while (eventType != XmlPullParser.END_DOCUMENT)
                                        {
                                            if (eventType == XmlPullParser.START_TAG)
                                            {
                                                if ("item".equals(appFilter.getName()))
                                                {
                                                    int iconId = -1;
                                                    String activity = null;
                                                    try
                                                    {
                                                        // Attributes are handled in document order. A
                                                        // component naming another package breaks out of the
                                                        // item before its drawable is read. Once this
                                                        // package has been found, the next foreign item ends
                                                        // parsing, so only the first unbroken run of items
                                                        // for the package is collected.
                                                        for (int i = 0; i < appFilter.getAttributeCount(); i++)
                                                        {

                                                            String name = appFilter.getAttributeName(i);
                                                            if ("component".equals(name))
                                                            {
                                                                String value = appFilter.getAttributeValue(i);
                                                                // Example: for
                                                                // "ComponentInfo{com.example.app/com.example.app.Main}",
                                                                // p points just after '{', a at '/' and e at '}'.
                                                                // That yields the package "com.example.app" and the
                                                                // activity "com.example.app.Main". Without a '/', a
                                                                // is -1, which is not greater than p, so the whole
                                                                // text between the braces is the package.
                                                                int p = value.indexOf('{') + 1;  //stringStart
                                                                int a = value.indexOf('/');      //activityStart
                                                                int e = value.indexOf('}');      //stringEnd;
                                                                String str;

                                                                if (a > p && a < e)
                                                                {
                                                                    str = value.substring(p, a).trim();   //package name
                                                                    activity = value.substring(a + 1, e).trim();      //activity name
                                                                }
                                                                else
                                                                {
                                                                    str = value.substring(p, e).trim();   //package name
                                                                }

                                                                if (!str.equals(appName))
                                                                {
                                                                    if (appFound) break parsing; //icons for package found already
                                                                    break;
                                                                }
                                                                else
                                                                {
                                                                    appFound = true; //found icon for package

                                                                    // An exact activity match drops the ids collected so
                                                                    // far for the package. The matching activity's icon
                                                                    // then comes first, followed only by items that come
                                                                    // later in the file.
                                                                    if (actName != null && activity != null && activity.equals(actName))
                                                                    {
                                                                        ids.clear();
                                                                    }
                                                                }
                                                            }
                                                            else if ("drawable".equals(name))
                                                            {
                                                                name = appFilter.getAttributeValue(i);
                                                                // The drawable name is resolved in the pack's
                                                                // resources and turned into a position in iconIds. A
                                                                // drawable that is not among iconIds gives -1 and is
                                                                // not added.
                                                                int resId = iconPack.resources.getIdentifier(name, "drawable", packName);
                                                                iconId = iconPack.iconIds.indexOf(resId);
                                                            }
                                                        }

                                                        if (appFound)
                                                        {
                                                            if (iconId != -1)
                                                            {
                                                                ids.add(iconId);
                                                            }
                                                        }
                                                    }
                                                    catch (Exception e)
                                                    {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }

                                            try
                                            {
                                                // After a parser error, one more nextToken is tried;
                                                // if that fails too, the exception reaches the outer
                                                // catch, and ids becomes null.
                                                eventType = appFilter.nextToken();
                                            }
                                            catch (XmlPullParserException e)
                                            {
                                                eventType = appFilter.nextToken();
                                            }
                                        }
                                        IconPack.closeParser(appFilter);
                                    }
                                }
                            }
                            catch (Exception e)
                            {
                                // Any failure while reading the filter is logged with the pack's
                                // name, and filteredIds becomes null, which later turns
                                // showFiltered off.
                                Logger2.w("IconPack", "iconPack: " + iconPack.appName + ", " + packName, null, e);
                                ids = null;
                            }

                            this.filteredIds = ids;
                            this.iconDrawables = new ArrayList();
                            ArrayList backIconIds = iconPack.backIconIds;
                            ArrayList maskIds = iconPack.maskIds;
                            ArrayList uponIconIds = iconPack.uponIconIds;
                            float scaleFactor = iconPack.scaleFactor;
                            AppMonitor appMonitor = (AppMonitor) AppPrefs.getInstance().appMonitor;
                            AppInfo appInfo;
                            // With an activity name, that activity's own icon is used; otherwise
                            // the package's icon is used.
                            if (this.activityName != null)
                            {
                                appInfo = appMonitor.findActivity(this.packageName, this.activityName);
                            }
                            else
                            {
                                appInfo = appMonitor.getPackage(this.packageName);
                            }

                            if (appInfo != null)
                            {
                                Drawable realDrawable = appInfo.getIcon();

                                try
                                {
                                    // Mask branch: one drawable. The app icon is scaled by
                                    // scaleFactor and centered on a copy of the mask. Example: a
                                    // 192 px mask and scaleFactor 0.8 give scaledSize 153 and
                                    // insets (192-153)/2=19; the integer division happens before
                                    // the value becomes a float.
                                    if (maskIds != null && maskIds.size() > 0)
                                    {
                                        Integer resId = (Integer) maskIds.get(0);
                                        Drawable d = iconPack.loadDrawable(resId);

                                        Bitmap maskBitmap = AppUiUtils2.drawableToBitmap(d);
                                        int scaledSize = (int) (scaleFactor * maskBitmap.getWidth());
                                        float insets = (maskBitmap.getWidth() - scaledSize) / 2;

                                        Bitmap scaledIcon = AppUiUtils2.drawableToScaledBitmap(realDrawable, scaledSize, scaledSize);
                                        Bitmap resultBitmap = maskBitmap.copy(Bitmap.Config.ARGB_8888, true);
                                        Canvas canvas = new Canvas(resultBitmap);

                                        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                                        // SRC_OUT keeps the icon only where the copied mask is
                                        // transparent and clears the pixels where the mask is
                                        // opaque, so the mask's outline is cut out of the icon.
                                        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
                                        canvas.drawBitmap(scaledIcon, insets, insets, paint);
                                        if (uponIconIds != null && uponIconIds.size() > 0)
                                        {
                                            resId = (Integer) uponIconIds.get(0);
                                            d = iconPack.loadDrawable(resId);
                                            Bitmap uponBitmap = AppUiUtils2.drawableToBitmap(d);

                                            paint.setXfermode(null);
                                            // The overlay is drawn with normal blending over the
                                            // masked icon.
                                            canvas.drawBitmap(uponBitmap, 0, 0, paint);
                                        }
                                        this.iconDrawables.add(new BitmapDrawable(getResources(), resultBitmap));
                                    }
                                    else
                                    {
                                        // No mask: the app icon is placed on every back image,
                                        // giving one drawable each. It is scaled once, from the
                                        // first back image's width, and that bitmap and its insets
                                        // are reused for all the others.
                                        float insets = 0;
                                        Bitmap scaledIcon = null;
                                        int count = backIconIds.size();

                                        for (int i = 0; i < count; i++)
                                        {
                                            Integer iconId = (Integer) backIconIds.get(i);
                                            Drawable d = iconPack.loadDrawable(iconId);

                                            Bitmap backBitmap = AppUiUtils2.drawableToBitmap(d);
                                            if (scaledIcon == null)
                                            {
                                                int scaledSize = (int) (backBitmap.getWidth() * scaleFactor);
                                                insets = (backBitmap.getWidth() - scaledSize) / 2;

                                                scaledIcon = AppUiUtils2.drawableToScaledBitmap(realDrawable, scaledSize, scaledSize);
                                            }
                                            Bitmap resultBitmap = backBitmap.copy(Bitmap.Config.ARGB_8888, true);
                                            new Canvas(resultBitmap).drawBitmap(scaledIcon, insets, insets, null);
                                            this.iconDrawables.add(new BitmapDrawable(getResources(), resultBitmap));
                                        }
                                    }
                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                            }
                        }
                        ArrayList filteredIds = this.filteredIds;
                        // Turning showFiltered off when no filter ids exist keeps
                        // updateCounterText from reading a null or empty list.
                        if (filteredIds == null || filteredIds.size() == 0)
                        {
                            this.showFiltered = false;
                        }
                    }
                    // The initial count covers the composed drawables plus every pack icon.
                    // updateCounterText changes this to the filtered count when showFiltered is
                    // set.
                    this.adapter = new AppIconAdapter(this, this.activity, iconDrawables.size() + (this.iconPack.iconIds == null ? 0 : this.iconPack.iconIds.size()));
                }
            }
        }
    }

    /**
     * Sets the adapter's item count and the positive button's label to match showFiltered.
     * Example: 16 composed drawables, 5 filter ids and 300 pack icons give 21 items with the label
     * "show all", or 316 with "show suitable". It does nothing when filteredIds is empty or when
     * iconDrawables does not exist yet.
     */
    public final void updateCounterText()
    {
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) getDialog();
        if (dialog != null)
        {
            if ((this.filteredIds == null || this.filteredIds.size() != 0) && this.iconDrawables != null)
            {
                TextView positiveButton = dialog.getButton(-1);
                int size;
                AppIconAdapter appIconAdapter;

                if (this.showFiltered)
                {
                    appIconAdapter = (AppIconAdapter) this.adapter;
                    size = this.iconDrawables.size();

                    // This branch relies on loadIcons having turned showFiltered off whenever
                    // filteredIds is null.
                    appIconAdapter.itemCount = size + this.filteredIds.size();
                    appIconAdapter.notifyDataSetChanged();

                    positiveButton.setText(R.string.show_all);
                }
                else
                {
                    appIconAdapter = (AppIconAdapter) this.adapter;
                    size = this.iconDrawables.size();

                    appIconAdapter.itemCount = size + (this.iconPack.iconIds == null ? 0 : this.iconPack.iconIds.size());
                    appIconAdapter.notifyDataSetChanged();

                    positiveButton.setText(R.string.show_suitable);
                }
            }
        }
    }

    /**
     * Replaces the warning and the spinner with the icon grid and fits the columns to the dialog's
     * width. Each column is the icon width plus padding on both sides; for example, a 48 px icon
     * with 8 px padding gives 64 px columns. AUTO_FIT with STRETCH_SPACING fits as many columns as
     * the width allows and spreads the leftover space between them.
     */
    public final void showIconGrid()
    {
        LinearLayout.LayoutParams params;
        this.container.removeAllViews();
        this.progressBar = null;

        this.gridView = new GridView(this.activity);
        params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.gridView.setLayoutParams(params);
        this.gridView.setScrollBarFadeDuration(0);

        int p = (int) getResources().getDimension(R.dimen.IconSet_Icon_Padding);
        this.gridView.setPadding(p, p, p, p);

        float w = getResources().getDimension(R.dimen.IconSet_Icon_Width);
        float horizontalPadding = getResources().getDimension(R.dimen.IconSet_Icon_Padding) * 2;
        int iconSize = (int) (w + horizontalPadding);

        this.gridView.setColumnWidth(iconSize);
        this.gridView.setHorizontalSpacing(this.iconPadding);
        this.gridView.setVerticalSpacing(this.iconPadding);

        this.gridView.setStretchMode(GridView.STRETCH_SPACING);
        this.gridView.setNumColumns(GridView.AUTO_FIT);

        this.gridView.setAdapter(this.adapter);
        // itemClickListener is a field initialized when the fragment is constructed, so it already
        // exists when this runs.
        this.gridView.setOnItemClickListener(this.itemClickListener);

        this.container.addView(this.gridView);

        // In pack mode, the counter update sets the grid's item count and the button label before
        // the grid is first laid out.
        if (!this.useDefaultIcons)
        {
            updateCounterText();
        }

        if (!this.useDefaultIcons)
        {
            androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) getDialog();
            if (dialog != null)
            {
                // The button bar that onStart hid during loading is shown again only when there
                // are suitable icons to switch to.
                if (this.filteredIds != null && this.filteredIds.size() != 0)
                {
                    View positiveButton = dialog.getButton(-1);
                    ViewParent buttonPanel = positiveButton.getParent();
                    if (buttonPanel != null)
                    {
                        if (buttonPanel instanceof View)
                            ((View) buttonPanel).setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        // From here on, the dialog can be dismissed with back or an outside touch.
        setCancelable(true);

        // ShutdownTask goes through the container's message queue and runs 300 ms later.
        this.container.postDelayed(new ShutdownTask(this), 300);
    }

    /**
     * Sets the dialog width from the visible window frame. In landscape, where height < width, it
     * uses the percent resource; otherwise it uses 90 percent of the width. Example: a 2000x1000
     * frame at 60 percent gives 2000*60/100=1200; a 1080 px wide portrait frame gives 972. Any
     * exception is swallowed, and the fields keep their earlier values.
     */
    public final void updateDialogSize()
    {
        try
        {
            Rect rect = new Rect();
            this.activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            if (rect.height() < rect.width())
            {
                // The multiplication comes before the division, so integer math keeps the
                // precision until the final step.
                this.dialogWidth = rect.width() * getResources().getInteger(R.integer.IconSet_Dialog_Width_Percent) / 100;
            }
            else
            {
                this.dialogWidth = (int) ((double) rect.width() * 0.9d);
            }
            this.iconHeight = (int) getResources().getDimension(R.dimen.IconSet_Icon_Height);
            Dialog dialog = getDialog();
            if (dialog != null)
            {
                // -2 is wrap content, so the dialog's height follows its content while its width
                // is fixed.
                dialog.getWindow().setLayout(this.dialogWidth, -2);
            }
        }
        catch (Exception rect)
        {
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // The update is posted 100 ms after the change, and only once a grid exists; before
        // showIconGrid nothing is scheduled.
        if (this.gridView != null)
        {
            this.gridView.postDelayed(new UiUpdateRunnable(13, this), 100);
        }
    }

    /**
     * One shared handler serves every grid item; showIconGrid attaches it to the grid.
     */
    public final ItemClickHandler itemClickListener = new ItemClickHandler(0, this);

    /** A PackageGroupingCache row: label = group_name_id, type = group_server_id, timestamp = date_time. */
    static final class CacheEntry {
        Object label;
        /**
         * Type 1 entries expire 7 days after timestamp. The type is also compared with a
         * GroupCategory's groupType and with the group's shortcutIds.
         */
        int type;
        /**
         * Milliseconds since the epoch, as passed to Calendar.setTimeInMillis in the expiry check.
         */
        long timestamp;
    }
}
