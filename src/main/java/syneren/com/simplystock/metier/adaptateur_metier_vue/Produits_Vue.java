package syneren.com.simplystock.metier.adaptateur_metier_vue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import syneren.com.simplystock.metier.base.Produit;

/** <h2>Classe métier représentant une vue agrégée des produits stockés.</h2>
 *
 *  <p>Cette classe permet de regrouper les produits présents dans la base (Stock)
 *  en vues simplifiées pour l'affichage ou la manipulation (Produit_Vue).</p>
 *  <p>Elle fournit également des méthodes pour :</p>
 *  <ul>
 *      <li>filtrer par produits actifs ou passifs</li>
 *      <li>trier par code EAN, libellé ou commentaire</li>
 *      <li>rechercher un produit dans la liste</li>
 *  </ul>
 */
public class Produits_Vue {

    /** Nom de la liste. */
    String Nom_liste = "";

    /** Commentaire associé à la liste. */
    String Commentaire_liste = "";

    /** Indique si cette liste est une liste d'achats. */
    boolean is_liste_course = false;

    /** Liste des vues de produits. */
    public List<Produit_Vue> produits_vue = new ArrayList<Produit_Vue>();

    /** Constructeur vide par défaut. */
    public Produits_Vue(){}

    /**
     * Recherche si un produit est déjà présent dans la liste des vues.
     *
     * @param produit produit à rechercher
     * @return true si le produit est déjà dans la liste, false sinon
     */
    private boolean Recherche_produit(Produit produit){
        // This matches the raw Code_EAN field against the product's trimmed EAN, so a view whose
        // field was set to null throws here. The loop does not stop at the first match; the result
        // is true if any view matches.
        boolean trouve=false;
        if(produits_vue!=null) {
            for (int i = 0; i < produits_vue.size(); i++) {
                if (produits_vue.get(i).Code_EAN.equals(produit.getCODE_EAN())) trouve = true;
            }
        }
        return trouve;
    }

    /**
     * Ajoute un produit à la liste des vues ou à une vue existante.
     * Si le produit existe déjà (même code EAN), il est ajouté à l'instance existante.
     *
     * @param produit produit à ajouter
     */
    public void Ajouter_Produit(Produit produit){
        // Products are grouped by trimmed EAN, so " 123 " and "123" land in the same view. Views
        // are only created in the else branch, so through this method each EAN has at most one
        // view. If several views exist anyway, the product is added to each of them.
        if(Recherche_produit(produit)){
            if(produits_vue!=null) {
                for (int i = 0; i < produits_vue.size(); i++) {
                    if (produits_vue.get(i).Code_EAN.equals(produit.getCODE_EAN())) {
                        produits_vue.get(i).liste_produit.add(produit);
                    }
                }
            }
        }else{
            // A new view takes its label and comment from the first product seen for that EAN.
            // Later products with the same EAN never change them.
            Produit_Vue p = new Produit_Vue();
            p.setCode_EAN(produit.getCODE_EAN());
            p.setLibelle(produit.getLibelle());
            p.setCommentaire(produit.getDescription());
            p.liste_produit.add(produit);
            produits_vue.add(p);
        }
    }

    /**
     * Ajoute une liste complète de produits.
     *
     * @param Liste_produits liste de produits à ajouter
     */
    public void Ajouter_Produits(List<Produit> Liste_produits){
        // A null list adds nothing. The order in which products are added sets the initial order
        // of the views.
        if(Liste_produits!=null){
            for (int i = 0; i < Liste_produits.size(); i++) {
                Ajouter_Produit(Liste_produits.get(i));
            }
        }
    }

    /**
     * Ajoute uniquement les produits "actifs" de la liste.
     * Un produit est actif si la date d'ajout est égale à la date de retrait.
     *
     * @param produits liste de produits
     */
    public void Ajouter_Produits_actifs(List<Produit> produits){
        if(produits!=null){
            for (int i = 0; i < produits.size(); i++) {
                // A product is active when its add date equals its removal date, the same test as
                // Produit_Vue.get_NB_produits_actifs(). Both dates must be non-null.
                if (produits.get(i).getDate_ajout().compareTo(produits.get(i).getDate_retrait())==0)
                    Ajouter_Produit(produits.get(i));
            }
        }
    }

    /**
     * Ajoute uniquement les produits "passifs" de la liste.
     * Un produit est passif si la date d'ajout est différente de la date de retrait.
     *
     * @param produits liste de produits
     */
    public void Ajouter_Produits_passifs(List<Produit> produits){
        if(produits!=null){
            for (int i = 0; i < produits.size(); i++) {
                // This is the complement of Ajouter_Produits_actifs, so calling both with the same
                // list adds every product exactly once.
                if (produits.get(i).getDate_ajout().compareTo(produits.get(i).getDate_retrait())!=0)
                    Ajouter_Produit(produits.get(i));
            }
        }
    }

    /**
     * Trie la liste des produits par code EAN.
     */
    public void trier_par_ean(){
        //----------------[début]----Tri par code ean croissant-----------------------------------
        Comparator<Produit_Vue> comparateur = new Comparator<Produit_Vue>() {
            @Override
            public int compare(Produit_Vue o1, Produit_Vue o2) {
                String valeur1 = o1.getCode_EAN();
                String valeur2 = o2.getCode_EAN();
                // This is plain string order, not numeric order, so "100" sorts before "20". The
                // comparator only maps compareTo to -1, 0 or 1.
                if(valeur1.compareTo(valeur2)>0)return 1;
                else if(valeur1.compareTo(valeur2)==0)return 0;
                else return -1;
            }
        };
        Collections.sort( produits_vue, comparateur );
        //----------------[fin]----Tri par code ean croissant-------------------------------------
    }

    /**
     * Trie la liste des produits par libellé (ordre alphabétique).
     */
    public void trier_par_Libelle(){
        //----------------[début]----Tri par libellé croissant------------------------------------
        Comparator<Produit_Vue> comparateur_3 = new Comparator<Produit_Vue>() {
            @Override
            public int compare(Produit_Vue o1, Produit_Vue o2) {
                // Lower-casing makes the order case-insensitive. "pomme" and "Pomme" compare equal
                // and keep their previous relative order, since Collections.sort is stable.
                String valeur1 = o1.getLibelle().toLowerCase();
                String valeur2 = o2.getLibelle().toLowerCase();
                if(valeur1.compareTo(valeur2)>0)return 1;
                else if(valeur1.compareTo(valeur2)==0)return 0;
                else return -1;
            }
        };
        Collections.sort( produits_vue, comparateur_3 );
        //----------------[fin]----Tri par libellé croissant--------------------------------------
    }

    /**
     * Trie la liste des produits par commentaire (ordre alphabétique).
     */
    public void trier_par_Commentaire(){
        //----------------[début]----Tri par commentaire croissant--------------------------------
        Comparator<Produit_Vue> comparateur = new Comparator<Produit_Vue>() {
            @Override
            public int compare(Produit_Vue o1, Produit_Vue o2) {
                String valeur1 = o1.getCommentaire().toLowerCase();
                String valeur2 = o2.getCommentaire().toLowerCase();
                if(valeur1.compareTo(valeur2)>0)return 1;
                else if(valeur1.compareTo(valeur2)==0)return 0;
                else return -1;
            }
        };
        Collections.sort( produits_vue, comparateur );
        //----------------[fin]----Tri par commentaire croissant----------------------------------
    }

    /**
     * Retourne l'index d'un produit dans la liste des vues à partir de son code EAN.
     *
     * @param code_ean code EAN du produit recherché
     * @return index du produit, -1 si non trouvé
     */
    public int get_index_liste_produit_vue(String code_ean){
        int index=-1;
        if(produits_vue!=null) {
            for (int i = 0; i < produits_vue.size(); i++) {
                // There is no early exit, so if several views share an EAN the index of the last
                // one is returned. A null code_ean never matches and gives -1.
                if (produits_vue.get(i).getCode_EAN().equals(code_ean))
                    index=i;
            }
        }
        return index;
    }

    // --------------------- Getters / Setters ---------------------

    /** @return le nom de la liste */
    public String getNom_liste() {
        return Nom_liste;
    }

    /** @param nom_liste nom de la liste à définir */
    public void setNom_liste(String nom_liste) {
        Nom_liste = nom_liste;
    }

    /** @return commentaire associé à la liste */
    public String getCommentaire_liste() {
        return Commentaire_liste;
    }

    /** @param commentaire_liste commentaire à définir */
    public void setCommentaire_liste(String commentaire_liste) {
        Commentaire_liste = commentaire_liste;
    }

    /** @return true si la liste est une liste d'achats, false sinon */
    public boolean is_liste_course() {
        return is_liste_course;
    }

    /** @param liste_course indique si la liste est une liste d'achats */
    public void setIs_liste_course(boolean liste_course) {
        is_liste_course = liste_course;
    }
}
