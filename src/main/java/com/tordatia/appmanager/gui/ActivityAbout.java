/*
 * Shows a four-page about screen in a ViewPager with a title indicator and an up button in the
 * action bar. The optional "page" string extra chooses the starting page. The indicator's colors
 * come from the current theme when its attributes resolve.
 */
package com.tordatia.appmanager.gui;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;

import com.actionbarsherlock.view.MenuItem;
import com.tordatia.appmanager.free.R;
import com.viewpagerindicator.TitlePageIndicator;

public class ActivityAbout extends BaseActivity
{
    ViewPager pager;
    String[] titles;
    TitlePageIndicator indicator;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_main);
        getSherlock().getActionBar().setDisplayHomeAsUpEnabled(true);

        // The title indices match the page numbers used for the "page" extra below: feedback is 1,
        // release notes 2 and key features 3.
        titles = new String[4];
        titles[0] = getString(R.string.version_info);
        titles[1] = getString(R.string.send_feedback);
        titles[2] = getString(R.string.release_notes);
        titles[3] = getString(R.string.key_features);

        AboutPagerAdapter adapter = new AboutPagerAdapter(this, getSupportFragmentManager());

        pager = (ViewPager)findViewById(R.id.pager);
        pager.setAdapter(adapter);

        indicator = (TitlePageIndicator)findViewById(R.id.indicator);
        indicator.setViewPager(pager);

        Intent intent = getIntent();
        if (intent != null)
        {
            // "feedback" opens page 1, "notes" page 2 and "features" page 3. A missing or unknown
            // value leaves the pager on page 0.
            String page = intent.getStringExtra("page");
            if (page != null)
            {
                if (page.equals("notes")) pager.setCurrentItem(2);
                else if (page.equals("feedback")) pager.setCurrentItem(1);
                else if (page.equals("features")) pager.setCurrentItem(3);
            }
        }
        
        TypedValue val = new TypedValue();
        Resources.Theme theme = getTheme();
		assert theme != null;
        // resolveAttribute with reference resolution fills val.resourceId, which must name a color
        // resource for getColor. An attribute missing from the theme leaves the indicator
        // unchanged.
        if (theme.resolveAttribute(R.attr.titleColor, val, true))
		{
			indicator.a(getResources().getColor(val.resourceId));
		}
		if (theme.resolveAttribute(R.attr.textColor, val, true))
		{
			indicator.b(getResources().getColor(val.resourceId));
		}
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }
}
