/*
 * Base activity that applies the app locale, records itself as the current activity, and sets
 * system bar colours and inset handling. A subclass calls setupContent after onCreate.
 * setupContent builds an ActionBarController around the toolbar, an optional DrawerManager for the
 * drawer, and an IconCache2 controller. The IconCache2 controller links toolbar clicks, the
 * drawer, the content view and an optional pager. Lifecycle callbacks keep resumed and
 * ContextHelper's current activity in step, and onPause dismisses any shared popup.
 */
package unnamed;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.tordatia.appmanager.free.R;
import com.tordatia.appmanager.gui.ActivityMain;
import com.tordatia.common.Config;
import com.tordatia.common.base.ContextHelper;
import com.tordatia.common.base.RuntimeData;
import com.tordatia.common.ui.common.CustomViewPager;

import java.util.ArrayList;

public abstract class ToolbarActivity extends androidx.appcompat.app.AppCompatActivity {

    public DrawerLayout drawerLayout;
    public DrawerManager drawerController;

    /**
     * True from onCreate through onResume, and false once onPause runs.
     */
    public boolean resumed;
    /**
     * Navigation controller built at the end of setupContent; the drawer manager holds a reference
     * back to it.
     */
    public IconCache2 pagerController;
    public ActionBarController actionBarController;

    public Toolbar toolbar;
    /**
     * Zero means the layout has no drawer.
     */
    public int drawerId;
    public int mainContainerId;
    public int toolbarId;

    public LinearLayout rootLayout;
    public ToastUtils edgeToEdgeHelper;


    @Override
    public final void attachBaseContext(Context base) {
        // When applyLocale returns a different context, its configuration is applied as an
        // override so this activity's resources use the localized settings.
        Context localizedContext = AppUtils.applyLocale(base);
        super.attachBaseContext(localizedContext);
        if (localizedContext != base) {
            applyOverrideConfiguration(localizedContext.getResources().getConfiguration());
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The hook runs only when updateScreenInfo reports a change.
        if (RuntimeData.updateScreenInfo()) {
            onScreenInfoChanged();
        }
    }

    /**
     * Empty by default; subclasses override it to react to new screen metrics.
     */
    public void onScreenInfoChanged() { }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so anything triggered during creation already finds this
        // activity registered as current.
        resumed = true;
        ContextHelper.instance.currentActivity = this;
        RuntimeData.updateScreenInfo();

        super.onCreate(savedInstanceState);

        int primaryDarkColor = ThemeAttrs.resolveColor(android.R.attr.colorPrimaryDark);
        boolean hasTranslucentWindow = false;
        // Reads windowIsTranslucent from the activity's own theme. The value stays false when the
        // activity has no theme or the component lookup fails.
        try {
            ActivityInfo info = getPackageManager().getActivityInfo(getComponentName(), 0);
            if (info.getThemeResource() != 0) {
                Resources.Theme theme = getResources().newTheme();
                theme.applyStyle(info.getThemeResource(), true);
                TypedArray a = theme.obtainStyledAttributes(new int[] {
                        android.R.attr.windowIsTranslucent
                });
                hasTranslucentWindow = a.getBoolean(0, false);
                a.recycle();
            }
        } catch (PackageManager.NameNotFoundException ignored) { }

        int sdkInt = Build.VERSION.SDK_INT;
        // On API 35 and up, the bar contrast scrims are turned off and, unless the window is
        // translucent, an insets listener is put on the content frame. Older releases colour both
        // bars with colorPrimaryDark.
        if (sdkInt >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            CompatApi.disableStatusBarContrast(getWindow());
            CompatApi.disableNavigationBarContrast(getWindow());
            if (!hasTranslucentWindow) {
                FrameLayout content = findViewById(android.R.id.content);
                if (content != null) {
                    androidx.core.view.ViewCompat.setOnApplyWindowInsetsListener(content, new MultiTypeAdapter(0));
                }
            }
        } else if (sdkInt < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            getWindow().setStatusBarColor(primaryDarkColor);
            getWindow().setNavigationBarColor(primaryDarkColor);
        }
    }

    /**
     * Must run after onCreate. layoutId must contain root_container and main_container, and a
     * toolbar holding menu_view, subtitle, title, title_container and top_view. A pagerId or
     * drawerId of 0 skips that part, and a non-zero drawerId requires this activity to be an
     * ActivityMain.
     */
    public final void setupContent(int layoutId, int drawerId, int pagerId) {
        setContentView(layoutId);
        this.drawerId = drawerId;
        this.mainContainerId = R.id.main_container;
        this.toolbarId = R.id.toolbar;

        ViewGroup rootContainer = rootLayout = (LinearLayout) findViewById(R.id.root_container);
        // Wraps the root container for now; it is replaced below by a helper on the main
        // container.
        edgeToEdgeHelper = new ToastUtils(rootContainer);

        toolbar = (Toolbar) findViewById(toolbarId);
        CustomViewPager pager = null;
        // The toolbar's own title is cleared; the app name goes into the custom title view
        // instead.
        toolbar.setTitle(null);

        // Install the toolbar as the support action bar
        setSupportActionBar(toolbar);

        Toolbar barToolbar = toolbar;
        ActionBarController bar = new ActionBarController();
        bar.state = 0;
        bar.items = new TabList();
        bar.overflowEnabled = true;
        bar.overflowItem = new ActionItem(Integer.MAX_VALUE, R.string.more, 0,
                "//svg/gui_icon_set/more_overflow.svg");
        bar.activity = this;
        bar.toolbar = barToolbar;
        LayoutInflater inflater = bar.inflater = (LayoutInflater) getSystemService("layout_inflater");
        NavigationIconDrawable navigationIcon = new NavigationIconDrawable(this);
        bar.navigationIcon = navigationIcon;
        // Layout direction 1 is RTL. invalidateSelf makes the icon redraw with the new direction.
        navigationIcon.rtl = getResources().getConfiguration().getLayoutDirection() == 1;
        navigationIcon.invalidateSelf();
        bar.updateNavigation(1, false, false);
        barToolbar.setNavigationIcon(navigationIcon);

        // Bind the toolbar's child views; the id of the first missing one is reported
        int missingId = R.id.menu_view;
        // missingId moves forward just before each lookup. For example, if menu_view and subtitle
        // exist but title does not, the error names title.
        LinearLayout menuView = (LinearLayout) barToolbar.findViewById(R.id.menu_view);
        if (menuView != null) {
            missingId = R.id.subtitle;
            TextView subtitleView = (TextView) barToolbar.findViewById(R.id.subtitle);
            if (subtitleView != null) {
                missingId = R.id.title;
                TextView titleView = (TextView) barToolbar.findViewById(R.id.title);
                if (titleView != null) {
                    missingId = R.id.title_container;
                    LinearLayout titleContainer = (LinearLayout) barToolbar.findViewById(R.id.title_container);
                    if (titleContainer != null) {
                        missingId = R.id.top_view;
                        LinearLayout topView = (LinearLayout) barToolbar.findViewById(R.id.top_view);
                        if (topView != null) {
                            bar.topView = topView;
                            bar.menuView = menuView;
                            bar.titleView = titleView;
                            bar.subtitleView = subtitleView;
                            bar.titleContainer = titleContainer;
                            // The first child of title_container must be a LinearLayout; it gets
                            // the selectable background and, later, the title click listener.
                            LinearLayout titleLayout = bar.titleLayout = (LinearLayout) titleContainer.getChildAt(0);
                            titleView.setText(Config.mAppNameId);
                            titleLayout.setBackgroundResource(ThemeAttrs.resolveResourceId(android.R.attr.selectableItemBackground));
                            (bar.layoutTransition = new LayoutTransition()).setDuration(150L);
                            View button = (ImageButton) inflater.inflate(R.layout.action_bar_button, null);
                            // Both specs are size 0 in UNSPECIFIED mode, so the button reports its
                            // natural width, which is kept as buttonWidth.
                            button.measure(View.MeasureSpec.makeMeasureSpec(0, 0),
                                    View.MeasureSpec.makeMeasureSpec(0, 0));
                            bar.buttonWidth = button.getMeasuredWidth();
                            bar.spacer = new LinearLayout(this);
                            // Zero width with weight 1 makes the spacer take the remaining row
                            // space; height -1 is MATCH_PARENT. It starts hidden, because
                            // visibility 8 is GONE.
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, -1);
                            params.weight = 1.0F;
                            bar.spacer.setLayoutParams(params);
                            bar.spacer.setVisibility(8);
                            actionBarController = bar;

                            if (pagerId != 0) {
                                pager = (CustomViewPager) findViewById(pagerId);
                            }
                            int drawerLayoutId = this.drawerId;
                            if (drawerLayoutId != 0) {
                                DrawerLayout drawer = (DrawerLayout) findViewById(drawerLayoutId);
                                this.drawerLayout = drawer;
                                ActionBarController barController = actionBarController;
                                DrawerManager manager = new DrawerManager();
                                manager.items = new ArrayList<>();
                                manager.footerItems = new ArrayList<>();
                                manager.open = false;
                                manager.isDisabled = false;
                                // Only an ActivityMain can have a drawer; any other subclass with
                                // a non-zero drawerId fails this cast.
                                manager.activity = (ActivityMain) this;
                                Context context = drawer.getContext();
                                manager.context = context;
                                manager.drawerLayout = drawer;
                                manager.actionBarController = barController;
                                LinearLayout menuDrawer = (LinearLayout) drawer.findViewById(R.id.menu_drawer);
                                manager.drawerView = menuDrawer;
                                AppHelper2 binding = AppHelper2.bindDrawerLayout(menuDrawer);
                                // Replace the drawer's previous listener with this manager
                                drawer.setDrawerListener(manager);
                                drawer.getContext().getDrawable(R.drawable.drawer_shadow);
                                LinearLayout bottomBarLayout = (LinearLayout) menuDrawer.findViewById(R.id.bottom_bar);
                                BottomBarController bottomPanel = new BottomBarController(context, bottomBarLayout);
                                manager.sizeController = bottomPanel;
                                bottomPanel.textSize = ShellUtils.getThemeTextSize(context,
                                        android.R.attr.textAppearanceSmall);
                                TypedValue value = new TypedValue();
                                // If the theme does not define the border colour attribute, the
                                // bottom bar keeps its existing background.
                                if (bottomPanel.context.getTheme()
                                        .resolveAttribute(R.attr.common_gui_sub_border_color, value, true)) {
                                    bottomPanel.bottomBar.setBackgroundResource(value.resourceId);
                                }
                                bottomPanel.setBackgroundAttr(R.attr.drawer_bottom_panel);
                                manager.scrollContainer = (LinearLayout) binding.primary;
                                manager.footerLayout = (LinearLayout) binding.secondary;
                                manager.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
                                // Runs only after every field of the manager has been set.
                                manager.update();
                                drawerController = manager;
                            }

                            DrawerLayout activeDrawer = this.drawerLayout;
                            int containerId = mainContainerId;
                            ActionBarController activeBar = actionBarController;
                            DrawerManager activeManager = drawerController;
                            // Built after the optional drawer, so activeManager and activeDrawer
                            // may be null here.
                            IconCache2 controller = new IconCache2();
                            controller.items = new ArrayList<>();
                            Looper mainLooper = Looper.getMainLooper();
                            controller.handler = new Handler(mainLooper);
                            controller.activity = this;
                            controller.fragmentManager = getSupportFragmentManager();
                            controller.drawerLayout = activeDrawer;
                            controller.containerId = containerId;
                            controller.actionBarController = activeBar;
                            // Mode 0 handles the toolbar navigation icon, and mode 1 handles
                            // clicks on the title layout.
                            NavigationClickListener navigationListener = new NavigationClickListener(controller, 0);
                            Toolbar controllerToolbar = activeBar.toolbar;
                            controllerToolbar.setNavigationOnClickListener(navigationListener);
                            NavigationClickListener titleListener = new NavigationClickListener(controller, 1);
                            activeBar.titleLayout.setOnClickListener(titleListener);
                            controller.drawerManager = activeManager;
                            if (activeManager != null) {
                                activeManager.navigationController = controller;
                            }
                            controller.pager = pager;
                            if (pager != null) {
                                // Keep one page on each side of the current one
                                pager.setOffscreenPageLimit(1);
                                CustomViewPager controllerPager = controller.pager;
                                controller.pagerAdapter = new TabFragmentPagerAdapter(this, controllerPager, controller);
                            }
                            // The content view is the first child of the main container, looked up
                            // through the drawer, so it is left unset when there is no drawer.
                            if (activeDrawer != null) {
                                controller.contentView = ((ViewGroup) activeDrawer.findViewById(containerId)).getChildAt(0);
                            }
                            // Runs once the pager, drawer and action bar links are all in place.
                            controller.refresh();
                            this.pagerController = controller;

                            ViewGroup mainContainer = (ViewGroup) findViewById(mainContainerId);
                            // Replaces the helper made on the root container with one on the main
                            // container.
                            edgeToEdgeHelper = new ToastUtils(mainContainer);

                            int primaryDarkColor = ThemeAttrs.resolveColor(android.R.attr.colorPrimaryDark);
                            // On API 35 and up, the window background takes colorPrimaryDark
                            // behind the edge-to-edge bars, and light bar appearance is turned off
                            // so bar icons draw light.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                                getWindow().setBackgroundDrawable(new ColorDrawable(primaryDarkColor));
                                Window window = getWindow();
                                View decorView = getWindow().getDecorView();
                                androidx.core.view.WindowInsetsControllerCompat insetsController =
                                        androidx.core.view.WindowCompat.getInsetsController(window, decorView);
                                insetsController.setAppearanceLightStatusBars(false);
                                insetsController.setAppearanceLightNavigationBars(false);
                            } else {
                                getWindow().setStatusBarColor(primaryDarkColor);
                                getWindow().setNavigationBarColor(primaryDarkColor);
                            }
                            // Success returns here; any failed lookup above falls through to the
                            // error below.
                            return;
                        }
                    }
                }
            }
        }
        // Fails with the resource name of the first required toolbar child that was not found.
        MultiTypeHandler.throwNullPointer("Missing required view with ID: ".concat(barToolbar.getResources().getResourceName(missingId)));
    }

    @Override
    public void onStart() {
        // Re-registers this activity when it returns to the foreground after another one took the
        // current slot.
        resumed = true;
        ContextHelper.instance.currentActivity = this;
        super.onStart();
    }

    @Override
    public void onResume() {
        resumed = true;
        ContextHelper.instance.currentActivity = this;
        super.onResume();
    }

    @Override
    public final void onPause() {
        // Popup state is shared statically. A dialog is dismissed and its reference cleared;
        // otherwise any popup window is dismissed. An exception still leaves the dialog reference
        // cleared.
        resumed = false;
        try {
            if (PopupMenuController.dialog != null) {
                androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) PopupMenuController.dialog.primary;
                if (dialog != null) {
                    dialog.dismiss();
                }
                PopupMenuController.dialog = null;
            } else if (PopupMenuController.popupWindow != null) {
                PopupMenuController.popupWindow.dismiss();
            }
        } catch (Exception ignored) {
            PopupMenuController.dialog = null;
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the reference only if no other activity has registered itself since.
        if (ContextHelper.instance.currentActivity == this) {
            ContextHelper.instance.currentActivity = null;
        }
    }
}
