/*
 * Holds one product-recall record as flat text fields plus an int version number, each with a
 * getter and setter. Every String getter passes its value through no_null, so reads through
 * accessors give "" instead of null for any field never set, while direct reads of the public
 * fields can still see null. Two getters read a different field from the one their setter writes:
 * getLien_vers_la_liste_des_images returns liens_vers_les_images, and
 * getLien_vers_l_affichette_pdf returns lien_vers_affichette_pdf.
 */
package syneren.com.simplystock.metier.base;

public class Produit_rappel {

    /**
     * Plain int, so it reads 0 until set, and getNdeg_de_version returns it as is, with no null
     * mapping.
     */
    public int ndeg_de_version;
    /**
     * Every String field starts null. Its getter passes it through no_null, so accessor reads see
     * "" where a direct field read sees null.
     */
    public String recordid;
    public String record_timestamp;
    public String reference_fiche;
    public String nature_juridique_du_rappel;
    public String categorie_de_produit;
    public String sous_categorie_de_produit;
    public String nom_de_la_marque_du_produit;
    public String noms_des_modeles_ou_references;
    public String identification_des_produits;
    public String conditionnements;
    /**
     * Dates in this class are kept as raw text and never parsed here, so any format check is left
     * to the code that reads them.
     */
    public String date_debut_fin_de_commercialisation;
    public String temperature_de_conservation;
    public String marque_de_salubrite;
    public String informations_complementaires;
    public String zone_geographique_de_vente;
    public String distributeurs;
    public String motif_du_rappel;
    public String risques_encourus_par_le_consommateur;
    public String preconisations_sanitaires;
    public String description_complementaire_du_risque;
    public String conduites_a_tenir_par_le_consommateur;
    public String numero_de_contact;
    public String modalites_de_compensation;


    public String date_de_fin_de_la_procedure_de_rappel;
    public String informations_complementaires_publiques;
    public String lien_vers_la_liste_des_produits;
    public String lien_vers_la_liste_des_distributeurs;
    /**
     * Written by setLien_vers_la_liste_des_images, but the matching getter reads
     * liens_vers_les_images instead, so a value stored here can only be reached through the public
     * field itself.
     */
    public String lien_vers_la_liste_des_images;
    /**
     * Read by both getLiens_vers_les_images and getLien_vers_la_liste_des_images, so either getter
     * returns what setLiens_vers_les_images stored.
     */
    public String liens_vers_les_images;
    /**
     * Written by setLien_vers_l_affichette_pdf, but no getter reads it.
     * getLien_vers_l_affichette_pdf returns lien_vers_affichette_pdf instead.
     */
    public String lien_vers_l_affichette_pdf;
    /**
     * Read by both PDF getters, so it alone decides what either of them returns.
     */
    public String lien_vers_affichette_pdf;
    public String date_ref;
    /**
     * Stored as text, so leading zeros and any non-digit characters survive exactly as given.
     */
    public String code_ean;

//###########################################################################
// Accesseurs
//###########################################################################

    public String getRecordid() {
        // Every String getter below follows this pattern: it returns the stored value, or "" when
        // the field is null. The setters store their argument unchanged, null included, so the
        // mapping happens only on read.
        return no_null(recordid);
    }

    public void setRecordid(String recordid) {
        this.recordid = recordid;
    }

    public String getRecord_timestamp() {
        return no_null(record_timestamp);
    }

    public void setRecord_timestamp(String record_timestamp) {
        this.record_timestamp = record_timestamp;
    }


    public String getReference_fiche() {
        return no_null(reference_fiche);
    }

    public void setReference_fiche(String reference_fiche) {
        this.reference_fiche = reference_fiche;
    }


    /**
     * Returns the raw int, which is 0 when it was never set. It is the only getter that does not
     * go through no_null.
     */
    public int getNdeg_de_version() {
        return ndeg_de_version;
    }

    public void setNdeg_de_version(int ndeg_de_version) {
        this.ndeg_de_version = ndeg_de_version;
    }

    public String getNature_juridique_du_rappel() {
        return no_null(nature_juridique_du_rappel);
    }

    public void setNature_juridique_du_rappel(String nature_juridique_du_rappel) {
        this.nature_juridique_du_rappel = nature_juridique_du_rappel;
    }

    public String getCategorie_de_produit() {
        return no_null(categorie_de_produit);
    }

    public void setCategorie_de_produit(String categorie_de_produit) {
        this.categorie_de_produit = categorie_de_produit;
    }

    public String getSous_categorie_de_produit() {
        return no_null(sous_categorie_de_produit);
    }

    public void setSous_categorie_de_produit(String sous_categorie_de_produit) {
        this.sous_categorie_de_produit = sous_categorie_de_produit;
    }

    public String getNom_de_la_marque_du_produit() {
        return no_null(nom_de_la_marque_du_produit);
    }

    public void setNom_de_la_marque_du_produit(String nom_de_la_marque_du_produit) {
        this.nom_de_la_marque_du_produit = nom_de_la_marque_du_produit;
    }

    public String getNoms_des_modeles_ou_references() {
        return no_null(noms_des_modeles_ou_references);
    }

    public void setNoms_des_modeles_ou_references(String noms_des_modeles_ou_references) {
        this.noms_des_modeles_ou_references = noms_des_modeles_ou_references;
    }

    public String getIdentification_des_produits() {
        return no_null(identification_des_produits);
    }

    public void setIdentification_des_produits(String identification_des_produits) {
        this.identification_des_produits = identification_des_produits;
    }

    public String getConditionnements() {
        return no_null(conditionnements);
    }

    public void setConditionnements(String conditionnements) {
        this.conditionnements = conditionnements;
    }

    public String getDate_debut_fin_de_commercialisation() {
        return no_null(date_debut_fin_de_commercialisation);
    }

    public void setDate_debut_fin_de_commercialisation(String date_debut_fin_de_commercialisation) {
        this.date_debut_fin_de_commercialisation = date_debut_fin_de_commercialisation;
    }

    public String getTemperature_de_conservation() {
        return no_null(temperature_de_conservation);
    }

    public void setTemperature_de_conservation(String temperature_de_conservation) {
        this.temperature_de_conservation = temperature_de_conservation;
    }

    public String getMarque_de_salubrite() {
        return no_null(marque_de_salubrite);
    }

    public void setMarque_de_salubrite(String marque_de_salubrite) {
        this.marque_de_salubrite = marque_de_salubrite;
    }

    public String getInformations_complementaires() {
        return no_null(informations_complementaires);
    }

    public void setInformations_complementaires(String informations_complementaires) {
        this.informations_complementaires = informations_complementaires;
    }

    public String getZone_geographique_de_vente() {
        return no_null(zone_geographique_de_vente);
    }

    public void setZone_geographique_de_vente(String zone_geographique_de_vente) {
        this.zone_geographique_de_vente = zone_geographique_de_vente;
    }

    public String getDistributeurs() {
        return no_null(distributeurs);
    }

    public void setDistributeurs(String distributeurs) {
        this.distributeurs = distributeurs;
    }

    public String getMotif_du_rappel() {
        return no_null(motif_du_rappel);
    }

    public void setMotif_du_rappel(String motif_du_rappel) {
        this.motif_du_rappel = motif_du_rappel;
    }

    public String getRisques_encourus_par_le_consommateur() {
        return no_null(risques_encourus_par_le_consommateur);
    }

    public void setRisques_encourus_par_le_consommateur(String risques_encourus_par_le_consommateur) {
        this.risques_encourus_par_le_consommateur = risques_encourus_par_le_consommateur;
    }

    public String getPreconisations_sanitaires() {
        return no_null(preconisations_sanitaires);
    }

    public void setPreconisations_sanitaires(String preconisations_sanitaires) {
        this.preconisations_sanitaires = preconisations_sanitaires;
    }

    public String getDescription_complementaire_du_risque() {
        return no_null(description_complementaire_du_risque);
    }

    public void setDescription_complementaire_du_risque(String description_complementaire_du_risque) {
        this.description_complementaire_du_risque = description_complementaire_du_risque;
    }

    public String getConduites_a_tenir_par_le_consommateur() {
        return no_null(conduites_a_tenir_par_le_consommateur);
    }

    public void setConduites_a_tenir_par_le_consommateur(String conduites_a_tenir_par_le_consommateur) {
        this.conduites_a_tenir_par_le_consommateur = conduites_a_tenir_par_le_consommateur;
    }

    public String getNumero_de_contact() {
        return no_null(numero_de_contact);
    }

    public void setNumero_de_contact(String numero_de_contact) {
        this.numero_de_contact = numero_de_contact;
    }

    public String getModalites_de_compensation() {
        return no_null(modalites_de_compensation);
    }

    public void setModalites_de_compensation(String modalites_de_compensation) {
        this.modalites_de_compensation = modalites_de_compensation;
    }

    public String getDate_de_fin_de_la_procedure_de_rappel() {
        return no_null(date_de_fin_de_la_procedure_de_rappel);
    }

    public void setDate_de_fin_de_la_procedure_de_rappel(String date_de_fin_de_la_procedure_de_rappel) {
        this.date_de_fin_de_la_procedure_de_rappel = date_de_fin_de_la_procedure_de_rappel;
    }

    public String getInformations_complementaires_publiques() {
        return no_null(informations_complementaires_publiques);
    }

    public void setInformations_complementaires_publiques(String informations_complementaires_publiques) {
        this.informations_complementaires_publiques = informations_complementaires_publiques;
    }

    public String getLien_vers_la_liste_des_images() {
        // Delegates to getLiens_vers_les_images, which already maps null to "", so the outer
        // no_null never changes the result. For example, after setLiens_vers_les_images("x") this
        // returns "x", whatever was passed to setLien_vers_la_liste_des_images.
        return no_null(this.getLiens_vers_les_images());

    }

    public void setLien_vers_la_liste_des_images(String lien_vers_la_liste_des_images) {
        // Stores into lien_vers_la_liste_des_images, which the matching getter does not read.
        this.lien_vers_la_liste_des_images = lien_vers_la_liste_des_images;
    }

    public String getLiens_vers_les_images() {
        // Inline form of the no_null rule: null becomes "" and any other value, empty or blank
        // included, is returned as is.
        if (liens_vers_les_images == null)
            return "";
        else
            return liens_vers_les_images;
    }

    public void setLiens_vers_les_images(String liens_vers_les_images) {
        this.liens_vers_les_images = liens_vers_les_images;
    }

    public String getLien_vers_la_liste_des_produits() {
        return no_null(lien_vers_la_liste_des_produits);
    }

    public void setLien_vers_la_liste_des_produits(String lien_vers_la_liste_des_produits) {
        this.lien_vers_la_liste_des_produits = lien_vers_la_liste_des_produits;
    }

    public String getLien_vers_la_liste_des_distributeurs() {
        return no_null(lien_vers_la_liste_des_distributeurs);
    }

    public void setLien_vers_la_liste_des_distributeurs(String lien_vers_la_liste_des_distributeurs) {
        this.lien_vers_la_liste_des_distributeurs = lien_vers_la_liste_des_distributeurs;
    }

    public String getLien_vers_l_affichette_pdf() {
        // Reads lien_vers_affichette_pdf through its own getter, so both PDF getters always return
        // the same value. The second no_null never changes it.
        return no_null(this.getLien_vers_affichette_pdf());
    }

    public void setLien_vers_l_affichette_pdf(String lien_vers_l_affichette_pdf) {
        // Stores into lien_vers_l_affichette_pdf, a field that none of the getters reads.
        this.lien_vers_l_affichette_pdf = lien_vers_l_affichette_pdf;
    }

    public String getLien_vers_affichette_pdf() {
        return no_null(lien_vers_affichette_pdf);
    }

    public void setLien_vers_affichette_pdf(String lien_vers_affichette_pdf) {
        this.lien_vers_affichette_pdf = lien_vers_affichette_pdf;
    }

    public String getDate_ref() {
        return no_null(date_ref);
    }

    public void setDate_ref(String date_ref) {
        this.date_ref = date_ref;
    }

    public String getCode_ean() {
        return no_null(code_ean);
    }

    public void setCode_ean(String code_ean) {
        this.code_ean = code_ean;
    }

    //###########################################################################
// Utilities
//###########################################################################

    private String no_null(String ligne) {
        // Only null is replaced. An empty or blank string passes through, so a caller cannot tell
        // an unset field from one set to "". Reassigning the parameter is local and leaves the
        // field itself null.
        if (ligne == null) {
            ligne = "";
        }
        return ligne;
    }
}
