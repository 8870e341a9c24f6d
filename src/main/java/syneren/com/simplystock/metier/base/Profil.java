/*
 * Holds a profile's list of Stock objects and the operations on it: lookup by label or Id,
 * creation with generated Ids, renaming, removal, moving and copying of Produit entries, and
 * counts and reports across all stocks. Labels are compared after trim and lowercasing, so "Cave "
 * and "cave" name the same stock. A product counts as current when its date_ajout equals its
 * date_retrait. Other products are kept, but they are left out of counts, EAN lists and copies.
 * The move methods find both stocks in Stocks by Id, so they accept copies, while the copy methods
 * add straight to the Stock object passed in.
 */
package syneren.com.simplystock.metier.base;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import syneren.com.simplystock.metier.Metier;
import syneren.com.simplystock.metier.adaptateur_metier_vue.Produit_Vue;
import syneren.com.simplystock.metier.adaptateur_metier_vue.Produits_Vue;

public class Profil {

    /**
     * Not generated here; it is set only through setId or the public field.
     */
    public int Id;

    public String Libelle;

    /**
     * Starts as an empty list, but setStocks can replace it with any list, null included. Some
     * methods check for null, while Ajoute_stock(Stock), Supprimer_stock(Stock) and
     * Deplacer_produit_stock call Stocks methods directly and need it to be non-null.
     */
    public List<Stock> Stocks = new ArrayList<Stock>();

    //###########################################################################
// Accesseurs
//###########################################################################

    public int getId() {
        return Id;
    }

    public String getLibelle() {
        return Libelle;
    }

    /**
     * Returns the same list object the profile holds, so any change a caller makes to it changes
     * the profile.
     */
    public List<Stock> getStocks() {
        return Stocks;
    }

    public void setId(int id) {
        Id = id;
    }

    public void setLibelle(String libelle) {
        Libelle = libelle;
    }

    public void setStocks(List<Stock> stocks) {
        Stocks = stocks;
    }

    //###########################################################################
// Gestion des stocks du profil
//###########################################################################

    public boolean is_existe_stock(String libelle_stock) {

        // Compares trimmed, lowercased labels and keeps scanning after a match. With an empty or
        // null Stocks the result is false.
        boolean is_existe = false;
        if (null != Stocks) {
            for (int i = 0; i < Stocks.size(); i++) {
                Stock stock = Stocks.get(i);
                String filtre = libelle_stock.toLowerCase().trim();
                String nom_stock = stock.getLibelle().toLowerCase().trim();
                if (filtre.equals(nom_stock)) {
                    is_existe = true;
                }
            }
        }
        return is_existe;
    }

    public Stock Get_Stock(String libelle_stock) {
        // A fresh empty Stock is returned when nothing matches, never null, so callers cannot test
        // the result for absence and should call is_existe_stock first. Since the loop does not
        // stop at a match, the last stock with the label wins.
        Stock result = new Stock();

        if (null != Stocks) {
            for (int i = 0; i < Stocks.size(); i++) {
                Stock st = Stocks.get(i);
                String st_test = libelle_stock.toLowerCase().trim();
                String st_test_produit = st.getLibelle().toLowerCase().trim();
                if (st_test.equals(st_test_produit)) {
                    result = st;
                }
            }
        }

        return result;
    }

    public Stock Get_Stock(int id) {
        // Same rule as the label lookup: a new empty Stock when no Id matches, and the last match
        // when several stocks share an Id.
        Stock result = new Stock();

        if (null != Stocks) {
            for (int i = 0; i < Stocks.size(); i++) {
                Stock st = Stocks.get(i);
                if (st.getId() == id) {
                    result = st;
                }

            }
        }

        return result;
    }

    public void Ajoute_stock(Stock stock) {
        // The new Id is the highest existing Id plus one, overwriting whatever Id the stock
        // carried. For example, Ids 1, 4 and 2 give 5, and an empty list gives 1. If the stock
        // with the highest Id is removed, its Id is handed out again.
        int Id_stockmax = 0;

        if (!Stocks.isEmpty()) {
            for (int i = 0; i < Stocks.size(); i++) {
                Stock st = Stocks.get(i);
                int id = st.Id;
                if (id >= Id_stockmax) {
                    Id_stockmax = id;
                }
            }
        }
        Id_stockmax = Id_stockmax + 1;
        stock.Id = Id_stockmax;
        Stocks.add(stock);
    }

    public void Ajoute_stock(String libelle, String commentaire, Boolean is_liste_course) {
        // A label that is blank after trimming is ignored, and so is one already used (ignoring
        // case and spaces), with no error in either case. The untrimmed label is what gets stored.
        String filtre = libelle.trim();
        if (!filtre.equals("")) {
            if (!is_existe_stock(libelle)) {
                Stock stock = new Stock();
                stock.setLibelle(libelle);
                stock.setCommentaire(commentaire);
                stock.setIs_liste_course(is_liste_course);
                Ajoute_stock(stock);
            }
        }
    }

    /**
     * Renames the matching stock and sets its comment and flag, but only when the new label is not
     * used yet. If the new label is taken, only the case where it is the stock's own label updates
     * comment and flag, keeping the old label. For example, renaming "cave" to "CAVE" finds "CAVE"
     * existing, because it matches itself, so the label keeps its lowercase spelling. Renaming
     * "Cave" to an existing "Frigo" changes nothing.
     */
    public void Modifier_stock(String libelle_stock, String libelle_produit_souhaite, String libelle_produit_futur, String commentaire_produit_futur, Boolean is_liste_course_futur) {
        if (null != Stocks) {
            for (int i = 0; i < Stocks.size(); i++) {
                Stock st = Stocks.get(i);
                String st_test = libelle_stock.toLowerCase().trim();
                String st_test_produit = st.getLibelle().toLowerCase().trim();
                if (st_test_produit.equals(st_test)) {

                    if (!is_existe_stock(libelle_produit_futur)) {
                        Stocks.get(i).setLibelle(libelle_produit_futur);
                        Stocks.get(i).setCommentaire(commentaire_produit_futur);
                        Stocks.get(i).setIs_liste_course(is_liste_course_futur);
                    } else {
                        String filtre = libelle_stock.toLowerCase().trim();
                        String recherche = libelle_produit_futur.toLowerCase().trim();
                        if (filtre.equals(recherche)) {
                            Stocks.get(i).setCommentaire(commentaire_produit_futur);
                            Stocks.get(i).setIs_liste_course(is_liste_course_futur);
                        }
                    }
                }
            }
        }
    }

    public void Supprimer_stock(Stock Stock_a_supprimer) {
        // Matches by Id, not by object identity, and removes at most one entry: the last index
        // that has that Id.
        int indice_stock = -1;

        if (!Stocks.isEmpty()) {
            for (int i = 0; i < Stocks.size(); i++) {
                Stock st = Stocks.get(i);
                int sti = st.Id;
                if (sti == Stock_a_supprimer.Id) {
                    indice_stock = i;
                }
            }
        }
        if (indice_stock != -1) {
            Stocks.remove(indice_stock);
        }
    }

    /**
     * Finds stocks by trimmed, lowercased label and hands each match to the Id-based removal.
     */
    public void Supprimer_stock(String libelle_stock) {
        if (null != Stocks) {
            for (int i = 0; i < Stocks.size(); i++) {
                Stock st = Stocks.get(i);
                String st_test = libelle_stock.toLowerCase().trim();
                String st_test_produit = st.getLibelle().toLowerCase().trim();
                if (st_test.equals(st_test_produit)) {
                    Supprimer_stock(st);
                }
            }
        }
    }

    /**
     * Works on the instances held in Stocks, found by the Ids of the stocks passed in, so those
     * arguments may be copies. The product is also found by Id inside the source stock. If either
     * stock or the product is missing, nothing changes.
     */
    public void Deplacer_produit_stock(Stock stock_source, Stock stock_cible, Produit produit) {

        //On va chercher la bonne instance du stock source et cible dans le profil.

        int index_stock_source = -1;
        if (!Stocks.isEmpty()) {
            for (int i = 0; i < Stocks.size(); i++) {
                Stock st = Stocks.get(i);
                int sti = st.Id;
                if (sti == stock_source.Id) {
                    index_stock_source = i;
                }
            }
        }

        int index_stock_cible = -1;
        for (int i = 0; i < Stocks.size(); i++) {
            Stock st = Stocks.get(i);
            int sti = st.Id;
            if (sti == stock_cible.Id) {
                index_stock_cible = i;
            }
        }

        //On récupère le bon produit

        Produit produit_a_deplacer = null;
        // The product is found by Id inside the stock held in Stocks, not in stock_source itself.
        // If several products share the Id, the last one is used.
        if (index_stock_source != -1) {
            Stock st = Stocks.get(index_stock_source);
            if (!st.Produits.isEmpty()) {
                for (int i = 0; i < st.Produits.size(); i++) {
                    if (st.Produits.get(i).Id == produit.Id) {
                        produit_a_deplacer = st.Produits.get(i);
                    }
                }
            }
        }

        //On le déplace

        if (produit_a_deplacer != null) {
            // Both stocks must have been found. The product is removed from the source, then added
            // to the target.
            if (index_stock_source != -1) {
                if (index_stock_cible != -1) {
                    Stocks.get(index_stock_source).Supprimer_produit(produit_a_deplacer);
                    Stocks.get(index_stock_cible).Ajouter_produit(produit_a_deplacer);
                    System.out.println("   --> deplace produit " + produit_a_deplacer.getLibelle());
                }
            }
        }
    }

    public void Deplacer_produit_stock(Stock stock_source, Stock stock_cible, List<Produit> liste_produits_a_transferer) {

        if (!liste_produits_a_transferer.isEmpty()) {
            // The counter only numbers the log lines and has no effect on which products move.
            int compteur_produits = 0;
            // The loop runs over a copy, as each move may take the product out of this same list.
            // A product that is not found, or a target that is not in Stocks, is left in place.
            for (Produit produit : new ArrayList<>(liste_produits_a_transferer)) {
                System.out.println("  " + compteur_produits + "--> déplacement du produit :" + produit.getLibelle());
                this.Deplacer_produit_stock(stock_source, stock_cible, produit);
                compteur_produits++;
            }
        }
    }

    public void Deplacer_tous_produit_stock(Stock stock_source, Stock stock_cible) {

        // Passes the source's own product list. Products are matched by Id in the stock of
        // Stocks with the source's Id, so stock_source may also be a copy.
        List<Produit> liste_produits_a_transferer = stock_source.getProduits();
        Deplacer_produit_stock(stock_source, stock_cible, liste_produits_a_transferer);
    }

    /**
     * Moves up to quantite current products with this EAN. When the whole current count moves, the
     * other products with the same EAN move too. For example, with 3 current and 2 other products,
     * quantite 5 is capped to 3, which equals the maximum, so all 5 move. With quantite 2, only
     * the first 2 current products in list order move.
     */
    public void Deplacer_un_produit_stock(Stock stock_source, Stock stock_cible, String code_ean, int quantite) {

        System.out.println("--> transfert " + code_ean + " - qty : " + quantite + " vers " + stock_cible.getLibelle());
        //On limite la quantité au nombre de produits actifs disponibles.

        int qty_max = stock_source.Get_nb_produits_actifs(code_ean);
        // Caps the request at the current count. A quantite of 0 or less is not raised, so with
        // current products present it moves nothing.
        if (quantite > qty_max) {
            quantite = qty_max;
        }

        //Récupération de la liste des produits actifs

        boolean is_deplacement_produits_passifs = false;
        // Also true when there are no current products and quantite is 0. In that case only the
        // non-current products with this EAN are moved.
        if (quantite == qty_max) {
            is_deplacement_produits_passifs = true;
        }

        // The selection is gathered into its own list before any move, because each move may take
        // products out of the list being scanned.
        List<Produit> liste_produits_a_deplacer = new ArrayList<>();
        int compteur_produits = 0;
        for (int i = 0; i < stock_source.getProduits().size(); i++) {
            Produit produit = stock_source.getProduits().get(i);
            if ((produit.getCODE_EAN().equals(code_ean)) && (produit.getDate_ajout().equals(produit.getDate_retrait()))
                    && (compteur_produits < quantite)) {
                liste_produits_a_deplacer.add(produit);
                System.out.println("  --> Ajoute sel. produit actif : " + produit.getLibelle());
                compteur_produits++;
            }
        }

        //Si tous les produits actifs sont déplacés, on déplace aussi les produits passifs.

        if (is_deplacement_produits_passifs) {
            for (int i = 0; i < stock_source.getProduits().size(); i++) {
                Produit produit = stock_source.getProduits().get(i);
                if ((produit.getCODE_EAN().equals(code_ean)) && !(produit.getDate_ajout().equals(produit.getDate_retrait()))
                ) {
                    liste_produits_a_deplacer.add(produit);
                    System.out.println("  --> Ajoute sel. produit passif : " + produit.getLibelle());
                }
            }
        }

        if (!liste_produits_a_deplacer.isEmpty()) {
            for (int i = 0; i < liste_produits_a_deplacer.size(); i++) {
                this.Deplacer_produit_stock(stock_source, stock_cible, liste_produits_a_deplacer.get(i));
            }
        }
    }

    /**
     * Copies only the current products of stock_source into stock_cible, as new Produit objects.
     * The source stock is left unchanged.
     */
    public void Copier_tous_produits_actifs_stock(Stock stock_source, Stock stock_cible) {

        List<Produit> liste_produits_a_transferer = stock_source.getProduits();
        Copier_produits_actifs_stock(stock_cible, liste_produits_a_transferer);
    }

    /**
     * For each current source product, adds a new Produit that carries only the CODE_EAN, with
     * today's date as both dates. Non-current products are skipped, and no other field of the
     * source is copied. stock_cible is used as passed and is not looked up in Stocks by Id.
     */
    public void Copier_produits_actifs_stock(Stock stock_cible, List<Produit> liste_produits_a_transferer) {

        if (!liste_produits_a_transferer.isEmpty()) {
            for (int i = 0; i < liste_produits_a_transferer.size(); i++) {
                Produit produit_source = liste_produits_a_transferer.get(i);
                Produit produit_cible = new Produit();
                produit_cible.setCODE_EAN(produit_source.getCODE_EAN());
                produit_cible.setDate_ajout(new Date());
                // The same Date object serves as both dates, so the equality test holds and the
                // copy counts as current.
                produit_cible.setDate_retrait(produit_cible.getDate_ajout());
                if (produit_source.getDate_ajout().equals(produit_source.getDate_retrait())) {
                    stock_cible.Ajouter_produit(produit_cible);
                }
            }
        }
    }

    public void Copier_un_produit_vers_stock(Stock stock_cible, String code_ean, int quantite) {

        //On ajoute un nouveau produit au stock autant de fois que demandé.

        for (int i = 0; i < quantite; i++) {
            // A new Produit per copy, so each entry gets its own Id. A quantity of 0 or less adds
            // nothing.
            Produit produit = new Produit();
            // Like the copy methods, it adds to stock_cible directly, so the caller has to pass
            // the instance that Stocks holds for the change to show in the profile.
            produit.setCODE_EAN(code_ean);
            produit.setDate_ajout(new Date());
            produit.setDate_retrait(produit.getDate_ajout());
            stock_cible.Ajouter_produit(produit);
        }
    }

//###########################################################################
// Fonctions globales sur les stocks du profil
//###########################################################################

    public int Get_nb_produits_tous_stock() {
        // Counts current products across every stock, shopping-list stocks included. Non-current
        // products are not counted.
        int temp = 0;
        if (this.Stocks != null) {
            for (int i = 0; i < Stocks.size(); i++) {
                Stock st = Stocks.get(i);
                List<Produit> Liste_produits = st.getProduits();
                if (Liste_produits != null) {
                    for (int j = 0; j < Liste_produits.size(); j++) {
                        Produit P = Liste_produits.get(j);
                        if (P.date_ajout.equals(P.date_retrait)) {
                            temp++;
                        }
                    }
                }
            }
        }
        return temp;
    }

    /**
     * Collects one EAN per current product, keeping duplicates unless sans_doublons is set. Stocks
     * flagged is_liste_course are skipped unless inclure_codes_ean_liste_course is true. With
     * uniquement_ean_scannes, only codes that parse as a long greater than 10000 are kept, so
     * "123" and "abc" are dropped, while "3017620422003" is kept.
     */
    public List<String> get_liste_ean_produits_tous_stocks(boolean sans_doublons, boolean inclure_codes_ean_liste_course, boolean uniquement_ean_scannes) {

        List<String> liste = new ArrayList<>();

        if (this.Stocks != null) {
            for (int i = 0; i < this.Stocks.size(); i++) {
                Stock st = this.Stocks.get(i);
                boolean is_ajout_ean = true;
                if (st.is_liste_course && !inclure_codes_ean_liste_course) {
                    is_ajout_ean = false;
                }
                if (is_ajout_ean) {
                    List<Produit> Liste_produits = st.getProduits();
                    if (Liste_produits != null) {
                        for (int j = 0; j < Liste_produits.size(); j++) {
                            Produit P = Liste_produits.get(j);
                            if (P.date_ajout.equals(P.date_retrait)) {
                                //-- Produits actuels
                                if (uniquement_ean_scannes) {
                                    // Starts at -1, so a code that fails to parse (empty,
                                    // non-numeric or too long for a long) fails the > 10000 test
                                    // and is left out.
                                    Long Ean = Long.valueOf(-1);
                                    try {
                                        Ean = Long.parseLong(P.getCODE_EAN());
                                    } catch (Exception e) {
                                        //Ean=-1
                                    }
                                    if (Ean > 10000) {
                                        liste.add(P.getCODE_EAN());
                                    }
                                } else {
                                    liste.add(P.getCODE_EAN());
                                }
                            }
                        }
                    }
                }
            }
        }

        if (sans_doublons) //-- tri des doublons
        {
            // Keeps the first occurrence of each code and preserves the order of first appearance.
            // Each contains call scans the growing list.
            List<String> liste_final = new ArrayList<>();

            for (String Code_ean : liste) {
                if (!liste_final.contains(Code_ean)) {
                    liste_final.add(Code_ean);
                }
            }

            liste = liste_final;
        }

        return liste;
    }

    public int get_nb_stock_liste_courses() {
        // Counts the stocks flagged as shopping lists, whatever products they hold.
        int nb = 0;
        if (this.Stocks != null) {
            for (int i = 0; i < this.Stocks.size(); i++) {
                Stock st = this.Stocks.get(i);
                if (st.is_liste_course()) {
                    nb++;
                }
            }
        }
        return nb;
    }

    public void trier_stock() {

        //Trie les stocks par libellé, sans tenir compte de la casse.

        Comparator<Stock> comparator = new Comparator<Stock>() {
            // Compares lowercased labels and reduces compareTo to -1, 0 or 1. Collections.sort is
            // stable, so labels that differ only in case keep their previous relative order.
            @Override
            public int compare(Stock o1, Stock o2) {
                String s1 = o1.getLibelle().toLowerCase();
                String s2 = o2.getLibelle().toLowerCase();

                if (s1.compareTo(s2) > 0) {
                    return 1;
                } else if (s1.compareTo(s2) == 0) {
                    return 0;
                } else {
                    return -1;
                }
            }
        };

        // Sorts the profile's own list in place, so any caller holding the list from getStocks
        // sees the new order.
        Collections.sort(this.Stocks, comparator);
    }

    /**
     * Builds a text report of current products in non-shopping-list stocks that share Categorie1
     * with the given product but have a different EAN. A blank category gives "". Matches are
     * grouped into new Stock copies per label, so Stocks is not changed. Each line reads " - LABEL
     * : [n * ]name - brand (quantity)", followed by a line with the count of expired DLCs when
     * there is at least one.
     */
    public String Cherche_produits_ressemblants_dans_stocks(Referentiel_produit produit, Referentiel_catalogue_produit Ext_Liste_produits, Metier metier) {

        String result = "";
        List<Stock> Liste_stocks_ressemblants = new ArrayList<>();

        //Analyse de l'arborescence du produit.

        String Categorie1_produit = produit.getCategorie1();

        //Si une catégorie existe alors on va rechercher des produits

        if (!Categorie1_produit.trim().equals("")) {

            if (getStocks() != null) {

                for (Stock stock_actuel : getStocks()) {

                    if (!stock_actuel.is_liste_course()) {
                        for (Produit produit_du_stock : stock_actuel.getProduits()) {
                            if (!produit_du_stock.getCODE_EAN().equals(produit.getCODE_EAN())) {
                                if (produit_du_stock.getDate_ajout().equals(produit_du_stock.getDate_retrait())) {
                                    // Products whose EAN has no entry in the catalogue are
                                    // skipped, since ref is null.
                                    Referentiel_produit ref = Ext_Liste_produits.Get_Produit_Ref(produit_du_stock.getCODE_EAN());
                                    if (ref != null) {
                                        if (ref.getCategorie1().equals(Categorie1_produit)) {
                                            boolean is_produit_ajoute = false;
                                            // Groups by label. The copy for this stock is found by
                                            // comparing labels, case-sensitively.
                                            for (Stock stock_futur : Liste_stocks_ressemblants) {
                                                if (stock_futur.getLibelle().equals(stock_actuel.getLibelle())) {
                                                    stock_futur.Ajouter_produit(produit_du_stock);
                                                    is_produit_ajoute = true;
                                                }
                                            }
                                            if (!is_produit_ajoute) {
                                                // A copy that carries Id, label, comment and flag,
                                                // so adding matched products to it leaves the real
                                                // stock untouched.
                                                Stock stock_futur = new Stock();
                                                stock_futur.setId(stock_actuel.getId());
                                                stock_futur.setLibelle(stock_actuel.getLibelle());
                                                stock_futur.setCommentaire(stock_actuel.getCommentaire());
                                                stock_futur.setIs_liste_course(stock_actuel.is_liste_course());
                                                stock_futur.Ajouter_produit(produit_du_stock);
                                                Liste_stocks_ressemblants.add(stock_futur);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                for (Stock stock_a_vue : Liste_stocks_ressemblants) {
                    Produits_Vue stock_vue = new Produits_Vue();
                    for (Produit produit_du_stock : stock_a_vue.getProduits()) {
                        stock_vue.Ajouter_Produit(produit_du_stock);
                    }
                    for (Produit_Vue Produit_a_vue : stock_vue.produits_vue) {
                        Referentiel_produit prod_metier = Ext_Liste_produits.Get_Produit_Ref(Produit_a_vue.getCode_EAN());
                        result += " - ";
                        result += stock_a_vue.getLibelle().toUpperCase() + " : ";
                        // The "n * " multiplier appears only when the view entry holds more than
                        // one product.
                        if (Produit_a_vue.get_NB_produits() > 1) {
                            result += Produit_a_vue.get_NB_produits() + " * ";
                        }
                        result += prod_metier.get_nom_produit_final();
                        result += " - ";
                        result += prod_metier.get_marque_produit_final();
                        result += " (" + prod_metier.getQuantity() + ")";
                        result += "\r\n";
                        int compteur_produits_dlc_perimee = 0;
                        for (Produit produit_a_controler : Produit_a_vue.liste_produit) {
                            // Expiry is checked against generic product info taken from the static
                            // Metier.Utilisateur_en_cours, not from the metier parameter.
                            if (produit_a_controler.is_DLC_depassee(Metier.Utilisateur_en_cours.get_Produit_info_generique(produit_a_controler.getCODE_EAN()))) {
                                compteur_produits_dlc_perimee = compteur_produits_dlc_perimee + 1;
                            }
                        }
                        if (compteur_produits_dlc_perimee > 0) {
                            // Chooses the singular wording for exactly one expired product and the
                            // plural wording otherwise.
                            if (compteur_produits_dlc_perimee == 1) {
                                result += "        dont " + compteur_produits_dlc_perimee + " produit avec DLC dépassée";
                            } else {
                                result += "        dont " + compteur_produits_dlc_perimee + " produits avec DLC dépassée";
                            }
                            result += "\r\n";
                        }
                    }
                }
            }
        }

        //Retire le dernier saut de ligne.
        if (result.length() >= 2) {
            // Every appended line ends in "\r\n", so cutting two characters removes exactly the
            // last break. The length guard leaves "" as it is.
            result = result.substring(0, result.length() - 2);
        }

        return result;
    }
}
