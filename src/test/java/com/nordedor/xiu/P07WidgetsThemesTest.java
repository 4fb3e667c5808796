package com.nordedor.xiu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.android.dmbz.xiu.app.themewidget.provider.WoodenDrumProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

/** P07: home-screen widgets (J25) and themes (J26). */
@RunWith(RobolectricTestRunner.class)
public class P07WidgetsThemesTest {

    @Test
    public void woodenFishCountsEachTapAndSwitchesLayout() {
        Context context = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));
        WoodenDrumProvider provider = new WoodenDrumProvider();
        int id = widgets.createWidget(WoodenDrumProvider.class, R.layout.widget_layout_wooden_drum);
        provider.onUpdate(context, AppWidgetManager.getInstance(context), new int[]{id});
        assertEquals("今日0次", ((TextView) widgets.getViewFor(id).findViewById(R.id.text_view)).getText().toString());

        Intent tap = new Intent(WoodenDrumProvider.CLICK_ACTION).putExtra(WoodenDrumProvider.KEY_WOODEN_DRUM, id);
        provider.onReceive(context, tap);
        assertEquals("今日1次", ((TextView) widgets.getViewFor(id).findViewById(R.id.text_view_two)).getText().toString());
        provider.onReceive(context, tap);
        assertEquals("今日2次", ((TextView) widgets.getViewFor(id).findViewById(R.id.text_view)).getText().toString());

        // another widget keeps its own tally
        int other = widgets.createWidget(WoodenDrumProvider.class, R.layout.widget_layout_wooden_drum);
        provider.onReceive(context, new Intent(WoodenDrumProvider.CLICK_ACTION).putExtra(WoodenDrumProvider.KEY_WOODEN_DRUM, other));
        assertEquals("今日1次", ((TextView) widgets.getViewFor(other).findViewById(R.id.text_view_two)).getText().toString());
    }
}
