/*
 * Groups, for one product, its reference entry, its list of earlier recall records and a
 * stock-presence string. The constructor stores the given references as they are, so the list
 * object stays shared with the caller.
 */
package syneren.com.simplystock;

import java.util.List;

import syneren.com.simplystock.metier.base.Produit_rappel;
import syneren.com.simplystock.metier.base.Referentiel_produit;

/**
 * customisation d'une classe produit_rappel
 */
class Produit_rappel_custom
{
	Referentiel_produit ref_produit; // reference nouveau scan
	List<Produit_rappel> liste_produit_rappel; // historique scan
	String presence_stock;

	// constructeur
	public Produit_rappel_custom(Referentiel_produit _ref_produit,  List<Produit_rappel> _liste_produit_rappel, String _presence_stock)
	{
		ref_produit = _ref_produit;
		liste_produit_rappel = _liste_produit_rappel;
		presence_stock = _presence_stock;
	}
}
