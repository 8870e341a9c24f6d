/*
 * Builds Excel workbooks with Apache POI that report a user's stocks and shopping lists, one .xlsx
 * file per selected profile, and reports progress through an optional static callback.
 * Construire_rapport loads the user, then for each matching profile creates a workbook. When no
 * single stock is requested it first adds a summary sheet and an overdue-date sheet, then writes
 * one sheet per stock whose rows come from Genere_entete and Genere_ligne_donnees. The row writers
 * read catalogue data through Metier.Ref_catalogue_en_cours and per-code generic info (price,
 * comment, indicative shelf life) from the user, and share the date tests that mark an item as
 * past its use-by date. A workbook is saved only when it holds at least one stock sheet, and the
 * saved files go to CallBack_envoie_mail when mailing is requested, before CallBack_fin closes the
 * run.
 */
package syneren.com.simplystock.excel;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.util.WorkbookUtil;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

import syneren.com.simplystock.R;
import syneren.com.simplystock.metier.Metier;
import syneren.com.simplystock.metier.adaptateur_metier_vue.Produit_Vue;
import syneren.com.simplystock.metier.adaptateur_metier_vue.Produits_Vue;
import syneren.com.simplystock.metier.base.Produit;
import syneren.com.simplystock.metier.base.Produit_info_generique;
import syneren.com.simplystock.metier.base.Profil;
import syneren.com.simplystock.metier.base.Referentiel_produit;
import syneren.com.simplystock.metier.base.Stock;
import syneren.com.simplystock.metier.base.Utilisateur;

/**
 * Helpers called here without a receiver (Ajoute_texte, get_style_titre, get_style_ligne,
 * change_couleur_style, the image inserters and Sauve_workbook) are not declared in this class, so
 * they come from export_excel, as does the context field.
 */
public class genere_rapport_excel extends export_excel {
    /**
     * Static, so one listener is shared by every instance of this class; each notification below
     * is skipped while it is null, so a report runs without any listener at all.
     */
    public static CallBack_rapport_excel callback_rapport_excel;

    /**
     * Notifications in call order for one Construire_rapport run: CallBack_debut first, then
     * progress calls per stock and per product group, then CallBack_envoie_mail only when mailing
     * was asked, and CallBack_fin last.
     */
    public interface CallBack_rapport_excel {

        /**
         * Sent once per stock that passes the stock label filter, before its type is checked;
         * index starts at 0 and nb_total counts every stock of every profile, so with a filter the
         * index can stay well below nb_total.
         */
        void CallBack_progression(int index, int nb_total);
        /**
         * Sent for each product group of the current stock sheet with index from 0; when passive
         * products are added, the index restarts at 0 for a second pass over the same groups.
         */
        void CallBack_progression_produits(int index, int nb_total);

        /**
         * Sent before the user file is loaded, so the listener hears of the run before any work is
         * done.
         */
        void CallBack_debut();
        /**
         * Receives only files for which Sauve_workbook returned non-null; the list is empty when
         * no workbook got a stock sheet.
         */
        void CallBack_envoie_mail(List<File> liste_nom_fichiers);
        /**
         * Last notification of a run that ends normally, sent whether or not mail was asked.
         */
        void CallBack_fin();


    }
    /**
     * Singleton business object, used in this class to load the user file at the start of each
     * report.
     */
    Metier un_metier = Metier.getInstance();


    /**
     * The context is handed to export_excel and used by Construire_rapport to load the user file.
     */
    public genere_rapport_excel(Context context) {
        super(context);
    }

    /**
     * Construit le rapport Excel
     * @param avec_liste_courses : si true avec listes de courses
     * @param avec_stocks : si true avec les stocks
     * @param ajout_produits_passifs : si true ajout la liste des produits passifs
     * @param avec_images : si true ajout les images
     * @param libelle_profil : null pour générer tous les profils
     * @param libelle_stock : null pour générer tous les stocks
     * @param sauver_avec_dates : option transmise à la sauvegarde du classeur
     * @param envoi_mail : si true, demande l'envoi des fichiers générés par mail
     */
    public void Construire_rapport (boolean avec_liste_courses, boolean avec_stocks,boolean ajout_produits_passifs,boolean avec_images ,String libelle_profil, String libelle_stock, boolean sauver_avec_dates, boolean envoi_mail) {

        // Collects the saved workbook files, at most one per matching profile, for the mail
        // callback.
        List<File> liste_nom_fichiers = new ArrayList<>();


        // The user and its profiles are loaded from file on each call; all profile and stock loops
        // below walk this object.
        Utilisateur un_utilisateur =  un_metier.Charge_fichier_Utilisateur(context);

        //Callback debut
        if (callback_rapport_excel != null) {
            callback_rapport_excel.CallBack_debut();
        }


        // Running position for CallBack_progression; it counts only stocks that pass the label
        // filter, across all profiles, and is never reset between profiles.
        int index_stock = 0;
        //on calcule d'abord le nombre total de stock
        int nb_total_stock = 0;
        // The total ignores both label filters and the type flags. Example: two profiles with 3
        // and 2 stocks give 5 even when libelle_stock selects a single stock.
        for (Profil un_prof : un_utilisateur.getProfils()) {
            nb_total_stock = nb_total_stock + un_prof.getStocks().size();
        }




        //pour chaque profil (en fonction du paramètre libelle_profil
        for (Profil un_profil_bis : un_utilisateur.getProfils()) {
            // A null label selects every profile; otherwise labels must match exactly, case
            // included, and each matching profile gets its own workbook.
            if (libelle_profil == null || libelle_profil.equals(un_profil_bis.getLibelle())) {
                //Création du classeur Excel
                Workbook mon_classeur = new XSSFWorkbook();
                //c'est parti pour le graal, l'onglet de synthèse  uniquement si pas de sélection d'un seul stock
                if (libelle_stock == null) {
                    // With libelle_stock set, neither this sheet nor the overdue sheet is created,
                    // so the workbook holds only the selected stock's sheet.
                    Sheet mon_onglet_synthese = mon_classeur.createSheet("Synthèse");
                    int index_ligne_synthese = 1;
                    int index_colonne_synthese = 0;
                    genere_onglet_synthese(mon_classeur, mon_onglet_synthese, index_ligne_synthese, index_colonne_synthese, un_utilisateur, un_profil_bis);
                }

                //c'est parti pour le graal, l'onglet DLC dépassée uniquement si pas de sélection d'un seul stock
                if (libelle_stock == null) {
                    // Created after the summary, so it is the second tab when both exist.
                    Sheet mon_onglet_DLC = mon_classeur.createSheet("DLC dépassée");
                    int index_ligne_synthese = 1;
                    int index_colonne_synthese = 0;
                    genere_onglet_DLC(mon_classeur, mon_onglet_DLC, index_ligne_synthese, index_colonne_synthese, un_utilisateur, un_profil_bis, avec_images);
                }


                //génération des stocks de chaque profil
                int nb_total_feuille = 0;
                // nb_total_feuille counts only stock sheets; the summary and overdue sheets alone
                // never make the workbook get saved.
                for (Stock un_stock : un_profil_bis.getStocks()) {
                    // Stocks are matched by label, so several stocks with the same label in one
                    // profile are all included.
                    if (libelle_stock == null || libelle_stock.equals(un_stock.getLibelle())) {
                        //CallBack progression
                        if (callback_rapport_excel != null) {
                            // Sent before the type check below, so a stock dropped by the flags
                            // still advances the progress.
                            callback_rapport_excel.CallBack_progression(index_stock, nb_total_stock);
                        }
                        index_stock++;


                        // && binds tighter than ||, so this reads (list and avec_liste_courses) or
                        // (not a list and avec_stocks). Example: avec_stocks true and
                        // avec_liste_courses false keep ordinary stocks and drop shopping lists.
                        if (un_stock.is_liste_course() && avec_liste_courses || (!un_stock.is_liste_course()) && avec_stocks) {
                            //création d'un nouvelle feuille pour chaque stock de ce profil
                            nb_total_feuille++;
                            // Excel forbids '/' and ':' in sheet names, and POI's createSheet
                            // rejects invalid or duplicate names. The name is made safe, and a
                            // cleaned label colliding in one profile gets a numbered suffix.
                            Sheet mon_onglet = mon_classeur.createSheet(nom_onglet_unique(mon_classeur, un_stock.getLibelle().replaceAll("/", "-").replaceAll(":", "-")));


                            //Largeur des colonnes
                            mon_onglet.setColumnWidth(0, 10 * 256);
                            // POI widths are in 1/256 of a character, so 20 * 256 is about 20
                            // characters; columns 0 to 17 match the 18 header cells written by
                            // Genere_entete.
                            mon_onglet.setColumnWidth(1, 20 * 256);
                            mon_onglet.setColumnWidth(2, 15 * 256);
                            mon_onglet.setColumnWidth(3, 10 * 256);
                            mon_onglet.setColumnWidth(4, 10 * 256);
                            mon_onglet.setColumnWidth(5, 10 * 256);

                            mon_onglet.setColumnWidth(6, 10 * 256);
                            mon_onglet.setColumnWidth(7, 10 * 256);
                            mon_onglet.setColumnWidth(8, 10 * 256);
                            mon_onglet.setColumnWidth(9, 30 * 256);
                            mon_onglet.setColumnWidth(10, 10 * 256);
                            mon_onglet.setColumnWidth(11, 30 * 256);
                            mon_onglet.setColumnWidth(12, 40 * 256);
                            mon_onglet.setColumnWidth(13, 40 * 256);
                            mon_onglet.setColumnWidth(14, 15 * 256);
                            mon_onglet.setColumnWidth(15, 30 * 256);
                            mon_onglet.setColumnWidth(16, 20 * 256);
                            mon_onglet.setColumnWidth(17, 15 * 256);
                            //entête de la feuille du stock



                            int index_ligne = 1;//index ligne
                            // The data block starts at column 0; every writer offsets its columns
                            // from this value.
                            int index_colonne = 0;//index colonne

                            // Writes the stock info block and the column header and returns the
                            // first free row; starting from 1 with the info block, the header
                            // lands on row 10 and 11 is returned.
                            index_ligne = Genere_entete(mon_classeur, mon_onglet, index_ligne, index_colonne, un_stock, un_utilisateur, un_stock.Get_liste_produits_actics(), true);

                            // Ajouter_Produits fills produits_vue with group entries that expose a
                            // code, their items in liste_produit and active and passive counts, as
                            // used below; the same groups are walked once for active rows and once
                            // for passive rows.
                            Produits_Vue un_produits_vue = new Produits_Vue();
                            List <Produit> liste_produits = un_stock.getProduits();
                            un_produits_vue.Ajouter_Produits(liste_produits);
                            // The progress total is the number of groups, not the number of items.
                            int nb_total_produit = un_produits_vue.produits_vue.size();
                            int index_produit_vue = 0;

                            //Génération de la liste des produits actifs
                            for (Produit_Vue un_produit_vue : un_produits_vue.produits_vue) {

                                //CallBack progression produits
                                if (callback_rapport_excel != null) {
                                    callback_rapport_excel.CallBack_progression_produits(index_produit_vue, nb_total_produit);
                                }
                                index_produit_vue++;

                                //Ici on ecrit dans mon fichier Excel les données et on fait ceci :
                                //ligne par ligne (index_ligne)
                                // pour chaque ligne on écrit chaque produit actif (puis par la suite on écira les produits passifs)
                                // On fait appel à la méthode Genere_ligne_donnees() pour écrire dans une ligne chaque produit actif
                                //pour chaque produit actif

                                if (un_produit_vue.get_NB_produits_actifs() > 0) {
                                    //Récupération du référentiel et des infos génériques du produit
                                    String code_EAN = un_produit_vue.getCode_EAN();
                                    // The catalogue entry supplies name, brand, quantity, scores,
                                    // ingredients and type flags for the row.
                                    Referentiel_produit un_referentiel_produit = Metier.Ref_catalogue_en_cours.Get_Produit_Ref(un_produit_vue.getCode_EAN());
                                    // When the user holds no info for this code,
                                    // Genere_ligne_donnees leaves price, comment and minimum
                                    // empty.
                                    Produit_info_generique mon_info_generique = un_utilisateur.get_Produit_info_generique(code_EAN);

                                    //Ajout d'une ligne avec toutes les information contenu dans un_referentiel_produit
                                    Genere_ligne_donnees(mon_classeur, mon_onglet, index_ligne, index_colonne, un_referentiel_produit, un_produit_vue, mon_info_generique, un_utilisateur, un_stock, un_profil_bis, avec_images);
                                    // One row per group, so the active section has as many rows as
                                    // groups with at least one active item.
                                    index_ligne++;

                                }

                            }


                            //Génération de la liste des produits passifs
                            if (ajout_produits_passifs) {
                                // Leaves two empty rows after the last active row before the
                                // section title.
                                index_ligne = index_ligne + 2;
                                Ajoute_texte(mon_onglet, index_ligne, index_colonne, "Listes des produits qui ont été présents dans ce stock");
                                index_ligne = index_ligne + 1;
                                // Passing false skips the stock info block, so only the column
                                // header is written and the returned index points just below it.
                                index_ligne = Genere_entete(mon_classeur, mon_onglet, index_ligne, index_colonne, un_stock, un_utilisateur, un_stock.Get_liste_produits_actics(), false);

                                // The progress index restarts for the second pass over the same
                                // groups.
                                index_produit_vue = 0;
                                for (Produit_Vue un_produit_vue : un_produits_vue.produits_vue) {

                                    //CallBack progression produits
                                    if (callback_rapport_excel != null) {
                                        callback_rapport_excel.CallBack_progression_produits(index_produit_vue, nb_total_produit);
                                    }
                                    index_produit_vue++;


                                    //Uniquement les produits sans exemplaire actif
                                    if (un_produit_vue.get_NB_produits_actifs() == 0) {
                                        // Only groups with no active item reach this point, so
                                        // each code appears in at most one of the two sections of
                                        // a sheet.
                                        String code_EAN = un_produit_vue.getCode_EAN();
                                        Referentiel_produit un_referentiel_produit = Metier.Ref_catalogue_en_cours.Get_Produit_Ref(un_produit_vue.getCode_EAN());
                                        Produit_info_generique mon_info_generique = un_utilisateur.get_Produit_info_generique(code_EAN);

                                        // Passive rows use the same writer, so their active count
                                        // column shows 0 and their overdue count stays 0 since
                                        // only active items are tested.
                                        Genere_ligne_donnees(mon_classeur, mon_onglet, index_ligne, index_colonne, un_referentiel_produit, un_produit_vue, mon_info_generique, un_utilisateur, un_stock, un_profil_bis, avec_images);
                                        index_ligne++;
                                    }
                                }
                            }
                        }
                    }
                }
                //sauvegarde du classeur
                if (nb_total_feuille>0){
                    // The file name is built from the profile label. Two profiles with the same
                    // label get the same name. A workbook that could not be written is not sent.
                    File un_fichier = Sauve_workbook(mon_classeur, "SimplyStock_" + un_profil_bis.Libelle + ".xlsx", sauver_avec_dates);
                    if (un_fichier != null) liste_nom_fichiers.add(un_fichier);
                }
            }
        }

        //envoi du mail si demandé
        if (envoi_mail) {
            // The list is passed even when empty; sending the files is left to the listener.
            if (callback_rapport_excel != null) {
                callback_rapport_excel.CallBack_envoie_mail(liste_nom_fichiers);
            }

        }


        //Callback fin
        if (callback_rapport_excel != null) {
            // Sent after the mail callback, so the listener can treat it as the end of the whole
            // run.
            callback_rapport_excel.CallBack_fin();
        }



    }


    /**
     * Returns a sheet name not yet used in the workbook. createSafeSheetName replaces characters
     * Excel forbids with '-' and cuts the name to 31 characters; on a clash a suffix is appended
     * while the base is shortened to keep the total within 31.
     */
    private String nom_onglet_unique(Workbook mon_classeur, String libelle) {
        String nom_base = WorkbookUtil.createSafeSheetName(libelle, '-');
        String nom = nom_base;
        // Example: a stock labelled "Synthèse" clashes with the summary tab created earlier and
        // becomes "Synthèse (2)"; a second such stock becomes "Synthèse (3)".
        int suffixe = 2;
        while (mon_classeur.getSheet(nom) != null) {
            String fin = " (" + suffixe + ")";
            // For a 31-character base and fin " (2)" of 4 characters, the first 27 characters are
            // kept, giving 31 again; a shorter base is kept whole.
            nom = nom_base.substring(0, Math.min(nom_base.length(), 31 - fin.length())) + fin;
            suffixe++;
        }
        return nom;
    }

    /**
     * Fills the summary sheet in two blocks: profile-wide totals over ordinary stocks only, then
     * one line per stock and per list. All totals are counted before writing so they can appear
     * above the per-stock table; index_ligne and index_colonne set the top-left corner.
     */
    public void genere_onglet_synthese(Workbook mon_classeur, Sheet mon_onglet, int index_ligne, int index_colonne, Utilisateur un_utilisateur, Profil un_profil) {

        // Export date in d/m/yyyy form from formatte_date.
        String date_export = formatte_date(new Date());
        String nom_profil = un_profil.getLibelle();
        int nb_stock = 0;
        int nb_liste = 0;

        // Every stock of the profile is counted here, whatever filters Construire_rapport
        // received.
        for (Stock un_stock : un_profil.getStocks()) {
            if (un_stock.is_liste_course()) {
                nb_liste++;
            } else {
                nb_stock++;
            }
        }

        CellStyle mon_style_titre = get_style_titre(mon_classeur);
        CellStyle mon_style_ligne = get_style_ligne(mon_classeur);

        // Totals below skip shopping lists, matching the "Hors listes de courses" text written
        // next to their labels.
        int nb_total_stock_sans_liste = 0;
        int nb_total_distincts = 0;
        int nb_total_passifs = 0;
        int nb_total_dlc_depassee = 0;
        double nb_total_prix_indicatif = 0;


        //Compte les produits hors listes de courses
        for (Stock un_stock : un_profil.getStocks()) {

            if (!un_stock.is_liste_course()) {
                // These three counters are summed over ordinary stocks and written under the "Nb
                // produits", "Nb produits distincts" and "Nb produits historiques" labels.
                nb_total_stock_sans_liste = nb_total_stock_sans_liste + un_stock.Get_nb_produits_actifs();
                nb_total_distincts = nb_total_distincts + un_stock.Get_nb_produits_distincts_actifs();
                nb_total_passifs = nb_total_passifs + un_stock.Get_nb_produits_passifs();


                // Generic info for each active item is looked up by its code on
                // Metier.Utilisateur_en_cours.
                for (Produit un_produit : un_stock.Get_liste_produits_actics()) {
                    Produit_info_generique mon_produit_info_generique = Metier.Utilisateur_en_cours.get_Produit_info_generique(un_produit.getCODE_EAN());
                    if (mon_produit_info_generique != null) {
                        // An empty price adds nothing; prices "2.5" and "1.25" on two items sum to
                        // 3.75, fractions kept.
                        if (!mon_produit_info_generique.getPrix_indicatif().equals("")) {
                            // The sum keeps the fraction of each price. Non-numeric price text
                            // is printed and skipped, as in Calcul_prix_stock.
                            try {
                                nb_total_prix_indicatif = nb_total_prix_indicatif + Double.parseDouble(mon_produit_info_generique.getPrix_indicatif());
                            } catch (NumberFormatException ex) {
                                System.out.println(ex);
                            }
                        }
                    }

                    // An item counts once as overdue even when both tests below hold.
                    boolean dlc_depasse = false;

                    //DLC indicative
                    if (mon_produit_info_generique != null) {
                        if (mon_produit_info_generique.getDlc_indicative() != null) {
                            if (!mon_produit_info_generique.getDlc_indicative().trim().equals("")) {
                                try {
                                    // Indicative shelf life in whole days. The item is overdue
                                    // once today minus that many days is after its add date.
                                    // Example: added on day 1, shelf life 10; on day 15 the
                                    // shifted date is day 5, after day 1, so overdue; on day 8 the
                                    // shifted date falls before day 1, so not.
                                    int dlc_indicative = Integer.parseInt(mon_produit_info_generique.getDlc_indicative());
                                    Date date_ajout = un_produit.getDate_ajout();
                                    Date aujourdhui = new Date();
                                    Calendar myCal = Calendar.getInstance();
                                    myCal.setTime(aujourdhui);
                                    myCal.add(Calendar.DAY_OF_MONTH, -dlc_indicative);
                                    if (myCal.getTime().after(date_ajout)) {
                                        dlc_depasse = true;
                                    }
                                } catch (NumberFormatException ex) {
                                    // A shelf life that is not a whole number is printed and the
                                    // indicative test is skipped for this item, while the own-date
                                    // test below still runs.
                                    System.out.println(ex);
                                }
                            }
                        }
                    }


                    //DLC du produit lui-même
                    if (un_produit.getDate_dlc() != null) {
                        // The own use-by date counts as passed when now is strictly after it; it
                        // can mark an item overdue even when the indicative test did not.
                        if (new Date().after(un_produit.getDate_dlc())) {
                            dlc_depasse = true;
                        }
                    }


                    if (dlc_depasse) {
                        nb_total_dlc_depassee++;
                    }


                }
            }
        }


        //Largeur des colonnes
        mon_onglet.setColumnWidth(index_colonne + 0, 30 * 256);
        // Widths in 1/256 of a character; column 0 is widest at 30 characters to fit the row
        // labels.
        mon_onglet.setColumnWidth(index_colonne + 1, 20 * 256);
        mon_onglet.setColumnWidth(index_colonne + 2, 15 * 256);
        mon_onglet.setColumnWidth(index_colonne + 3, 10 * 256);
        mon_onglet.setColumnWidth(index_colonne + 4, 10 * 256);
        mon_onglet.setColumnWidth(index_colonne + 5, 10 * 256);
        mon_onglet.setColumnWidth(index_colonne + 6, 15 * 256);


        // Only the centered mon_style1 is used for the values below.
        CellStyle mon_style0 = get_style_ligne(mon_classeur, VerticalAlignment.CENTER, HorizontalAlignment.LEFT);
        CellStyle mon_style1 = get_style_ligne(mon_classeur, VerticalAlignment.CENTER, HorizontalAlignment.CENTER);
        CellStyle mon_style2 = get_style_ligne(mon_classeur, VerticalAlignment.TOP, HorizontalAlignment.LEFT);
        // Skips a row, so with the start value 1 from Construire_rapport the title sits on row 2.
        index_ligne++;
        //Pour des décomptes ou totaux
        Ajoute_texte(mon_onglet, index_ligne, index_colonne + 0, "Synthèse globale :");
        index_ligne++;
        Ajoute_texte(mon_onglet, index_ligne, index_colonne + 0, "Date export", mon_style_titre);
        Ajoute_texte(mon_onglet, index_ligne, index_colonne + 1, date_export, mon_style1);
        index_ligne = index_ligne + 1;
        Ajoute_texte(mon_onglet, index_ligne, index_colonne + 0, "Nom profil", mon_style_titre);
        Ajoute_texte(mon_onglet, index_ligne, index_colonne + 1, nom_profil, mon_style1);
        index_ligne = index_ligne + 1;

        Ajoute_texte(mon_onglet, index_ligne, index_colonne + 0, "Nb Stocks", mon_style_titre);
        Ajoute_texte(mon_onglet, index_ligne, index_colonne + 1, String.valueOf(nb_stock), mon_style1);
        index_ligne = index_ligne + 1;

        Ajoute_texte(mon_onglet, index_ligne, index_colonne + 0, "Nb Listes de courses", mon_style_titre);
        Ajoute_texte(mon_onglet, index_ligne, index_colonne + 1, String.valueOf(nb_liste), mon_style1);
        index_ligne = index_ligne + 1;

        // This overload passes a second string with the label; its handling lies in export_excel.
        Ajoute_texte(mon_onglet, index_ligne, index_colonne + 0, "Nb produits DLC dépasséee", "Hors listes de courses", mon_style_titre);
        Ajoute_texte(mon_onglet, index_ligne, index_colonne + 1, String.valueOf(nb_total_dlc_depassee), mon_style1);
        index_ligne = index_ligne + 1;

        Ajoute_texte(mon_onglet, index_ligne, index_colonne + 0, "Nb produits ", "Hors listes de courses", mon_style_titre);
        Ajoute_texte(mon_onglet, index_ligne, index_colonne + 1, String.valueOf(nb_total_stock_sans_liste), mon_style1);
        index_ligne = index_ligne + 1;

        Ajoute_texte(mon_onglet, index_ligne, index_colonne + 0, "Nb produits distincts", "Hors listes de courses", mon_style_titre);
        Ajoute_texte(mon_onglet, index_ligne, index_colonne + 1, String.valueOf(nb_total_distincts), mon_style1);
        index_ligne = index_ligne + 1;

        Ajoute_texte(mon_onglet, index_ligne, index_colonne + 0, "Nb produits historiques", "Hors listes de courses", mon_style_titre);
        Ajoute_texte(mon_onglet, index_ligne, index_colonne + 1, String.valueOf(nb_total_passifs), mon_style1);
        index_ligne = index_ligne + 1;

        Ajoute_texte(mon_onglet, index_ligne, index_colonne + 0, "Prix indicatif de tous les stocks", "Hors listes de courses", mon_style_titre);
        // One decimal with "€" appended without a space; String.format uses the default locale, so
        // the separator may be a comma. The 3.75 total gives "3.8€" since Formatter rounds half
        // up, and a zero total prints as 0.0 in the locale's form.
        Ajoute_texte(mon_onglet, index_ligne, index_colonne + 1, String.format("%.1f", nb_total_prix_indicatif) + "€", mon_style1);
        // Together with the next two increments this leaves two empty rows before the per-stock
        // table.
        index_ligne = index_ligne + 1;
        index_ligne = index_ligne + 1;
        index_ligne = index_ligne + 1;

        Ajoute_texte(mon_onglet, index_ligne, index_colonne + 0, "Synthèse par stocks et listes de courses :");
        index_ligne++;
        Ajoute_texte(mon_onglet, index_ligne, index_colonne + 0, "Libellé", mon_style_titre);
        Ajoute_texte(mon_onglet, index_ligne, index_colonne + 1, "Commentaire", mon_style_titre);
        Ajoute_texte(mon_onglet, index_ligne, index_colonne + 2, "Type", mon_style_titre);
        Ajoute_texte(mon_onglet, index_ligne, index_colonne + 3, "Nb produits", mon_style_titre);
        Ajoute_texte(mon_onglet, index_ligne, index_colonne + 4, "Nb produits distinct", mon_style_titre);
        Ajoute_texte(mon_onglet, index_ligne, index_colonne + 5, "Nb produits historique", mon_style_titre);
        Ajoute_texte(mon_onglet, index_ligne, index_colonne + 6, "Nb DLC dépasséee", mon_style_titre);
        Ajoute_texte(mon_onglet, index_ligne, index_colonne + 7, "Prix total", mon_style_titre);
        index_ligne++;


        //Une ligne de synthèse par stock du profil
        for (Stock un_stock : un_profil.getStocks()) {

            // Reset per stock, so each line shows only that stock's price and overdue count.
            double nb_prix = 0;
            int nb_dlc_depassee = 0;

            String libelle = un_stock.getLibelle();
            String commentaire = un_stock.getCommentaire();
            String type_stock = "Stock";
            if (un_stock.is_liste_course()) {
                type_stock = "Liste courses";
            }
            // Same three counters as in the totals, taken for this stock alone.
            int nb_produit_actif = un_stock.Get_nb_produits_actifs();
            int nb_produit_distinct = un_stock.Get_nb_produits_distincts_actifs();
            int nb_produit_passif = un_stock.Get_nb_produits_passifs();


            for (Produit un_produit : un_stock.Get_liste_produits_actics()) {
                Produit_info_generique mon_produit_info_generique = Metier.Utilisateur_en_cours.get_Produit_info_generique(un_produit.getCODE_EAN());
                if (mon_produit_info_generique != null) {
                    if (!mon_produit_info_generique.getPrix_indicatif().equals("")) {
                        // The sum keeps fractions, as in the global total.
                        try {
                            nb_prix = nb_prix + Double.parseDouble(mon_produit_info_generique.getPrix_indicatif());
                        } catch (NumberFormatException ex) {
                            System.out.println(ex);
                        }
                    }
                }
                boolean dlc_depasse = false;

                //DLC indicative
                if (mon_produit_info_generique != null) {
                    if (mon_produit_info_generique.getDlc_indicative() != null) {
                        if (!mon_produit_info_generique.getDlc_indicative().trim().equals("")) {
                            // Same indicative shelf-life test as in the totals loop, with the same
                            // day arithmetic.
                            int dlc_indicative = Integer.parseInt(mon_produit_info_generique.getDlc_indicative());
                            Date date_ajout = un_produit.getDate_ajout();
                            Date aujourdhui = new Date();
                            Calendar myCal = Calendar.getInstance();
                            myCal.setTime(aujourdhui);
                            myCal.add(Calendar.DAY_OF_MONTH, -dlc_indicative);
                            if (myCal.getTime().after(date_ajout)) {
                                dlc_depasse = true;
                            }
                        }
                    }
                }


                //DLC du produit lui-même
                if (un_produit.getDate_dlc() != null) {
                    if (new Date().after(un_produit.getDate_dlc())) {
                        dlc_depasse = true;
                    }
                }


                if (dlc_depasse) {
                    nb_dlc_depassee++;
                }


            }


            Ajoute_texte(mon_onglet, index_ligne, index_colonne + 0, libelle, mon_style1);
            Ajoute_texte(mon_onglet, index_ligne, index_colonne + 1, commentaire, mon_style1);
            Ajoute_texte(mon_onglet, index_ligne, index_colonne + 2, type_stock, mon_style1);
            Ajoute_texte(mon_onglet, index_ligne, index_colonne + 3, String.valueOf(nb_produit_actif), mon_style1);
            Ajoute_texte(mon_onglet, index_ligne, index_colonne + 4, String.valueOf(nb_produit_distinct), mon_style1);
            Ajoute_texte(mon_onglet, index_ligne, index_colonne + 5, String.valueOf(nb_produit_passif), mon_style1);

            Ajoute_texte(mon_onglet, index_ligne, index_colonne + 6, String.valueOf(nb_dlc_depassee), mon_style1);
            // Same one-decimal, locale-dependent format as the global price total.
            Ajoute_texte(mon_onglet, index_ligne, index_colonne + 7, String.format("%.1f", nb_prix) + "€", mon_style1);

            index_ligne++;

        }




    }


    /**
     * Lists every active item of the profile's ordinary stocks that is past its date, one row per
     * item, with the date in the last column. Rows follow stock order, then item order within each
     * stock.
     */
    public void genere_onglet_DLC(Workbook mon_classeur, Sheet mon_onglet, int index_ligne, int index_colonne, Utilisateur un_utilisateur, Profil un_profil, boolean avec_images) {

        CellStyle mon_style_titre = get_style_titre(mon_classeur);



        //Largeur des colonnes
        mon_onglet.setColumnWidth(index_colonne + 0, 30 * 256);
        mon_onglet.setColumnWidth(index_colonne + 1, 20 * 256);
        mon_onglet.setColumnWidth(index_colonne + 2, 15 * 256);
        mon_onglet.setColumnWidth(index_colonne + 3, 10 * 256);
        mon_onglet.setColumnWidth(index_colonne + 4, 10 * 256);
        mon_onglet.setColumnWidth(index_colonne + 5, 10 * 256);
        mon_onglet.setColumnWidth(index_colonne + 6, 15 * 256);
        mon_onglet.setColumnWidth(index_colonne + 7, 15 * 256);



        CellStyle mon_style0 = get_style_ligne(mon_classeur, VerticalAlignment.CENTER, HorizontalAlignment.LEFT);
        CellStyle mon_style1 = get_style_ligne(mon_classeur, VerticalAlignment.CENTER, HorizontalAlignment.CENTER);
        CellStyle mon_style2 = get_style_ligne(mon_classeur, VerticalAlignment.TOP, HorizontalAlignment.LEFT);

        //Pour des décomptes ou totaux
        Ajoute_texte(mon_onglet, index_ligne, index_colonne + 0, "Liste des produits dont la DLC est dépassée quelque soit le stock:");
        index_ligne++;
        Ajoute_texte(mon_onglet, index_ligne, index_colonne + 0, "Image", mon_style_titre);
        Ajoute_texte(mon_onglet, index_ligne, index_colonne + 1, "Nom Produit", mon_style_titre);
        Ajoute_texte(mon_onglet, index_ligne, index_colonne + 2, "Marque", mon_style_titre);
        Ajoute_texte(mon_onglet, index_ligne, index_colonne + 3, "Quantité", mon_style_titre);
        Ajoute_texte(mon_onglet, index_ligne, index_colonne + 4, "Dans quel stock ?", mon_style_titre);
        Ajoute_texte(mon_onglet, index_ligne, index_colonne + 5, "Prix indicatif", mon_style_titre);
        Ajoute_texte(mon_onglet, index_ligne, index_colonne + 6, "Date ajout dans stock", mon_style_titre);
        Ajoute_texte(mon_onglet, index_ligne, index_colonne + 7, "Date DLC", mon_style_titre);


        index_ligne++;



        // Rows come from un_profil, with generic info from Metier.Utilisateur_en_cours. Shopping
        // lists are excluded.
        for (Stock un_stock : un_profil.getStocks()) {


            if (!un_stock.is_liste_course()) {

                // Items, not groups, are walked, so a product with three overdue items gives three
                // rows, each with quantity "1".
                for (Produit un_produit : un_stock.Get_liste_produits_actics()) {
                    Produit_info_generique mon_produit_info_generique = Metier.Utilisateur_en_cours.get_Produit_info_generique(un_produit.getCODE_EAN());


                    boolean dlc_depasse = false;

                    // Stays null when the item has neither an indicative shelf life nor a passed
                    // own date; the date cell is then left empty.
                    Date date_dlc = null;

                    //DLC indicative
                    if (mon_produit_info_generique != null) {
                        if (mon_produit_info_generique.getDlc_indicative() != null) {
                            if (!mon_produit_info_generique.getDlc_indicative().trim().equals("")) {
                                int dlc_indicative = Integer.parseInt(mon_produit_info_generique.getDlc_indicative());
                                Date date_ajout = un_produit.getDate_ajout();
                                Date aujourdhui = new Date();
                                Calendar myCal = Calendar.getInstance();
                                myCal.setTime(aujourdhui);
                                myCal.add(Calendar.DAY_OF_MONTH, -dlc_indicative);
                                if (myCal.getTime().after(date_ajout)) {
                                    dlc_depasse = true;
                                }
                                //ajoute une date virtuelle pour dlc indicative
                                Calendar muCal = Calendar.getInstance();
                                muCal.setTime(date_ajout);
                                muCal.add(Calendar.DAY_OF_MONTH, dlc_indicative);
                                date_dlc = muCal.getTime();
                            }
                        }
                    }


                    //DLC du produit lui-même
                    if (un_produit.getDate_dlc() != null) {
                        if (new Date().after(un_produit.getDate_dlc())) {
                            dlc_depasse = true;
                            // A passed own date replaces the computed one; an own date still in
                            // the future leaves the computed date in place.
                            date_dlc =  un_produit.getDate_dlc();
                        }
                    }


                    if (dlc_depasse) {

                        // With generic info the cell shows the price text followed by "€", so an
                        // empty price shows "€" alone; without generic info it stays empty.
                        String prix = "";
                        if (mon_produit_info_generique != null) {
                            prix = mon_produit_info_generique.getPrix_indicatif() + "€";
                        }
                        if (avec_images) {
                            // The image goes to column 0 under the "Image" header; without images
                            // that cell stays empty.
                            Ajoute_image_code_ean(mon_onglet, index_ligne, index_colonne + 0, un_produit.getCODE_EAN());
                        }

                        Ajoute_texte(mon_onglet, index_ligne, index_colonne + 1, un_produit.getLibelle(), mon_style1);
                        Ajoute_texte(mon_onglet, index_ligne, index_colonne + 2, un_produit.getDescription(), mon_style1);
                        Ajoute_texte(mon_onglet, index_ligne, index_colonne + 3, "1", mon_style1);
                        Ajoute_texte(mon_onglet, index_ligne, index_colonne + 4, un_stock.getLibelle(), mon_style1);
                        Ajoute_texte(mon_onglet, index_ligne, index_colonne + 5, prix, mon_style1);
                        Ajoute_texte(mon_onglet, index_ligne, index_colonne + 6, formatte_date(un_produit.getDate_ajout()), mon_style1);
                        if (date_dlc != null) {
                            Ajoute_texte(mon_onglet, index_ligne, index_colonne + 7, formatte_date(date_dlc), mon_style1);
                        }

                        index_ligne++;

                    }


                }
            }
        }


    }

    /**
     * Writes the optional stock info block and the 18-column header row, and returns the row just
     * below the header for data rows. The price label is computed from liste_produits even when
     * the info block is skipped.
     */
    public int Genere_entete(Workbook mon_classeur, Sheet mon_onglet, int index_ligne, int index_colonne, Stock un_stock, Utilisateur un_utilisateur, List <Produit> liste_produits, boolean avec_do_stock ) {

        //Récupération du prix indicatif du stock:
        String libelle_prix = Calcul_prix_stock(un_stock, liste_produits, un_utilisateur);
        String libelle = un_stock.getLibelle();
        String commentaire = un_stock.getCommentaire();
        // Label of the withdrawal stock, written as plain text.
        String libelle_stock_retrait = un_stock.getLibelle_stock_retrait();

        String type_stock = "Stock";
        if (un_stock.is_liste_course()) {
            type_stock = "Liste de courses";
        }

        //cellules styles

        CellStyle mon_style_titre = get_style_titre(mon_classeur);
        CellStyle mon_style_texte = get_style_ligne(mon_classeur);
        CellStyle mon_style0 = get_style_ligne(mon_classeur, VerticalAlignment.CENTER, HorizontalAlignment.LEFT);
        CellStyle mon_style1 = get_style_ligne(mon_classeur, VerticalAlignment.CENTER, HorizontalAlignment.CENTER);
        CellStyle mon_style2 = get_style_ligne(mon_classeur, VerticalAlignment.TOP, HorizontalAlignment.LEFT);

        // Info rows start one row below index_ligne; after the seven info rows one blank row is
        // left before the header.
        if (avec_do_stock) {
            index_ligne++;
            Ajoute_texte(mon_onglet, index_ligne, index_colonne + 1, "Libellé du stock", mon_style_titre);
            Ajoute_texte(mon_onglet, index_ligne, index_colonne + 2, libelle, mon_style1);
            index_ligne++;
            Ajoute_texte(mon_onglet, index_ligne, index_colonne + 1, "Commentaire du stock", mon_style_titre);
            Ajoute_texte(mon_onglet, index_ligne, index_colonne + 2, commentaire, mon_style_texte);
            index_ligne++;
            Ajoute_texte(mon_onglet, index_ligne, index_colonne + 1, "Type", mon_style_titre);
            Ajoute_texte(mon_onglet, index_ligne, index_colonne + 2, type_stock, mon_style1);
            index_ligne++;
            Ajoute_texte(mon_onglet, index_ligne, index_colonne + 1, "Nombre de produits distincts", mon_style_titre);
            Ajoute_texte(mon_onglet, index_ligne, index_colonne + 2, String.valueOf(un_stock.Get_nb_produits_distincts_actifs()), mon_style1);
            index_ligne++;
            Ajoute_texte(mon_onglet, index_ligne, index_colonne + 1, "Nombre de produits", mon_style_titre);
            Ajoute_texte(mon_onglet, index_ligne, index_colonne + 2, String.valueOf(un_stock.Get_nb_produits_actifs()), mon_style1);
            index_ligne++;
            Ajoute_texte(mon_onglet, index_ligne, index_colonne + 1, "Prix indicatif", mon_style_titre);
            Ajoute_texte(mon_onglet, index_ligne, index_colonne + 2, libelle_prix, mon_style1);
            index_ligne++;
            Ajoute_texte(mon_onglet, index_ligne, index_colonne + 1, "Stock de retrait", mon_style_titre);
            Ajoute_texte(mon_onglet, index_ligne, index_colonne + 2, libelle_stock_retrait, mon_style1);
            index_ligne++;
            index_ligne++;
        }



        int index_collone = index_colonne;

        Ajoute_texte(mon_onglet, index_ligne, index_collone + 0, "Image", mon_style_titre);
        Ajoute_texte(mon_onglet, index_ligne, index_collone + 1, "Libellé", mon_style_titre);
        Ajoute_texte(mon_onglet, index_ligne, index_collone + 2, "Marque", mon_style_titre);
        Ajoute_texte(mon_onglet, index_ligne, index_collone + 3, "Nb Stock", mon_style_titre);
        Ajoute_texte(mon_onglet, index_ligne, index_collone + 4, "Nb Stock passif", mon_style_titre);
        Ajoute_texte(mon_onglet, index_ligne, index_collone + 5, "Quantité", mon_style_titre);
        Ajoute_texte(mon_onglet, index_ligne, index_collone + 6, "NutriScore", mon_style_titre);
        Ajoute_texte(mon_onglet, index_ligne, index_collone + 7, "Nova Groupe", mon_style_titre);
        Ajoute_texte(mon_onglet, index_ligne, index_collone + 8, "Prix indicatif", mon_style_titre);
        Ajoute_texte(mon_onglet, index_ligne, index_collone + 9, "Commentaire", mon_style_titre);
        Ajoute_texte(mon_onglet, index_ligne, index_collone + 10, "nb DLC dépassée", mon_style_titre);
        Ajoute_texte(mon_onglet, index_ligne, index_collone + 11, "Historique Ajout", mon_style_titre);
        Ajoute_texte(mon_onglet, index_ligne, index_collone + 12, "Ingrédients", mon_style_titre);
        Ajoute_texte(mon_onglet, index_ligne, index_collone + 13, "Ingrédients indésirables détectés", mon_style_titre);
        Ajoute_texte(mon_onglet, index_ligne, index_collone + 14, "Type de produits", mon_style_titre);
        Ajoute_texte(mon_onglet, index_ligne, index_collone + 15, "Présence autres stocks", mon_style_titre);
        Ajoute_texte(mon_onglet, index_ligne, index_collone + 16, "Nb produits minimum pour un stock", mon_style_titre);
        Ajoute_texte(mon_onglet, index_ligne, index_collone + 17, "Dates DLC renseignées", mon_style_titre);

        // POI row heights are in twentieths of a point, so 768 sets 38.4 points; getRow returns
        // null for a row never created, so this relies on the header cells above having created
        // it.
        mon_onglet.getRow(index_ligne).setHeight((short) 768);



        index_ligne++;

        // Callers write their first data row at this index and advance it themselves.
        return index_ligne;

    }



    /**
     * Writes one data row for a product group into the 18 columns set up by Genere_entete; the
     * caller advances the row afterwards.
     */
    public void Genere_ligne_donnees (Workbook mon_classeur,Sheet mon_onglet,int index_ligne, int index_colonne, Referentiel_produit un_referentiel_produit, Produit_Vue mon_produit_vue, Produit_info_generique mon_info_generique, Utilisateur un_utilisateur,Stock un_stock, Profil un_profil, boolean avec_images){



        // Both values walk the group's items and consider only those whose removal date equals
        // their add date, which this code treats as still in stock.
        int nb_dlc_depasée = get_nb_DLC_depasse(mon_produit_vue.liste_produit, mon_info_generique);
        String DLC_depasee_string = get_DLC_depasse_String(mon_produit_vue.liste_produit, mon_info_generique);


        //Remplissage de la chaine de caractères concernant les ingrédients indésirables
        List<String> liste_indesirables = un_utilisateur.Get_liste_produits_indesirables_total(un_referentiel_produit);
        String ingredients_indesirables = "";
        // Two undesirable ingredients "A" and "B" give "  - A\r\n  - B\r\n", one per line in the
        // cell.
        for (int index = 0 ; index < liste_indesirables.size(); index++) {
            ingredients_indesirables = ingredients_indesirables + "  - " + liste_indesirables.get(index) + "\r\n";
        }

        //Remplissage de la chaine de caractères concernant la liste des produits donc les ajout sont actif
        String liste_produits_ajout_actif = Get_liste_produit_ajout_actif(mon_produit_vue);

        //Type de produit


        String type = "Alimentaire";
        // Later tests override earlier ones: a product flagged both cosmetic and pet is shown as
        // "Aninaux", and the products flag wins over both.
        if (un_referentiel_produit.isIs_cosmetique()) {
            type =  "Cosmétique";
        }
        if(un_referentiel_produit.isIs_pet()) {
            type = "Aninaux";
        }
        if(un_referentiel_produit.isIs_products()) {
            type = "Générique";
        }


        // Empty defaults keep the three cells blank when the user has no info for this code.
        String prix_indicatif = "";
        String commentaire_produit = "";
        String nb_minimum = "";
        if (mon_info_generique != null) {
            prix_indicatif = mon_info_generique.getPrix_indicatif();
            commentaire_produit = mon_info_generique.getCommentaire();
            nb_minimum = mon_info_generique.getNb_minimum();
        }


        // Lists other stocks of the profile holding active items of this code, one line each.
        String str_nb_produits_tous_stocks= get_nb_produits_tous_stocks(mon_produit_vue.getCode_EAN(), un_profil, un_stock );



        CellStyle mon_style0 = get_style_ligne(mon_classeur, VerticalAlignment.CENTER, HorizontalAlignment.LEFT);
        CellStyle mon_style1 = get_style_ligne(mon_classeur, VerticalAlignment.CENTER, HorizontalAlignment.CENTER);
        CellStyle mon_style2 = get_style_ligne(mon_classeur, VerticalAlignment.TOP, HorizontalAlignment.LEFT);

        int index_collone = index_colonne;

        // The image and the code text below both target the first column of the row.
        if (avec_images) {
            Ajoute_image_code_ean(mon_onglet, index_ligne, index_collone, un_referentiel_produit.getCODE_EAN());
        }

        Ajoute_texte(mon_onglet, index_ligne, index_collone, un_referentiel_produit.getCODE_EAN(), mon_style1);
        Ajoute_texte(mon_onglet, index_ligne, index_collone+1, un_referentiel_produit.get_nom_produit_final(), mon_style1);
        Ajoute_texte(mon_onglet, index_ligne, index_collone+2, un_referentiel_produit.get_marque_produit_final(), mon_style0);
        Ajoute_texte(mon_onglet, index_ligne, index_collone+3, String.valueOf(mon_produit_vue.get_NB_produits_actifs()), mon_style1);
        Ajoute_texte(mon_onglet, index_ligne, index_collone+4, String.valueOf(mon_produit_vue.get_NB_produits_passifs()), mon_style1);
        Ajoute_texte(mon_onglet, index_ligne, index_collone+5, un_referentiel_produit.getQuantity(), mon_style1);
        // Scores are upper-cased, so "b" shows as "B".
        Ajoute_texte(mon_onglet, index_ligne, index_collone+6, un_referentiel_produit.getNutrition_grades().toUpperCase(), mon_style1);
        Ajoute_texte(mon_onglet, index_ligne, index_collone+7, un_referentiel_produit.getNova_group().toUpperCase(), mon_style1);
        Ajoute_texte(mon_onglet, index_ligne, index_collone+8, prix_indicatif, mon_style1);
        Ajoute_texte(mon_onglet, index_ligne, index_collone+9, commentaire_produit, mon_style0);
        CellStyle mon_style = mon_style1;
        // Red when at least one active item is past its date, green otherwise;
        // change_couleur_style takes the centered style as its base.
        if (nb_dlc_depasée >0) {
            mon_style = change_couleur_style(mon_classeur, mon_style1, IndexedColors.RED);
        }else{
            mon_style = change_couleur_style(mon_classeur, mon_style1, IndexedColors.GREEN);
        }

        Ajoute_texte(mon_onglet, index_ligne, index_collone+10, String.valueOf(nb_dlc_depasée),mon_style);
        Ajoute_texte(mon_onglet, index_ligne, index_collone+11, liste_produits_ajout_actif, mon_style0);
        Ajoute_texte(mon_onglet, index_ligne, index_collone+12, un_referentiel_produit.getIngredients_text(), mon_style2);
        Ajoute_texte(mon_onglet, index_ligne, index_collone+13, ingredients_indesirables, mon_style2);
        Ajoute_texte(mon_onglet, index_ligne, index_collone+14, type, mon_style1);
        Ajoute_texte(mon_onglet, index_ligne, index_collone+15, str_nb_produits_tous_stocks, mon_style2);
        Ajoute_texte(mon_onglet, index_ligne, index_collone+16, nb_minimum, mon_style1);
        Ajoute_texte(mon_onglet, index_ligne, index_collone+17, DLC_depasee_string, mon_style1);


    }



    /**
     * Maps an eco-score letter, case ignored, to a drawable; "unknown" has its own image and any
     * other value keeps the transparent color resource. Example: "C" becomes "c" and selects
     * ic_ecoscore_c.
     */
    public void Ajoute_image_ecoscore (Sheet mon_onglet,  int index_ligne, int index_colonne, String ecoscore) {
        //Ajoute une image au format Excel
        int resource_image = android.R.color.transparent;
        if (ecoscore.toLowerCase().equals("a")) {
            resource_image = R.drawable.ic_ecoscore_a;
        }
        if (ecoscore.toLowerCase().equals("b")) {
            resource_image = R.drawable.ic_ecoscore_b;
        }
        if (ecoscore.toLowerCase().equals("c")) {
            resource_image = R.drawable.ic_ecoscore_c;
        }
        if (ecoscore.toLowerCase().equals("d")) {
            resource_image = R.drawable.ic_ecoscore_d;
        }
        if (ecoscore.toLowerCase().equals("e")) {
            resource_image = R.drawable.ic_ecoscore_e;
        }
        if (ecoscore.toLowerCase().equals("unknown")) {
            resource_image = R.drawable.ic_ecoscore_unknown;
        }


        Ajoute_image_android_resource(mon_onglet, index_ligne, index_colonne, resource_image);
    }

    /**
     * Same pattern for NOVA groups "1" to "4"; toLowerCase leaves digits unchanged, and any other
     * value such as "5" or "" keeps the transparent resource.
     */
    public void Ajoute_image_novagroup (Sheet mon_onglet,  int index_ligne, int index_colonne, String novagroup) {
        //Ajoute une image au format Excel
        int resource_image = android.R.color.transparent;
        if (novagroup.toLowerCase().equals("1")) {
            resource_image = R.drawable.novagroup1;
        }
        if (novagroup.toLowerCase().equals("2")) {
            resource_image = R.drawable.novagroup2;
        }
        if (novagroup.toLowerCase().equals("3")) {
            resource_image = R.drawable.novagroup3;
        }
        if (novagroup.toLowerCase().equals("4")) {
            resource_image = R.drawable.novagroup4;
        }

        Ajoute_image_android_resource(mon_onglet, index_ligne, index_colonne, resource_image);
    }



    /**
     * Counts active items of the group past their date, using the indicative shelf life and the
     * item's own use-by date with the same rules as the summary sheet; each item counts once.
     */
    public int get_nb_DLC_depasse(List<Produit> liste_produits, Produit_info_generique un_info_generique ) {
        int nb_dlc_depassee =0;

        for (Produit un_produit : liste_produits) {

            // An item is treated as active here when its removal date equals its add date; removed
            // items are skipped.
            if (un_produit.getDate_ajout().equals(un_produit.getDate_retrait())) {

                boolean dlc_depasse = false;

                //DLC indicative
                if (un_info_generique != null) {
                    if (un_info_generique.getDlc_indicative() != null) {
                        if (!un_info_generique.getDlc_indicative().trim().equals("")) {
                            // The shelf life text is parsed as whole days, and one info object
                            // serves every item of this code.
                            int dlc_indicative = Integer.parseInt(un_info_generique.getDlc_indicative());
                            Date date_ajout = un_produit.getDate_ajout();
                            Date aujourdhui = new Date();
                            Calendar myCal = Calendar.getInstance();
                            myCal.setTime(aujourdhui);
                            myCal.add(Calendar.DAY_OF_MONTH, -dlc_indicative);
                            if (myCal.getTime().after(date_ajout)) {
                                dlc_depasse = true;
                            }
                        }
                    }
                }


                //DLC du produit lui-même
                if (un_produit.getDate_dlc() != null) {
                    if (new Date().after(un_produit.getDate_dlc())) {
                        dlc_depasse = true;
                    }
                }


                if (dlc_depasse) {
                    nb_dlc_depassee++;
                }
            }
        }

        return nb_dlc_depassee;
    }

    /**
     * Builds one line per active item that has a date: add date plus shelf life when a shelf life
     * exists, replaced by the item's own date once that has passed. Each line ends with CRLF; an
     * item with neither yields no line.
     */
    public String get_DLC_depasse_String(List<Produit> liste_produits, Produit_info_generique un_info_generique ) {
        String retour = "";
        for (Produit un_produit : liste_produits) {

            if (un_produit.getDate_ajout().equals(un_produit.getDate_retrait())) {

                boolean dlc_depasse = false;
                Date date_dlc = null;

                //DLC indicative
                if (un_info_generique != null) {
                    if (un_info_generique.getDlc_indicative() != null) {
                        if (!un_info_generique.getDlc_indicative().trim().equals("")) {
                            int dlc_indicative = Integer.parseInt(un_info_generique.getDlc_indicative());
                            Date date_ajout = un_produit.getDate_ajout();
                            Date aujourdhui = new Date();
                            Calendar myCal = Calendar.getInstance();
                            myCal.setTime(aujourdhui);
                            myCal.add(Calendar.DAY_OF_MONTH, -dlc_indicative);
                            if (myCal.getTime().after(date_ajout)) {
                                dlc_depasse = true;
                            }
                            //ajoute une date virtuelle pour dlc indicative
                            Calendar muCal = Calendar.getInstance();
                            muCal.setTime(date_ajout);
                            muCal.add(Calendar.DAY_OF_MONTH, dlc_indicative);
                            // Example: added on day 3 with a 7-day shelf life gives day 10, listed
                            // even if that day is still ahead.
                            date_dlc = muCal.getTime();
                        }
                    }
                }


                //DLC du produit lui-même
                if (un_produit.getDate_dlc() != null) {
                    if (new Date().after(un_produit.getDate_dlc())) {
                        dlc_depasse = true;
                        date_dlc =  un_produit.getDate_dlc();
                    }
                }


                // Dates not yet passed are listed too, so this column shows every known date
                // rather than only overdue ones.
                if (date_dlc!= null) {
                    retour = retour + formatte_date(date_dlc)+ "\r\n";
                }

            }
        }
        return retour;
    }


    /**
     * Lists the add date of each active item of the group as " - d/m/yyyy" followed by CRLF; two
     * items added on days 3 and 9 of one month yield two lines. Empty when no item is active.
     */
    public String Get_liste_produit_ajout_actif(Produit_Vue un_produit) {
        String retour = "";
        for (Produit monproduit : un_produit.liste_produit) {
            if (monproduit.getDate_ajout().equals(monproduit.getDate_retrait())) {
                retour = retour + " - " + formatte_date(monproduit.getDate_ajout()) + "\r\n";
            }
        }

        return retour;
    }

    /**
     * Sums the indicative prices of the given items, each item counting once even when several
     * share a code, and returns the total with one decimal and " €", or "" when the total is not
     * positive. Example: "2.5" and "1.25" give 3.75, shown as "3.8 €" with half-up rounding; the
     * separator follows the default locale.
     */
    public String Calcul_prix_stock(Stock un_stock,  List <Produit> liste_produits,  Utilisateur un_utilisateur) {
        Double prix_total = 0.0;
        un_stock.Get_nb_produits_actifs();
        for (Produit un_produit : liste_produits) {
            Produit_info_generique un_info_generique = un_utilisateur.get_Produit_info_generique(un_produit.getCODE_EAN());
            // Null info, null price and blank price are skipped before any parsing.
            boolean prix_valide = true;
            if (un_info_generique == null) {
                prix_valide = false;
            } else {
                if (un_info_generique.getPrix_indicatif() == null) {
                    prix_valide = false;
                } else if (un_info_generique.getPrix_indicatif().trim().equals("")) {
                    prix_valide = false;
                }
            }
            if (prix_valide) {
                // Text that does not parse as a number is printed and skipped, so the total covers
                // valid prices only.
                try {
                    String texte_prix = un_info_generique.getPrix_indicatif().toString();
                    double prix_numerique = Double.parseDouble(texte_prix);
                    prix_total += prix_numerique;
                } catch (Exception ex) {
                    System.out.println(ex);
                }
            }
        }
        String prix_string = "";
        // A zero total, from no items or only skipped prices, leaves the header cell empty.
        if (prix_total > 0) {
            prix_string = prix_string + String.format("%.1f", prix_total);
            prix_string = prix_string + " €";
        }

        return prix_string;

    }


    /**
     * Récupération du nombre de produits actifs de ce code EAN dans les autres stocks et listes du profil
     * @param code_EAN : code barre
     * @param un_profil : profil en cours
     * @param stock_en_cours : stock en cours
     * @return String au format bullets/libellé(qté)
     */
    public String get_nb_produits_tous_stocks(String code_EAN, Profil un_profil, Stock stock_en_cours ) {
        // One line per other stock holding active items of this code, empty when there is none.
        String str_retour = "";
        try {
            int index = 0;
            while (index < un_profil.Stocks.size()) {
                Stock un_stock = un_profil.Stocks.get(index);
                // Stocks are told apart by label, so a stock sharing the current stock's label is
                // skipped as well.
                if (!stock_en_cours.getLibelle().equals(un_stock.getLibelle()) ) {
                    String libelle = un_stock.getLibelle();
                    int nb_produits = un_stock.Get_nb_produits_actifs(code_EAN);
                    // Example: 2 items in "Cave" and none in "Frigo" give " - Cave (2)" followed
                    // by CRLF; stocks without items are left out.
                    if (nb_produits > 0) {
                        str_retour = str_retour + " - "+ libelle + " (" + nb_produits + ")";
                        // The line ending is added after each listed entry, the last one included.
                        if (index<= un_profil.Stocks.size()-1) {
                            str_retour = str_retour + "\r\n";
                        }
                    }
                }
                index++;
            }
        } catch (Exception ex) {
            // Any exception during the scan is printed and the text built so far is returned.
            System.out.println("Erreur get_nb_produits_tous_stocks : " + ex);
        }


        return str_retour;


    }

    /**
     * Day, month and year without zero padding, in the default time zone; the fifth of March gives
     * "5/3/" followed by the year.
     */
    public String formatte_date(Date ma_date) {
        Calendar maCalendar = Calendar.getInstance();
        maCalendar.setTime(ma_date);
        int annee = maCalendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, hence the +1.
        int mois = maCalendar.get(Calendar.MONTH)+1;
        int jour = maCalendar.get(Calendar.DAY_OF_MONTH);

        return jour + "/" + mois + "/" + annee;
    }



    /**
     * Builds a standalone sample workbook with one sheet: a header row at row 2 from column 2,
     * sample text in row 3, and images for fixed sample codes and a drawable in rows 3 to 5.
     * Nothing is saved here; the workbook is returned to the caller, and any exception is
     * swallowed, so a partly filled workbook can come back.
     */
    public Workbook test() {
        Workbook mon_classeur = new XSSFWorkbook();
        Sheet mon_onglet = mon_classeur.createSheet("Feuille 1");
        try
        {
            CellStyle mon_style_titre = get_style_titre(mon_classeur);
            Ajoute_texte(mon_onglet, 2, 2, "Image produit",mon_style_titre);
            Ajoute_texte(mon_onglet, 2, 3, "Nom Produit",mon_style_titre);
            Ajoute_texte(mon_onglet, 2, 4, "Marque Produit",mon_style_titre);
            Ajoute_texte(mon_onglet, 2, 5, "Ingrédients",mon_style_titre);
            Ajoute_texte(mon_onglet, 2, 6, "Produits indésirables détectés",mon_style_titre);
            Ajoute_texte(mon_onglet, 2, 7, "NUTRISCORE",mon_style_titre);
            Ajoute_texte(mon_onglet, 2, 8, "Prix indicatif",mon_style_titre);
            Ajoute_texte(mon_onglet, 2, 9, "Commentaire",mon_style_titre);
            Ajoute_texte(mon_onglet, 2, 10, "nb DLC dépassée",mon_style_titre);
            Ajoute_texte(mon_onglet, 2, 11, "Ingrédients",mon_style_titre);
            Ajoute_texte(mon_onglet, 2, 12, "Ingrédients indésirables détectés",mon_style_titre);


            CellStyle mon_style1 = get_style_ligne(mon_classeur);
            Ajoute_texte(mon_onglet, 3, 2, "test",mon_style1);
            // The image is placed in the same cell that received the text "test" just above.
            Ajoute_image_code_ean(mon_onglet, 3, 2, "3017620422003");
            Ajoute_texte(mon_onglet, 3, 3, "Biscuits GERBLE",mon_style1);
            Ajoute_texte(mon_onglet, 3, 4, "Nestlé",mon_style1);
            Ajoute_texte(mon_onglet, 3, 5, "Céréales ; sucres ;",mon_style1);
            Ajoute_texte(mon_onglet, 3, 6, "Dextrose",mon_style1);
            Ajoute_texte(mon_onglet, 3, 7, "B",mon_style1);
            Ajoute_texte(mon_onglet, 3, 8, "3",mon_style1);
            Ajoute_texte(mon_onglet, 3, 9, "B",mon_style1);
            Ajoute_texte(mon_onglet, 3, 10, "5",mon_style1);
            Ajoute_texte(mon_onglet, 3, 11, "2",mon_style1);
            Ajoute_texte(mon_onglet, 3, 12, "3 €",mon_style1);
            Ajoute_texte(mon_onglet, 3, 13, "7098734561267",mon_style1);


            Ajoute_image_code_ean(mon_onglet, 4, 2, "7613034246882");

            // Inserts an Android drawable by resource id, the same path Ajoute_image_ecoscore and
            // Ajoute_image_novagroup use.
            Ajoute_image_android_resource(mon_onglet,5, 2, R.drawable.unknow128);
        } catch (Exception ex){

        }

        return mon_classeur;

    }


}
