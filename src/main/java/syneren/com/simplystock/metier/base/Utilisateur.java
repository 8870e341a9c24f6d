/*
 * Holds one user's account data, profiles, undesirable-ingredient lists and generic product
 * records, along with the operations that edit them and analyse a Referentiel_produit against
 * them. Profiles own stocks of products: the two passive-product purges and the EAN presence check
 * walk every stock of every profile, and they treat a product whose add date equals its withdrawal
 * date as still in stock. The ingredient analysis reads a product's ingredient text and additive
 * codes. It matches them against the reference list, using each entry's selection flag, and
 * against the personal list, returning either per-level counts or display lines. The list-editing
 * helpers take the target list as a parameter, so the same code works on both ingredient lists.
 */
package syneren.com.simplystock.metier.base;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class Utilisateur {

    public int Id;
    public String Nom;
    public String Prenom;
    public String Mail ;
    public String Mdp ;
    /**
     * Profiles owned by this user. Ajouter_profil numbers each new entry one past the highest Id
     * present, and the purge methods iterate every profile's Stocks.
     */
    public List<Profil> Profils = new ArrayList<>();
    public Param_appli param_appli = new Param_appli();
    /**
     * Reference undesirable entries. The analysis uses only entries whose selection flag is set.
     * The current methods match them against additive codes; the _OLD/_old and level-filtered
     * methods match them against ingredient tokens. Selection_type_ingredient toggles the flags.
     */
    public List<Ingredient_indesirable> Liste_ingredient_indesirable = new ArrayList<>();
    /**
     * Personal undesirable entries. The current analysis methods look for each of them by
     * substring inside the normalised ingredient text and never consult its selection flag.
     */
    public List<Ingredient_indesirable> Liste_MES_ingredient_indesirable = new ArrayList<>();
    /**
     * Generic product records. Ajouter_Produit_info_generique keeps them unique by EAN code, and
     * the methods at the end of the class look records up by that code.
     */
    public List<Produit_info_generique> Liste_produits_info_generique = new ArrayList<>();

    public int getId() {
        return Id;
    }
    public String getMail() {
        return Mail;
    }
    public String getMdp() {
        return Mdp;
    }
    public String getNom() {
        return Nom;
    }
    public String getPrenom() {
        return Prenom;
    }
    public List<Profil> getProfils() {
        return Profils;
    }


    public void setMail(String mail) {
        Mail = mail;
    }
    public void setMdp(String mdp) {
        Mdp = mdp;
    }

    /**
     * Scans the whole list ignoring case; a null list yields false. The profile add and rename
     * methods use it to refuse duplicate labels, so an existing "Maison" blocks adding "maison".
     */
    public boolean is_profil_existe (String Libelle){
        Boolean is_existe = false ;
        if (Profils != null)
        {
            for (int i = 0 ; i < Profils.size(); i++)
            {
                Profil profil_courant = Profils.get(i);
                    if (profil_courant.getLibelle().toLowerCase().equals(Libelle.toLowerCase()))
                    {
                        is_existe = true;
                    }
            }
        }
        return is_existe;
    }

    /**
     * Gives the new profile an Id one greater than the largest Id already in the list, then
     * appends it. With Ids 1, 4 and 2 present, the new profile gets 5; on an empty list max_id
     * stays 0, so it gets 1. A removed Id comes back only if it was the highest one.
     */
    public void Ajouter_profil(Profil profil){

        int max_id = 0 ;
        if (!Profils.isEmpty())
        {
            for (int i = 0 ;i<Profils.size();i++)
            {
                Profil profil_courant = Profils.get(i);
                if (profil_courant.Id >= max_id)
                {
                    max_id = profil_courant.Id;
                }
            }
        }
        max_id = max_id + 1;
        profil.Id = max_id;
        Profils.add(profil);
    }

    /**
     * Creates a profile from a label only when the trimmed label is non-empty and no existing
     * profile has the same label ignoring case. Otherwise it returns without any signal, so
     * callers cannot tell the two outcomes apart. The label is stored untrimmed.
     */
    public void Ajouter_profil (String nouveau_libelle)
    {
        if (!nouveau_libelle.trim().equals("") && !is_profil_existe(nouveau_libelle))
        {
            Profil profil = new Profil();
            profil.setLibelle(nouveau_libelle);
            Ajouter_profil(profil);
        }
    }

    /**
     * Renames the profiles whose label equals ancien_libelle exactly, with case counting. Nothing
     * changes when the new label is blank or already used by any profile ignoring case; that rule
     * also refuses renaming "Cave" to "cave".
     */
    public void Modifier_profil(String ancien_libelle, String nouveau_libelle)
    {
        if (!nouveau_libelle.trim().equals("") && !is_profil_existe(nouveau_libelle))
        {
            if (Profils != null)
            {
                for (int i = 0 ; i < Profils.size(); i++)
                {
                    Profil profil_courant = Profils.get(i);
                    if (ancien_libelle.equals(profil_courant.getLibelle()))
                    {
                        profil_courant.setLibelle(nouveau_libelle);
                    }
                }
            }
        }
    }

    /**
     * Removes a profile whose label equals libelle_courant exactly, with case counting; a null
     * list is ignored.
     */
    public void Supprimer_profil(String libelle_courant)
    {
        if (Profils != null)
        {
            for (int i = 0 ; i < Profils.size(); i++)
            {
                Profil profil_courant = Profils.get(i);
                if (libelle_courant.equals(profil_courant.getLibelle()))
                {
                    Profils.remove(i);
                }
            }
        }
    }

    /**
     * Removes one profile chosen by Id rather than by object identity or label. If several
     * profiles share the Id, the last one in the list is removed; an unknown Id leaves the list
     * unchanged.
     */
    public void Enlever_profil(Profil profil)
    {
        int index_profil_existant = -1;

        if (!Profils.isEmpty())
        {
            for (int i = 0 ;i<Profils.size();i++)
            {
                Profil profil_courant = Profils.get(i);

                if (profil_courant.Id == profil.Id)
                {
                    index_profil_existant = i ;
                }
            }
        }
        // Si le profil existe (si trouvé) ... on l'enlève de la liste
        if (index_profil_existant != -1)
        {
            Profils.remove(index_profil_existant) ;
        }
    }

    /**
     * Purges withdrawn products whose withdrawal date is more than one year before now, in every
     * stock of every profile. Products still in stock are kept whatever their dates. Each stock's
     * list is rebuilt in a fresh Stock and then swapped in, so the loop never removes from the
     * list it is iterating.
     */
    public void supprime_produits_passif_superieur_un_an() {
        Calendar dat_courante = Calendar.getInstance();
        Date date_aujourdhui = dat_courante.getTime();

        // Calendar.add moves the current instant back exactly one year, and
        // date_limite.after(date_retrait) is then true only for withdrawals older than that. A
        // product withdrawn 13 months ago is dropped; one withdrawn 11 months ago is kept.
        dat_courante.add(Calendar.YEAR, -1);
        Date date_limite = dat_courante.getTime();

        for (Profil profil : Profils) {
            for (Stock stock : profil.Stocks) {
                Stock nouveau_stock = new Stock();
                for (Produit produit : stock.getProduits())
                {
                    Boolean is_supprime = false ;

                    // A product whose add date equals its withdrawal date counts as still present,
                    // the same test ispresent_codeEAN_tous_profils_stock uses, so it is copied
                    // over untouched.
                    if (produit.getDate_ajout().equals(produit.getDate_retrait()))
                    {
                        nouveau_stock.Produits.add(produit);
                        continue;
                    }

                    Date date_retrait = produit.getDate_retrait();
                    if (date_limite.after(date_retrait))
                    {
                        System.out.println("--> produit passifs " + produit.getDate_retrait() + " --> SUPPRIME");
                        is_supprime = true;
                    } else {
                        System.out.println("--> produit passifs " + produit.getDate_retrait() + " --> PAS SUPPRIME");
                    }

                    if (!is_supprime) {
                        nouveau_stock.Produits.add(produit);
                    }
                }
                // The old list is cleared first and then replaced by the rebuilt list object, so a
                // caller still holding the previous Produits list sees it empty.
                stock.Produits.clear();
                stock.Produits = nouveau_stock.getProduits();
            }
        }
    }

    /**
     * Removes withdrawn products that carry the given EAN code from every stock of every profile.
     * Products still present, meaning their add date equals their withdrawal date, are kept even
     * when the code matches. The code comparison is exact, with no trimming or case folding.
     */
    public void supprime_produits_passif(String codeEAN) {

        for (Profil profil : Profils) {
            for (Stock stock : profil.Stocks) {
                Stock nouveau_stock = new Stock();
                for (Produit produit : stock.getProduits())
                {
                    Boolean is_supprime = false ;

                    if (produit.getDate_ajout().equals(produit.getDate_retrait()))
                    {
                        nouveau_stock.Produits.add(produit);
                        continue;
                    }

                    if (produit.getCODE_EAN().equals(codeEAN))
                    {
                        System.out.println("--> produit passifs " + produit.getDate_retrait() + " --> SUPPRIME");
                        is_supprime = true;
                    }

                    if (!is_supprime) {
                        nouveau_stock.Produits.add(produit);
                    }
                }
                stock.Produits.clear();
                stock.Produits = nouveau_stock.getProduits();
            }
        }
    }

    /**
     * Hands the removal of this code to Stock.Supprimer_tous_les_produits for each stock of each
     * profile.
     */
    public void supprime_produits_tous_profils_stock(String codeEAN) {

        for (Profil profil : Profils) {
            for (Stock stock : profil.Stocks) {
                stock.Supprimer_tous_les_produits(codeEAN);
            }
        }
    }

    /**
     * True when any stock of any profile holds a product that has this EAN code, compared with
     * both sides trimmed, and is still present, meaning its add date equals its withdrawal date.
     * Withdrawn products with the code do not count, and stocks whose product list is null are
     * skipped.
     */
    public boolean ispresent_codeEAN_tous_profils_stock(String codeEAN) {
        boolean return_is_present = false;

        for (Profil profil : Profils)
        {
            for (Stock stock : profil.Stocks)
            {
                if (stock.Produits != null)
                {
                    for (Produit produit : stock.Produits)
                    {
                        if (produit.getCODE_EAN().trim().equals(codeEAN.trim()) && produit.getDate_ajout().equals(produit.getDate_retrait()))
                        {
                            return_is_present = true;
                            // Only the innermost loop stops here; the outer loops keep running,
                            // but once the flag is true nothing resets it.
                            break;
                        }
                    }
                }
            }
        }
        return return_is_present;
    }

    // Methode a optimiser...
    public int[] Get_nb_produits_indesirables_total_OLD(Referentiel_produit produit_courant)
    {
        // Result layout: index 0 is the total number of matched undesirables, and indexes 1 to 4
        // count them per level at level value + 1, following the NEUTRE, FAIBLE, MOYEN and FORT
        // comments below. The initial literal already zeroes every slot, so the indexed
        // assignments only restate the layout.
        int nombre[] = new int[] {0,0,0,0,0} ;

        int indice = 0 ;
        nombre[indice++] = 0;
        nombre[indice++] = 0; // NEUTRE
        nombre[indice++] = 0; // FAIBLE
        nombre[indice++] = 0; // MOYEN
        nombre[indice++] = 0; // FORT

        long startTime = System.nanoTime();

        String texte = produit_courant.getProduct_name_fr();
        Boolean test = texte.contains("Dés d'épaule") ;

        // On ne teste pas les produits cosmetiques
        if (! produit_courant.isIs_cosmetique())
         {
               // The ingredient text is trimmed, lower-cased and has é and è replaced by e, and
               // the keywords get the same treatment below, so a keyword "Crème" matches "creme"
               // in the text.
               texte = produit_courant.getIngredients_text();
               texte = texte.trim().toLowerCase().replaceAll("é","e").replaceAll("è", "e");
               if (!texte.equals("")) {
                   // Splits the text into tokens on commas, parentheses, periods, colons, hyphens,
                   // semicolons and " et " with its surrounding spaces. For "sucre, sel et e250
                   // (conservateur)" the tokens are "sucre", " sel", "e250 " and "conservateur".
                   // Empty tokens are skipped and the rest are trimmed before comparison.
                   String mots[] = texte.split(",|\\(|\\)|\\.|:|-| et |;");

                   int ind_indesi = 0;
                   Boolean is_trouve;

                   for (ind_indesi = 0; ind_indesi < Liste_ingredient_indesirable.size(); ind_indesi++) {

                       // On test que les indesirable selectionne...
                       Ingredient_indesirable ingredient_indesirable = Liste_ingredient_indesirable.get(ind_indesi);
                       // Unselected reference entries are ignored entirely, so deselecting a level
                       // with Selection_type_ingredient removes its entries from the counts.
                       if (!ingredient_indesirable.getSelection()) {
                           continue;
                       }

                       is_trouve = false;
                       String liste_mots_clefs = ingredient_indesirable.getMot_clef().trim().toLowerCase();
                       // The main keyword and the ';'-separated alternative keywords form one
                       // search list. The alternatives are appended only when non-blank, and blank
                       // items left by doubled separators are skipped in the loop.
                       if (!ingredient_indesirable.getAutre_mots_clefs().trim().equals("")) {
                           liste_mots_clefs = liste_mots_clefs + ";" + ingredient_indesirable.getAutre_mots_clefs().trim().toLowerCase();
                       }
                       String motclefs[] = liste_mots_clefs.replaceAll("é", "e").replaceAll("è", "e").split(";");

                       int ind_mot = 0;
                       for (ind_mot = 0; ind_mot < motclefs.length; ind_mot++) {

                           String mot_clef_courant = motclefs[ind_mot];

                           if (mot_clef_courant.trim().equals(""))
                               continue;

                           is_trouve = false;
                           int ind_ingre = 0;
                           for (ind_ingre = 0; ind_ingre < mots.length; ind_ingre++) {
                               String ingredient_teste = mots[ind_ingre];
                               if (ingredient_teste.trim().equals(""))
                                   continue;

                               // Matching is exact per token, not by substring: keyword "sel"
                               // matches the token " sel" but not "sel marin" or "selle".
                               if (mot_clef_courant.trim().equals(ingredient_teste.trim())) {
                                   is_trouve = true;
                                   break;
                               }
                           }
                           if (is_trouve)
                               break;
                       }

                       // Each selected entry is counted at most once, however many of its keywords
                       // appear. An entry at level 2 increments nombre[0] and nombre[3]; getNiveau
                       // must stay between 0 and 3 or the index falls outside the five slots.
                       if (is_trouve) {
                           nombre[0] = nombre[0] + 1;
                           nombre[ingredient_indesirable.getNiveau() + 1] = nombre[ingredient_indesirable.getNiveau() + 1] + 1;
                       }
                   }

               }
          }
 
        long  elap_time = System.nanoTime() - startTime ;
        long elapsedTime_new = elap_time / 1000000;

        // Writes the elapsed milliseconds, the total and the product name to standard output on
        // every call.
        System.out.println("--> Get_nb_produits_indiserable : " + elapsedTime_new + " ms" + " | " + nombre[0] + " | " + produit_courant.getProduct_name_fr());

        return nombre;
  }

    // Methode a optimiser...
    public int[] Get_nb_produits_indesirables_total(Referentiel_produit produit_courant)
    {
        // Uses the same five-slot layout as Get_nb_produits_indesirables_total_OLD: slot 0 is the
        // total and slot level+1 the per-level count. A null product or a cosmetic product returns
        // all zeros.
        int nombre[] = new int[] {0,0,0,0,0} ;

        int indice = 0 ;
        nombre[indice++] = 0;
        nombre[indice++] = 0; // NEUTRE
        nombre[indice++] = 0; // FAIBLE
        nombre[indice++] = 0; // MOYEN
        nombre[indice++] = 0; // FORT

        long startTime = System.nanoTime();

        try {
            if (produit_courant != null) {
                if (!produit_courant.isIs_cosmetique()) {
                    /////////////////////////////////////////////////////
                    // On boucle sur les additives (liste / lettres E)
                    // Normalement additives deja en forme "EN"
                    // On teste la presence en string ...
                    /////////////////////////////////////////////////////
                    String additives[] = produit_courant.getAdditives().split(";");
                    // The additives field is split on ';' and each code is trimmed and
                    // lower-cased, so "E330;E250" gives "e330" and "e250". The codes are not
                    // accent-normalised, unlike the ingredient text below.
                    for (int i=0;i<additives.length;i++)
                    {
                        String additive = additives[i].trim().toLowerCase() ;
                        for (int j = 0; j < Liste_ingredient_indesirable.size(); j++)
                        {
                            Ingredient_indesirable ingredient_indesirable = Liste_ingredient_indesirable.get(j);
                            // An additive is matched only against the main keyword of selected
                            // reference entries, compared exactly after trimming and lower-casing;
                            // alternative keywords play no part here. The break counts each code
                            // once, against the first matching entry. With a selected level-3
                            // entry "E250", the codes above give {1, 0, 0, 0, 1}.
                            if (ingredient_indesirable.getSelection() && additive.equals(ingredient_indesirable.getMot_clef().trim().toLowerCase()))
                            {
                                nombre[0] = nombre[0] + 1;
                                nombre[ingredient_indesirable.getNiveau() + 1] = nombre[ingredient_indesirable.getNiveau() + 1] + 1;
                                break;
                            }
                        }
                    }

                    /////////////////////////////////////////////////////
                    // Puis on boucle sur les indesirable perso
                    // si le mot clef ou un des autres est present
                    // dans les ingrédients ...
                    /////////////////////////////////////////////////////
                    for (int j = 0; j < Liste_MES_ingredient_indesirable.size(); j++)
                    {
                        // On test les indesirable perso ...
                        Ingredient_indesirable ingredient_indesirable = Liste_MES_ingredient_indesirable.get(j);
                        Boolean is_trouve = false ;

                        // The personal pass rebuilds the normalised ingredient text for each
                        // personal entry and ignores the entry's selection flag, so every personal
                        // entry is tested.
                        String ingredient = produit_courant.getIngredients_text().trim().toLowerCase();
                        ingredient = ingredient.replaceAll("é", "e").replaceAll("è", "e");

                        // On test 1 le principal
                        String mc = ingredient_indesirable.getMot_clef().trim().toLowerCase().replaceAll("é", "e").replaceAll("è", "e");
                        // Personal keywords match by substring containment rather than by token,
                        // so "sucre" is found in "sucre de canne" and also in "sucres". The
                        // alternative keywords are tried only when the main one is absent.
                        if (ingredient.contains(mc)) {
                            is_trouve = true ;
                        } else {
                            // On test les autres
                            String autres_mots_clefs[] = ingredient_indesirable.getAutre_mots_clefs().split(";");
                             // Alternatives are split on ';', trimmed, lower-cased and
                             // accent-normalised; blank items are skipped, and the first hit ends
                             // the search.
                             for (int k = 0; k < autres_mots_clefs.length; k++)
                            {
                                String am_courant = autres_mots_clefs[k].trim().toLowerCase();

                                if (am_courant.equals(""))
                                    continue;

                                 am_courant = am_courant.replaceAll("é", "e").replaceAll("è", "e");

                                if (ingredient.contains(am_courant)) {
                                    is_trouve = true;
                                    break;
                                }
                            }
                        }

                        // Each personal entry found adds one to the total and one to slot level+1.
                        // A personal entry and a reference entry for the same substance are
                        // counted separately.
                        if (is_trouve) {
                            nombre[0] = nombre[0] + 1;
                            nombre[ingredient_indesirable.getNiveau() + 1] = nombre[ingredient_indesirable.getNiveau() + 1] + 1;
                        }
                    }
                }
            }
        } catch (Exception ex1)
        {

        }
        long  elap_time = System.nanoTime() - startTime ;
        long elapsedTime_new = elap_time / 1000000;


        // Any exception thrown during either pass is caught and discarded, and the counts
        // accumulated up to that point are returned.
        return nombre;
    }

    /**
     * Builds display lines for one product. It lists every personal entry found by substring in
     * the normalised ingredients first, then one line per additive code. A cosmetic product gets a
     * single explanatory line instead of an analysis.
     */
    public List<String> Get_liste_produits_indesirables_total(Referentiel_produit produit_courant)
    {
        List<String> out = new ArrayList<>();

        if (!produit_courant.isIs_cosmetique()) {
            /////////////////////////////////////////////////////
            // On boucle sur les indesirables PERSO
            // si le mot clef ou un des autres est present
            // dans les ingrédients ...
            /////////////////////////////////////////////////////
            for (int j = 0; j < Liste_MES_ingredient_indesirable.size(); j++) {
                // On test les indesirable perso ...
                Ingredient_indesirable ingredient_indesirable = Liste_MES_ingredient_indesirable.get(j);
                Boolean is_trouve = false;

                String ingredient = produit_courant.getIngredients_text().trim().toLowerCase();
                ingredient = ingredient.replaceAll("é", "e").replaceAll("è", "e");

                // On test 1 le principal
                String mc = ingredient_indesirable.getMot_clef().trim().toLowerCase().replaceAll("é", "e").replaceAll("è", "e");
                if (ingredient.contains(mc)) {
                    is_trouve = true;
                } else {
                    // On test les autres
                    String autres_mots_clefs[] = ingredient_indesirable.getAutre_mots_clefs().split(";");
                    for (int k = 0; k < autres_mots_clefs.length; k++) {
                        String am_courant = autres_mots_clefs[k].trim().toLowerCase();

                        if (am_courant.equals(""))
                            continue;

                        am_courant = am_courant.replaceAll("é", "e").replaceAll("è", "e");

                        if (ingredient.contains(am_courant)) {
                            is_trouve = true;
                            break;
                        }
                    }
                }

                // Si trouve, on ajoute ...
                if (is_trouve) {
                    // A personal hit produces "[PERSO] : " followed by the keyword as stored, the
                    // level label in parentheses and then the raw alternative keywords. For
                    // keyword "Sucre" at the _Niveau_faible level with alternatives
                    // "sirop;glucose", the line is "[PERSO] : Sucre (Faible) sirop;glucose". A
                    // level equal to none of the four _Niveau_ constants gets no label.
                    String ligne = "[PERSO] : " + ingredient_indesirable.getMot_clef();
                    if (ingredient_indesirable.getNiveau() == Ingredient_indesirable._Niveau_neutre)
                    {
                        ligne = ligne + " (Neutre)";
                    }
                    if (ingredient_indesirable.getNiveau() == Ingredient_indesirable._Niveau_faible)
                    {
                        ligne = ligne + " (Faible)";
                    }
                    if (ingredient_indesirable.getNiveau() == Ingredient_indesirable._Niveau_moyen)
                    {
                        ligne = ligne + " (Moyen)";
                    }
                    if (ingredient_indesirable.getNiveau() == Ingredient_indesirable._Niveau_fort)
                    {
                        ligne = ligne + " (Fort)";
                    }
                    ligne = ligne + " " + ingredient_indesirable.getAutre_mots_clefs();
                    out.add(ligne);
                }
            }

            /////////////////////////////////////////////////////
            // On boucle sur les additives (liste / lettres E)
            // Normalement additives deja en forme "EN"
            // On teste la presence en string ...
            /////////////////////////////////////////////////////
            String additives[] = produit_courant.getAdditives().split(";");
            // Additive lines follow the personal lines. Each code starts as its bare lower-cased
            // value. It becomes "keyword (level) alternatives" when a selected reference entry's
            // main keyword equals it, and the break keeps the first such entry.
            for (int i=0;i<additives.length;i++)
            {
                String additive = additives[i].trim().toLowerCase() ;
                String ligne_add = additive;

                for (int j = 0; j < Liste_ingredient_indesirable.size(); j++) {
                    // On test que les indesirables selectionne...
                    Ingredient_indesirable ingredient_indesirable = Liste_ingredient_indesirable.get(j);
                    if (ingredient_indesirable.getSelection()) {
                        if (additive.equals(ingredient_indesirable.getMot_clef().trim().toLowerCase())) {
                            ligne_add = ingredient_indesirable.getMot_clef();
                            if (ingredient_indesirable.getNiveau() == Ingredient_indesirable._Niveau_neutre)
                            {
                                ligne_add = ligne_add + " (Neutre)";
                            }
                            if (ingredient_indesirable.getNiveau() == Ingredient_indesirable._Niveau_faible)
                            {
                                ligne_add = ligne_add + " (Faible)";
                            }
                            if (ingredient_indesirable.getNiveau() == Ingredient_indesirable._Niveau_moyen)
                            {
                                ligne_add = ligne_add + " (Moyen)";
                            }
                            if (ingredient_indesirable.getNiveau() == Ingredient_indesirable._Niveau_fort)
                            {
                                ligne_add = ligne_add + " (Fort)";
                            }
                            ligne_add = ligne_add + " " + ingredient_indesirable.getAutre_mots_clefs();
                            break;
                        }
                    } else {
                        // Passing an unselected entry blanks the line, and only a later matching
                        // selected entry can fill it again. An unmatched additive is therefore
                        // listed as its bare code only when no unselected entry was passed. An
                        // empty additives field splits into one empty code and never produces a
                        // line.
                        ligne_add = "";
                    }
                }
                if (!ligne_add.equals(""))
                {
                    out.add(ligne_add);
                }
             }
        } else {
                // The message is added as the only line, so a caller displaying the list shows it
                // in place of results.
                out.add("Pas d'analyse sur les produits cosmétiques (pour le moment");
        }

        return out;
    }

    /**
     * Uses the same matching and ordering as Get_liste_produits_indesirables_total; only the
     * formatting differs. Keywords are wrapped in bold tags and each level label in a font tag, so
     * the strings carry HTML markup.
     */
    public List<String> Get_liste_produits_indesirables_total_HTML(Referentiel_produit produit_courant)
    {
        List<String> out = new ArrayList<>();

        if (!produit_courant.isIs_cosmetique()) {
            /////////////////////////////////////////////////////
            // On boucle sur les indesirables PERSO
            // si le mot clef ou un des autres est present
            // dans les ingrédients ...
            /////////////////////////////////////////////////////
            for (int j = 0; j < Liste_MES_ingredient_indesirable.size(); j++) {
                // On test les indesirable perso ...
                Ingredient_indesirable ingredient_indesirable = Liste_MES_ingredient_indesirable.get(j);
                Boolean is_trouve = false;

                String ingredient = produit_courant.getIngredients_text().trim().toLowerCase();
                ingredient = ingredient.replaceAll("é", "e").replaceAll("è", "e");

                // On test 1 le principal
                String mc = ingredient_indesirable.getMot_clef().trim().toLowerCase().replaceAll("é", "e").replaceAll("è", "e");
                if (ingredient.contains(mc)) {
                    is_trouve = true;
                } else {
                    // On test les autres
                    String autres_mots_clefs[] = ingredient_indesirable.getAutre_mots_clefs().split(";");
                    for (int k = 0; k < autres_mots_clefs.length; k++) {
                        String am_courant = autres_mots_clefs[k].trim().toLowerCase();

                        if (am_courant.equals(""))
                            continue;

                        am_courant = am_courant.replaceAll("é", "e").replaceAll("è", "e");

                        if (ingredient.contains(am_courant)) {
                            is_trouve = true;
                            break;
                        }
                    }
                }

                // Si trouve, on ajoute ...
                if (is_trouve) {
                    // The personal line bolds the "[PERSO]" tag and the keyword. The level label
                    // comes from the same four _Niveau_ comparisons as the plain version, and the
                    // alternatives are appended as plain text.
                    String ligne = "<b>[PERSO]</b> : <b>" + ingredient_indesirable.getMot_clef() + "</b>";
                    if (ingredient_indesirable.getNiveau() == Ingredient_indesirable._Niveau_neutre)
                    {
                        ligne = ligne + " <font color='#FFFFFF'>(Neutre)</font>";
                    }
                    if (ingredient_indesirable.getNiveau() == Ingredient_indesirable._Niveau_faible)
                    {
                        ligne = ligne + " <font color='#fef1c7'>(Faible)</font>";
                    }
                    if (ingredient_indesirable.getNiveau() == Ingredient_indesirable._Niveau_moyen)
                    {
                        ligne = ligne + " <font color='#FFA500'>(Moyen)</font>";
                    }
                    if (ingredient_indesirable.getNiveau() == Ingredient_indesirable._Niveau_fort)
                    {
                        ligne = ligne + " <font color='#FF0000'><b>(Fort)</b></font>";
                    }
                    ligne = ligne + " " + ingredient_indesirable.getAutre_mots_clefs();

                    out.add(ligne);
                }
            }

            /////////////////////////////////////////////////////
            // On boucle sur les additives (liste / lettres E)
            // Normalement additives deja en forme "EN"
            // On teste la presence en string ...
            /////////////////////////////////////////////////////
            String additives[] = produit_courant.getAdditives().split(";");
            for (int i=0;i<additives.length;i++)
            {
                String additive = additives[i].trim().toLowerCase() ;
                String ligne_add = additive;

                for (int j = 0; j < Liste_ingredient_indesirable.size(); j++) {
                    // On test que les indesirables selectionne...
                    Ingredient_indesirable ingredient_indesirable = Liste_ingredient_indesirable.get(j);
                    if (ingredient_indesirable.getSelection()) {
                        if (additive.equals(ingredient_indesirable.getMot_clef().trim().toLowerCase())) {
                            // A matched additive is shown as the reference keyword in bold, as
                            // stored rather than lower-cased. Unselected entries blank the line
                            // exactly as in the plain version.
                            ligne_add = "<b>" + ingredient_indesirable.getMot_clef() + "</b>";
                            if (ingredient_indesirable.getNiveau() == Ingredient_indesirable._Niveau_neutre)
                            {
                                ligne_add = ligne_add + " <font color='#FFFFFF'>(Neutre)</font>";
                            }
                            if (ingredient_indesirable.getNiveau() == Ingredient_indesirable._Niveau_faible)
                            {
                                ligne_add = ligne_add + " <font color='#fef1c7'>(Faible)</font>";
                            }
                            if (ingredient_indesirable.getNiveau() == Ingredient_indesirable._Niveau_moyen)
                            {
                                ligne_add = ligne_add + " <font color='#FFA500'>(Moyen)</font>";
                            }
                            if (ingredient_indesirable.getNiveau() == Ingredient_indesirable._Niveau_fort)
                            {
                                ligne_add = ligne_add + " <font color='#FF0000'><b>(Fort)</b></font>";
                            }
                            ligne_add = ligne_add + " " + ingredient_indesirable.getAutre_mots_clefs();
                            break;
                        }
                    } else {
                        ligne_add = "";
                    }
                }
                if (!ligne_add.equals(""))
                {
                    out.add(ligne_add);
                }
            }
        } else {
            out.add("Pas d'analyse sur les produits cosmétiques (pour le moment");
        }

        return out;
    }

    /**
     * Builds the list by token matching against the reference list only. Tokens come from the same
     * split as Get_nb_produits_indesirables_total_OLD, and one of each selected entry's main or
     * alternative keywords must equal a token exactly.
     */
    public List<String> Get_liste_produits_indesirables_total_old(Referentiel_produit produit_courant)
    {
        List<String> out = new ArrayList<>();

        String texte = produit_courant.getProduct_name_fr();
        Boolean test = texte.contains("Dés d'épaule") ;

        texte = produit_courant.getIngredients_text();
        texte = texte.trim().toLowerCase().replaceAll("é","e").replaceAll("è","e");
        // An empty ingredient text returns an empty list before the cosmetic test runs, so a
        // cosmetic product with no ingredients gets no explanatory line.
        if (!texte.equals("")) {
            String mots[] = texte.split(",|\\(|\\)|\\.|:|-| et |;");

            if (produit_courant.is_cosmetique) {
                out.add("Pas de recherche sur les produits cosmétiques (pour le moment)");
                return out;
            }

            for (int i = 0; i < Liste_ingredient_indesirable.size(); i++) {
                Ingredient_indesirable ingredient_indesirable = Liste_ingredient_indesirable.get(i);
                if (ingredient_indesirable.getSelection()) {
                    ;
                } else {
                    continue;
                }

                Boolean is_trouve = false ;
                // The alternatives are appended here whether or not they are blank. A blank
                // alternative field only adds a trailing ';', and split drops the empty string
                // after it.
                String motclefs[] = (ingredient_indesirable.getMot_clef().trim().toLowerCase() +";" + ingredient_indesirable.getAutre_mots_clefs().trim().toLowerCase()).replaceAll("é","e").replaceAll("è","e").split(";");

                int ind = 0 ;
                for (ind = 0;ind<motclefs.length;ind++)
                {
                    String mot_clef_courant = motclefs[ind];

                    if (mot_clef_courant.trim().equals(""))
                        continue;

                    is_trouve = false;
                    int ind_ingre = 0;
                    for (ind_ingre = 0; ind_ingre < mots.length; ind_ingre++) {
                        String ingredient_teste = mots[ind_ingre];
                        if (ingredient_teste.trim().equals(""))
                            continue;

                        if (mot_clef_courant.trim().equals(ingredient_teste.trim())) {
                            is_trouve = true;
                            break;
                        }
                    }
                    if (is_trouve) {
                        break;
                    }
                }

                if (is_trouve) {
                    String mot_clef = ingredient_indesirable.getMot_clef();
                    if (ingredient_indesirable.getNiveau() == Ingredient_indesirable._Niveau_neutre)
                    {
                        mot_clef = mot_clef + " (Neutre)";
                    }
                    if (ingredient_indesirable.getNiveau() == Ingredient_indesirable._Niveau_faible)
                    {
                        mot_clef = mot_clef + " (Faible)";
                    }
                    if (ingredient_indesirable.getNiveau() == Ingredient_indesirable._Niveau_moyen)
                    {
                        mot_clef = mot_clef + " (Moyen)";
                    }
                    if (ingredient_indesirable.getNiveau() == Ingredient_indesirable._Niveau_fort)
                    {
                        mot_clef = mot_clef + " (Fort)";
                    }

                    // The line is the stored keyword, the level label and the raw alternative
                    // keywords, without the "[PERSO]" prefix used for personal entries.
                    mot_clef = mot_clef + " " + ingredient_indesirable.getAutre_mots_clefs();

                    out.add(mot_clef);
                }
            }
        }

        return out;
    }

    /**
     * Returns the five-slot array from Get_nb_produits_indesirables_total unchanged: slot 0 is the
     * total and slots 1 to 4 hold the per-level counts. Get_nb_produits_indiserable indexes into
     * it.
     */
    public int[] Get_liste_produits_indesirables_synthese(Referentiel_produit produit_courant)
    {
        return Get_nb_produits_indesirables_total(produit_courant);
    }

    /**
     * Counts selected reference entries by token matching and returns a four-slot array indexed by
     * level, with no total slot. Slot 0 is for _Niveau_neutre, 1 for _Niveau_faible, 2 for
     * _Niveau_moyen and 3 for _Niveau_fort. A cosmetic product or an empty ingredient text gives
     * all zeros.
     */
    public int[] Get_liste_produits_indesirables_synthese_old(Referentiel_produit produit_courant)
    {
        List<String> out = new ArrayList<>();
        int nb_produits[] = {0,0,0,0};

        String texte = produit_courant.getProduct_name_fr();
        Boolean test = texte.contains("Dés d'épaule") ;

        texte = produit_courant.getIngredients_text();
        texte = texte.trim().toLowerCase().replaceAll("é","e").replaceAll("è","e");
        if (!texte.equals("")) {
            String mots[] = texte.split(",|\\(|\\)|\\.|:|-| et |;");

            if (produit_courant.isIs_cosmetique()) {
                return nb_produits;
            }

            for (int i = 0; i < Liste_ingredient_indesirable.size(); i++) {
                Ingredient_indesirable ingredient_indesirable = Liste_ingredient_indesirable.get(i);
                if (ingredient_indesirable.getSelection()) {
                    ;
                } else {
                    continue;
                }

                Boolean is_trouve = false ;
                String motclefs[] = (ingredient_indesirable.getMot_clef().trim().toLowerCase() +";" + ingredient_indesirable.getAutre_mots_clefs().trim().toLowerCase()).replaceAll("é","e").replaceAll("è","e").split(";");

                int ind = 0 ;
                for (ind = 0;ind<motclefs.length;ind++)
                {
                    String mot_clef_courant = motclefs[ind];

                    if (mot_clef_courant.trim().equals(""))
                        continue;

                    is_trouve = false;
                    int ind_ingre = 0;
                    for (ind_ingre = 0; ind_ingre < mots.length; ind_ingre++) {
                        String ingredient_teste = mots[ind_ingre];
                        if (ingredient_teste.trim().equals(""))
                            continue;

                        if (mot_clef_courant.trim().equals(ingredient_teste.trim())) {
                            is_trouve = true;
                            break;
                        }
                    }
                    if (is_trouve) {
                        break;
                    }
                }

                if (is_trouve) {
                    String mot_clef = ingredient_indesirable.getMot_clef();
                    if (ingredient_indesirable.getNiveau() == Ingredient_indesirable._Niveau_neutre)
                    {
                        nb_produits[0] = nb_produits[0] + 1;
                    }
                    if (ingredient_indesirable.getNiveau() == Ingredient_indesirable._Niveau_faible)
                    {
                        nb_produits[1] = nb_produits[1] + 1;
                    }
                    if (ingredient_indesirable.getNiveau() == Ingredient_indesirable._Niveau_moyen)
                    {
                        nb_produits[2] = nb_produits[2] + 1;
                    }
                    if (ingredient_indesirable.getNiveau() == Ingredient_indesirable._Niveau_fort)
                    {
                        nb_produits[3] = nb_produits[3] + 1;
                    }

                    mot_clef = mot_clef + " " + ingredient_indesirable.getAutre_mots_clefs();

                    out.add(mot_clef);
                }
            }
        }

        return nb_produits;
    }

    /**
     * Returns one slot of the five-slot synthesis: niveau 0 gives the total, and niveau 1 to 4
     * give the count for level niveau-1. For a product with one level-3 match, niveau 0 and niveau
     * 4 both return 1. A niveau outside 0 to 4, including the -1 that the _old variants accept,
     * throws ArrayIndexOutOfBoundsException.
     */
    public int Get_nb_produits_indiserable (Referentiel_produit produit_courant, int niveau)
    {
        long startTime = System.nanoTime();

        int nombre = 0 ;

        nombre =  Get_liste_produits_indesirables_synthese(produit_courant)[niveau] ;

        // The synthesis already yields zeros for cosmetic products, so this test returns the same
        // 0 they would have produced.
        if (produit_courant.isIs_cosmetique())
            return 0;

        return nombre;
    }

    /**
     * Counts selected reference entries found among the ingredient tokens, with an optional level
     * filter. niveau -1 counts every level; any other value counts only entries whose getNiveau
     * equals it. Each entry is tested on its main keyword first and on its alternatives only after
     * that.
     */
    public int Get_nb_produits_indiserable_old (Referentiel_produit produit_courant, int niveau)
    {
        long startTime = System.nanoTime();

        String texte = produit_courant.getProduct_name_fr();
        Boolean test = texte.contains("Allumettes de bacon");

        int nombre = 0 ;

        if (!produit_courant.isIs_cosmetique())
        {
            for (int i=0;i<Liste_ingredient_indesirable.size() ; i++)
            {
                Ingredient_indesirable ingredient_indesirable = Liste_ingredient_indesirable.get(i);

                texte = "" + produit_courant.getIngredients_text();

                texte = texte.toLowerCase().trim();

                // The text is the same for every entry, so an empty ingredient text ends the loop
                // on the first pass and the method returns 0.
                if (texte.equals(""))
                    break;

                texte = texte.replaceAll("é","e").replaceAll("è","e");
                // This split uses a bare "et" with no surrounding spaces, so it also cuts inside
                // words. "betterave" becomes "b" and "terave", and "sucre et sel" gives "sucre "
                // and " sel".
                String textes[] = texte.split(",|\\(|\\)|\\.|:|-|et");
                Boolean is_trouve = false ;
                int ind = 0 ;

                for (ind = 0;ind<textes.length;ind++)
                {
                    String texte_test = textes[ind].trim().toLowerCase() ;

                    // The main keyword must equal a trimmed token exactly and the entry must be
                    // selected. The entry then counts only if it passes the level filter, and the
                    // search for it ends either way.
                    if (texte_test.equals(ingredient_indesirable.getMot_clef().trim().toLowerCase()) && ingredient_indesirable.getSelection())
                    {
                        is_trouve = true ;
                        int niveau_indesirable = ingredient_indesirable.getNiveau();

                        if (niveau == -1 || niveau == niveau_indesirable)
                        {
                             nombre = nombre + 1 ;
                        }
                        break;
                    }
                }

                // Si on a pas trouve la chaine exacte on teste sur les autres mots clefs
                if (is_trouve == false)
                {
                    String autre_mot_clefs[] = ingredient_indesirable.getAutre_mots_clefs().split(";") ;

                    boucle_textes:
                    for (ind = 0;ind<textes.length;ind++)
                    {
                        String texte_test = textes[ind].trim().toLowerCase() ;
                        int ind_autre = 0 ;

                        for (ind_autre = 0;ind_autre< autre_mot_clefs.length;ind_autre++)
                        {
                            String autre = autre_mot_clefs[ind_autre].trim().toLowerCase() ;

                            // A blank alternative stops testing this entry's remaining
                            // alternatives against the current token, so alternatives after a
                            // doubled ';' are never reached.
                            if (autre.equals(""))
                                break;

                            if (autre.equals(texte_test))
                            {
                                int niveau_indesirable = ingredient_indesirable.getNiveau();
                                if (ingredient_indesirable.getSelection())
                                {
                                    if (niveau == -1 || niveau == niveau_indesirable) {
                                        nombre = nombre + 1;
                                        // The first counted match ends the search for this entry.
                                        // A match that fails the level filter lets the scan go on,
                                        // but every alternative shares the entry's level, so it
                                        // cannot be counted later.
                                        break boucle_textes; // On stoppe la recherche
                                    }
                              }
                            }
                        }
                    }
                }
            }
        }
        long  elap_time = System.nanoTime() - startTime ;
        long elapsedTime_new = elap_time / 1000000;

        // Logs the elapsed milliseconds, the requested level and the product name on each call.
        System.out.println("--> Get_nb_produits_indiserable : " + elapsedTime_new + " ms" + " | " + niveau + " | " + produit_courant.getProduct_name_fr());
        return nombre;
    }

    /**
     * Counts by substring with a level filter. The raw ingredient text is lower-cased and trimmed
     * but not accent-normalised, and a keyword counts when it occurs anywhere in that text. niveau
     * -1 disables the level filter.
     */
    public int Get_nb_produits_indiserable_OLD (Referentiel_produit produit_courant, int niveau)
    {
        int nombre = 0 ;

        for (int i=0;i<Liste_ingredient_indesirable.size() ; i++)
        {
            Ingredient_indesirable ingredient_indesirable = Liste_ingredient_indesirable.get(i);

            String texte = "" + produit_courant.getIngredients_text() ;

            texte = texte.toLowerCase().trim();

            // When the main keyword occurs in the text, the entry is counted if it is selected and
            // passes the filter; only otherwise are the alternatives tried.
            if (!texte.contains(ingredient_indesirable.getMot_clef().toLowerCase().trim()))
            {
                String autres_mots_clefs[] = ingredient_indesirable.getAutre_mots_clefs().split(";");
                for (int j=0;j<autres_mots_clefs.length;j++)
                {
                    String test = autres_mots_clefs[j].trim();

                    // A blank alternative ends the alternative search for this entry.
                    if (test.equals(""))
                        break;

                    test = test.toLowerCase().trim();

                    if (texte.contains(test))
                    {
                           int niveau_indesirable = ingredient_indesirable.getNiveau();
                           if (ingredient_indesirable.getSelection())
                           {
                             // Pas de filtre
                             if (niveau == -1)
                             {
                                 nombre = nombre + 1;
                                 break;
                             } else
                                 {
                                 // A matching alternative that fails the level filter does not
                                 // stop the loop, so later alternatives are still tried. They
                                 // share the entry's level, so none of them can be counted either.
                                 if (niveau == niveau_indesirable) {
                                     nombre = nombre + 1;
                                     break;
                                 }
                             }
                         }
                    }
                }
            } else
                {
                int niveau_indesirable = ingredient_indesirable.getNiveau();
                if (ingredient_indesirable.getSelection())
                {
                    // Pas de filtre
                    if (niveau == -1)
                    {
                        nombre = nombre + 1;
                    } else
                    {
                        if (niveau == niveau_indesirable) {
                            nombre = nombre + 1;
                        }
                    }
                }
            }
        }

        return nombre;
    }


    // Retourne la liste des ingredients indesirables du produit selon le niveau demande
    public List<String> Get_liste_produits_indesirables(Referentiel_produit produit_courant, int niveau)
    {
        // Lists the selected reference entries found in one product's ingredient tokens, filtered
        // by level, where -1 means every level. Each line is the stored keyword followed by its
        // level label. An entry is tested on its main keyword first, then on its alternatives.
        List<String> out = new ArrayList<>();

        for (int i=0;i<Liste_ingredient_indesirable.size() ; i++)
        {
            Ingredient_indesirable ingredient_indesirable = Liste_ingredient_indesirable.get(i);

            String texte = "" + produit_courant.getIngredients_text() ;

            texte = texte.toLowerCase().trim();

            // The empty text is the same for every entry, so it ends the loop at once and the list
            // stays empty.
            if (texte.equals(""))
                break;

            texte = texte.replaceAll("é","e").replaceAll("è","e");
            // Unlike Get_nb_produits_indesirables_total_OLD, semicolons are not separators here.
            // "sel; sucre" stays one token and matches neither keyword "sel" nor "sucre".
            String textes[] = texte.split(",|\\(|\\)|\\.|:|-| et ");
            Boolean is_trouve = false ;
            int ind = 0 ;

            for (ind = 0;ind<textes.length;ind++)
            {
                String texte_test = textes[ind].trim().toLowerCase() ;

                if (texte_test.equals(ingredient_indesirable.getMot_clef().trim().toLowerCase()) && ingredient_indesirable.getSelection())
                {
                    is_trouve = true ;
                    int niveau_indesirable = ingredient_indesirable.getNiveau();

                    // With niveau -1 every matched entry is listed; otherwise only entries whose
                    // level equals niveau are listed. Both branches build the line the same way.
                    if (niveau == -1)
                    {
                        String mot_clef = ingredient_indesirable.getMot_clef();
                        if (ingredient_indesirable.getNiveau() == Ingredient_indesirable._Niveau_neutre)
                        {
                            mot_clef = mot_clef + " (Neutre)";
                        }
                        if (ingredient_indesirable.getNiveau() == Ingredient_indesirable._Niveau_faible)
                        {
                            mot_clef = mot_clef + " (Faible)";
                        }
                        if (ingredient_indesirable.getNiveau() == Ingredient_indesirable._Niveau_moyen)
                        {
                            mot_clef = mot_clef + " (Moyen)";
                        }
                        if (ingredient_indesirable.getNiveau() == Ingredient_indesirable._Niveau_fort)
                        {
                            mot_clef = mot_clef + " (Fort)";
                        }

                        out.add(mot_clef);
                    }
                    else
                    {
                        if (niveau == niveau_indesirable) {
                            String mot_clef = ingredient_indesirable.getMot_clef();
                            if (ingredient_indesirable.getNiveau() == Ingredient_indesirable._Niveau_neutre)
                            {
                                mot_clef = mot_clef + " (Neutre)";
                            }
                            if (ingredient_indesirable.getNiveau() == Ingredient_indesirable._Niveau_faible)
                            {
                                mot_clef = mot_clef + " (Faible)";
                            }
                            if (ingredient_indesirable.getNiveau() == Ingredient_indesirable._Niveau_moyen)
                            {
                                mot_clef = mot_clef + " (Moyen)";
                            }
                            if (ingredient_indesirable.getNiveau() == Ingredient_indesirable._Niveau_fort)
                            {
                                mot_clef = mot_clef + " (Fort)";
                            }

                            out.add(mot_clef);
                        }
                    }
                    // Ends the token scan once the main keyword has matched, whether or not the
                    // entry passed the filter. is_trouve stays true, so the alternatives are then
                    // skipped.
                    break;
                }
            }

            // Si on a pas trouve la chaine exacte on teste sur les autres mots clefs
            if (is_trouve == false)
            {
                String autre_mot_clefs[] = ingredient_indesirable.getAutre_mots_clefs().split(";") ;

                boucle_textes:
                for (ind = 0;ind<textes.length;ind++)
                {
                    String texte_test = textes[ind].trim().toLowerCase() ;
                    int ind_autre = 0 ;

                    for (ind_autre = 0;ind_autre< autre_mot_clefs.length;ind_autre++)
                    {
                        String autre = autre_mot_clefs[ind_autre].trim().toLowerCase() ;

                        // A blank alternative stops testing the remaining alternatives against the
                        // current token, as in Get_nb_produits_indiserable_old.
                        if (autre.equals(""))
                            break;

                        if (autre.equals(texte_test))
                        {
                            int niveau_indesirable = ingredient_indesirable.getNiveau();
                            if (ingredient_indesirable.getSelection())
                            {
                                if (niveau == -1)
                                {
                                    String mot_clef = ingredient_indesirable.getMot_clef();
                                    if (ingredient_indesirable.getNiveau() == Ingredient_indesirable._Niveau_neutre)
                                    {
                                        mot_clef = mot_clef + " (Neutre)";
                                    }
                                    if (ingredient_indesirable.getNiveau() == Ingredient_indesirable._Niveau_faible)
                                    {
                                        mot_clef = mot_clef + " (Faible)";
                                    }
                                    if (ingredient_indesirable.getNiveau() == Ingredient_indesirable._Niveau_moyen)
                                    {
                                        mot_clef = mot_clef + " (Moyen)";
                                    }
                                    if (ingredient_indesirable.getNiveau() == Ingredient_indesirable._Niveau_fort)
                                    {
                                        mot_clef = mot_clef + " (Fort)";
                                    }

                                    out.add(mot_clef);
                                    // The labelled break leaves both the alternative and the token
                                    // loops after the first listed match, so an entry is listed at
                                    // most once.
                                    break boucle_textes;
                                }
                                else if (niveau == niveau_indesirable) {
                                    String mot_clef = ingredient_indesirable.getMot_clef();
                                    if (ingredient_indesirable.getNiveau() == Ingredient_indesirable._Niveau_neutre)
                                    {
                                        mot_clef = mot_clef + " (Neutre)";
                                    }
                                    if (ingredient_indesirable.getNiveau() == Ingredient_indesirable._Niveau_faible)
                                    {
                                        mot_clef = mot_clef + " (Faible)";
                                    }
                                    if (ingredient_indesirable.getNiveau() == Ingredient_indesirable._Niveau_moyen)
                                    {
                                        mot_clef = mot_clef + " (Moyen)";
                                    }
                                    if (ingredient_indesirable.getNiveau() == Ingredient_indesirable._Niveau_fort)
                                    {
                                        mot_clef = mot_clef + " (Fort)";
                                    }

                                    out.add(mot_clef);
                                    break boucle_textes;

                                }
                            }
                        }
                    }
                }
             }

        }

        return out;
    }

    /**
     * Lists selected reference entries found by substring, filtered by level, with -1 meaning no
     * filter. Lines use the same keyword-and-level format as Get_liste_produits_indesirables.
     */
    public List<String> Get_liste_produits_indesirables_OLD(Referentiel_produit produit_courant, int niveau)
    {
        List<String> out = new ArrayList<>();

        for (int i=0;i<Liste_ingredient_indesirable.size() ; i++)
        {
            Ingredient_indesirable ingredient_indesirable = Liste_ingredient_indesirable.get(i);

            String nom_generique = "" + produit_courant.getGeneric_name_fr();
            // The searched text is the generic name, the product name and the ingredient text
            // joined with no separator. Names are searched as well as ingredients, and a keyword
            // can match across the join between two fields.
            String texte = nom_generique + produit_courant.getProduct_name_fr();
            texte = texte + produit_courant.getIngredients_text();

            texte = texte.toLowerCase().trim();

            if (!texte.contains(ingredient_indesirable.getMot_clef().toLowerCase().trim()))
            {
                String autres_mots_clefs[] = ingredient_indesirable.getAutre_mots_clefs().split(";");
                for (int j=0;j<autres_mots_clefs.length;j++)
                {
                    String test = autres_mots_clefs[j].trim();

                    if (test.equals(""))
                        break;

                    test = test.toLowerCase().trim();

                    if (texte.contains(test))
                    {
                        int niveau_indesirable = ingredient_indesirable.getNiveau();
                        if (ingredient_indesirable.getSelection())
                        {
                            // Pas de filtre
                            if (niveau == -1)
                            {
                                String mot_clef = ingredient_indesirable.getMot_clef();
                                if (ingredient_indesirable.getNiveau() == Ingredient_indesirable._Niveau_neutre)
                                {
                                    mot_clef = mot_clef + " (Neutre)";
                                }
                                if (ingredient_indesirable.getNiveau() == Ingredient_indesirable._Niveau_faible)
                                {
                                    mot_clef = mot_clef + " (Faible)";
                                }
                                if (ingredient_indesirable.getNiveau() == Ingredient_indesirable._Niveau_moyen)
                                {
                                    mot_clef = mot_clef + " (Moyen)";
                                }
                                if (ingredient_indesirable.getNiveau() == Ingredient_indesirable._Niveau_fort)
                                {
                                    mot_clef = mot_clef + " (Fort)";
                                }

                                out.add(mot_clef);
                                break;
                            }
                            else
                            {
                                if (niveau == niveau_indesirable) {
                                    String mot_clef = ingredient_indesirable.getMot_clef();
                                    if (ingredient_indesirable.getNiveau() == Ingredient_indesirable._Niveau_neutre)
                                    {
                                        mot_clef = mot_clef + " (Neutre)";
                                    }
                                    if (ingredient_indesirable.getNiveau() == Ingredient_indesirable._Niveau_faible)
                                    {
                                        mot_clef = mot_clef + " (Faible)";
                                    }
                                    if (ingredient_indesirable.getNiveau() == Ingredient_indesirable._Niveau_moyen)
                                    {
                                        mot_clef = mot_clef + " (Moyen)";
                                    }
                                    if (ingredient_indesirable.getNiveau() == Ingredient_indesirable._Niveau_fort)
                                    {
                                        mot_clef = mot_clef + " (Fort)";
                                    }

                                    out.add(mot_clef);
                                    break;
                                }
                            }
                        }
                    }
                }
            } else
            {
                int niveau_indesirable = ingredient_indesirable.getNiveau();
                if (ingredient_indesirable.getSelection())
                {
                    // Pas de filtre
                    if (niveau == -1)
                    {
                        String mot_clef = ingredient_indesirable.getMot_clef();
                        if (ingredient_indesirable.getNiveau() == Ingredient_indesirable._Niveau_neutre)
                        {
                            mot_clef = mot_clef + " (Neutre)";
                        }
                        if (ingredient_indesirable.getNiveau() == Ingredient_indesirable._Niveau_faible)
                        {
                            mot_clef = mot_clef + " (Faible)";
                        }
                        if (ingredient_indesirable.getNiveau() == Ingredient_indesirable._Niveau_moyen)
                        {
                            mot_clef = mot_clef + " (Moyen)";
                        }
                        if (ingredient_indesirable.getNiveau() == Ingredient_indesirable._Niveau_fort)
                        {
                            mot_clef = mot_clef + " (Fort)";
                        }

                        out.add(mot_clef);
                    }
                    else
                    {
                        if (niveau == niveau_indesirable) {
                            String mot_clef = ingredient_indesirable.getMot_clef();
                            if (ingredient_indesirable.getNiveau() == Ingredient_indesirable._Niveau_neutre)
                            {
                                mot_clef = mot_clef + " (Neutre)";
                            }
                            if (ingredient_indesirable.getNiveau() == Ingredient_indesirable._Niveau_faible)
                            {
                                mot_clef = mot_clef + " (Faible)";
                            }
                            if (ingredient_indesirable.getNiveau() == Ingredient_indesirable._Niveau_moyen)
                            {
                                mot_clef = mot_clef + " (Moyen)";
                            }
                            if (ingredient_indesirable.getNiveau() == Ingredient_indesirable._Niveau_fort)
                            {
                                mot_clef = mot_clef + " (Fort)";
                            }

                            out.add(mot_clef);
                        }
                    }
                }
            }
        }

        return out;
    }

/**
 * Filter codes for Selection_type_ingredient: -2 selects every entry, -1 deselects every entry,
 * and 0 to 3 select the entries of that level. These are the numbers
 * Ajouter_Ingredient_indesirable assigns for neutre, faible, moyen and fort. They are instance
 * fields rather than static constants.
 */
int _Selection_tous = -2 ;
int _Selection_aucun = -1 ;
int _Selection_neutre = 0 ;
int _Selection_faible = 1 ;
int _Selection_moyen = 2 ;
int _Selection_fort = 3 ;

    // Selection et deselection des ingredient indesirable
    public void Selection_type_ingredient(List<Ingredient_indesirable> liste_indesirable, int type_filtre)
    {
        // Updates the selection flags in the given list. A level filter selects the entries of
        // that level and leaves the others as they were, so choosing 2 after 3 keeps both levels
        // selected; -2 selects all entries and -1 deselects all.
        for (int i = 0 ; i<liste_indesirable.size(); i++)
        {
            Ingredient_indesirable indesirable = liste_indesirable.get(i);
            Boolean Selection = indesirable.getNiveau() == type_filtre;

            // Selection tous ?
            if (type_filtre == _Selection_tous)
            {
                Selection = true ;
            }

            // Deselection tous ?
            if (type_filtre == _Selection_aucun)
            {
                // The deselect-all code marks every entry as affected so the block below can reach
                // it. Each entry is set to true and then immediately to false.
                Selection = true ;
            }

            if (Selection)
                {
                    indesirable.setSelection(true);

                    // Si on est en désélection...
                    if (type_filtre == _Selection_aucun)
                    {
                            indesirable.setSelection(false);
                    }
                }
        }
    }

    // Ajouter un ingredient indesirable
    public String Ajouter_Ingredient_indesirable (List<Ingredient_indesirable> liste_indesirable, String mot_clef, String autre_mot_clef, String niveau_indesirable, String description)
    {
        // Maps the level label to a number, ignoring case and surrounding spaces: neutre 0, faible
        // 1, moyen 2, fort 3. Any other label keeps the default 0. The new entry then goes through
        // the object overload, and its message is returned.
        int niveau = 0;

        if (niveau_indesirable.trim().toLowerCase().equals("neutre"))
        {
            niveau = 0 ;
        }

        if (niveau_indesirable.trim().toLowerCase().equals("faible"))
        {
            niveau = 1 ;
        }

        if (niveau_indesirable.trim().toLowerCase().equals("moyen"))
        {
            niveau = 2 ;
        }

        if (niveau_indesirable.trim().toLowerCase().equals("fort"))
        {
            niveau = 3 ;
        }

        Ingredient_indesirable ingredient_indesirable_teste = new Ingredient_indesirable(mot_clef, autre_mot_clef, niveau, description) ;
        String message = Ajouter_Ingredient_indesirable(liste_indesirable, ingredient_indesirable_teste);

        return message;
    }

    // Ajouter un ingredient indesirable
    public String Ajouter_Ingredient_indesirable (List<Ingredient_indesirable> liste_indesirable, Ingredient_indesirable ingredient_indesirable)
    {
        // Returns an empty string on success. Otherwise it returns a user-facing message giving
        // the reason for refusal, and the entry is not added.
        String message = "";

        Boolean is_unique = true ;
        if (ingredient_indesirable.getMot_clef().trim().equals("")) {
            is_unique = false;
            message = "Mot clef vide ...";
        }

        if (is_unique)
        {
            // Duplicates are found with Presence_mot_clef, which compares case-sensitively, so
            // "E250" and "e250" can both be added.
            if (Presence_mot_clef(liste_indesirable, ingredient_indesirable))
            {
                is_unique = false;
                message = "Mot clef déjà existant ...";
            }
        }

        if (is_unique) // Si unique on l'ajoute ...
        {
            // New entries always start selected, so they take part in the analysis at once.
            ingredient_indesirable.setSelection(true);
            liste_indesirable.add(ingredient_indesirable);
        }

        return message;
    }

    // Un mot clef existe t il ?
    public boolean Presence_mot_clef(List<Ingredient_indesirable> liste_indesirable, Ingredient_indesirable ingredient_indesirable)
    {
        // Compares each stored keyword as it is against the trimmed candidate keyword, with case
        // counting. Stored "E250" matches a candidate " E250 " but not "e250", and a stored
        // keyword with surrounding spaces never matches.
        Boolean is_present = false;
        for (int i=0;i<liste_indesirable.size();i++)
        {
            Ingredient_indesirable ind_courant = liste_indesirable.get(i);
            if (ind_courant.getMot_clef().equals(ingredient_indesirable.getMot_clef().trim()))
            {
                is_present = true;
                break;
            }
        }
        return is_present;
    }

    // Retourne un ingredient
    public Ingredient_indesirable Get_Ingredient(List<Ingredient_indesirable> liste_indesirable, String mot_clef)
    {
        // Returns the first entry whose trimmed keyword equals mot_clef exactly, or null when none
        // does; the argument itself is not trimmed.
        Ingredient_indesirable out = null ;
        for (int i=0;i<liste_indesirable.size();i++)
        {
            Ingredient_indesirable ind_courant = liste_indesirable.get(i);
            if (ind_courant.getMot_clef().trim().equals(mot_clef))
            {
                out = ind_courant;
                break;
            }
        }
        return out;
    }

    // Modifier un ingredient indesirable
    public String Modifier_Ingredient_indesirable (List<Ingredient_indesirable> liste_indesirable, String mot_clef_ori, String mot_clef, String autre_mot_clef, String niveau_indesirable, String description)
    {
        // Uses the same label-to-level mapping as Ajouter_Ingredient_indesirable, with unknown
        // labels falling back to 0, then delegates to the object overload.
        int niveau = 0;

        if (niveau_indesirable.trim().toLowerCase().equals("neutre"))
        {
            niveau = 0 ;
        }

        if (niveau_indesirable.trim().toLowerCase().equals("faible"))
        {
            niveau = 1 ;
        }

        if (niveau_indesirable.trim().toLowerCase().equals("moyen"))
        {
            niveau = 2 ;
        }

        if (niveau_indesirable.trim().toLowerCase().equals("fort"))
        {
            niveau = 3 ;
        }

        Ingredient_indesirable ingredient_indesirable_teste = new Ingredient_indesirable(mot_clef, autre_mot_clef, niveau, description) ;
        String message = Modifier_Ingredient_indesirable(liste_indesirable, mot_clef_ori, ingredient_indesirable_teste);

        return message;
    }

    // Modifier un ingredient_indesirable
    public String Modifier_Ingredient_indesirable (List<Ingredient_indesirable> liste_indesirable, String mot_clef_ori, Ingredient_indesirable ingredient_indesirable)
    {
        // Wraps the original keyword in a temporary entry only so its getter can be used in the
        // comparisons below.
        Ingredient_indesirable ingredient_indesirable_ori = new Ingredient_indesirable();
        ingredient_indesirable_ori.setMot_clef(mot_clef_ori);

        String message = "";

        Boolean is_unique = true ;
        if (ingredient_indesirable.getMot_clef().trim().equals(""))
        {
            is_unique = false;
            message = "Mot clef vide ...";
        }

        if (is_unique)
        {
            // A new keyword that already exists is refused unless it equals the trimmed original
            // keyword, so saving an entry under its own keyword is allowed. The existence check
            // does not look at which entry holds the keyword.
            if (Presence_mot_clef(liste_indesirable, ingredient_indesirable))
            {
                // Le mot clef peut rester celui d'origine
                if (!ingredient_indesirable_ori.getMot_clef().trim().equals(ingredient_indesirable.getMot_clef()))
                {
                    is_unique = false;
                    message = "Mot clef déjà existant ...";
                }
            }
        }

        if (is_unique) // Si unique on modifie
        {
            // On boucle pour modifier l'ingrédient indésirable
            for (int i=0;i<liste_indesirable.size();i++)
            {
                Ingredient_indesirable ind_courant = liste_indesirable.get(i);
                // The entry to replace is found by comparing each trimmed stored keyword with the
                // original keyword as passed, and only the first match is replaced. When none
                // matches, nothing changes but the empty success message is still returned.
                if (ind_courant.getMot_clef().trim().equals(ingredient_indesirable_ori.getMot_clef()))
                {
                    // The whole object is swapped in, so its selection flag and other fields come
                    // from the new entry, not from the one it replaces.
                    liste_indesirable.set(i, ingredient_indesirable);
                    break ;
                }
            }
        }

        return message;
    }

    ///////////////////////////////////////////////////////////////////////////
    //////// SUPPRIMER UN INGREDIENT
    ///////////////////////////////////////////////////////////////////////////
    public void Supprimer_ingredient(List<Ingredient_indesirable> liste_indesirable, String mot_clef)
    {
        // Removes every entry whose keyword equals mot_clef exactly, with case counting. The
        // remaining entries are gathered in a new list and copied back into the caller's list
        // object, so references held elsewhere see the change.
        List<Ingredient_indesirable> nouvelle_liste = new ArrayList<>() ;
        for (int i=0;i<liste_indesirable.size();i++)
        {
            Ingredient_indesirable ind_courant = liste_indesirable.get(i);

            // Si produit non trouvé ... je l'ajoute a une nouvelle liste ...
            if (!ind_courant.getMot_clef().equals(mot_clef))
            {
                nouvelle_liste.add(ind_courant);
            }
        }

        liste_indesirable.clear();
        liste_indesirable.addAll(nouvelle_liste);
    }

    public void Supprimer_tous_ingredients(List<Ingredient_indesirable> liste_indesirable)
    {
        liste_indesirable.clear();
    }

    //////////////////////////////////////////////////////////////////////////////////
    /////// TRI DE LA LISTE PAR ORDRE ALPHA
    /////////////////////////////////////////////////////////////////////////////////
    public void Trier_ingredient(List<Ingredient_indesirable> liste_indesirable)
    {
       // Sorts the given list in place by keyword, ignoring case, in ascending order.
       // Collections.sort is stable, so entries whose keywords differ only by case keep their
       // relative order.
       Collections.sort(liste_indesirable,new Comparator<Ingredient_indesirable>(){

            @Override
            public int compare(Ingredient_indesirable c1, Ingredient_indesirable c2)
            {
                String s1 = c1.getMot_clef().toLowerCase();
                String s2 = c2.getMot_clef().toLowerCase();
                if (s1.compareTo(s2) > 0)
                {
                    return 1;
                }
                else if (s1.compareTo(s2)==0)
                {
                    return 0;
                }
                else
                {
                    return -1;
                }
            }
        });
    }

    ////////////////////////////////////////////////////////////
    /// PRODUIT INFO GENERIQUE
    ////////////////////////////////////////////////////////////
    public void Ajouter_Produit_info_generique (Produit_info_generique produit_info_generique)
    {
        // Adds the record only when its EAN code is non-null, non-blank and not already present as
        // an exact match. A refused record is dropped without any signal to the caller.
        Boolean is_ajoute = true ;
        for (Produit_info_generique produit : Liste_produits_info_generique)
        {
            if (produit.getCode_ean().equals(produit_info_generique.getCode_ean()))
            {
                is_ajoute = false;
                break;
            }
        }

        if (produit_info_generique.getCode_ean() == null)
            is_ajoute = false ;

        else if (produit_info_generique.getCode_ean().trim().equals(""))
            is_ajoute = false;

        if (is_ajoute)
        {
            Liste_produits_info_generique.add(produit_info_generique);
        }
    }

    public void Modifier_Produit_info_generique (Produit_info_generique produit_info_generique)
    {
        // Replaces the first record whose EAN code equals the given record's code; a record with
        // an unknown code is not added.
        if (Liste_produits_info_generique != null && Liste_produits_info_generique.size() > 0)
        {
            for (int i=0;i<Liste_produits_info_generique.size();i++)
            {
                if (Liste_produits_info_generique.get(i).getCode_ean().equals(produit_info_generique.getCode_ean()))
                {
                    Liste_produits_info_generique.set(i,produit_info_generique);
                    break;
                }
            }
        }
    }

    public void Supprimer_Produit_info_genrique (Produit_info_generique produit_info_generique)
    {
        // Removes every record with the same EAN code, rebuilding the list and copying it back
        // into the same list object as Supprimer_ingredient does.
        List<Produit_info_generique> nouvelle_liste = new ArrayList<Produit_info_generique>();
        for (Produit_info_generique produit : Liste_produits_info_generique)
        {
            if (!produit.getCode_ean().equals(produit_info_generique.getCode_ean()))
            {
                nouvelle_liste.add(produit);
            }
        }

        Liste_produits_info_generique.clear();
        Liste_produits_info_generique.addAll(nouvelle_liste);
    }

    public Produit_info_generique get_Produit_info_generique(String code_ean)
    {
        // Returns the first record with exactly this EAN code, without trimming, or null when
        // there is none.
        Produit_info_generique produit_info_generique = null ;
        for (Produit_info_generique produit : Liste_produits_info_generique)
        {
            if (produit.getCode_ean().equals(code_ean))
            {
                produit_info_generique = produit ;
                break;
            }
        }
        return produit_info_generique;
    }

    public boolean ispresent_Produit_info_generique(String codeean)
    {
        // Uses the same exact EAN comparison as get_Produit_info_generique and returns only
        // whether a record exists.
        Boolean is_present = false ;
        for (Produit_info_generique produit_info_generique : Liste_produits_info_generique)
        {
            if (produit_info_generique.getCode_ean().equals(codeean))
            {
                is_present = true ;
                break ;
            }
        }

        return is_present;
    }
}
