/*
 * Builds a three-tab screen inside the TabHost from the activity layout; each tab shows an
 * existing child view of that layout under a fixed label, and only the first tab also has a stock
 * add icon.
 */
package syneren.com.simplystock;

import android.os.Bundle;
import android.widget.TabHost;

import androidx.appcompat.app.AppCompatActivity;

public class MainScan extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_scan);

        TabHost tabs =(TabHost)findViewById(R.id.Tabhost1);
        // The platform requires setup() before any addTab call when the TabHost is obtained with
        // findViewById instead of from a TabActivity.
        tabs.setup();

        TabHost.TabSpec spec = tabs.newTabSpec("TAB1");
        spec.setIndicator("Scan", getResources().getDrawable(android.R.drawable.ic_menu_add));
        spec.setContent(R.id.tab1);
        tabs.addTab(spec);

        TabHost.TabSpec spec2 = tabs.newTabSpec("TAB2");
        spec2.setIndicator("Liste scan");
        spec2.setContent(R.id.tab2);
        tabs.addTab(spec2);

        TabHost.TabSpec spec3 = tabs.newTabSpec("TAB3");
        spec3.setIndicator("Gestion stock");
        spec3.setContent(R.id.tab3);
        tabs.addTab(spec3);

        findViewById(R.id.include_tab1);
    }
}
