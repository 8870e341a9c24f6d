package syneren.com.simplystock.excel;

import android.app.DownloadManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.ClientAnchor;
import org.apache.poi.ss.usermodel.Drawing;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.apache.poi.ss.usermodel.Workbook;

import syneren.com.simplystock.metier.Metier;

/**
 * Outils d'écriture d'un classeur Excel (POI XSSF) : textes, styles, images et sauvegarde.
 * Aucune méthode ne lève d'exception vérifiée, Construire_rapport n'ayant pas de try.
 */
public class export_excel {

    Context context;

    Metier un_metier = Metier.getInstance();

    public export_excel(Context context) {
        this.context = context;
    }

    // ###############################################################################
    //
    //    TEXTES
    //
    // ###############################################################################

    public void Ajoute_texte(Sheet mon_onglet, int index_ligne, int index_colonne, String texte) {
        Ajoute_texte(mon_onglet, index_ligne, index_colonne, texte, null);
    }

    /**
     * Le second texte est écrit sous le premier, dans la même cellule.
     */
    public void Ajoute_texte(Sheet mon_onglet, int index_ligne, int index_colonne, String texte, String texte2, CellStyle mon_style) {
        Ajoute_texte(mon_onglet, index_ligne, index_colonne, texte + "\n" + texte2, mon_style);
    }

    /**
     * La ligne et la cellule sont créées si elles n'existent pas encore. Un style null laisse le
     * style par défaut.
     */
    public void Ajoute_texte(Sheet mon_onglet, int index_ligne, int index_colonne, String texte, CellStyle mon_style) {
        Row une_ligne = mon_onglet.getRow(index_ligne);
        if (une_ligne == null) {
            une_ligne = mon_onglet.createRow(index_ligne);
        }
        Cell une_cellule = une_ligne.getCell(index_colonne);
        if (une_cellule == null) {
            une_cellule = une_ligne.createCell(index_colonne);
        }
        une_cellule.setCellValue(texte);
        une_cellule.setCellStyle(mon_style);
    }

    // ###############################################################################
    //
    //    STYLES
    //
    // ###############################################################################

    public CellStyle get_style_titre(Workbook mon_classeur) {
        CellStyle mon_style = get_style_ligne(mon_classeur, VerticalAlignment.CENTER, HorizontalAlignment.CENTER);
        Font ma_police = mon_classeur.createFont();
        ma_police.setBold(true);
        mon_style.setFont(ma_police);
        mon_style.setFillForegroundColor(IndexedColors.GREY_25_PERCENT.getIndex());
        mon_style.setFillPattern(FillPatternType.SOLID_FOREGROUND);
        return mon_style;
    }

    public CellStyle get_style_ligne(Workbook mon_classeur) {
        CellStyle mon_style = mon_classeur.createCellStyle();
        mon_style.setBorderTop(BorderStyle.THIN);
        mon_style.setBorderBottom(BorderStyle.THIN);
        mon_style.setBorderLeft(BorderStyle.THIN);
        mon_style.setBorderRight(BorderStyle.THIN);
        // Retour à la ligne pour les textes sur plusieurs lignes (\r\n)
        mon_style.setWrapText(true);
        return mon_style;
    }

    public CellStyle get_style_ligne(Workbook mon_classeur, VerticalAlignment alignement_vertical, HorizontalAlignment alignement_horizontal) {
        CellStyle mon_style = get_style_ligne(mon_classeur);
        mon_style.setVerticalAlignment(alignement_vertical);
        mon_style.setAlignment(alignement_horizontal);
        return mon_style;
    }

    /**
     * Retourne une copie du style avec la couleur de fond demandée ; le style d'origine est inchangé.
     */
    public CellStyle change_couleur_style(Workbook mon_classeur, CellStyle mon_style, IndexedColors une_couleur) {
        CellStyle nouveau_style = mon_classeur.createCellStyle();
        nouveau_style.cloneStyleFrom(mon_style);
        nouveau_style.setFillForegroundColor(une_couleur.getIndex());
        nouveau_style.setFillPattern(FillPatternType.SOLID_FOREGROUND);
        return nouveau_style;
    }

    // ###############################################################################
    //
    //    IMAGES
    //
    // ###############################################################################

    /**
     * Image du produit en cache local (code_ean.200.jpg, lue par Metier.Charger_image). Rien
     * n'est ajouté quand l'image n'est pas en cache.
     */
    public void Ajoute_image_code_ean(Sheet mon_onglet, int index_ligne, int index_colonne, String code_ean) {
        Bitmap mon_image = un_metier.Charger_image(code_ean + ".200.jpg", context);
        if (mon_image == null) {
            return;
        }
        ByteArrayOutputStream mon_flux = new ByteArrayOutputStream();
        mon_image.compress(Bitmap.CompressFormat.JPEG, 100, mon_flux);
        Ajoute_image(mon_onglet, index_ligne, index_colonne, mon_flux.toByteArray(), Workbook.PICTURE_TYPE_JPEG);
    }

    /**
     * Image d'une ressource de l'appli. Une ressource qui n'est pas une image (par exemple
     * android.R.color.transparent) n'a pas de fichier à décoder : rien n'est ajouté.
     */
    public void Ajoute_image_android_resource(Sheet mon_onglet, int index_ligne, int index_colonne, int resource_image) {
        Bitmap mon_image = null;
        try {
            mon_image = BitmapFactory.decodeResource(context.getResources(), resource_image);
        } catch (Resources.NotFoundException e) {
            // ressource sans fichier image (une couleur)
        }
        if (mon_image == null) {
            return;
        }
        ByteArrayOutputStream mon_flux = new ByteArrayOutputStream();
        mon_image.compress(Bitmap.CompressFormat.PNG, 100, mon_flux);
        Ajoute_image(mon_onglet, index_ligne, index_colonne, mon_flux.toByteArray(), Workbook.PICTURE_TYPE_PNG);
    }

    /**
     * L'image occupe la cellule (index_ligne, index_colonne), la ligne étant agrandie à 60 points
     * au moins pour qu'elle soit visible.
     */
    private void Ajoute_image(Sheet mon_onglet, int index_ligne, int index_colonne, byte[] donnees_image, int type_image) {
        int index_image = mon_onglet.getWorkbook().addPicture(donnees_image, type_image);

        Row une_ligne = mon_onglet.getRow(index_ligne);
        if (une_ligne == null) {
            une_ligne = mon_onglet.createRow(index_ligne);
        }
        if (une_ligne.getHeightInPoints() < 60) {
            une_ligne.setHeightInPoints(60);
        }

        ClientAnchor mon_ancrage = mon_onglet.getWorkbook().getCreationHelper().createClientAnchor();
        mon_ancrage.setAnchorType(ClientAnchor.AnchorType.MOVE_AND_RESIZE);
        mon_ancrage.setCol1(index_colonne);
        mon_ancrage.setRow1(index_ligne);
        mon_ancrage.setCol2(index_colonne + 1);
        mon_ancrage.setRow2(index_ligne + 1);

        // createDrawingPatriarch retourne le dessin déjà présent sur l'onglet s'il existe
        Drawing<?> mon_dessin = mon_onglet.createDrawingPatriarch();
        mon_dessin.createPicture(mon_ancrage, index_image);
    }

    // ###############################################################################
    //
    //    SAUVEGARDE
    //
    // ###############################################################################

    /**
     * Écrit le classeur dans le répertoire public "Download", comme les exports CSV, et le rend
     * visible dans les téléchargements. Avec avec_dates, la date et l'heure sont ajoutées au nom
     * avant l'extension (SimplyStock_Maison_20240131_184500.xlsx). Sur IOException l'erreur est
     * affichée et null est retourné.
     */
    public File Sauve_workbook(Workbook mon_classeur, String nom_fichier, boolean avec_dates) {
        String nom_final = nom_fichier;
        if (avec_dates) {
            String date_fichier = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            int index_extension = nom_fichier.lastIndexOf(".");
            nom_final = nom_fichier.substring(0, index_extension) + "_" + date_fichier + nom_fichier.substring(index_extension);
        }

        File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        path.mkdirs();
        File save_fichier = new File(path, nom_final);

        try {
            try (FileOutputStream output = new FileOutputStream(save_fichier)) {
                mon_classeur.write(output);
            }

            //Rend le fichier visible dans les téléchargements
            DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            manager.addCompletedDownload(save_fichier.getName(), save_fichier.getName(),
                    true, "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
                    save_fichier.getAbsolutePath(), save_fichier.length(),
                    true);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        return save_fichier;
    }
}
