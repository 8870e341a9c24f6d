/*
 * Shows one product of one stock, picked by the CODE_EAN and ID_STOCK string arguments. First come
 * catalogue data and score badges from Metier.Ref_catalogue_en_cours, then one row per unit still
 * in the stock, coloured by its expiry, then one line per past entry. Each row has a "-" button
 * that asks to remove that unit and a "dlc" button that opens a calendar dialog to set or clear
 * its DLC. Every change is saved through the Metier singleton and redrawn by calling
 * affiche_produit_stockhistorique again with the same arguments, so those arguments must stay set
 * for the fragment's life. The static Metier fields and une_calendarDLC are the state the dialogs
 * share with the drawing code.
 */
package syneren.com.simplystock;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import syneren.com.simplystock.metier.Metier;
import syneren.com.simplystock.metier.base.Produit;
import syneren.com.simplystock.metier.base.Produit_info_generique;
import syneren.com.simplystock.metier.base.Profil;
import syneren.com.simplystock.metier.base.Referentiel_produit;
import syneren.com.simplystock.metier.base.Stock;
import syneren.com.simplystock.metier.base.Utilisateur;

public class info_produit2_fragment_stockhistorique extends Fragment {

	/**
	 * Singleton through which the user file is loaded and saved, product images are cached and
	 * events are logged.
	 */
	private Metier un_metier = Metier.getInstance();

	/**
	 * Whole-day count last computed by the DLC dialog, the same number it prints after "Expire
	 * dans".
	 */
	long date_diff = 0;
	/**
	 * Shared by every DLC dialog opened from this fragment. OK saves whatever it holds, and each
	 * dialog first sets it to the date its calendar shows.
	 */
	Calendar une_calendarDLC = Calendar.getInstance();

	/**
	 * Stores the bundle as the fragment arguments; onCreateView and every refresh after a dialog
	 * read CODE_EAN and ID_STOCK from it as strings.
	 */
	public static info_produit2_fragment_stockhistorique newInstance(Bundle bundle) {
		info_produit2_fragment_stockhistorique tabFragment2 = new info_produit2_fragment_stockhistorique();
		tabFragment2.setArguments(bundle);
		return tabFragment2;
	}

	/**
	 * Without arguments the inflated layout is returned untouched. With arguments but no ID_STOCK,
	 * only the "Non pertinent..." placeholders are filled, since the stock ID is what the rest of
	 * the screen needs.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		View rootView = inflater.inflate(R.layout.activity_info_produit2_fragment_stockhistorique, container, false);


		if (getArguments() != null) {
			final Bundle bd = getArguments();
			if (bd != null) {
				String Code_EAN = bd.getString("CODE_EAN");
				String Id_stock = bd.getString("ID_STOCK");

				if (Id_stock != null) {
					affiche_produit_stockhistorique(rootView, Code_EAN, Id_stock);
				} else {
					affiche_rien(rootView);

				}
			}
		}
		return rootView;
	}

	/**
	 * Fills every part of the screen for one product and one stock, and can be called again on the
	 * same view to redraw it, which is how the dialogs refresh. Nothing is drawn when no catalogue
	 * is loaded or the EAN is not in it. Id_stock must parse as an int and is looked up in
	 * Metier.Profil_en_cours, not in the catalogue.
	 */
	public void affiche_produit_stockhistorique(View rootView, String un_Code_EAN, String Id_stock) {

		TextView libelle;
		TextView brands;
		ImageView image;
		ImageView image_ecoscore;

		libelle = (TextView) rootView.findViewById(R.id.textView_val_nom_produit);
		brands = (TextView) rootView.findViewById(R.id.textView_val_marque);
		image = (ImageView) rootView.findViewById(R.id.image_photo_produit);
		image_ecoscore= (ImageView) rootView.findViewById(R.id.imageView_ecoscore);


		if (Metier.Ref_catalogue_en_cours != null) {
			Referentiel_produit le_produit_selectionne = Metier.Ref_catalogue_en_cours.Get_Produit_Ref(un_Code_EAN);
			if (le_produit_selectionne != null) {

				// The French catalogue name wins; the manual label is used only when that name is
				// blank and the manual label is not empty.
				String nom = le_produit_selectionne.getProduct_name_fr();
				if (nom.trim().equals("") && !le_produit_selectionne.getLibelle_manuel().equals("")) {
					nom = le_produit_selectionne.getLibelle_manuel();
				}
				libelle.setText(nom);

				// The brand falls back the same way, with a manual brand flagged by a suffix. When
				// both are blank the field is cleared, so an earlier product's brand does not stay
				// on screen after a redraw.
				String marque = le_produit_selectionne.getBrands();
				String marque_manuel = le_produit_selectionne.getMarque_manuel();
				if (!marque.trim().equals("")) {
					brands.setText(marque);
				} else {
					if (!marque_manuel.trim().equals("")) {
						brands.setText(marque_manuel + " (défini manuellement)");
					} else {
						brands.setText("");
					}
				}

				// May show a cached picture at once or start a download on another thread, so the
				// picture can arrive after this method has returned.
				Affiche_url_image(le_produit_selectionne.getCODE_EAN(), image);

				String nutriscore = le_produit_selectionne.getNutrition_grades();
				ImageView imageView_nutriscore;
				imageView_nutriscore = (ImageView) rootView.findViewById(R.id.imageView_info_produit_nutriscore2);
				imageView_nutriscore.setVisibility(View.VISIBLE);

				imageView_nutriscore.setImageResource(android.R.color.transparent);  // Pour un reset de l'image (sinon erreur si image déjà affiché et nouvelle image inexistante => on ne voit rien
				// Grades are lowercased, so "A" and "a" both map to the A badge; any other value
				// keeps the transparent reset.
				if (nutriscore.toLowerCase().equals("a")) {imageView_nutriscore.setImageResource(R.drawable.nutriscorea);}
				if (nutriscore.toLowerCase().equals("b")) {imageView_nutriscore.setImageResource(R.drawable.nutriscoreb);}
				if (nutriscore.toLowerCase().equals("c")) {imageView_nutriscore.setImageResource(R.drawable.nutriscorec);}
				if (nutriscore.toLowerCase().equals("d")) {imageView_nutriscore.setImageResource(R.drawable.nutriscored);}
				if (nutriscore.toLowerCase().equals("e")) {imageView_nutriscore.setImageResource(R.drawable.nutriscoree);}

				// A blank grade shrinks the view to 0 by 0 so it takes no room. Any other value,
				// even one with no badge, gets wrap-content size back, which also undoes an
				// earlier shrink when the same view is redrawn.
				if (nutriscore.trim().equals("")) {
					ViewGroup.LayoutParams params1;
					params1 = imageView_nutriscore.getLayoutParams();
					params1.width = 0;
					params1.height = 0;
					imageView_nutriscore.setLayoutParams(params1);
				} else {
					ViewGroup.LayoutParams params;
					params = imageView_nutriscore.getLayoutParams();
					getResources();
					params.width = LinearLayout.LayoutParams.WRAP_CONTENT ;
					params.height = LinearLayout.LayoutParams.WRAP_CONTENT ;
					imageView_nutriscore.setLayoutParams(params);
				}

				// ecoscore
				String Eco_gr =  le_produit_selectionne.getEcoscore_grade();
				// Cleared first for the same reason as the Nutri-Score badge; only "a" to "e" and
				// "unknown" have a drawable, so other grades show nothing.
				image_ecoscore.setImageResource(android.R.color.transparent);
				if (Eco_gr.toLowerCase().equals("a")) {image_ecoscore.setImageResource(R.drawable.ic_ecoscore_a);}
				if (Eco_gr.toLowerCase().equals("b")) {image_ecoscore.setImageResource(R.drawable.ic_ecoscore_b);}
				if (Eco_gr.toLowerCase().equals("c")) {image_ecoscore.setImageResource(R.drawable.ic_ecoscore_c);}
				if (Eco_gr.toLowerCase().equals("d")) {image_ecoscore.setImageResource(R.drawable.ic_ecoscore_d);}
				if (Eco_gr.toLowerCase().equals("e")) {image_ecoscore.setImageResource(R.drawable.ic_ecoscore_e);}
				if (Eco_gr.toLowerCase().equals("unknown")) {image_ecoscore.setImageResource(R.drawable.ic_ecoscore_unknown);}

				ImageView imageView_novagroup;
				imageView_novagroup = (ImageView) rootView.findViewById(R.id.imageView_novagroup2);
				// Clearing the bitmap leaves the view empty for any NOVA value other than "1" to
				// "4".
				imageView_novagroup.setImageBitmap(null);
				if (le_produit_selectionne.getNova_group().equals("1")) {
					imageView_novagroup.setImageResource(R.drawable.novagroup1);
				}
				if (le_produit_selectionne.getNova_group().equals("2")) {
					imageView_novagroup.setImageResource(R.drawable.novagroup2);
				}
				if (le_produit_selectionne.getNova_group().equals("3")) {
					imageView_novagroup.setImageResource(R.drawable.novagroup3);
				}
				if (le_produit_selectionne.getNova_group().equals("4")) {
					imageView_novagroup.setImageResource(R.drawable.novagroup4);
				}

				if (le_produit_selectionne.getNova_group().equals("1")) {
				}
				if (le_produit_selectionne.getNova_group().equals("2")) {
				}
				if (le_produit_selectionne.getNova_group().equals("3")) {
				}

				if (le_produit_selectionne.getNova_group().equals("4")) {
				}
				ImageView imageView_nova;
				// Same view as imageView_novagroup, looked up again to size it.
				imageView_nova = (ImageView) rootView.findViewById(R.id.imageView_novagroup2);
				ViewGroup.LayoutParams params = imageView_nova.getLayoutParams();

				// An empty NOVA group keeps the view at 0 wide and 1 high. Any other value,
				// including one without a badge, takes the parent's full size.
				if (le_produit_selectionne.getNova_group().equals("")) {
					params.width = 0;
					params.height = 1;
				} else {
					params.width = LinearLayout.LayoutParams.MATCH_PARENT ;
					params.height = LinearLayout.LayoutParams.MATCH_PARENT ;
				}

				imageView_nova.setLayoutParams(params);




				// Affiche Stock en cours
				Stock stk =Metier.Profil_en_cours.Get_Stock(Integer.parseInt(Id_stock));
				// The stock comes from the profile held in memory, so after a removal the redraw
				// reads the stock list that supprime_produit_precis put into
				// Metier.Profil_en_cours.
				String un_stock = stk.getLibelle();

				TextView Textview_ValStockenCours =  rootView.findViewById(R.id.TextView_ValStockenCours);
				Textview_ValStockenCours.setText(un_stock);

				// The answer is either "occasionnel" or a frequency text that is shown as
				// returned, after the sentence.
				String analyse = stk.Get_prevision_ajout_synthese(1, un_Code_EAN);
				String l_analyse = "";
				if (analyse.equals("occasionnel")) {
					l_analyse = "Ce produit a été ajouté de manière occasionnelle.";
				} else {
					l_analyse = "La fréquence d'ajout de ce produit dans ce stock est de  " + analyse;
				}
				TextView lAnalyse =  rootView.findViewById(R.id.textView_val_analyse);
				lAnalyse.setText(l_analyse);

				// Liste des produits actuellement présents dans le stock
				LinearLayout la = (LinearLayout) rootView.findViewById(R.id.Linearlayout_liste_produits_actifs);
				// Ajout_produits_presents2 clears the same layout again, so the history lines
				// added below always come after the rows for units still present.
				la.removeAllViews();
				// The whole stock is passed; the EAN filter is applied per unit, both in
				// Ajout_produits_presents2 and in the loop below.
				List<Produit> une_liste_produits = stk.getProduits();
				Ajout_produits_presents2(une_liste_produits, un_Code_EAN, rootView);
				// Lignes produits retirés du stock
				for (Produit produit_precis : une_liste_produits) {
					if (produit_precis.getCODE_EAN().equals(un_Code_EAN)) {
						// A unit whose add date differs from its withdrawal date counts as
						// history. Equal dates mark a unit still in stock, which
						// Ajout_produits_presents2 lists. History lines show only the add date.
						if (!produit_precis.getDate_ajout().equals(produit_precis.getDate_retrait())) {
							TextView textview2 = new TextView(getContext());
							Date date_ajout = produit_precis.getDate_ajout();
							Calendar cal_date_ajout = Calendar.getInstance();
							cal_date_ajout.setTime(date_ajout);
							int annee_ajout = cal_date_ajout.get(Calendar.YEAR);
							// Calendar months start at 0, hence the +1: March is 2, shown as 3.
							int mois_ajout = cal_date_ajout.get(Calendar.MONTH) + 1;
							int jour_ajout = cal_date_ajout.get(Calendar.DAY_OF_MONTH);
							textview2.setText(" - " + jour_ajout + "/" + mois_ajout + "/" + annee_ajout + " (Historique)");
							la.addView(textview2);

						}
					}
				}

			}
		}
	}

	/**
	 * Adds one horizontal row per unit of the given EAN whose add date equals its withdrawal date,
	 * meaning it is still in stock. Each row holds the date label, a "-" removal button and a
	 * "dlc" button. The layout is emptied first, so calling this twice still gives one set of
	 * rows.
	 */
	public void Ajout_produits_presents2(List<Produit> une_liste_produits, String un_Code_EAN, View rootView) {
		Button bouton;
		TextView textview;

		LinearLayout la = (LinearLayout) rootView.findViewById(R.id.Linearlayout_liste_produits_actifs);
		la.removeAllViews();
		for (Produit produit_precis:une_liste_produits){
			if (produit_precis.getCODE_EAN().equals(un_Code_EAN)) {
				if (produit_precis.getDate_ajout().equals(produit_precis.getDate_retrait())) {
					LinearLayout ll = new LinearLayout(getContext());
					ll.setOrientation(LinearLayout.HORIZONTAL);
					ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

					// May be null; the DLC part of the label is added only when a DLC is set.
					Date date_DLC = produit_precis.getDate_dlc();
					Date date_ajout = produit_precis.getDate_ajout();
					Calendar cal_date_ajout = Calendar.getInstance();
					cal_date_ajout.setTime(date_ajout);
					int annee_ajout = cal_date_ajout.get(Calendar.YEAR);
					int mois_ajout = cal_date_ajout.get(Calendar.MONTH) + 1;
					int jour_ajout = cal_date_ajout.get(Calendar.DAY_OF_MONTH);
					// Final copies let the click listeners below use this unit and its id after
					// the loop has moved on.
					final Produit un_produit = produit_precis;
					final int id = produit_precis.getId();

					// libellé = date dlc + 	calcul  DLC dans infos
					boolean produit_dlc_proche =false;
					// The label starts with the add date as day/month/year without zero padding,
					// for example " ● 5/3/…".
					String ligne_libelle = " ● " + jour_ajout + "/" + mois_ajout + "/" + annee_ajout + " ";
					if (date_DLC != null) {
						Calendar cal_date_DLC = Calendar.getInstance();
						cal_date_DLC.setTime(date_DLC);
						int annee_DLC = cal_date_DLC.get(Calendar.YEAR);
						int mois_DLC = cal_date_DLC.get(Calendar.MONTH) + 1;
						int jour_DLC = cal_date_DLC.get(Calendar.DAY_OF_MONTH);
						ligne_libelle = ligne_libelle + " (DLC : " + jour_DLC + "/" + mois_DLC + "/" + annee_DLC + ")";
					}



					// calcul de la DLC indicative

					Produit_info_generique une_un_infor_generique = Metier.Utilisateur_en_cours.get_Produit_info_generique(produit_precis.getCODE_EAN());
					// Indicative rule: with N days stored for this EAN, the unit turns red once
					// its add time is more than N days before now. With N = 7, a unit added 10
					// days ago gives now minus 7 days, which is after the add time, so it is
					// flagged. One added 3 days ago is not flagged. The stored value must parse as
					// an int.
					if (une_un_infor_generique != null) {
						if  (!une_un_infor_generique.getDlc_indicative().trim().equals("")) {

							// La date limite de consommation (DLC indicative) est la date jusqu'à laquelle l'aliment
							// est susceptible de conserver son efficacité (en termes de garantie de texture par exemple).


							int nombre_jours_dlc = Integer.parseInt(une_un_infor_generique.getDlc_indicative());

							Date date_reference = new Date();
							Calendar date_a_comparer_calendar = Calendar.getInstance();
							date_a_comparer_calendar.setTime(date_reference);
							date_a_comparer_calendar.add(Calendar.DAY_OF_MONTH, -nombre_jours_dlc);
							Date nouvelle_date = date_a_comparer_calendar.getTime();
							if (nouvelle_date.after(date_ajout)) {produit_dlc_proche= true;}
						}

					}

					// Analyse Date limite de consommation (DLC) : une DLC définie l'emporte sur la DLC indicative
					if (produit_precis.getDate_dlc() != null) {
						// La date limite de consommation (DLC) est la date de péremption des aliments, soit
						// la date jusqu'à laquelle l'aliment est susceptible de conserver ses propriétés nutritives

						// DLC est déja superieure à la date du jour => pas d'alerte
						Date date_now = new Date();
						// A set DLC overrides the indicative result both ways: a passed DLC turns
						// the unit red, and a DLC still ahead turns it green even if the
						// indicative rule flagged it. The test compares exact instants, so on the
						// DLC day the unit turns red only once the stored time of day has passed.
						if (date_now.after(produit_precis.getDate_dlc())) {	// Si date_now est plus tard que DLC => alerte
							produit_dlc_proche= true;
						} else {
							produit_dlc_proche= false;
						}
					}
					textview = new TextView(getContext());
					LinearLayout.LayoutParams textparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					textview.setLayoutParams(textparams);
					textparams.gravity = Gravity.CENTER_VERTICAL;
					textview.setText(ligne_libelle);
					textview.setGravity(Gravity.CENTER_VERTICAL);
					// Green means no alert and red means an alert; the colours reuse the
					// Nutri-Score A and D colour resources.
					if (!produit_dlc_proche) {
						textview.setTextColor(getResources().getColor(R.color.NutriscoreA)); // couleur VERT
					} else {textview.setTextColor(getResources().getColor(R.color.NutriscoreD)); // couleur RED
					}


					bouton = new Button(getContext());
					// 40 by 36 dp, converted to pixels and rounded; see convertDpToPixel.
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Math.round(convertDpToPixel(40)), Math.round(convertDpToPixel(36)));
					bouton.setLayoutParams(params);
					params.gravity = Gravity.CENTER_VERTICAL;
					bouton.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							// The unit's id is passed so that only this one unit, not every unit
							// with this EAN, is offered for removal.
							lance_supp_produit_precis(un_Code_EAN, id);
						}
					});
					bouton.setText("-");

					// Un boutton DLC
					final Button btn_un_DLC = new Button(getContext());
					// 60 by 36 dp, wider than the removal button to fit its three-letter text.
					LinearLayout.LayoutParams params_un_DLC = new LinearLayout.LayoutParams(Math.round(convertDpToPixel(60)), Math.round(convertDpToPixel(36)));
					params_un_DLC.gravity = Gravity.CENTER_VERTICAL;
					btn_un_DLC.setLayoutParams(params_un_DLC);
					btn_un_DLC.setText("dlc");
					btn_un_DLC.setVisibility(View.VISIBLE);
					btn_un_DLC.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							// Opens the calendar dialog for this unit object; a date chosen there
							// is written straight into that object.
							lance_affiche_DLC(date_DLC, un_produit );
						}
					});

					ll.addView(textview);
					ll.addView(bouton);
					ll.addView(btn_un_DLC);

					la.addView(ll);
				}
			}
		}
	}

	/**
	 * Builds a dialog with a CalendarView and a line showing the days left before expiry. "OK"
	 * stores une_calendarDLC as the unit's DLC, "Enlever DLC" sets it to null, and "Retour" closes
	 * with no change. Both changing buttons save Metier.Utilisateur_en_cours and redraw from the
	 * fragment's arguments.
	 */
	public void lance_affiche_DLC(Date date_dlc, final Produit un_produit ) {

		TextView textview_nb_jours;
		textview_nb_jours = new TextView(getContext());
		textview_nb_jours.setText("  DLC : ");

		CalendarView une_calendarView = new CalendarView(getContext());

		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setTitle("Date Limite de Consomation (DLC)");
		builder.setMessage("Définition d'une DLC pour ce produit");

		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener()
		{

			public void onClick(DialogInterface dialog, int whichButton) {
				// Neutral button: clears the DLC, so the row falls back to the indicative rule, or
				// to green if there is none.
				un_produit.setDate_dlc(null);
				un_metier.Sauve_fichier_Utilisateur(getContext(), Metier.Utilisateur_en_cours);
				final Bundle bd = getArguments();
				if (bd != null) {
					String Code_EAN = bd.getString("CODE_EAN");
					String Id_stock = bd.getString("ID_STOCK");
					affiche_produit_stockhistorique(getView(), Code_EAN, Id_stock);
				}

			}

		};

		DialogInterface.OnClickListener listener_positif = new DialogInterface.OnClickListener()
		{

			public void onClick(DialogInterface dialog, int whichButton) {
				// Saves the date last put into une_calendarDLC. That is the day picked, otherwise
				// the unit's existing DLC, otherwise the calendar's starting date.
				definir_DLC_produit_precis(une_calendarDLC.getTimeInMillis(), un_produit);
				un_metier.Sauve_fichier_Utilisateur(getContext(), Metier.Utilisateur_en_cours);
				final Bundle bd = getArguments();
				if (bd != null) {
					String Code_EAN = bd.getString("CODE_EAN");
					String Id_stock = bd.getString("ID_STOCK");
					affiche_produit_stockhistorique(getView(), Code_EAN, Id_stock);
				}
				dialog.dismiss();
			}

		};

		builder.setNeutralButton("Enlever DLC", listener);
		builder.setNegativeButton("Retour", null);
		builder.setPositiveButton("OK", listener_positif);
		// Starts from the date the new CalendarView shows, so pressing OK without touching the
		// calendar saves that date. For a unit that has a DLC, the value is replaced just below.
		une_calendarDLC.setTimeInMillis(une_calendarView.getDate());

		if (un_produit.getDate_dlc() != null) {
			une_calendarView.setDate(un_produit.getDate_dlc().getTime());
			une_calendarDLC.setTime(un_produit.getDate_dlc());
			// Days left are truncated toward zero: a DLC 2.5 days ahead reads 2 J, one half a day
			// ago reads 0 J, and one 1.5 days ago reads -1 J.
			long diffInMillisec = une_calendarDLC.getTimeInMillis() - Calendar.getInstance().getTimeInMillis();
			long dayscount = TimeUnit.MILLISECONDS.toDays(diffInMillisec);
			date_diff=dayscount;
			textview_nb_jours.setText("  Expire dans  : " + dayscount + " J");
		}

		une_calendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
			@Override
			public void onSelectedDayChange(CalendarView view, int i_annee, int i_mois_de_l_annee, int i_jour_du_mois) {
				// CalendarView months are 0-based like Calendar, so they pass straight in. set
				// keeps the hours and minutes already held, so the count, and the DLC saved on OK,
				// carry the time of day stored earlier.
				une_calendarDLC.set(i_annee, i_mois_de_l_annee, i_jour_du_mois);
				long diffInMillisec = une_calendarDLC.getTimeInMillis() - Calendar.getInstance().getTimeInMillis();
				long dayscount = TimeUnit.MILLISECONDS.toDays(diffInMillisec);
				date_diff=dayscount;
				textview_nb_jours.setText("  Expire dans  : " + dayscount + " J");
			}
		});

		LinearLayout la = new LinearLayout(getContext());
		la.setOrientation(LinearLayout.VERTICAL);
		la.addView(une_calendarView);
		la.addView(textview_nb_jours);
		builder.setView(la);

		// Returns at once; the button listeners run later on the UI thread and read the fragment's
		// arguments again at that moment.
		builder.show();

	}

	/**
	 * The millisecond value keeps its time of day, so the stored DLC is a full instant, and the
	 * red or green test compares against it exactly.
	 */
	public void definir_DLC_produit_precis(long une_date_en_millisec, Produit produit_a_modifier) {

		Date une_date_dlc = new Date(une_date_en_millisec);
		produit_a_modifier.setDate_dlc(une_date_dlc);
	}

	/**
	 * Asks for confirmation; only "Oui" removes the unit and redraws, while "Annuler" or a tap
	 * outside just closes the dialog.
	 */
	public void lance_supp_produit_precis(final String Code_EAN, final int id_produit) {
		new AlertDialog.Builder(getContext()).setMessage("Etes vous sûr de vouloir enlever ce produit précis ?").setCancelable(true).setPositiveButton("Oui", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// The removal runs before the redraw so the rows read the changed stock; without
				// ID_STOCK the placeholders are shown instead.
				supprime_produit_precis(Code_EAN, id_produit);
				View rootView = getView();
				if (getArguments() != null) {
					final Bundle bd = getArguments();
					if (bd != null) {
						String un_Code_EAN = bd.getString("CODE_EAN");
						String Id_stock = bd.getString("ID_STOCK");

						if (Id_stock != null) {
							affiche_produit_stockhistorique(rootView, un_Code_EAN, Id_stock);
						} else {
							affiche_rien(rootView);

						}
					}
				}
				dialog.dismiss();
			}}).setNegativeButton("Annuler", null).show();

	}

	/**
	 * Works on a copy of the user freshly loaded from file, not on Utilisateur_en_cours. Profile
	 * and stocks are matched by label, so with duplicate labels the last match wins. If the
	 * shown stock (ID_STOCK) is not found, nothing is changed or saved; otherwise it becomes
	 * Stock_en_cours. If the withdrawal stock is missing,
	 * the item is removed without leaving a trace.
	 */
	public void supprime_produit_precis(String Code_EAN, int id_produit) {
		// Start of a timing that is printed to standard output when the method ends.
		long timeBefore = System.currentTimeMillis();

		int p, s = 0;
		int ps = -1;
		int ss = -1;
		int sr = -1;
		Profil profil_en_cours = Metier.Profil_en_cours;
		// A freshly loaded copy; edits made to it reach memory only through the two assignments
		// after the removal.
		Utilisateur un_utilisateur = un_metier.Charge_fichier_Utilisateur(getContext());


		//Retrait des produits du catalogue => vers un_stock de retrait
		Stock stock_affiche = Metier.Profil_en_cours.Get_Stock(Integer.parseInt(getArguments().getString("ID_STOCK")));
		// The shown stock is found by its numeric ID in the in-memory profile. The copies below
		// are matched by that stock's label and by the withdrawal-stock label it names.
		String libelle_stock_retrait = stock_affiche.getLibelle_stock_retrait();
		if (un_utilisateur.getProfils() != null) {
			for (p = 0; p < un_utilisateur.getProfils().size(); p++) {
				Profil les_Profils = un_utilisateur.getProfils().get(p);
				String libelle_propre = les_Profils.getLibelle();
				if (libelle_propre.equals(Metier.Profil_en_cours.getLibelle())) {
					if (les_Profils.getStocks() != null) {
						for (s = 0; s < les_Profils.getStocks().size(); s++) {
							Stock les_Stocks = les_Profils.getStocks().get(s);
							String un_nom_de_stock = les_Stocks.getLibelle();
							if (un_nom_de_stock.equals(stock_affiche.getLibelle())) {
								ps = p;
								ss = s;
							}
							// Checked independently of the shown-stock match, so one stock can
							// match both. sr indexes the same profile as ss only when a single
							// profile carries the current label.
							if (un_nom_de_stock.equals(libelle_stock_retrait)) {
								sr = s;
							}
						}
					}
				}
			}
		}

		if (ss > -1) {
			if (sr > -1) {
				// The unit sent to the withdrawal stock is a new Produit with only its EAN set
				// here; the removed unit's dates and DLC are not copied onto it.
				Produit un_Produit = new Produit();
				un_Produit.setCODE_EAN(Code_EAN);
				un_utilisateur.Profils.get(ps).Stocks.get(sr).Ajouter_produit(un_Produit);
			}
			un_utilisateur.Profils.get(ps).Stocks.get(ss).Enlever_produit_precis(Code_EAN, id_produit);


			//Validation du changement
			//sur le stock en cours et profil en cours
			Metier.Stock_en_cours = un_utilisateur.Profils.get(ps).Stocks.get(ss);
			// Swapping in the reloaded stock list makes later lookups through
			// Metier.Profil_en_cours, such as the redraw, see both the removal and the unit added
			// to the withdrawal stock.
			Metier.Profil_en_cours.Stocks = un_utilisateur.Profils.get(ps).Stocks;

			//Sauvegarde du fichier
			un_metier.Sauve_fichier_Utilisateur(getContext(), un_utilisateur);

			// Logged under "produit_supprime" with the EAN and the label of the stock the unit
			// left.
			un_metier.Log( getContext(), "produit_supprime", Code_EAN + " (" + Metier.Stock_en_cours.getLibelle() + ")");
		}


		long timeAfter = System.currentTimeMillis();
		System.out.println("--> Time : Affiche produit stock - listview_decremente_produit précis : " + (timeAfter - timeBefore));
	}

	/**
	 * Scales by densityDpi over the 160 dpi baseline: 40 dp at 480 dpi gives 40 × 3 = 120 px. The
	 * fragment must be attached, since getContext() is used.
	 */
	public float convertDpToPixel(float dp) {
		return dp * ((float) getContext().getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT);
	}


	/**
	 * Shows the cached 200-size picture at once when there is one, and in every case starts a
	 * thread. The thread downloads the 100, 200 and 400 versions, caches each one received and
	 * then shows the 200 one, or the unknown icon if it did not arrive. All three downloads share
	 * one try block, so an error on one leaves it and the ones after it null.
	 */
	public void Affiche_url_image_old(String un_produitcodeEAN, ImageView limage) {
		final ImageView imageView = limage;
		String fichier_produitcodeEAN = "" + un_produitcodeEAN; // Un fichier par produit

		final String nom_fichier_img_100_pour_thread = fichier_produitcodeEAN + ".100.jpg";
		final String nom_fichier_img_200_pour_thread = fichier_produitcodeEAN + ".200.jpg";
		final String nom_fichier_img_400_pour_thread = fichier_produitcodeEAN + ".400.jpg";

		/* chargement de l'image déja existante  */
		final String chemin_imageUrl_100 = Metier._URL_rep_image + nom_fichier_img_100_pour_thread;
		final String chemin_imageUrl_200 = Metier._URL_rep_image + nom_fichier_img_200_pour_thread;
		final String chemin_imageUrl_400 = Metier._URL_rep_image + nom_fichier_img_400_pour_thread;

		final Bitmap bitmap_pour_thread = un_metier.Charger_image(nom_fichier_img_200_pour_thread, getContext());

		final Thread thread = new Thread() {
			@Override
			public void run() {

				Bitmap bitmap_100 = null;
				Bitmap bitmap_200 = null;
				Bitmap bitmap_400 = null;

				try {
					URL imageUrl_100 = new URL(chemin_imageUrl_100);
					bitmap_100 = BitmapFactory.decodeStream((InputStream) imageUrl_100.getContent());

					URL imageUrl_200 = new URL(chemin_imageUrl_200);
					bitmap_200 = BitmapFactory.decodeStream((InputStream) imageUrl_200.getContent());

					URL imageUrl_400 = new URL(chemin_imageUrl_400);
					bitmap_400 = BitmapFactory.decodeStream((InputStream) imageUrl_400.getContent());


				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}

				if (bitmap_100 != null) {
					un_metier.Sauver_image(bitmap_100, nom_fichier_img_100_pour_thread, getContext());
				}
				if (bitmap_200 != null) {
					un_metier.Sauver_image(bitmap_200, nom_fichier_img_200_pour_thread, getContext());
				}
				if (bitmap_400 != null) {
					un_metier.Sauver_image(bitmap_400, nom_fichier_img_400_pour_thread, getContext());
				}


				if (getActivity() == null) {  // Si getActivity() commence à être null => on attend quelques instants => la main va revenir à l'activité => getActivity() ne sera pas null
					try {
						Thread.sleep(200);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				if (getActivity() != null) {
					final Bitmap bitmapToShow = bitmap_200;
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (bitmapToShow != null) {
								imageView.setImageBitmap(bitmapToShow);
							} else {
								Bitmap inconnu = BitmapFactory.decodeResource(getResources(), R.drawable.unknow128);
								imageView.setImageBitmap(inconnu);
							}
						}
					});
				}
			}
		};

		// The cached picture fills the view while the thread runs; the thread's result replaces it
		// afterwards.
		if (bitmap_pour_thread != null) { // On affiche le bitmap
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (bitmap_pour_thread != null) {
						imageView.setImageBitmap(bitmap_pour_thread);
					} else {
						Bitmap inconnu = BitmapFactory.decodeResource(getResources(), R.drawable.unknow128);
						imageView.setImageBitmap(inconnu);
					}
				}
			});
			thread.start();
		} else {
			thread.start();
		}
	}
	/**
	 * Codes that parse below 10000 get the drawer icon, and so do codes that do not parse, because
	 * they stay at -1. Otherwise a cached 200-size picture is shown with no download. Only when
	 * none is cached does a thread download the 100, 200 and 400 versions, cache each one received
	 * and show the 200 one or the unknown icon. For example, "123" gives the drawer icon, while a
	 * 13-digit EAN takes the picture path.
	 */
	public void Affiche_url_image(String un_produitcodeEAN, ImageView limage) {
		final ImageView imageView = limage;
		String fichier_produitcodeEAN = "" + un_produitcodeEAN; // Un fichier par produit

		final String nom_fichier_img_100_pour_thread = fichier_produitcodeEAN + ".100.jpg";
		final String nom_fichier_img_200_pour_thread = fichier_produitcodeEAN + ".200.jpg";
		final String nom_fichier_img_400_pour_thread = fichier_produitcodeEAN + ".400.jpg";

		/* chargement de l'image déja existante  */
		final String chemin_imageUrl_100 = Metier._URL_rep_image + nom_fichier_img_100_pour_thread;
		final String chemin_imageUrl_200 = Metier._URL_rep_image + nom_fichier_img_200_pour_thread;
		final String chemin_imageUrl_400 = Metier._URL_rep_image + nom_fichier_img_400_pour_thread;

		// Si produit_codeEAN <10000 => image pour tiroir
		long produit_idl = -1;
		try {
			// trim lets padded codes parse; a parse failure is printed and leaves the value at -1.
			produit_idl = Long.parseLong(un_produitcodeEAN.trim());
		} catch (Exception ee) {
			System.out.println("Erreur Liste_produit_referentiel affiche url : " + ee.toString());
		}
		if (produit_idl < 10000) { // On montre l'image du tiroir
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Bitmap monbitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icone_tiroir);
					imageView.setImageBitmap(monbitmap);

				}
			});

		} else {    // Utilisation de l'image


			final Bitmap bitmap_pour_thread = un_metier.Charger_image(nom_fichier_img_200_pour_thread, getContext());

			if (bitmap_pour_thread != null) { // On affiche le bitmap
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (bitmap_pour_thread != null) {
							imageView.setImageBitmap(bitmap_pour_thread);
						} else {
							Bitmap inconnu = BitmapFactory.decodeResource(getResources(), R.drawable.unknow128);
							imageView.setImageBitmap(inconnu);
						}
					}
				});
			} else {
				final Thread thread = new Thread() {
					@Override
					public void run() {

						Bitmap bitmap_100 = null;
						Bitmap bitmap_200 = null;
						Bitmap bitmap_400 = null;

						// The three downloads share one try block, so an exception on the 100
						// version leaves the 200 and 400 versions null too, and the unknown icon
						// is shown.
						try {
							URL imageUrl_100 = new URL(chemin_imageUrl_100);
							bitmap_100 = Metier.Lire_image_url(imageUrl_100);

							URL imageUrl_200 = new URL(chemin_imageUrl_200);
							bitmap_200 = Metier.Lire_image_url(imageUrl_200);

							URL imageUrl_400 = new URL(chemin_imageUrl_400);
							bitmap_400 = Metier.Lire_image_url(imageUrl_400);


						} catch (MalformedURLException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}

						if (bitmap_100 != null) {
							un_metier.Sauver_image(bitmap_100, nom_fichier_img_100_pour_thread, getContext());
						}
						if (bitmap_200 != null) {
							un_metier.Sauver_image(bitmap_200, nom_fichier_img_200_pour_thread, getContext());
						}
						if (bitmap_400 != null) {
							un_metier.Sauver_image(bitmap_400, nom_fichier_img_400_pour_thread, getContext());
						}


						// Only the 200 version is displayed; the 100 and 400 versions are only
						// saved to the cache.
						final Bitmap bitmapToShow = bitmap_200;
						// Le fragment a pu être détaché pendant le téléchargement
						if (getActivity() != null) {
							getActivity().runOnUiThread(new Runnable() {
								@Override
								public void run() {
									if (bitmapToShow != null) {
										imageView.setImageBitmap(bitmapToShow);
									} else {
										Bitmap inconnu = BitmapFactory.decodeResource(getResources(), R.drawable.unknow128);
										imageView.setImageBitmap(inconnu);
									}
								}
							});
						}
					}
				};
				thread.start();
			}

		}
	}
	/**
	 * Fills three text fields with "Non pertinent..." and leaves the rest of the layout as
	 * inflated; it is used when no stock ID is given.
	 */
	public void affiche_rien(View rootView) {
		TextView Textview_ValStockenCours = (TextView) rootView.findViewById(R.id.TextView_ValStockenCours);
		TextView textview_val_analyse = (TextView) rootView.findViewById(R.id.textView_val_analyse);
		TextView textview_val_ingredients = (TextView) rootView.findViewById(R.id.textView_val_ingredients);
		Textview_ValStockenCours.setText("Non pertinent...");
		textview_val_analyse.setText("Non pertinent...");
		textview_val_ingredients.setText("Non pertinent...");
		return;
	}

}
