/*
 * Keeps an in-memory list of reference products with add, remove, replace, lookup, field-update,
 * count and sort operations over it. Each operation scans the one shared list linearly. Add,
 * remove, replace and update match codes by exact string equality, while Get_Produit_Ref compares
 * them as numbers, so "0123" finds "123" only there. Get_Produit_Ref hands out a copy, whereas the
 * add, replace and update methods store or change the list's own objects.
 */
package syneren.com.simplystock.metier.base;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Referentiel_catalogue_produit {



    /**
     * Public, so callers may replace it, which is why methods test it for null; the add methods
     * keep codes unique by refusing a code already present.
     */
    public List<Referentiel_produit> Catalogue_produit;

    public Referentiel_catalogue_produit()
    {
        Catalogue_produit = new ArrayList<Referentiel_produit>();
    }

    //ajoute un produit au catalogue
    public void Ajouter_Produit(Produit produit) {
        // Scans the whole list without stopping; any element with an equal code prevents the
        // insert.
        boolean existe = false;
        if (Catalogue_produit != null) {
            for (int i = 0; i < Catalogue_produit.size(); i++) {
                if (Catalogue_produit.get(i).getCODE_EAN().equals(produit.getCODE_EAN()))
                    existe = true;
            }
        }
        //ajout d'un nouveau produit reference
        if (!existe) {
            // Only the code is taken from the Produit; every other field keeps the constructor's
            // empty defaults.
            Referentiel_produit produit_ref = new Referentiel_produit();
            produit_ref.setCODE_EAN(produit.getCODE_EAN());
            produit_ref.setIs_MAJ_internet(false);
            //ajout dans la liste des produits references
            Catalogue_produit.add(produit_ref);
        }
    }

    //ajoute un produit au catalogue
    public void Ajouter_Produit_Ref(Referentiel_produit produit_ref) {
        // Stops at the first equal code; the caller's object itself is stored, so later changes to
        // it show in the catalogue.
        boolean existe = false;
        if (Catalogue_produit != null) {
            for (int i = 0; i < Catalogue_produit.size(); i++) {
                if (Catalogue_produit.get(i).getCODE_EAN().equals(produit_ref.getCODE_EAN())) {
                    existe = true;
                    break;
                }
            }
        }
        //ajout d'un nouveau produit reference
        if (!existe) {
            //ajout dans la liste des produits references
            Catalogue_produit.add(produit_ref);
        }
    }

    //supprime un produit reference du catalogue
    public void Supprimer_Produit_Ref(String code) {
        // Only the first element with exactly this code is removed; an unknown code leaves the
        // list unchanged.
        boolean exist=false;
        int index=-1;

        if(Catalogue_produit!=null)
        {
            for (int i=0; i<Catalogue_produit.size(); i++)
            {
                if(Catalogue_produit.get(i).getCODE_EAN().equals(code))
                {
                    exist=true;
                    index=i;
                    break;
                }
            }
        }

        if(exist && (index>-1))
            Catalogue_produit.remove(index);

    }

    //modifie un produit reference du catalogue
    public void Modifier_Produit_Ref(Referentiel_produit produit_ref) {
        // The new object takes the old one's position; if no element has the same code, nothing is
        // added.
        boolean existe = false;
        int index=-1;
        if (Catalogue_produit != null) {
            for (int i = 0; i < Catalogue_produit.size(); i++) {
                if (Catalogue_produit.get(i).getCODE_EAN().equals(produit_ref.getCODE_EAN())) {
                    existe = true;
                    index=i;
                    break;
                }
            }
        }
        //remplacement du produit reference existant
        if (existe && (index>-1))
            Catalogue_produit.set(index, produit_ref);
    }



    //retourne le nombre de produits
    public int Get_nb_produits()
    {
        return Catalogue_produit.size();
    }

    //retourne le nombre de produits fait maison
    public int Get_nb_mesproduits()
    {
        int nb=0;
        if(Catalogue_produit!=null)
        {
            for(Referentiel_produit r_produit: Catalogue_produit)
            {
                String code_ean=r_produit.getCODE_EAN();
                // Stays -1 when parsing fails, so non-numeric or empty codes count as home-made;
                // e.g. "123" is counted, "3017620422003" is not.
                long code_long=-1;

                try{
                    code_long = Long. parseLong(code_ean);
                }
                catch (Exception e)
                {

                }

                //c'est alors un produit fait maison
                if(code_long<10000)
                    nb++;

            }

        }

        return nb;
    }
    //retourne le produit identifié par son code à barre EAN
    public Referentiel_produit Get_Produit_Ref(String CODE_EAN)
    {
        Referentiel_produit r_produit=null;
        if(Catalogue_produit!=null)
        {
            for(int i=0; i<Catalogue_produit.size(); i++)
            {
                Referentiel_produit produit = Catalogue_produit.get(i);

                // A non-numeric query becomes -1, which equals getCODE_EAN_long of any product
                // whose CODE_EAN is not numeric, so such a query returns that product.
                Long CODE_EAN_long =new Long(-1);
                try{
                    CODE_EAN_long = Long. parseLong(CODE_EAN);
                }
                catch (Exception e)
                {

                }


                // There is no break, so with several matches the copy of the last one is returned;
                // null when none match.
                if(CODE_EAN_long.equals(produit.getCODE_EAN_long()))
                {
                    r_produit = new Referentiel_produit();
                    try {
                        // Changing the returned copy's fields does not touch the catalogue entry;
                        // if cloning fails, the blank instance above is returned.
                        r_produit = (Referentiel_produit)produit.clone();
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                }

            }


        }

        return r_produit;
    }

    //met a jour le nom manuel d'un produit
    public void Maj_Produit_Nom_Manuel(String CODE_EAN, String nom_manuel)
    {

        if(Catalogue_produit!=null)
        {
            for(int i=0; i<Catalogue_produit.size(); i++)
            {
                Referentiel_produit produit = Catalogue_produit.get(i);

                // Only the argument is trimmed, so a stored code with surrounding spaces never
                // matches; every matching element is updated.
                if(CODE_EAN.trim().equals(produit.getCODE_EAN()))
                {
                    Catalogue_produit.get(i).setLibelle_manuel(nom_manuel);
                }

            }
        }
    }

    //met a jour la marque manuelle d'un produit
    public void Maj_Produit_Marque_Manuel(String CODE_EAN, String marque_manuel)
    {

        if(Catalogue_produit!=null)
        {
            for(int i=0; i<Catalogue_produit.size(); i++)
            {
                Referentiel_produit produit = Catalogue_produit.get(i);

                if(CODE_EAN.trim().equals(produit.getCODE_EAN()))
                {
                    Catalogue_produit.get(i).setMarque_manuel(marque_manuel);
                }

            }
        }
    }


    public void Trier_par_Nom()
    {


        // Orders by lower-cased get_nom_produit_final, so unnamed products sort by their
        // placeholder text; String.compareTo compares character codes, so "école" sorts after
        // "zeste".
        Comparator c = new Comparator<Referentiel_produit>() {
            @Override
            /* Comparaison par nom */
            public int compare(Referentiel_produit p1, Referentiel_produit p2) {
                String nom1 = p1.get_nom_produit_final().toLowerCase();
                String nom2 = p2.get_nom_produit_final().toLowerCase();

                if (nom1.compareTo(nom2) >0) {
                    return 1;
                } else if (nom1.compareTo(nom2) ==0) {
                    return 0;
                } else {
                    return -1;
                }
            }
        };
        // Sorting in place moves the positions that Supprimer_Produit_Ref and Modifier_Produit_Ref
        // work on.
        Collections.sort(Catalogue_produit, c);


    }




}
