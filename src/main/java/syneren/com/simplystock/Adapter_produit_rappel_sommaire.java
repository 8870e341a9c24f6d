/*
 * Binds a list of product recall records to RecyclerView rows, each showing a shortened model,
 * brand and reason, a link to the recall sheet, and a thumbnail fetched on a background thread.
 * The thumbnail URL is built from the record's first image link and its date, under the base URL
 * read from the Metier instance. When that download throws, the full-size image is requested from
 * the public recall site instead. Tapping the thumbnail opens a dialog that lists every field of
 * the record, opens its links through ACTION_VIEW intents and downloads each listed image on its
 * own thread. Every bitmap is applied through a main-looper Handler, because views may only be
 * changed on the main thread.
 */
package syneren.com.simplystock;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import syneren.com.simplystock.metier.Metier;
import syneren.com.simplystock.metier.base.Produit_rappel;

// Adaptateur pour Recycleview utilisé dans l'affichage des synthèse des rappels produits
class Adapter_produit_rappel_sommaire extends RecyclerView.Adapter<Adapter_produit_rappel_sommaire.ViewHolder> {

    /**
     * Held by reference and read by every bind and by getItemCount, so changes made to this list
     * only show up after the usual RecyclerView notify calls.
     */
    List<Produit_rappel> liste_produit_rappel;
    /**
     * Used to create the link views, the detail dialog and its image views, and to start the link
     * intents.
     */
    Context context;
    /**
     * Read only for the base URL that prefixes every thumbnail path, both in the rows and in the
     * dialog.
     */
    Metier un_metier = Metier.getInstance();

    /**
     * Only stores the list and the context; nothing is built or downloaded until rows are bound.
     */
    public Adapter_produit_rappel_sommaire(List<Produit_rappel> liste_produit_rappel, Context context) {

        this.liste_produit_rappel = liste_produit_rappel;
        this.context = context;
    }

    /**
     * Passing false for attachToRoot is required: RecyclerView attaches the row itself, and a view
     * that already has a parent cannot be added again.
     */
    @Override
    public ViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {

        //On indique quel est le layout.xml de modèle
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.modele_liste_produit_rappel_sommaire, parent, false);
        return new ViewHolder(view);

    }


    /**
     * Runs for each row that becomes visible and again each time a recycled holder is reused, so
     * every view it touches is reset here. Each call starts a new download thread and nothing is
     * cached, so scrolling back to a row downloads its thumbnail again.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // The record's fields are read by position; they must be non-null, because tronquer_texte
        // calls length on them and the image links are split below.
        String code_ean = liste_produit_rappel.get(position).code_ean;
        String noms_des_modeles_ou_references = liste_produit_rappel.get(position).noms_des_modeles_ou_references;
        String nom_de_la_marque_du_produit = liste_produit_rappel.get(position).nom_de_la_marque_du_produit;
        String motif_du_rappel = liste_produit_rappel.get(position).motif_du_rappel;
        String date_ref = liste_produit_rappel.get(position).date_ref;
        String lien_vers_la_liste_des_images = liste_produit_rappel.get(position).getLien_vers_la_liste_des_images();

        // The model and the brand are cut to 25 characters and the reason to 80; tronquer_texte
        // keeps the result at exactly that length, ellipsis included.
        String nom_court_modele = tronquer_texte(noms_des_modeles_ou_references, 25);
        String marque_courte = tronquer_texte(nom_de_la_marque_du_produit, 25);
        String motif_court = tronquer_texte(motif_du_rappel, 80);

        TextView tv_nom_produit = (TextView) holder.itemView.findViewById(R.id.textView_nom_produit);
        TextView tv_marque_produit = (TextView) holder.itemView.findViewById(R.id.textView_marque_produit);
        // The stock text is set to empty on every bind so that a recycled row never shows a value
        // left from an earlier record.
        TextView tv_presence_stock = (TextView) holder.itemView.findViewById(R.id.textView_presence_stock);
        TextView tv_raison_rappel = (TextView) holder.itemView.findViewById(R.id.textView_raison_rappel);
        TextView tv_raison_rappel_bis = (TextView) holder.itemView.findViewById(R.id.textView_raison_rappel);

        tv_nom_produit.setText(nom_court_modele);
        tv_marque_produit.setText(marque_courte);
        tv_presence_stock.setText("");
        tv_raison_rappel.setText(motif_court);

        //On ajoute un lien pour acceder à la fiche complète dans un cadre
        LinearLayout layout_fiche = (LinearLayout)  holder.itemView.findViewById(R.id.linearlaout_fiche);

        // The click listener below uses this object, captured at bind time, rather than re-reading
        // the list by position when the click happens.
        Produit_rappel un_produit_rappel = liste_produit_rappel.get(position);
        String lien_vers_affichette_pdf = liste_produit_rappel.get(position).lien_vers_affichette_pdf;
        // The link shows the sheet reference and opens the PDF link. A new TextView is made on
        // each bind, so clearing the container first keeps exactly one link in a recycled row.
        TextView lien_rappel = Genere_textview_lien_rappel(liste_produit_rappel.get(position).reference_fiche, liste_produit_rappel.get(position).lien_vers_affichette_pdf);
        layout_fiche.removeAllViews();
        // On ajoute un lien qui sera le lien fiche du rappel produit
        layout_fiche.addView(lien_rappel);

        // For the thumbnail, only the first space-separated image link is used. The public site's
        // image prefix is removed, ".jpg" becomes "_200.jpg", and the name goes under the base
        // URL, "/public/images/" and the record date. Example: a link ending in "/image/abc.jpg"
        // with date_ref "d" gives base + "/public/images/d/abc_200.jpg". An empty link list splits
        // into one empty string, so the URL then ends at the date folder.
        ImageView imageView_produit = (ImageView) holder.itemView.findViewById(R.id.imageView_produit);

        // lien de stockage de l'image
        String []liste_liens_images = lien_vers_la_liste_des_images.split(" ");

        // filtre de nom sur le code
        String filtre_nom = liste_liens_images[0].replace("https://rappel.conso.gouv.fr/image/", "").replace(".jpg","_200.jpg");

        //Sauvegarde dans une chaine de caracteres du chemin de l'image
        final String chemin_url_image = un_metier._URL_simply_rappel + "/public/images/"+date_ref+"/"+filtre_nom;
        // The row's image view is tagged with its URL, so a late download for an earlier bind of
        // this recycled holder is not shown.
        imageView_produit.setTag(chemin_url_image);

        // Affichage Fiche complete au clic sur la photo
        imageView_produit.setOnClickListener(new View.OnClickListener() {
            // The dialog is built from a freshly inflated layout on each click, so nothing carries
            // over between openings of the same or another record.
            @Override
            public void onClick(View view) {
                AlertDialog alertDialog = new AlertDialog.Builder(context).create();

                LayoutInflater inflater = (LayoutInflater) LayoutInflater.from(context);

                View dialogView = inflater.inflate(R.layout.content_fiche_rappel,null);

                // The zero spacing removes the default padding that AlertDialog puts around a
                // custom view.
                alertDialog.setView(dialogView,0,0,0,0);

                String reference_fiche = un_produit_rappel.reference_fiche;
                String nature_juridique_du_rappel = un_produit_rappel.nature_juridique_du_rappel;
                String categorie_de_produit = un_produit_rappel.categorie_de_produit;
                String sous_categorie_de_produit = un_produit_rappel.sous_categorie_de_produit;
                String nom_de_la_marque_du_produit = un_produit_rappel.nom_de_la_marque_du_produit;
                String noms_des_modeles_ou_references = un_produit_rappel.noms_des_modeles_ou_references;
                String identification_des_produits = un_produit_rappel.identification_des_produits;
                String conditionnements = un_produit_rappel.conditionnements;
                String date_debut_fin_de_commercialisation = un_produit_rappel.date_debut_fin_de_commercialisation;
                String temperature_de_conservation = un_produit_rappel.temperature_de_conservation;
                String marque_de_salubrite = un_produit_rappel.marque_de_salubrite;
                String informations_complementaires = un_produit_rappel.informations_complementaires;
                String zone_geographique_de_vente = un_produit_rappel.zone_geographique_de_vente;
                String distributeurs = un_produit_rappel.distributeurs;
                String motif_du_rappel = un_produit_rappel.motif_du_rappel;
                String risques_encourus_par_le_consommateur = un_produit_rappel.risques_encourus_par_le_consommateur;
                String preconisations_sanitaires = un_produit_rappel.preconisations_sanitaires;
                String description_complementaire_du_risque = un_produit_rappel.description_complementaire_du_risque;
                String conduites_a_tenir_par_le_consommateur = un_produit_rappel.conduites_a_tenir_par_le_consommateur;
                String numero_de_contact = un_produit_rappel.numero_de_contact;
                String modalites_de_compensation = un_produit_rappel.modalites_de_compensation;
                String date_de_fin_de_la_procedure_de_rappel = un_produit_rappel.date_de_fin_de_la_procedure_de_rappel;
                String informations_complementaires_publiques = un_produit_rappel.informations_complementaires_publiques;
                String lien_vers_la_liste_des_images = un_produit_rappel.getLien_vers_la_liste_des_images();
                String lien_vers_la_liste_des_produits = un_produit_rappel.lien_vers_la_liste_des_produits;
                String lien_vers_la_liste_des_distributeurs = un_produit_rappel.lien_vers_la_liste_des_distributeurs;
                String lien_vers_affichette_pdf = un_produit_rappel.lien_vers_affichette_pdf;
                String date_ref = un_produit_rappel.date_ref;

                // Each field that is exactly empty becomes "Néant" so that no value in the sheet
                // is blank; the same word later marks a link as absent. Whitespace-only values are
                // kept as they are. Every field must be non-null here, because equals is called on
                // each one.
                if (nature_juridique_du_rappel.equals("")) nature_juridique_du_rappel = "Néant";
                if (categorie_de_produit.equals("")) categorie_de_produit = "Néant";
                if (sous_categorie_de_produit.equals("")) sous_categorie_de_produit = "Néant";
                if (nom_de_la_marque_du_produit.equals("")) nom_de_la_marque_du_produit = "Néant";
                if (noms_des_modeles_ou_references.equals("")) noms_des_modeles_ou_references = "Néant";
                if (identification_des_produits.equals("")) identification_des_produits = "Néant";
                if (conditionnements.equals("")) conditionnements = "Néant";
                if (date_debut_fin_de_commercialisation.equals("")) date_debut_fin_de_commercialisation = "Néant";
                if (temperature_de_conservation.equals("")) temperature_de_conservation = "Néant";
                if (marque_de_salubrite.equals("")) marque_de_salubrite = "Néant";
                if (informations_complementaires.equals("")) informations_complementaires = "Néant";
                if (zone_geographique_de_vente.equals("")) zone_geographique_de_vente = "Néant";
                if (distributeurs.equals("")) distributeurs = "Néant";
                if (motif_du_rappel.equals("")) motif_du_rappel = "Néant";
                if (risques_encourus_par_le_consommateur.equals("")) risques_encourus_par_le_consommateur = "Néant";
                if (preconisations_sanitaires.equals("")) preconisations_sanitaires = "Néant";
                if (description_complementaire_du_risque.equals("")) description_complementaire_du_risque = "Néant";
                if (conduites_a_tenir_par_le_consommateur.equals("")) conduites_a_tenir_par_le_consommateur = "Néant";
                if (numero_de_contact.equals("")) numero_de_contact = "Néant";
                if (modalites_de_compensation.equals("")) modalites_de_compensation = "Néant";
                if (date_de_fin_de_la_procedure_de_rappel.equals("")) date_de_fin_de_la_procedure_de_rappel = "Néant";
                if (informations_complementaires_publiques.equals("")) informations_complementaires_publiques = "Néant";
                if (lien_vers_la_liste_des_images.equals("")) lien_vers_la_liste_des_images = "Néant";
                if (lien_vers_la_liste_des_produits.equals("")) lien_vers_la_liste_des_produits = "Néant";
                if (lien_vers_la_liste_des_distributeurs.equals("")) lien_vers_la_liste_des_distributeurs = "Néant";
                if (lien_vers_affichette_pdf.equals("")) lien_vers_affichette_pdf = "Néant";

                // Copies figées utilisables dans les écouteurs de clic
                final String lien_vers_la_liste_des_produits_final = lien_vers_la_liste_des_produits;
                final String lien_vers_la_liste_des_distributeurs_final = lien_vers_la_liste_des_distributeurs;
                final String lien_vers_affichette_pdf_final = lien_vers_affichette_pdf;


                // Each value view of the sheet layout is looked up once per opening; the link
                // views first receive their raw text and are switched to "Lien" below when a link
                // is present.
                TextView tv_marque_val = (TextView) dialogView.findViewById(R.id.textView_marque_val);
                TextView tv_modele_val = (TextView) dialogView.findViewById(R.id.textView_modele_val);
                TextView tv_distributeur_val = (TextView) dialogView.findViewById(R.id.textView_distributeur_val);
                TextView tv_motif_rappel_val = (TextView) dialogView.findViewById(R.id.textView_motif_rappel_val);
                TextView tv_categorie_val = (TextView) dialogView.findViewById(R.id.textView_categorie_val);
                TextView tv_sous_categorie_val = (TextView) dialogView.findViewById(R.id.textView_sous_categorie_val);
                TextView tv_debfin_commercialisation_val = (TextView) dialogView.findViewById(R.id.textView_debfin_commercialisation_val);
                TextView tv_date_fin_rappel_val = (TextView) dialogView.findViewById(R.id.textView_date_fin_rappel_val);
                TextView tv_risque_encouru_val = (TextView) dialogView.findViewById(R.id.textView_risque_encouru_val);
                TextView tv_preconisations_sanitaires_val = (TextView) dialogView.findViewById(R.id.textView_Preconisations_Sanitaires_val);
                TextView tv_conduite_a_tenir_val = (TextView) dialogView.findViewById(R.id.textView_conduite_a_tenir_val);
                TextView tv_numero_contact_val = (TextView) dialogView.findViewById(R.id.textView_numero_contact_val);
                TextView tv_modalite_compesation_val = (TextView) dialogView.findViewById(R.id.textView_modalite_compesation_val);
                TextView tv_lien_produits_val = (TextView) dialogView.findViewById(R.id.textView_lien_produits_val);
                TextView tv_fiche_officielle_val = (TextView) dialogView.findViewById(R.id.textView_fiche_officielle_val);
                TextView tv_identifiant_produit_val = (TextView) dialogView.findViewById(R.id.textView_identifiant_produit_val);
                TextView tv_description_complementaire_val = (TextView) dialogView.findViewById(R.id.textView_description_complementaire_val);
                TextView tv_conditionnement_val = (TextView) dialogView.findViewById(R.id.textView_conditionnement_val);
                TextView tv_temperature_conservation_val = (TextView) dialogView.findViewById(R.id.textView_temperature_conservation_val);
                TextView tv_marque_salubrite_val = (TextView) dialogView.findViewById(R.id.textView_marque_salubrite_val);
                TextView tv_zone_geo_vente_val = (TextView) dialogView.findViewById(R.id.textView_zone_geo_vente_val);
                TextView tv_informations_complementaires_val = (TextView) dialogView.findViewById(R.id.textView_informations_complementaires_val);
                TextView tv_informations_complementaires_publiques_val = (TextView) dialogView.findViewById(R.id.textView_informations_complementaires_publiques_val);
                TextView tv_dateref_val = (TextView) dialogView.findViewById(R.id.textView_dateref_val);
                TextView tv_lien_liste_distributeurs_val = (TextView) dialogView.findViewById(R.id.textView_lien_liste_distributeurs_val);
                TextView tv_type_rappel_val = (TextView) dialogView.findViewById(R.id.textView_type_rappel_val);
                LinearLayout LinearLayout_Images_rappel = (LinearLayout) dialogView.findViewById(R.id.LinearLayout_Images_rappel);

                // Plain values are shown exactly as read, after the "Néant" substitution; nothing
                // is shortened here, unlike in the row.
                tv_marque_val.setText(nom_de_la_marque_du_produit);
                tv_modele_val.setText(noms_des_modeles_ou_references);
                tv_distributeur_val.setText(distributeurs);
                tv_motif_rappel_val.setText(motif_du_rappel);
                tv_categorie_val.setText(categorie_de_produit);
                tv_sous_categorie_val.setText(sous_categorie_de_produit);
                tv_debfin_commercialisation_val.setText(date_debut_fin_de_commercialisation);
                tv_date_fin_rappel_val.setText(date_de_fin_de_la_procedure_de_rappel);
                tv_risque_encouru_val.setText(risques_encourus_par_le_consommateur);
                tv_preconisations_sanitaires_val.setText(preconisations_sanitaires);
                tv_conduite_a_tenir_val.setText(conduites_a_tenir_par_le_consommateur);
                tv_numero_contact_val.setText(numero_de_contact);
                tv_modalite_compesation_val.setText(modalites_de_compensation);

                // The raw link text or "Néant" goes in first. Only a real link is replaced by the
                // clickable word "Lien"; otherwise "Néant" stays and no listener is set.
                tv_lien_produits_val.setText(lien_vers_la_liste_des_produits);
                tv_fiche_officielle_val.setText(lien_vers_affichette_pdf);
                tv_identifiant_produit_val.setText(identification_des_produits);
                tv_description_complementaire_val.setText(description_complementaire_du_risque);
                tv_conditionnement_val.setText(conditionnements);
                tv_temperature_conservation_val.setText(temperature_de_conservation);
                tv_marque_salubrite_val.setText(marque_de_salubrite);
                tv_zone_geo_vente_val.setText(zone_geographique_de_vente);
                tv_informations_complementaires_val.setText(informations_complementaires);
                tv_informations_complementaires_publiques_val.setText(informations_complementaires_publiques);
                tv_dateref_val.setText(date_ref);
                tv_lien_liste_distributeurs_val.setText(lien_vers_la_liste_des_distributeurs);
                tv_type_rappel_val.setText(nature_juridique_du_rappel);

                // On met le lien que si il y'a bien mention d'un lien dans le fichier json
                if (!lien_vers_la_liste_des_produits.equals("Néant"))
                {
                    // On cree le lien qui ira backer à la page
                    tv_lien_produits_val.setText("Lien");
                    // The underline only marks the text visually; the click listener is what opens
                    // the page, since a plain TextView does not follow URLs by itself.
                    tv_lien_produits_val.setPaintFlags(tv_lien_produits_val.getPaintFlags()| Paint.UNDERLINE_TEXT_FLAG);
                    tv_lien_produits_val.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the stored
                            // context is not an Activity.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            final String lien_rap = lien_vers_la_liste_des_produits_final;
                            intent.setData(Uri.parse(lien_rap));
                            context.startActivity(intent);

                        }
                    });

                }


                // On met le lien que si il y'a bien mention d'un lien dans le fichier json
                if (!lien_vers_la_liste_des_distributeurs.equals("Néant"))
                {
                    // On cree le lien qui ira backer à la page
                    tv_lien_liste_distributeurs_val.setText("Lien");
                    // Same pattern as the product list link, applied to the distributor list link.
                    tv_lien_liste_distributeurs_val.setPaintFlags(tv_lien_liste_distributeurs_val.getPaintFlags()| Paint.UNDERLINE_TEXT_FLAG);
                    tv_lien_liste_distributeurs_val.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            final String lien_recherche_rap = lien_vers_la_liste_des_distributeurs_final;
                            intent.setData(Uri.parse(lien_recherche_rap));
                            context.startActivity(intent);

                        }
                    });

                }

                // On met le lien que si il y'a bien mention d'un lien dans le fichier json
                if (!lien_vers_affichette_pdf.equals("Néant"))
                {
                    // On cree le lien qui ira backer à la page
                    tv_fiche_officielle_val.setText("Lien");
                    // Same pattern again, for the official PDF sheet.
                    tv_fiche_officielle_val.setPaintFlags(tv_fiche_officielle_val.getPaintFlags()| Paint.UNDERLINE_TEXT_FLAG);
                    tv_fiche_officielle_val.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            final String lien_recherche_rap = lien_vers_affichette_pdf_final;
                            intent.setData(Uri.parse(lien_recherche_rap));
                            context.startActivity(intent);

                        }
                    });

                }

                // The container starts empty, and the image threads below append to it as each
                // download finishes.
                LinearLayout_Images_rappel.removeAllViews();

                final String lk_v_image = lien_vers_la_liste_des_images;

                if (lk_v_image != null) {

                    if (!lk_v_image.trim().equals("")) {

                        // Each space-separated link gets its own thread. Images are therefore
                        // appended in the order their downloads finish, not in list order.
                        String []liens_images_rappel = lk_v_image.split(" ");

                        for (String chaine:liens_images_rappel) {

                            // Same name change as for the row thumbnail: the public prefix is
                            // removed and ".jpg" becomes "_200.jpg" under the record date folder.
                            String filtre_nom_fiche = chaine.replace("https://rappel.conso.gouv.fr/image/", "").replace(".jpg","_200.jpg");


                            final String url_image = un_metier._URL_simply_rappel + "/public/images/" + date_ref + "/" + filtre_nom_fiche;

                            // The download runs off the main thread, because Android rejects
                            // network access there; the result is handed back through the main
                            // looper.
                            Thread thread_image_rappel = new Thread(new Runnable() {
                                @Override
                                public void run() {

                                    Bitmap une_image_rappel_bitmap = null;

                                    // Only an IOException triggers the fallback. If the server
                                    // answers with data that decodeStream cannot decode, it
                                    // returns null, this flag stays true and the null bitmap is
                                    // passed on.
                                    boolean okay_lecture_image = true;

                                    URL url;
                                    try {

                                        url = new URL(url_image);

                                        une_image_rappel_bitmap = BitmapFactory.decodeStream((InputStream) url.getContent());

                                    } catch (IOException e) {

                                        okay_lecture_image = false;
                                        e.printStackTrace();
                                        System.out.println("--> Erreur image rappel : " + url_image);

                                    }

                                    if (!okay_lecture_image) {

                                        // si jamais l'image n'est pas sur simplystock et donc de type xxxxxxx_200.jpg il faudra le chercher directement sur rappel.conso.fr et donc image de type xxxxx.jpg
                                        // il faut enlever le _200 et aller cherchert directement l'image sur rap_conso.

                                        String []morceaux_url = url_image.split("/");
                                        // Finds the path segment that holds the "_200." name and
                                        // turns it back into the full-size name. Example:
                                        // ".../d/abc_200.jpg" yields "abc_200.jpg", then "abc.jpg"
                                        // after the public site's image prefix. If no segment
                                        // contains "_200.", the whole URL is kept and appended to
                                        // that prefix.
                                        String nom_image_rap_conso = url_image;
                                        for (String s:morceaux_url)
                                        {
                                            if (s.contains("_200.")) {
                                                nom_image_rap_conso = s;
                                                break;
                                            }
                                        }

                                        String url_fiche_image = "https://rappel.conso.gouv.fr/image/" + nom_image_rap_conso.replace("_200.", ".");

                                        try {

                                            // Redirects are not followed, caches are off, and a
                                            // browser-style User-Agent header is sent. A status
                                            // other than 200 is only logged, and the content is
                                            // still read. For status codes of 400 and above,
                                            // reading the content throws an IOException, which is
                                            // caught below and leaves the bitmap null.
                                            URL addressURL = new URL(url_fiche_image);
                                            // ouverture de la connexion
                                            HttpsURLConnection httpsURLConnection = (HttpsURLConnection) addressURL.openConnection();
                                            // On désactive le cache
                                            httpsURLConnection.setInstanceFollowRedirects(false);
                                            httpsURLConnection.setUseCaches(false);
                                            httpsURLConnection.setRequestProperty("User-Agent", "Mozilla/5.0 (X11; Ubuntu; Linux x86_64; rv:100.0) Gecko/20100101 Firefox/100.0");
                                            httpsURLConnection.connect();
                                            int responseCode = httpsURLConnection.getResponseCode();
                                            if (responseCode != HttpsURLConnection.HTTP_OK) {
                                                System.out.print("[rap_connso] code reponse : " + responseCode + "   " );
                                                System.out.println("[rap_connso] URL  : " + url_fiche_image);
                                            }

                                            une_image_rappel_bitmap = BitmapFactory.decodeStream((InputStream) httpsURLConnection.getContent());

                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    // A ce niveau j'ai l'image soit depuis simplystock soit depuis rap_conso

                                    // Et je dois recuperer le contexte dans un thread parallèle pour modifier l'UI

                                    final Bitmap une_image_rappel_final = une_image_rappel_bitmap;

                                    // Views may only be created and added on the main thread, so
                                    // the bitmap is posted there. A fixed 400 by 400 pixel
                                    // ImageView is added even when the bitmap is null, which
                                    // leaves an empty slot for a failed image.
                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            ImageView imageView = new ImageView(context);
                                            imageView.setImageBitmap(une_image_rappel_final);
                                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                            params.width = 400;
                                            params.height = 400;
                                            imageView.setLayoutParams(params);
                                            LinearLayout_Images_rappel.addView(imageView);
                                        }
                                    });

                                }

                            });
                            // Each thread starts at once and is neither kept nor cancelled, so
                            // downloads continue after the dialog is dismissed.
                            thread_image_rappel.start();
                        }

                    }
                }

                // The title uses the reference directly, because reference_fiche is not part of
                // the "Néant" substitution and may therefore be blank.
                alertDialog.setTitle("Fiche " + reference_fiche);
                // The only button just dismisses the dialog; the links inside it open other
                // activities.
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                // The dialog is shown after its image threads have started. Images that finish
                // early are added to the layout before or while it appears.
                alertDialog.show();

            }
        });

        // On va aller chercher les images
        Thread thread_image_rappel = new Thread(new Runnable() {
            @Override
            public void run() {

                // The thumbnail download for this bind; chemin_url_image is captured as final, so
                // the thread keeps the URL of this bind even after the holder is reused.
                Bitmap une_image_rappel_bitmap = null;

                boolean okay_lecture_image = true;

                URL url;
                try {

                    url = new URL(chemin_url_image);
                    une_image_rappel_bitmap = BitmapFactory.decodeStream((InputStream) url.getContent());

                } catch (IOException e) {

                    // Marks that the base server attempt threw, which sends control into the
                    // public site fallback below.
                    okay_lecture_image = false;
                    e.printStackTrace();
                    System.out.println("--> Erreur image rappel : "+chemin_url_image);

                }

                if (!okay_lecture_image) {

                    // si jamais l'image n'est pas sur simplystock et donc de type xxxxxxx_200.jpg il faudra le chercher directement sur rappel.conso.fr et donc image de type xxxxx.jpg
                    // il faut enlever le _200 et aller cherchert directement l'image sur rap_conso.

                    String []morceaux_url = chemin_url_image.split("/");
                    // Same derivation as in the dialog: the "_200." segment is turned back into
                    // the full-size name under the public site's image prefix. If no segment
                    // matches, the whole URL is kept.
                    String nom_image_rap_conso = chemin_url_image;
                    for (String s:morceaux_url)
                    {
                        if (s.contains("_200.")) {
                            nom_image_rap_conso = s;
                            break;
                        }
                    }

                    String url_fiche_image = "https://rappel.conso.gouv.fr/image/" + nom_image_rap_conso.replace("_200.", ".");

                    try {

                        URL adresse_url = new URL(url_fiche_image);
                        // ouverture de la connexion
                        HttpsURLConnection httpsURLConnection = (HttpsURLConnection) adresse_url.openConnection();
                        // On désactive le cache
                        httpsURLConnection.setInstanceFollowRedirects(false);
                        // Same connection settings as in the dialog. A non-200 status is logged,
                        // and reading the content of an error response throws, leaving the bitmap
                        // null.
                        httpsURLConnection.setUseCaches(false);
                        httpsURLConnection.setRequestProperty("User-Agent", "Mozilla/5.0 (X11; Ubuntu; Linux x86_64; rv:100.0) Gecko/20100101 Firefox/100.0");
                        httpsURLConnection.connect();
                        int responseCode = httpsURLConnection.getResponseCode();
                        if (responseCode != HttpsURLConnection.HTTP_OK) {
                            System.out.print("[rap_connso] code reponse : " + responseCode + "   " );
                            System.out.println("[rap_connso] URL  : " + url_fiche_image);
                        }

                        une_image_rappel_bitmap = BitmapFactory.decodeStream((InputStream) httpsURLConnection.getContent());

                    } catch (IOException e) {
                        e.printStackTrace();
                        System.out.println("--> Erreur image rappel directement sur site: "+chemin_url_image);
                    }
                }

                // je dois recuperer le contexte dans un thread parallèle
                final Bitmap une_image_final = une_image_rappel_bitmap;
                // The result is posted to the main looper, because the ImageView may only be
                // updated on the main thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (!chemin_url_image.equals(imageView_produit.getTag())) return;
                        // Clearing and then setting means a failed download, which passes a null
                        // bitmap, leaves the row blank instead of still showing an image from a
                        // previous record.
                        imageView_produit.setImageBitmap(null);
                        imageView_produit.setImageBitmap(une_image_final);
                    }
                });

            }

        });
        // A new thread is started on every bind; nothing limits how many run at once while the
        // list is scrolled.
        thread_image_rappel.start();

    }

    /**
     * The row count always follows the current size of the shared list.
     */
    @Override
    public int getItemCount() {

        //On indique le nombre d'éléments dans la liste
        return liste_produit_rappel.size();
    }

     /**
      * Holds nothing beyond itemView; every child view is found again with findViewById on each
      * bind.
      */
     class ViewHolder extends RecyclerView.ViewHolder {

         public ViewHolder(View itemView) {
            super(itemView);
        }

    }

    //Fonction qui permet de tronquer une chaine de caracteres
    public String tronquer_texte(String texte,int longueur_max)
    {
        // Strings of at most longueur_max characters are returned unchanged. Longer ones keep
        // longueur_max - 3 characters plus "...". Example: 30 characters with a limit of 25 gives
        // the first 22 plus "...", which is 25 characters in total.
        if (texte.length() > longueur_max)
        {
            texte = texte.substring(0, longueur_max - 3) + "...";
        }
        return texte;
    }

    // Fonction qui va générer un textview correspondant à un lien cliquable sur le texte
    public TextView Genere_textview_lien_rappel(String reference, String lien_fiche_rappel)
    {
        // A new view on each call, owned by the caller, which adds it to the row container.
        TextView tv_lien_rappel = new TextView(this.context);
        final String url_fiche = lien_fiche_rappel;

        tv_lien_rappel.setText(reference);
        // C'est la partie qui permet de souligner le texte et donc le rendre sous la forme d'un lien
        tv_lien_rappel.setPaintFlags(tv_lien_rappel.getPaintFlags()| Paint.UNDERLINE_TEXT_FLAG);
        tv_lien_rappel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse(url_fiche));
                // The intent is built first but started only for a non-empty link, so an empty
                // link leaves an underlined label that does nothing when clicked.
                if (!url_fiche.equals(""))
                {
                    context.startActivity(intent);
                }
            }
        });

        return tv_lien_rappel;

    }

}
