package syneren.com.simplystock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.Switch;
import android.widget.TextView;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import syneren.com.simplystock.metier.Metier;
import syneren.com.simplystock.metier.base.Produit_info_generique;
import syneren.com.simplystock.metier.base.Profil;

/** The Excel export, started from the stock screen's menu: one sheet per exported stock or list. */
@RunWith(RobolectricTestRunner.class)
public class ExportDonneesTest {

    private static final String EAN_JUS = "3250390000013";       // Nutri-Score c, Eco-Score b
    private static final String EAN_BISCUITS = "3560070000029";  // Nutri-Score e, Eco-Score d

    private Export_donnees ecran;

    @Before
    public void avant() throws Exception {
        Commun.remiseAZero();
        Commun.catalogueDuServeur(Commun.serveur());
        // Cellier : 2 jus et 1 biscuits ; Frigo : 1 jus ; liste "Courses" : 1 biscuits
        Profil profil = Commun.utilisateur(EAN_JUS, EAN_BISCUITS, null).Profils.get(0);
        // Courses, created with true as its third argument, is missing from the default export and
        // appears only after the courses switch is toggled in the second test.
        profil.Ajoute_stock("Courses", "", true);
        Commun.ajoute(profil.Get_Stock("Courses"), EAN_BISCUITS, null);

        // comme stock.java l'envoie depuis l'ecran des stocks (filtre LISTE_STOCK)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Export_donnees.class);
        intent.putExtra("FILTRE_PROFIL", Metier.Profil_en_cours.getLibelle());
        intent.putExtra("FILTRE_STOCK", "Tous");
        intent.putExtra("TYPE_PRODUITS", "LISTE_STOCK");
        ecran = Robolectric.buildActivity(Export_donnees.class, intent).setup().get();
        ((Switch) ecran.findViewById(R.id.switch_notification)).setChecked(true);
    }

    @Test
    public void le_classeur_a_une_feuille_par_stock_avec_ses_produits() throws Exception {
        try (Workbook classeur = generer()) {
            // Two fixed sheets come first, then Cellier and Frigo in the order they were added to
            // the profile.
            assertEquals(List.of("Synthèse", "DLC dépassée", "Cellier", "Frigo"), feuilles(classeur));
            // ligne de titres en 10, produits ensuite : EAN, libelle, nb en stock, Nutri-Score
            assertEquals("NutriScore", texte(classeur.getSheet("Cellier").getRow(10), 6));
            assertEquals(List.of(EAN_JUS, "Jus d'orange à base de concentré", "2", "C"), ligne(classeur.getSheet("Cellier").getRow(11)));
            assertEquals(List.of(EAN_BISCUITS, "Biscuits sablés au beurre", "1", "E"), ligne(classeur.getSheet("Cellier").getRow(12)));
            assertEquals(List.of(EAN_JUS, "Jus d'orange à base de concentré", "1", "C"), ligne(classeur.getSheet("Frigo").getRow(11)));
            // Frigo holds a single product, so its sheet has no row after 11.
            assertEquals(null, classeur.getSheet("Frigo").getRow(12));
        }

        // un classeur qui ne peut pas s'écrire n'est pas joint au mail
        ((Switch) ecran.findViewById(R.id.switch_mail)).setChecked(true);
        // A directory now stands at the workbook's path, so the file cannot be written; with the
        // mail switch on, no activity may be started.
        classeur().delete();
        classeur().mkdirs();
        // lancer still asserts the "Export terminé" text, so the screen must reach it even when
        // the write fails.
        lancer();
        assertNull(shadowOf(ecran).getNextStartedActivity());
    }

    @Test
    public void sans_les_stocks_seule_la_liste_de_courses_est_exportee() throws Exception {
        ((Switch) ecran.findViewById(R.id.switch_courses)).performClick();
        ((Switch) ecran.findViewById(R.id.switch_stocks)).performClick();

        try (Workbook classeur = generer()) {
            assertEquals(List.of("Synthèse", "DLC dépassée", "Courses"), feuilles(classeur));
            assertEquals(List.of(EAN_BISCUITS, "Biscuits sablés au beurre", "1", "E"), ligne(classeur.getSheet("Courses").getRow(11)));
        }
    }

    @Test
    public void la_synthese_garde_les_centimes_des_prix() throws Exception {
        Produit_info_generique info = new Produit_info_generique();
        info.setCode_ean(EAN_JUS);
        // The price uses a decimal comma. 3 juices × 2.5 gives 7.5, and the test checks that the
        // half survives into the summary.
        info.setPrix_indicatif("2,5");
        Metier.Utilisateur_en_cours.Ajouter_Produit_info_generique(info);

        String prix_total = null;
        try (Workbook classeur = generer()) {
            for (Row ligne : classeur.getSheet("Synthèse")) {
                // A row with no cell in column 0 is skipped before its text is read; if several
                // rows match, the last one wins.
                if (ligne.getCell(0) != null && texte(ligne, 0).startsWith("Prix indicatif de tous les stocks")) {
                    prix_total = texte(ligne, 1);
                }
            }
        }
        // 3 jus (2 au cellier, 1 au frigo) à 2,5 €
        assertEquals(String.format("%.1f", 7.5) + "€", prix_total);
    }

    /** Runs the export and opens the workbook it wrote. */
    private Workbook generer() throws Exception {
        // After the delete, the file opened below can only be the one this export wrote.
        classeur().delete();
        lancer();
        return new XSSFWorkbook(new FileInputStream(classeur()));
    }

    private static File classeur() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "SimplyStock_Maison.xlsx");
    }

    /** Taps "Générer" and waits for the end of the export. */
    private void lancer() throws Exception {
        ecran.findViewById(R.id.button_generer).performClick();
        // le premier export charge POI : son fil peut durer plus que l'attente de Commun
        Thread[] fils = new Thread[200];
        // Each thread named thread_rapport_excel is joined for up to 60 s; enumerate fills at most
        // the 200 slots given.
        for (int i = Thread.enumerate(fils) - 1; i >= 0; i--) {
            if (fils[i].getName().equals("thread_rapport_excel")) {
                fils[i].join(60000);
            }
        }
        TextView progression = ecran.findViewById(R.id.textView10);
        assertTrue(Commun.attendre(() -> progression.getText().toString().startsWith("Export terminé")));
    }

    private static List<String> feuilles(Workbook classeur) {
        List<String> noms = new ArrayList<>();
        for (Sheet feuille : classeur) {
            noms.add(feuille.getSheetName());
        }
        return noms;
    }

    private static List<String> ligne(Row ligne) {
        // Columns 2, 4 and 5 are skipped; the count in column 3 is compared as text.
        return List.of(texte(ligne, 0), texte(ligne, 1), texte(ligne, 3), texte(ligne, 6));
    }

    private static String texte(Row ligne, int colonne) {
        // getCell returns null for a missing cell, which then throws here; a cell that is not a
        // string makes getStringCellValue throw.
        return ligne.getCell(colonne).getStringCellValue();
    }
}
