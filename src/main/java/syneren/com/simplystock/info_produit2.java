package syneren.com.simplystock;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * Product sheet in four tabs (general, details, others, stock/history). The "CODE_EAN" and
 * "ID_STOCK" extras are handed unchanged to every tab as String arguments; ID_STOCK is absent
 * when the caller has no stock, and the stock tab then shows its placeholders.
 */
public class info_produit2 extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_produit2);

        // recuperation des extras (null si absents)
        String code_ean = getIntent().getStringExtra("CODE_EAN");
        String id_stock = getIntent().getStringExtra("ID_STOCK");

        // -----------------------------------------------------------------------------------------
        // creation du bundle
        final Bundle un_bundle = new Bundle();
        // These keys are the ones the four fragments read back from their arguments.
        un_bundle.putString("CODE_EAN", code_ean);
        un_bundle.putString("ID_STOCK", id_stock);

        Adaptater_view un_adaptater = new Adaptater_view(getSupportFragmentManager());
        un_adaptater.setUn_bundle(un_bundle);

        // instanciation view pager
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager_info_produit2);
        viewPager.setAdapter(un_adaptater);

        // instanciation view tablayout
        TabLayout tablayout = (TabLayout) findViewById(R.id.tabs_info_produit2);
        // Tab titles come from getPageTitle, so the tab count and titles follow the adapter.
        tablayout.setupWithViewPager(viewPager);
    }

    /**
     * Started from recherche with _ACTIONS "Recherche_info", the sheet hands the search word back
     * as "code_EAN", so that recherche runs its search again on return. Back also ends here.
     */
    @Override
    public void finish() {
        if ("Recherche_info".equals(getIntent().getStringExtra("_ACTIONS"))) {
            Intent intent = new Intent();
            intent.putExtra("code_EAN", getIntent().getStringExtra("_RECH_MOT"));
            setResult(RESULT_OK, intent);
        }
        super.finish();
    }

    // **********************************************************************************************
    // ==============================================================================================
    // === adaptateur des onglets de la fiche produit
    public class Adaptater_view extends FragmentPagerAdapter {

        private Bundle un_bundle = null;

        public Adaptater_view(FragmentManager fm) { super(fm); }

        public void setUn_bundle(Bundle _un_bundle) { un_bundle = _un_bundle; }

        @Override
        public Fragment getItem(int position) {

            Fragment fragment = new Fragment();

            if (position == 0) { fragment = new info_produit2_fragment_general(); fragment.setArguments(un_bundle); }
            if (position == 1) { fragment = new info_produit2_fragment_details(); fragment.setArguments(un_bundle); }
            if (position == 2) { fragment = new info_produit2_fragment_autres(); fragment.setArguments(un_bundle); }
            if (position == 3) { fragment = info_produit2_fragment_stockhistorique.newInstance(un_bundle); }

            return fragment;
        }

        @Override
        public int getCount() { return 4; }

        @Override
        public CharSequence getPageTitle(int position) {
            String title = "";
            // Titles must stay aligned with the positions used in getItem.
            if (position == 0) { title = "Général"; }
            if (position == 1) { title = "Détails"; }
            if (position == 2) { title = "Autres"; }
            if (position == 3) { title = "Stock"; }

            return title;
        }
    }
}
