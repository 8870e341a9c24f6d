package syneren.com.simplystock.metier;

/**
 * Un code barre lu par le scan (caméra ou saisie manuelle) : le code et son format. Le code vaut
 * "" tant que rien n'a été lu, jamais null.
 */
public class Code_Scan {

    /** Texte du code barre, "" quand rien n'a été lu. */
    private String code = "";

    /** Format du code barre (nom du BarcodeFormat zxing, ex. "EAN_13"). */
    private String type_code = "";

    public Code_Scan() {
    }

    public String getCode() { return code; }

    public void setCode(String code) { this.code = code; }

    public String getType_code() { return type_code; }

    public void setType_code(String type_code) { this.type_code = type_code; }

    /**
     * Retourne le code, donc "" quand rien n'a été lu.
     */
    @Override
    public String toString() { return code; }
}
