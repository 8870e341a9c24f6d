package syneren.com.simplystock;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;

import syneren.com.simplystock.metier.Metier;
import syneren.com.simplystock.metier.base.Referentiel_produit;
import syneren.com.simplystock.metier.base.Stock;

/**
 * One tab of StatProduitsActivity: position 0, 1, 2 is the week, the month, the year. The server
 * reply has the shape {"semaine":[{"code":"EAN","nb":3},...],"mois":[...],"annee":[...]}; the tab
 * shows one row per product of its period, in the order of the reply.
 */
public class StatProduitsFragmentSemaineActivity extends Fragment {

    private Metier un_metier = Metier.getInstance();

    // cles de la reponse et libelles des periodes, dans l'ordre des onglets
    static final String[] _Cles_periode = {"semaine", "mois", "annee"};
    static final String[] _Libelles_periode = {"de la semaine", "du mois", "de l'année"};

    // une ligne de la reponse : code EAN et nombre de scans (ou d'ajouts)
    static class Stat_produit {
        String code;
        int nb;
    }

    public static StatProduitsFragmentSemaineActivity newInstance(int position, String json, String typeStat) {
        StatProduitsFragmentSemaineActivity fragment = new StatProduitsFragmentSemaineActivity();
        Bundle args = new Bundle();
        args.putInt("POSITION", position);
        args.putString("Json_stat_str", json);
        args.putString("_TYPE_STAT", typeStat);
        fragment.setArguments(args);
        return fragment;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_stat_produits_fragment_semaine, container, false);

        Bundle bundle = this.getArguments();
        int position = bundle.getInt("POSITION");

        // titre : type de statistique et periode
        String libelle_type = "NB_AJOUT".equals(bundle.getString("_TYPE_STAT")) ? "Produits ajoutés " : "Produits scannés ";
        TextView titre = (TextView) view.findViewById(R.id.Textview_Titre);
        titre.setText(libelle_type + _Libelles_periode[position]);

        // une ligne par produit de la periode. Une reponse illisible laisse la liste vide.
        LinearLayout linearLayout_stat = (LinearLayout) view.findViewById(R.id.LinearLayout_Stat_Produits);
        try {
            HashMap<String, List<Stat_produit>> reponse = new Gson().fromJson(bundle.getString("Json_stat_str"),
                    new TypeToken<HashMap<String, List<Stat_produit>>>() {}.getType());
            for (Stat_produit un_stat : reponse.get(_Cles_periode[position])) {
                View ligne = inflater.inflate(R.layout.modele_produit_stat, linearLayout_stat, false);
                affiche_ligne_produit(ligne, un_stat);
                linearLayout_stat.addView(ligne);
            }
        } catch (Exception e) {
            System.out.println("Erreur StatProduitsFragmentSemaineActivity : " + e);
        }

        return view;
    }

    /**
     * Fills one row: name and brand from the local catalogue (the EAN alone when the product is
     * not in it), the active units held, the count from the server, and the photo saved on the
     * phone.
     */
    public void affiche_ligne_produit(View ligne, Stat_produit un_stat) {

        TextView textView_Nom_produit_ref = (TextView) ligne.findViewById(R.id.textView_Nom_produit_ref);
        TextView textView_marque_produit_ref = (TextView) ligne.findViewById(R.id.textView_marque_produit_ref);
        TextView textView_infos_stock = (TextView) ligne.findViewById(R.id.textView_infos_stock);
        TextView textView_Quantite = (TextView) ligne.findViewById(R.id.textView_Quantite);
        ImageView imageView_produit_ref = (ImageView) ligne.findViewById(R.id.imageView_produit_ref);

        Referentiel_produit produit_ref = Metier.Ref_catalogue_en_cours.Get_Produit_Ref(un_stat.code);
        if (produit_ref != null) {
            textView_Nom_produit_ref.setText(produit_ref.get_nom_produit_final());
            textView_marque_produit_ref.setText(produit_ref.get_marque_produit_final());
        } else {
            textView_Nom_produit_ref.setText("Pas de libellé connu ... (EAN : " + un_stat.code + ")");
            textView_marque_produit_ref.setText("");
        }

        textView_infos_stock.setText("En stock : " + get_nb_produits_actifs_profil(un_stat.code));
        textView_Quantite.setText(String.valueOf(un_stat.nb));

        // image sauvegardee sur le telephone, sinon image par defaut
        Bitmap bm = un_metier.Charger_image(un_stat.code + ".200.jpg", getContext());
        if (bm == null) {
            bm = BitmapFactory.decodeResource(getResources(), R.drawable.unknow128);
        }
        imageView_produit_ref.setImageBitmap(bm);
    }

    /**
     * Active units of this EAN in the current profile's stocks. Shopping lists are not counted, as
     * on the home dashboard.
     */
    public int get_nb_produits_actifs_profil(String code_ean) {
        int nb_produits = 0;
        try {
            for (Stock un_stock : Metier.Profil_en_cours.Stocks) {
                if (!un_stock.is_liste_course()) {
                    nb_produits += un_stock.Get_nb_produits_actifs(code_ean);
                }
            }
        } catch (Exception e) {
            System.out.println("Erreur get_nb_produits_actifs_profil : " + e);
        }
        return nb_produits;
    }
}
