/*
 * Holds one product's descriptive, nutritional and image data, mostly as strings plus a few flags,
 * and derives display values from them. Two code fields exist: setCode writes both, getCODE_EAN
 * reads CODE_EAN and falls back to code, while getCODE_EAN_long parses CODE_EAN alone. Names and
 * brands shown to users are picked from several fields in a fixed priority, with the manually
 * entered ones as fallback, by get_nom_produit_final, get_marque_produit_final and Get_details.
 * Several setters turn quote characters into spaces, and clone produces the shallow copies that
 * the catalogue's lookup returns.
 */
package syneren.com.simplystock.metier.base;

/**
 * Cloneable is implemented so that Object.clone in clone() copies the instance instead of throwing
 * CloneNotSupportedException.
 */
public class Referentiel_produit implements Cloneable{

    String code;
    String product_name_fr;
    String libelle_manuel;
    String brands;
    String marque_manuel;
    String ingredients_text;
    /**
     * Left null by the constructor, so getCODE_EAN falls back to code until setCODE_EAN or setCode
     * assigns it.
     */
    String CODE_EAN;
    String origins;
    /**
     * chemin_image and auteur_image are also left null by the constructor, and their getters
     * return null as stored.
     */
    String chemin_image;
    String auteur_image;
    /**
     * Public as well as reachable through is_MAJ_internet(); the catalogue's Ajouter_Produit sets
     * it false on the entries it creates.
     */
    public boolean is_MAJ_internet;
    String note_local;
    String  photographers_tags;
    String generic_name_fr;
    String rev;
    boolean img_100;
    boolean img_200;
    boolean img_400;
    boolean img_full;
    String quantity;
    String nutrition_grades;
    String salt_100g;
    String sodium_100g;
    String satured_fat_100g;
    String fat_100g;
    String sugars_100g;
    String proteins_100g;
    String energy_100g;
    String monounsaturated_fat_100g;
    String polyunsaturated_fat_100g;
    String polyols_100g;
    String starch_100g;
    String carbohydrates_100g;
    String fiber_100g;
    String nutrient_levels_sugars;
    String nutrient_levels_fat;
    String nutrient_levels_satured_fat;
    String nutrient_levels_salt;
    String nova_group;
    boolean is_cosmetique;
    boolean is_pet;
    boolean is_products;
    String additives;
    String ecoscore_grade;
    String categories;


    /**
     * Sets every string field to empty and every flag to false, except CODE_EAN, chemin_image and
     * auteur_image, which stay null, so getters that return fields as stored give "" rather than
     * null on a fresh instance.
     */
    public Referentiel_produit()
    {
        code="";
        product_name_fr="";
        libelle_manuel="";
        brands="";
        marque_manuel="";
        ingredients_text="";
        origins="";
        note_local="";
        photographers_tags="";
        generic_name_fr="";
        rev="";
        img_100=false;
        img_200=false;
        img_400=false;
        img_full=false;
        quantity="";
        nutrition_grades="";
        salt_100g="";
        sodium_100g="";
        satured_fat_100g="";
        fat_100g="";
        sugars_100g="";
        proteins_100g="";
        energy_100g="";
        monounsaturated_fat_100g="";
        polyunsaturated_fat_100g="";
        polyols_100g="";
        starch_100g="";
        carbohydrates_100g="";
        fiber_100g="";
        nutrient_levels_sugars="";
        nutrient_levels_fat="";
        nutrient_levels_satured_fat="";
        nutrient_levels_salt="";
        nova_group="";
        is_cosmetique=false;
        is_pet=false;
        is_products=false;
        additives="";
        ecoscore_grade="";
        categories="";
    }


    public Object clone() throws CloneNotSupportedException
    {
        // Object.clone copies each field value; strings are immutable and the rest are booleans,
        // so setters on the copy never change the original.
        Object o = super.clone ();
        return o;

    }


    public String Get_details(String separateur)
    {

        // Each non-empty field adds one labelled line ended by the separator, in the order product
        // name, generic name, manual name, brand, manual brand, origin, quantity; e.g. with only
        // the product name "Cola" and separator "|", the result is " Nom produit :" followed by
        // three tabs, "Cola" and "|". When no field applies, a single unknown-product line is
        // returned instead.
        String details="";

        if(!this.getProduct_name_fr().equals("")) {
            details += " Nom produit : \t\t\t" + this.getProduct_name_fr() + separateur;
        }
        if(!this.getGeneric_name_fr().equals("")) {
            details += " Nom g\u00e9n\u00e9rique :\t\t\t" + this.getGeneric_name_fr() + separateur;
        }
        if(!this.getLibelle_manuel().equals("")) {
            details += " Nom 'manuel' :\t\t\t" + this.getLibelle_manuel() + separateur;
        }



        if(!this.getBrands().equals("")) {
            details += " Marque : \t\t\t" + this.getBrands() + separateur;
        }

        if(!this.getMarque_manuel().equals("")) {
            details += " Marque 'manuel' : \t\t\t" + this.getMarque_manuel() + separateur;
        }


        if(!this.getOrigins().equals("")) {
            details +=  " Origine : \t\t\t" + this.getOrigins() + separateur;
        }


        if(!this.getQuantity().equals("")) {
            details +=  " Quantit\u00e9 : \t\t\t" + this.getQuantity() + separateur;
        }

        this.getIngredients_text().equals("");

        if(details.equals(""))
            details += " Produit inconu..." + separateur;

        return details;
    }

    public String getCODE_EAN() {

        // Falls back to code only when CODE_EAN is null, not when it is empty, and gives "" when
        // both are null, so the catalogue's equals calls on the result never see null.
        String code=CODE_EAN;
        if(CODE_EAN==null)
        {
            code=this.code;
            if(code==null)
                code="";
        }
        return code;
    }

    public Long getCODE_EAN_long() {

        // Parses the CODE_EAN field only, not the code fallback; null, empty, non-digit or
        // out-of-range text all leave -1, and leading zeros are dropped, e.g. "0042" gives 42.
        Long code=new Long(-1);
        //code ean doit etre au format long
        try{
            code = Long. parseLong(CODE_EAN);
        }
        catch (Exception e)
        {

        }

        return code;
    }

    public void setCODE_EAN(String CODE_EAN) {
        this.CODE_EAN = CODE_EAN;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        // Writing both fields keeps getCODE_EAN and getCODE_EAN_long working from the same value.
        this.code = code;
        this.setCODE_EAN(code);
    }

    public String getProduct_name_fr() {
        String nom= (product_name_fr==null) ? "" : product_name_fr;
        return nom;
    }

    public void setProduct_name_fr(String product_name_fr) {
        // Single and double quotes become spaces, e.g. L'orange becomes "L orange"; a null
        // argument throws NullPointerException. setBrands, setLibelle_manuel and setMarque_manuel
        // do the same.
        this.product_name_fr = product_name_fr.replaceAll("['\"]", " ");
    }


    public String getBrands() {
        return brands;
    }

    public void setBrands(String brands) {
        this.brands = brands.replaceAll("['\"]", " ");
    }

    public String getIngredients_text() {
        return ingredients_text;
    }

    public void setIngredients_text(String ingredients_text) {
        this.ingredients_text = ingredients_text;
    }

    public String getOrigins() {
        return origins;
    }

    public void setOrigins(String origins) {
        this.origins = origins;
    }

    public String getPhotographers_tags() {
        return photographers_tags;
    }

    public void setPhotographers_tags(String photographers_tags) {
        this.photographers_tags = photographers_tags;
    }

    public String getGeneric_name_fr() {
        String generic_name= (generic_name_fr==null) ? "" : generic_name_fr;
        return generic_name;
    }

    public void setGeneric_name_fr(String generic_name_fr) {
        this.generic_name_fr = generic_name_fr;
    }

    public String getRev() {
        return rev;
    }

    public void setRev(String rev) {
        this.rev = rev;
    }

    public boolean isImg_100() {
        return img_100;
    }

    public void setImg_100(boolean img_100) {
        this.img_100 = img_100;
    }

    public boolean isImg_200() {
        return img_200;
    }

    public void setImg_200(boolean img_200) {
        this.img_200 = img_200;
    }

    public boolean isImg_400() {
        return img_400;
    }

    public void setImg_400(boolean img_400) {
        this.img_400 = img_400;
    }

    public boolean isImg_full() {
        return img_full;
    }

    public void setImg_full(boolean img_full) {
        this.img_full = img_full;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getAuteur_image() {
        return auteur_image;
    }

    public void setAuteur_image(String auteur_image) {
        this.auteur_image = auteur_image;
    }

    public String getChemin_image() {
        return chemin_image;
    }

    public void setChemin_image(String chemin_image) {
        this.chemin_image = chemin_image;
    }

    public boolean is_MAJ_internet() {
        return is_MAJ_internet;
    }

    public void setIs_MAJ_internet(boolean is_MAJ_internet) {
        this.is_MAJ_internet = is_MAJ_internet;
    }

    public String getLibelle_manuel() {
        // Maps null to empty like the product and generic name getters, whereas getBrands and
        // getMarque_manuel return their fields as stored.
        return ( libelle_manuel!=null) ? libelle_manuel  : "" ;
    }

    public void setLibelle_manuel(String libelle_manuel) {
        this.libelle_manuel = libelle_manuel.replaceAll("['\"]", " ");
    }


    public   String getMarque_manuel() {
        return marque_manuel;
    }

    public  void setMarque_manuel(String marque_manuel) {
        this.marque_manuel = marque_manuel.replaceAll("['\"]", " ");
    }


    public String get_nom_produit_final()
    {
        // Takes the first non-empty of product_name_fr, generic_name_fr and libelle_manuel; with
        // none, a placeholder containing the EAN is returned, so the result is never empty and can
        // be lower-cased by the catalogue's sort.
        String nom_produit="";
        if(!getProduct_name_fr().equals("")) {
            nom_produit += getProduct_name_fr();
        }
        else if(!getGeneric_name_fr().equals("")) {
            nom_produit += getGeneric_name_fr() ;
        }
        else if(!getLibelle_manuel().equals("")) {
            nom_produit +=  getLibelle_manuel();
        }
        else
            nom_produit += "Pas de libell\u00e9 connu ... (EAN : " + getCODE_EAN() + ")";


        return  nom_produit;
    }

    public String get_marque_produit_final()
    {
        // brands is used unless it is blank after trimming; then a non-blank manual brand is shown
        // with a note that it was set manually, otherwise a no-brand placeholder. getBrands is not
        // null-safe, so brands must be non-null here.
        String marque=(getBrands().trim().equals("")) ? "Pas de marque connue..." : getBrands();

        if(getBrands().trim().equals("") && (!getMarque_manuel().trim().equals("")))
            marque = getMarque_manuel() + " (d\u00e9fini manuellement)";

        return  marque;
    }

    public String getNote_local() {
        // A missing note reads as "0", not as an empty string.
        String note= (note_local==null) ? "0" : note_local;
        return note;
    }

    public void setNote_local(String note_local) {
        this.note_local = note_local;
    }

    public String getNutrition_grades() {
        return nutrition_grades;
    }

    public void setNutrition_grades(String nutrition_grades) {
        this.nutrition_grades = nutrition_grades;
    }

    public String getSalt_100g() {
        return salt_100g;
    }

    public void setSalt_100g(String salt_100g) {
        this.salt_100g = salt_100g;
    }

    public String getSodium_100g() {
        return sodium_100g;
    }

    public void setSodium_100g(String sodium_100g) {
        this.sodium_100g = sodium_100g;
    }

    public String getSatured_fat_100g() {
        return satured_fat_100g;
    }

    public void setSatured_fat_100g(String satured_fat_100g) {
        this.satured_fat_100g = satured_fat_100g;
    }

    public String getFat_100g() {
        return fat_100g;
    }

    public void setFat_100g(String fat_100g) {
        this.fat_100g = fat_100g;
    }

    public String getSugars_100g() {
        return sugars_100g;
    }

    public void setSugars_100g(String sugars_100g) {
        this.sugars_100g = sugars_100g;
    }

    public String getProteins_100g() {
        return proteins_100g;
    }

    public void setProteins_100g(String proteins_100g) {
        this.proteins_100g = proteins_100g;
    }

    public String getEnergy_100g() {
        return energy_100g;
    }

    public void setEnergy_100g(String energy_100g) {
        this.energy_100g = energy_100g;
    }

    public String getMonounsaturated_fat_100g() {
        return monounsaturated_fat_100g;
    }

    public void setMonounsaturated_fat_100g(String monounsaturated_fat_100g) {
        this.monounsaturated_fat_100g = monounsaturated_fat_100g;
    }

    public String getPolyunsaturated_fat_100g() {
        return polyunsaturated_fat_100g;
    }

    public void setPolyunsaturated_fat_100g(String polyunsaturated_fat_100g) {
        this.polyunsaturated_fat_100g = polyunsaturated_fat_100g;
    }

    public String getPolyols_100g() {
        return polyols_100g;
    }

    public void setPolyols_100g(String polyols_100g) {
        this.polyols_100g = polyols_100g;
    }

    public String getStarch_100g() {
        return starch_100g;
    }

    public void setStarch_100g(String starch_100g) {
        this.starch_100g = starch_100g;
    }

    public String getCarbohydrates_100g() {
        return carbohydrates_100g;
    }

    public void setCarbohydrates_100g(String carbohydrates_100g) {
        this.carbohydrates_100g = carbohydrates_100g;
    }

    public String getFiber_100g() {
        return fiber_100g;
    }

    public void setFiber_100g(String fiber_100g) {
        this.fiber_100g = fiber_100g;
    }

    public String getNutrient_levels_sugars() {
        return nutrient_levels_sugars;
    }

    public void setNutrient_levels_sugars(String nutrient_levels_sugars) {
        this.nutrient_levels_sugars = nutrient_levels_sugars;
    }

    public String getNutrient_levels_fat() {
        return nutrient_levels_fat;
    }

    public void setNutrient_levels_fat(String nutrient_levels_fat) {
        this.nutrient_levels_fat = nutrient_levels_fat;
    }

    public String getNutrient_levels_satured_fat() {
        return nutrient_levels_satured_fat;
    }

    public void setNutrient_levels_satured_fat(String nutrient_levels_satured_fat) {
        this.nutrient_levels_satured_fat = nutrient_levels_satured_fat;
    }

    public String getNutrient_levels_salt() {
        return nutrient_levels_salt;
    }

    public void setNutrient_levels_salt(String nutrient_levels_salt) {
        this.nutrient_levels_salt = nutrient_levels_salt;
    }

    public String getNova_group() {
        // nova_group and ecoscore_grade map null to empty; the other nutrition getters return
        // their fields as stored.
        return (nova_group==null) ? "" : nova_group;
    }

    public void setNova_group(String nova_group) {
        this.nova_group = nova_group;
    }

    public boolean isIs_cosmetique() {
        return is_cosmetique;
    }

    public void setIs_cosmetique(boolean is_cosmetique) {
        this.is_cosmetique = is_cosmetique;
    }

    public boolean isIs_pet() {
        return is_pet;
    }

    public void setIs_pet(boolean is_pet) {
        this.is_pet = is_pet;
    }

    public boolean isIs_products() {
        return is_products;
    }

    public void setIs_products(boolean is_products) {
        this.is_products = is_products;
    }

    public String getAdditives() {
        return additives;
    }

    public void setAdditives(String additives) {
        this.additives = additives;
    }

    public String getEcoscore_grade() {
        return (ecoscore_grade==null) ? "" : ecoscore_grade;
    }

    public void setEcoscore_grade(String ecoscore_grade) {
        this.ecoscore_grade = ecoscore_grade;
    }

    public String getCategories() {
        return categories;
    }

    public void setCategories(String categories) {
        this.categories = categories;
    }


    public String getCategorie1()
    {
        String categorie = "";
        // Returns the last comma-separated entry, trimmed, or "" when categories is null or blank;
        // e.g. "Boissons, Sodas, Colas" gives "Colas", and since split drops trailing empty
        // entries, "A,B," gives "B".
        if((getCategories()!=null)&&(!getCategories().trim().equals("")))
        {
            String[] categories=getCategories().trim().split(",");
            categorie=categories[categories.length - 1];
        }

        return categorie.trim();
    }


    //Est ce un produit personnalise ou non?
    public boolean is_produit_perso()
    {
        // Relies on getCODE_EAN_long, so codes up to 10000 and any missing or non-numeric CODE_EAN
        // (parsed as -1) count as personal; e.g. "42" gives true, "3017620422003" gives false.
        return (getCODE_EAN_long()<=10000) ? true : false;
    }
}
